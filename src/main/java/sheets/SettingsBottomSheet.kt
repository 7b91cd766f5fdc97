/*
 * Shows a bottom sheet with a checkbox, a caption that opens a web page, a close icon and a
 * confirm button. The caller sets the starting state with setChecked and the listener with
 * setListener before the sheet is shown. The checkbox keeps checked in sync. Confirm passes
 * checked to the listener and dismisses the sheet, while the close icon only dismisses it.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.res.StringResources
import app.ui.binding3.CheckBoxItemBinding
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SettingsBottomSheet: BottomSheetDialogFragment() {

    companion object {

        fun newInstance() = SettingsBottomSheet()
    }

    /**
     * Neither listener nor checked is put in the arguments or saved state. A sheet that the system
     * recreates therefore starts with no listener and checked set to false.
     */
    private var listener: ConfirmListener? = null
    private var binding: CheckBoxItemBinding? = null
    private var checked = false

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CheckBoxItemBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view. Once binding is cleared, every binding?. access does
        // nothing instead of touching views that have been destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checkbox state is set before its change listener is attached below, so this first
        // assignment does not call onCheckedChanged.
        binding?.checkBox?.isChecked = checked
        binding?.trailingIcon?.setOnClickListener { onCancelClicked(it) }
        binding?.captionText?.setOnClickListener { onPrivacyClicked(it) }
        binding?.checkBox?.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        binding?.actionButton?.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onPrivacyClicked(view: View) {
        startActivity(
            BkWebViewActivity.newIntent(
                requireContext(),
                "",
                getString(StringResources.webPageUrl)
            )
        )
    }

    private fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        checked = isChecked
    }

    private fun onConfirmClicked(view: View) {
        listener?.onConfirm(checked)
        dismiss()
    }

    interface ConfirmListener {

        fun onConfirm(confirmed: Boolean)
    }
}
