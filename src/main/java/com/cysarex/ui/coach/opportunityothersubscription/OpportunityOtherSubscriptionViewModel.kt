/*
 * Passes the repository's other-section stream to the activity as bills, with no mapping. Each
 * read of the getter calls observeOtherSection again. The initial state is a plain Any instance.
 */
package com.cysarex.ui.coach.opportunityothersubscription

import androidx.lifecycle.LiveData
import analytics.OnboardingTracker
import app.opportunity.OpportunityRepository
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.ItemOpportunityBilling

class OpportunityOtherSubscriptionViewModel(
    private val opportunityRepository: OpportunityRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<Any>() {

    val bills: LiveData<ItemOpportunityBilling?>
        get() = opportunityRepository.observeOtherSection()

    override fun createInitialState(): Any = Any()
}
