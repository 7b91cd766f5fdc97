/*
 * Shows one tier screen picked from the repository's stream and handles its two buttons.
 * observeState collects the stream, stores the earliest-expiring entry in selectedTier, copies its
 * texts and images into State and tracks a display event. Both click handlers act only on that
 * stored entry and do nothing until a non-empty list has arrived.
 */
package com.cysarex.tierscrenn

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.TierScreen
import com.cysarex.data.repository.TierScreenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TierScreenViewModel(
    private val tierScreenRepository: TierScreenRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<TierScreenViewModel.State>() {

    private var selectedTier: TierScreen? = null

    private val initialState = State()

    override fun createInitialState(): State = initialState

    fun observeState() {
        viewModelScope.launch {
            tierScreenRepository.observeTierScreens().collect { list ->
                // Shows the tier screen that expires first
                if (!list.isNullOrEmpty()) {
                    // The smallest expiredAt wins: entries expiring at 5 and 3 pick the one at 3.
                    // Each new emission replaces the previous choice.
                    val item = list.minBy { it.expiredAt }
                    selectedTier = item
                    updateState {
                        it.copy(
                            title = item.title,
                            content = item.description,
                            imageUrl = item.imageUrl,
                            primaryBtn = item.ctaLabel,
                            secondaryBtn = item.cancelLabel,
                            primaryImg = item.ctaImg,
                            secondaryImg = item.ctaCancelImg,
                        )
                    }
                    // Runs on every non-empty emission, so a repeated list records the event
                    // again.
                    tracking.trackAndObserve(
                        AnalyticsEvent.TierScreenDisplayed(
                            item.type,
                            item.campaignName
                        )
                    )
                }
            }
        }
    }

    /**
     * Targets passed to navigateTo, each carrying the entry's ctaUrl.
     */
    sealed class Action : ConsumableEvent.Path {
        class BrowserAction(val url: String = "") : Action()
        class DeepLinkAction(val url: String = "") : Action()
        class WebViewAction(val url: String = "") : Action()
    }

    data class State(
        val type: String = "",
        val title: String = "",
        val content: String = "",
        val imageUrl: String = "",
        val primaryBtn: String = "",
        val secondaryBtn: String = "",
        val primaryImg: String = "",
        val secondaryImg: String = ""
    )

    fun onItemClicked() {
        val item = selectedTier ?: return
        /**
         * Matching ignores case, so "deeplink" also navigates. Any other ctaType navigates
         * nowhere, but the status update and tracking below still run.
         */
        when(item.ctaType.uppercase()) {
            "BROWSER" -> navigateTo(Action.BrowserAction(item.ctaUrl))
            "DEEPLINK" -> navigateTo(Action.DeepLinkAction(item.ctaUrl))
            "WEBVIEW" -> navigateTo(Action.WebViewAction(item.ctaUrl))
        }

        viewModelScope.launch {
            // first() waits for only one emission from the returned flow.
            tierScreenRepository.updateStatus(item.id, "CLICKED".lowercase()).first()
        }

        tracking.trackAndObserve(AnalyticsEvent.TierScreenCtaClicked(item.type, item.campaignName, item.ctaLabel))

    }

    fun onDeleteClicked() {
        val item = selectedTier ?: return
        // This scope is not viewModelScope, so clearing the view model does not cancel the update.
        CoroutineScope(Dispatchers.IO).launch {
            tierScreenRepository.updateStatus(item.id, "DELETED".lowercase()).first()
        }

        tracking.trackAndObserve(AnalyticsEvent.TierScreenClosed(item.type, item.campaignName))
    }

}
