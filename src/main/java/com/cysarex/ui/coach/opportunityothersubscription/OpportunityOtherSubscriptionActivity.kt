/*
 * Shows the user's other bills in a list with the monthly total in the toolbar subtitle, fed by
 * the view model's bills LiveData. onCreate sets up the toolbar, adapter and divider, then starts
 * observing. Each emission either closes the screen when it is null or fills the subtitle and
 * list.
 */
package com.cysarex.ui.coach.opportunityothersubscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import base.BaseActivity
import app.bills.BillsAdapter
import com.cysarex.R
import com.cysarex.data.entity.ItemOpportunityBilling
import app.binding.OpportunityOtherBillingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import styles.DealCounter

class OpportunityOtherSubscriptionActivity: BaseActivity() {

    lateinit var binding: OpportunityOtherBillingBinding
    private val viewModel: OpportunityOtherSubscriptionViewModel by viewModel()
    lateinit var adapter: BillsAdapter
    override val screenName: String
        get() = OpportunityOtherSubscriptionActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OpportunityOtherBillingBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        setSupportActionBar(binding.mtbOpportunity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The subtitle stays empty until the first non-null emission sets the total.
        binding.mtbOpportunity.subtitle = ""

        // The double-bang throws if the divider drawable cannot be resolved.
        val decoration = DealCounter(ContextCompat.getDrawable(this, R.drawable.divider_no_elevate)!!)

        adapter = BillsAdapter()
        binding.rvOtherSubscription.adapter = adapter
        binding.rvOtherSubscription.addItemDecoration(decoration)
        // Observing must start after the adapter is assigned, because onBillChanged reads the
        // lateinit adapter. The observation is bound to this activity's lifecycle.
        viewModel.bills.observe(this, Observer(::onBillChanged))
    }

    private fun onBillChanged(otherBills: ItemOpportunityBilling?) {
        // A null emission closes the screen rather than showing an empty list.
        if (otherBills == null) {
            finish()
        } else {
            binding.mtbOpportunity.subtitle = getString(R.string.opportunity_my_bills_euro_month, otherBills.otherTotal)
            adapter.submitList(otherBills.billings)
        }
    }

    companion object {
        /**
         * The intent carries no extras, so the screen's content comes only from the repository.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OpportunityOtherSubscriptionActivity::class.java)
        }

    }
}
