/*
 * Holds the step list for one loan id and emits navigation events. Construction starts two
 * coroutines in viewModelScope. One collects the repository's loan status flow, and each
 * successful result is mapped into steps that replace State.steps. The other saves a profile with
 * funding status "success" and today's date. Two analytics events are also tracked. onClose emits
 * CloseEvent, which the activity observes and handles by finishing.
 */
package com.teltaren.credit.boost.congrats

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.user.UserProfileJson
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CongratsViewModel(
    private val loanId: Long,
    private val mapper: CongratsMapper,
    private val loanRepository: FundingRepository,
    private val userProfileRepository: UserPropertiesRepository,
    tracking: OnboardingTracker
) : BkViewModel<CongratsViewModel.State>() {

    data class State(
        val isLoading: Boolean = false,
        val steps: List<Step> = listOf(),
    )

    /**
     * The id is what the adapter uses to decide whether an old and a new step are the same item.
     */
    sealed class Step(open val id: Int) {
        data class StepVM(
            override val id: Int,
            val title: Int,
            val subtitle: Int,
            val date: String,
            val amount: String,
            val isPayed: Boolean,
            val backgroundColor: Int,
            val amountColor: Int,
            val amountStyle: Int
        ) : Step(id) {
            companion object
        }
    }

    sealed class Event : ConsumableEvent.Path {
        object CloseEvent : Event()
    }

    /**
     * Initial state has an empty step list, so the screen shows nothing until the first successful
     * status arrives.
     */
    override fun createInitialState() = State()

    init {
        collectLoanStatus()
        updateUserProfile()
        tracking.trackAndObserve(AnalyticsEvent.UserHasCompletedFunnel("cdp", "CDP souscription success", "CDP_SOUS_OK"))
        tracking.trackAndObserve(AnalyticsEvent.LoanCongratsScreenDisplayed())
    }

    fun onClose() {
        navigateTo(Event.CloseEvent)
    }

    private fun collectLoanStatus() {
        viewModelScope.launch {
            // Each successful emission fully replaces steps; failed results are not handled, so
            // the last shown steps stay as they are.
            loanRepository.getLoanStatus(loanId).collect { result ->
                result.onSuccess { data ->
                    updateState {
                        copy(
                            steps = mapper.buildItems(data)
                        )
                    }
                }
            }
        }
    }

    private fun updateUserProfile(){
        // The date is taken once, when the view model is constructed, before the save coroutine
        // launches.
        val toDay = BkDateTime.now().toString("dd/MM/YYYY")
        viewModelScope.launch {
            userProfileRepository.saveProfile(
                UserProfileJson.UserProfile.UserProfileMiniLoan(
                    fundingStatus = "success",
                    fundingStatusDate = toDay
                )
            ).collect()
        }
    }

    companion object
}
