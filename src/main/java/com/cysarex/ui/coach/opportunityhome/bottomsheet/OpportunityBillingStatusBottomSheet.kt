/*
 * Shows a bottom sheet listing feedback statuses for one billing opportunity. newInstance writes
 * the billing as JSON and the sheet type as its enum name into the arguments. onViewCreated reads
 * both back into the view model before it builds the list, so the view model's lateinit fields are
 * set first. Navigation events from the view model close the sheet.
 */
package com.cysarex.ui.coach.opportunityhome.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bills.opportunity.BillStatusAdapter
import app.binding.BillingStatusBinding
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusViewModel.Path
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class OpportunityBillingStatusBottomSheet : BottomSheetDialogFragment() {
    companion object {
        private const val ARGUMENT_OPPORTUNITY_BILLING = "ARGUMENT_OPPORTUNITY_BILLING"
        private const val ARGUMENT_BILLINGS_STATUS = "ARGUMENT_BILLINGS_STATUS"

        fun newInstance(
            opportunityBilling: OpportunityBilling,
            billingStatusBottomSheet: BillingStatusBottomSheetType,
        ): OpportunityBillingStatusBottomSheet {
            val fragment = OpportunityBillingStatusBottomSheet()
            val bundle = Bundle()
            // The billing travels as a JSON string in the Bundle, and onViewCreated parses it back
            // into the same class with Gson.
            bundle.putString(ARGUMENT_OPPORTUNITY_BILLING, Gson().toJson(opportunityBilling))
            // Stored by enum name, and valueOf in onViewCreated throws if the name matches no
            // constant.
            bundle.putString(ARGUMENT_BILLINGS_STATUS, billingStatusBottomSheet.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    enum class BillingStatusBottomSheetType {
        NOT_INTERESTED,
        OPTIMIZABLE,
    }

    /**
     * Set in onViewCreated, so reading it before then throws.
     */
    lateinit var adapter: BillStatusAdapter

    private val viewModel: OpportunityBillingStatusViewModel by viewModel()

    /**
     * Nullable because the binding exists only between onCreateView and onDestroyView.
     */
    private var binding: BillingStatusBinding? = null

    /**
     * Events whose path is not an OpportunityBillingPath are ignored, and matching ones dismiss
     * the sheet whether or not a web view opens.
     */
    private fun handleViewModelState(event: ConsumableEvent) {
        (event.getPath() as? Path.OpportunityBillingPath)?.let {
            // Without a chosen status, the billing funnel opens in a web view
            if (it.billingStatus == null) {
                startActivity(BkWebViewActivity.createIntent(requireContext(), "", it.opportunityBilling.urlFunnel))
            }
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BillingStatusBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model implements BillStatusAdapter.StatusListener, so it is the adapter's only
        // argument.
        adapter = BillStatusAdapter(viewModel)

        // A missing argument leaves the matching lateinit field unset, and a later read of that
        // field throws.
        arguments?.getString(ARGUMENT_BILLINGS_STATUS)?.let {
            viewModel.billingStatusType = BillingStatusBottomSheetType.valueOf(it)
        }

        arguments?.getString(ARGUMENT_OPPORTUNITY_BILLING)?.let {
            viewModel.opportunityBilling = Gson().fromJson(it, OpportunityBilling::class.java)
        }
        binding?.billingStatusList?.adapter = adapter
        // The list is the view model's fixed four reasons and does not depend on
        // billingStatusType.
        adapter.submitList(viewModel.billingStatuses())

        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed.
        viewModel.getNavigation().observe(viewLifecycleOwner, ::handleViewModelState)
    }
}
