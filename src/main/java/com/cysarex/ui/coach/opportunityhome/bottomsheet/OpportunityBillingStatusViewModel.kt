/*
 * Backs the billing status sheet by supplying a fixed list of feedback reasons. As the adapter's
 * status listener, it maps a chosen reason to an interest status and sends it to the repository as
 * a commitment update. The sheet must set opportunityBilling before any status is selected,
 * because the field is lateinit. The state is a placeholder object that carries no data.
 */
package com.cysarex.ui.coach.opportunityhome.bottomsheet

import analytics.OnboardingTracker
import app.bills.opportunity.BillStatusAdapter
import app.opportunity.OpportunityRepository
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityBilling.InterestStatus
import com.cysarex.data.entity.OpportunityBilling.OptimizationStatus
import com.cysarex.data.entity.OptimizationFeedbackReason
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusBottomSheet.BillingStatusBottomSheetType
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpportunityBillingStatusViewModel(
    private val tracking: OnboardingTracker,
    private val opportunityRepository: OpportunityRepository,
) : BkViewModel<Any>(), BillStatusAdapter.StatusListener {

    /**
     * The sheet opens the billing funnel only when billingStatus is null.
     */
    open class Path : ConsumableEvent.Path {
        data class OpportunityBillingPath(
            var opportunityBilling: OpportunityBilling,
            var billingStatus: OptimizationStatus? = null,
        ) : Path()
    }

    lateinit var opportunityBilling: OpportunityBilling

    lateinit var billingStatusType: BillingStatusBottomSheetType

    private val initialState = Any()

    override fun createInitialState(): Any = initialState

    /**
     * This order is the order handed to the adapter.
     */
    fun billingStatuses(): List<OptimizationFeedbackReason> = arrayListOf(
        OptimizationFeedbackReason.INTERESTED,
        OptimizationFeedbackReason.ALREADY_DONE,
        OptimizationFeedbackReason.NOT_INTERESTED,
        OptimizationFeedbackReason.OTHER,
    )

    override fun onStatusSelected(billingStatus: OptimizationFeedbackReason) {
        // The when has no else, so a new reason added to the enum will not compile until it is
        // mapped here, and ALREADY_DONE maps to CHANGING.
        val interestStatus = when (billingStatus) {
            OptimizationFeedbackReason.INTERESTED -> InterestStatus.INTERESTED
            OptimizationFeedbackReason.NOT_INTERESTED -> InterestStatus.NOT_INTERESTED
            OptimizationFeedbackReason.OTHER -> InterestStatus.OTHER
            OptimizationFeedbackReason.ALREADY_DONE -> InterestStatus.CHANGING
        }

        // The update runs on the IO dispatcher in a new scope that is not tied to the view model,
        // so clearing the view model does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            opportunityRepository.updateCommitment(opportunityBilling, UpdateCommitmentJson(interestType = interestStatus.value))
        }
    }
}
