/*
 * Displays a list of recurring payments and the actions on them, driven by a State from
 * RecurringViewModel that is applied by comparing it with the previously applied State. Once the
 * view exists, the interval from the shared AnalysisViewModel is forwarded to RecurringViewModel,
 * which then emits new states. Flags in each State open delete, end or frequency dialogs. Their
 * confirm buttons call back into the view model, and every dismissal records an analytics event.
 * The list is split into a header total plus items before it reaches the adapter.
 */
package com.cysarex.ui.analysis.recurring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.ui.base2.BaseFragment
import app.util.bindView
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.analysis.AnalysisViewModel
import com.cysarex.ui.analysis.recurring.RecurringViewModel.OptionsArgs
import com.cysarex.ui.analysis.recurring.RecurringViewModel.State
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionHeaderTotal
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionItem
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.webview.webview.BkWebViewActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.period2.PaymentPeriod
import app.res.styles.showErrorSnackbar
import app.res.styles.showSuccessSnackbar

internal class RecurringFragment : BaseFragment() {

    private val viewModel: RecurringViewModel by viewModel()
    // Shared with the parent fragment when there is one
    private val analysisViewModel: AnalysisViewModel by viewModels(ownerProducer = { parentFragment ?: this })
    /**
     * Read lazily from the key that newInstance writes; null when there are no arguments or
     * nothing was stored under that key.
     */
    private val trackingInfo: TrackingInfo? by lazy {
        arguments?.getParcelable("extra:from_tracking")
    }
    private val encryptedPreferences: EncryptedPreferences by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Lazy, so it is built on first use in setupList; the view model is passed for two of its
     * constructor parameters.
     */
    private val adapter: RecurringAdapter by lazy { RecurringAdapter(encryptedPreferences, viewModel, viewModel) }
    private val container: ConstraintLayout by bindView(R.id.container)
    private val subscriptionsList: RecyclerView by bindView(R.id.subscriptions_list)
    private val emptyStateGroup: Group by bindView(R.id.empty_state_group)

    /**
     * The State most recently applied; each applyState call compares its fields with this one to
     * decide what to fire.
     */
    private var lastState: State? = null
    /**
     * True when onCreate received a saved bundle; applyState uses it only for the first State it
     * sees.
     */
    private var restoredState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredState = savedInstanceState != null
        // Registered once in onCreate with the fragment itself as owner, not per view, so it is
        // not added again when the view is recreated.
        viewModel.getState().observe(this) { state -> state.applyState() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.recurring_fragment, container, false)

    override fun onDestroy() {
        // Called before super.onDestroy so the view model's subscriptions end while the fragment
        // is still being torn down.
        viewModel.disposeSubscriptions()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refetches only when the view model reports a newly created subscription, so an ordinary
        // resume does not reload the list.
        if (viewModel.hasSubscriptionCreated()) {
            viewModel.prefetchSubscriptions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        observeSubscriptions()
    }

    private fun setupList() {
        subscriptionsList.layoutManager = NoPredictiveAnimationLayoutManager(requireContext())
        subscriptionsList.adapter = adapter
    }

    private fun State.applyState() {
        // Every branch fires only when its field differs from the previously applied state, so
        // re-emitting the same State causes no repeated dialogs, snackbars or navigation. The
        // first state after creation is compared against null, so any true flag or non-null item
        // in it fires once, unless the fragment is being restored, where only the list is applied.
        if (lastState?.subscriptionsList != subscriptionsList && subscriptionsList.isNotEmpty()) {
            // Both list branches compare the whole list, so a changed but still non-empty list
            // refreshes the adapter, and an empty one swaps in the empty state.
            showList()
            updateList()
        }

        if (lastState?.subscriptionsList != subscriptionsList && subscriptionsList.isEmpty()) {
            showEmptyState()
        }

        // After this early return, later states are compared against the restored one, so a
        // one-shot flag left true must go false and then true again before it fires.
        if (lastState == null && restoredState) {
            lastState = this
            return
        }

        // Unlike the boolean flags, this fires on any change to a non-null item; a change back to
        // null does nothing.
        if (lastState?.subscriptionItem != subscriptionItem) {
            subscriptionItem?.let { openDetails(it) }
        }

        if (lastState?.deleteConfirmation != deleteConfirmation && deleteConfirmation) {
            // Without optionsArgs there is nothing to act on, so an error snackbar is shown
            // instead of the dialog.
            optionsArgs?.let { confirmDelete(it) } ?: showError()
        }

        if (lastState?.deleteSuccess != deleteSuccess && deleteSuccess) {
            showDeletedSuccess()
        }

        if (lastState?.genericError != genericError && genericError) {
            showError()
        }

        if (lastState?.editFrequency != editFrequency && editFrequency) {
            optionsArgs?.let { showFrequencyDialog(it) } ?: showError()
        }

        if (lastState?.markAsEnded != markAsEnded && markAsEnded) {
            optionsArgs?.let { showEndConfirmDialog(it) } ?: showError()
        }

        if (lastState?.endedSuccess != endedSuccess && endedSuccess) {
            showEndedSuccess()
        }

        if (lastState?.removeOptimisationBanner != removeOptimisationBanner && removeOptimisationBanner) {
            removeOptimisationBanner()
        }

        if (lastState?.openOptimisationBanner != openOptimisationBanner && openOptimisationBanner) {
            openFunnel()
        }

        lastState = this
    }

    private fun openFunnel() {
        // Only this one tracking source adds parameters; they begin with "&" because they are
        // appended straight after the funnel query string.
        val queryParam = when (trackingInfo?.from) {
            "transaction feed activities" -> "&source=tr&medium=feed_activities&content=recurring"
            else -> ""
        }
        // If the fragment has no context, nothing is started.
        context?.let {
            it.startActivity(
                    BkWebViewActivity.newIntent(
                            context = it,
                            title = "",
                            url = "https://app.example/public/funnels/index.html?funnel=7002e2a4-63be-4585-8da7-62f670fbf437$queryParam",
                            toolbarVisible = true
                    )
            )
        }
    }

    private fun removeOptimisationBanner() {
        adapter.removeBanner()
    }

    private fun observeSubscriptions() {
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged keeps an unchanged interval from reaching updateInterval twice;
            // the collection runs in the view's scope, so it stops with the view and restarts on
            // the next onViewCreated.
            analysisViewModel.state
                    .distinctUntilChanged()
                    .collect { interval ->
                        viewModel.updateInterval(interval)
                    }
        }
    }

