/*
 * Drives the app-to-app bank authentication screen for one item. The init block looks up the bank
 * and publishes its name, logo and redirect url as State, while the public methods record
 * analytics events and emit one-off Effect values through navigateTo. handleAppResult either sends
 * the user to the bank app or, for an unrecognised package, reports the item through
 * loadItemStatus and then falls back. handleDeepLink submits the returned link and reports
 * success. Every event and effect copies the bankName field at the moment it is built, so anything
 * sent before the lookup completes keeps the value held then.
 */
package com.cysarex.ui.addingbankaccount

import android.net.Uri
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.repository.OtpType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.util.ErrorReporter
import app.events2.ItemStatusStore

class AppToAppFluidViewModel(
    private val url: String,
    private val itemId: Long,
    private val bankId: Long,
    private val from: String,
    private val outOfFunnel: Boolean,
    private val refreshStatusId: String,
    private val scaEnabled: Boolean,
    private val itemRepository: ItemRepository,
    private val tracking: OnboardingTracker,
    bankRepository: BankRepository,
    private val itemStatusService: ItemStatusStore
) : BkViewModel<AppToAppFluidViewModel.State>() {

    /**
     * Assigned by the bank lookup in init; reads before that lookup finishes see an empty string.
     */
    private var bankName: String = ""

    /**
     * Set by the same lookup in init. An unknown bank stores an empty string rather than null, so
     * the field is null only until that lookup finishes.
     */
    private var bankLogoUrl: String? = null

    data class State(
        val bankName: String = "",
        val bankLogoUrl: String? = null,
        val url: String = ""
    )

    sealed class Effect : ConsumableEvent.Path {

        data class ScaSuccess(
            val outOfFunnel: Boolean,
            val refreshStatusId: String,
            val bankName: String
        ) : Effect()

        data class RequestCloseSca(
            val outOfFunnel: Boolean,
            val refreshStatusId: String,
            val bankName: String
        ) : Effect()

        data class BankApp(val url: String) : Effect()

        data class ScaFeedback(
            val bankName: String,
            val itemId: Long
        ) : Effect()

        data class Fallback(
            val bankName: String,
            val itemId: Long,
            val refreshStatusId: String,
            val outOfFunnel: Boolean
        ) : Effect()

        data class ScaFailed(
            val outOfFunnel: Boolean,
            val refreshStatusId: String,
            val bankName: String
        ) : Effect()
    }

    init {
        // Loads the bank's name and logo; an unknown bank leaves both empty
        viewModelScope.launch {
            val bank = bankRepository.findBankById(bankId)
            this@AppToAppFluidViewModel.bankName = bank?.name ?: ""
            this@AppToAppFluidViewModel.bankLogoUrl = bank?.logoUrl ?: ""
            updateState {
                copy(
                    bankName = this@AppToAppFluidViewModel.bankName,
                    bankLogoUrl = this@AppToAppFluidViewModel.bankLogoUrl,
                    url = this@AppToAppFluidViewModel.url
                )
            }
        }
    }

    /**
     * State starts with an empty name, an empty url and a null logo until the init lookup copies
     * the real values in.
     */
    override fun createInitialState(): State = State()

    fun loadItemStatus() {
        // The repository call runs on the io scheduler and its result arrives on the main thread,
        // with the subscription registered through addDisposable. Fallback is emitted only when
        // the resource reports success. A failed resource emits nothing, and an error goes only to
        // ErrorReporter, so the screen stays where it is.
        addDisposable(itemRepository.reportAppNotFound(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                if (resource.isSuccess()) {
                    navigateTo(
                        Effect.Fallback(
                            bankName = bankName,
                            itemId = itemId,
                            refreshStatusId = refreshStatusId,
                            outOfFunnel = outOfFunnel
                        )
                    )
                }
            }, ErrorReporter::error))
    }

    fun trackScaOpened() {
        tracking.trackAndObserve(
            AnalyticsEvent.ItemScaRedirectionCancelled(
                OtpType.APP_TO_APP_FLUIDE,
                bankName,
                itemId
            )
        )
    }

    fun emitRequestCloseSca() {
        // Emitted directly, with no request and no tracking, using the current outOfFunnel,
        // refreshStatusId and bankName.
        navigateTo(Effect.RequestCloseSca(outOfFunnel, refreshStatusId, bankName))
    }

    fun handleAppResult(url: String, packageName: String?) {
        // For example, an unrecognised packageName gives known = false. The completion event is
        // then tracked with false, and loadItemStatus runs instead of emitting BankApp with the
        // url.
        val known = BankRepository.BankAppPackage.isKnownPackage(packageName)
        trackOutOfFunnel(known)
        if (!known) {
            loadItemStatus()
            return
        }
        navigateTo(Effect.BankApp(url))
    }

    fun handleDeepLink(uri: Uri?) {
        // A null uri ends here with no tracking and no request.
        if (uri == null)
            return

        tracking.trackAndObserve(
            AnalyticsEvent.ItemScaDeeplinkOpened(
                OtpType.APP_TO_APP_FLUIDE,
                bankName,
                itemId
            )
        )

        addDisposable(
            itemRepository.submitItemUrl(itemId, uri.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource ->
                    if (resource.isSuccess()) {
                        navigateTo(Effect.ScaSuccess(outOfFunnel, refreshStatusId, bankName))
                    }
                }, ErrorReporter::error)
        )
    }

    /**
     * The flag is passed straight into the completion event: whether the bank app was opened.
     * handleAppResult passes whether the package was recognised, as the activity passes whether
     * startActivity found the app.
     */
    fun trackOutOfFunnel(isOutOfFunnel: Boolean) {
        // Because handleAppResult calls this before it branches, the completion event is recorded
        // for both recognised and unrecognised packages.
        tracking.trackAndObserve(
            AnalyticsEvent.ItemScaRedirectionCompleted(
                OtpType.APP_TO_APP_FLUIDE,
                isOutOfFunnel,
                bankName,
                itemId
            )
        )
    }
}
