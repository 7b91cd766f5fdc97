/*
 * Shows a bottom sheet that reassures the user while adding a bank account, records one analytics
 * event when its view is created and another when it is dismissed, and closes when its button is
 * tapped. The dialog's show listener runs `adjustSheetHeight`, which reads the height of the
 * laid-out sheet and makes that the peek height, so the collapsed sheet shows all of its content.
 * The dismissed event is skipped when the activity is only being recreated for a configuration
 * change.
 */
package com.cysarex.addbank.addbankaccount

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysarex.addbank.databinding.ReassuranceBottomSheetBinding
import com.teltaren.android.designsystem.BkButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import org.koin.android.ext.android.inject
import app.util.viewBinding

class ReassuranceBottomSheet : BottomSheetDialogFragment() {
    private val viewModel: OnboardingTracker by inject()

    /**
     * Bound from the view that `onCreateView` inflates, so `button` is only usable once that view
     * exists.
     */
    private val binding by viewBinding(ReassuranceBottomSheetBinding::bind)

    private val button: BkButton get() = binding.button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with `attachToRoot` false because the dialog attaches the returned view itself.
        return inflater.inflate(
            LayoutIds.reassuranceBottomSheet,
            container,
            false
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet has no measured height until the dialog is shown, so the adjustment waits for
        // the show listener.
        dialog.setOnShowListener { di ->
            adjustSheetHeight(di)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trackAndObserve(AnalyticsEvent.AddBankReassuranceDisplayedEvent())

        button.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A rotation dismisses and recreates the sheet, and `isChangingConfigurations` is then
        // true, so only a real close is tracked; a null activity counts as a real close.
        if (activity?.isChangingConfigurations != true) {
            viewModel.trackAndObserve(AnalyticsEvent.AddBankReassuranceDismissedEvent())
        }
        super.onDismiss(dialog)
    }

    companion object {
        fun create(): ReassuranceBottomSheet = ReassuranceBottomSheet()

        // Applies the measured sheet height to the dialog's behavior once it is shown.
        private fun adjustSheetHeight(di: DialogInterface) {
            // `BottomSheetDialogFragment.onCreateDialog` returns a `BottomSheetDialog`, so this
            // cast holds for dialogs from `onCreateDialog` above.
            val dialog = di as BottomSheetDialog
            val contentView = dialog.findViewById<View>(ViewIds.bottomSheet)
            // If the sheet view is not found, the behavior keeps its default peek height.
            contentView?.let {
                val height = it.height
                // Setting the peek height equal to the full height (for example 480 px) means the
                // collapsed state already shows the entire sheet.
                dialog.behavior.setPeekHeight(height)
                // Asks the view two levels up for a new layout pass so the new peek height takes
                // effect on screen.
                it.parent.parent.requestLayout()
            }
        }
    }
}