    private fun showList() {
        subscriptionsList.visibility = View.VISIBLE
        emptyStateGroup.visibility = View.GONE
    }

    private fun showEmptyState() {
        subscriptionsList.visibility = View.GONE
        emptyStateGroup.visibility = View.VISIBLE
    }

    private fun openDetails(subscriptionItem: SubscriptionItem) {
        startActivity(RecurringDetailsActivity.createIntent(requireContext(), subscriptionItem))
    }

    private fun confirmDelete(optionsArgs: OptionsArgs) {
        // Returns the Unit from showError, which ends the method without showing a dialog.
        if (context == null) return showError()
        // Captured by the button and dismiss lambdas; the dismiss listener runs for every way the
        // dialog closes, including cancel and back, so this decides which event is tracked.
        var hasConfirm = false
        context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setTitle(R.string.recurring_delete_confirm_title)
                    .setMessage(R.string.recurring_delete_confirm_message)
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        viewModel.loadSubscriptionsRange(
                                optionsArgs.accountId,
                                optionsArgs.subscriptionId
                        )
                        // Set before dismiss() because dismissing triggers the dismiss listener,
                        // which reads it immediately.
                        hasConfirm = true
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setOnDismissListener {
                        // Tracks "not_a_subscription" after a confirmed delete, otherwise
                        // "no_further_action".
                        trackAction(hasConfirm, "not_a_subscription")
                    }.create().show()
        }
    }

    private fun showDeletedSuccess() {
        container.showSuccessSnackbar(R.string.recurring_delete_success)
    }

    private fun showEndConfirmDialog(optionsArgs: OptionsArgs) {
        if (context == null) return showError()
        var hasConfirm = false
        context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setTitle(R.string.recurring_ended_confirm_title)
                    .setMessage(R.string.recurring_ended_confirm_message)
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        viewModel.loadOptimisationBanner(
                                optionsArgs.accountId,
                                optionsArgs.subscriptionId
                        )
                        // Same ordering as the delete dialog: the flag must be true before
                        // dismiss() runs the listener.
                        hasConfirm = true
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }.setOnDismissListener {
                        trackAction(hasConfirm, "end_of_a_subscription")
                    }.create().show()
        }
    }

    /**
     * One event per dialog: the given action when confirmed, else "no_further_action".
     */
    private fun trackAction(hasAction: Boolean, action: String) {
        if (hasAction)
            analyticsTracker.track(action)
        else
            analyticsTracker.track("no_further_action")
    }

    private fun showEndedSuccess() {
        container.showSuccessSnackbar(R.string.recurring_ended_success)
    }

    private fun showFrequencyDialog(optionsArgs: OptionsArgs) {
        if (context == null) return showError()
        val frequencies = PaymentPeriod.all()
        val frequenciesString =
                frequencies.map { getString(it.labelResId) }.toTypedArray()
        // The preselected index is found by matching the current frequency's label text among the
        // labels; indexOf gives -1 when it is absent, which leaves no item checked.
        var selectedItem = frequenciesString.indexOf(getString(optionsArgs.currentFrequency!!.labelResId))
        var hasConfirm = false
        context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setTitle(R.string.recurring_option_frequency)
                    .setSingleChoiceItems(
                            frequenciesString,
                            selectedItem
                    ) { dialog, which ->
                        selectedItem = which
                    }
                    .setPositiveButton(R.string.valider) { dialog, _ ->
                        viewModel.loadSubscriptionsForPeriod(
                                optionsArgs.accountId,
                                optionsArgs.subscriptionId,
                                frequencies[selectedItem]
                        )
                        // This dialog has no cancel button, so any close other than this button is
                        // tracked as "no_further_action".
                        hasConfirm = true
                        dialog.dismiss()
                    }.setOnDismissListener {
                        trackAction(hasConfirm, "edit_frequency")
                    }.create().show()
        }
    }

    private fun showError() {
        container.showErrorSnackbar(R.string.error_generic)
    }

    private fun State.updateList() {
        // Called only for a non-empty list whose first element must be the header total. For
        // example, [header, A, B] sets header as the total and passes [A, B] to the adapter.
        val listWithoutHeader = subscriptionsList.toMutableList()
        adapter.setHeaderTotal(listWithoutHeader[0] as SubscriptionHeaderTotal)
        listWithoutHeader.removeAt(0)
        adapter.setItems(listWithoutHeader)
    }

    companion object {

        /**
         * Stores info under the key trackingInfo reads, even when it is null.
         */
        fun newInstance(info: TrackingInfo?) = RecurringFragment().also {
            it.arguments = Bundle().apply { putParcelable("extra:from_tracking", info) }
        }
    }
}
