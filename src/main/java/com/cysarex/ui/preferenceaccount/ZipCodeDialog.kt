/*
 * Shows a one-field alert dialog prefilled with a zip code and passes the trimmed text to a
 * registered listener once it is long enough. newInstance writes the title and code into
 * arguments, setArguments copies them into fields, and onCreateDialog uses those fields to build
 * the view. The OK button and the keyboard's done action both run submit. submit hides the
 * keyboard and enforces only a minimum length, then shows an error snackbar or calls the listener.
 * The dialog closes in either case.
 */
package com.cysarex.ui.preferenceaccount

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R
import app.date.KeyboardUtils
import app.views.SnackbarUtils

class ZipCodeDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(title: String, zipCodeValue: String): ZipCodeDialog {
            val dialog = ZipCodeDialog()
            val args = Bundle()
            args.putString("arg:title", title)
            args.putString("arg:zip_code_value", zipCodeValue)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Optional in-memory callback; a null listener means an accepted code is dropped when the
     * dialog closes.
     */
    private var listener: OnZipCodeListener? = null
    /**
     * Set during onCreateDialog; submit reads it and therefore needs the view to exist.
     */
    private lateinit var editText: EditText

    private var title = ""
    private var zipCodeValue = ""

    private fun handleEditorAction(
        view: TextView, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var isDone = false
        // Consumes only the done action, which submits; any other action returns false.
        if (KeyboardUtils.isDoneAction(actionId, event)) {
            submit()
            isDone = true
        }
        return isDone
    }

    private fun handlePositiveClick(di: DialogInterface, which: Int) {
        submit()
    }

    private fun handleCancelClick(di: DialogInterface, which: Int) {
        // Hides the keyboard only; the alert dialog dismisses itself after the button press.
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
    }

    private fun submit() {
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
        val s = editText.text.toString().trim()
        // Only the length is checked, after trimming: "1234" is rejected at 4 characters, while
        // "12345" or any longer text, letters included, is accepted.
        if (s.length < 5) {
            SnackbarUtils.showMessage(
                if (this.dialog == null) null else dialog?.ownerActivity
                    ?.findViewById<View>(android.R.id.content),
                R.string.profile_zipcode_too_short
            )
            // Short input also closes the dialog, so the user must reopen it to try again.
            dismiss()
            return
        }
        // Accepted codes reach the listener trimmed, then the dialog is closed.
        if (listener != null) listener?.onZipCodeEntered(s)
        dismiss()
    }

    fun setListener(listener: OnZipCodeListener?) {
        this.listener = listener
    }

    interface OnZipCodeListener {
        fun onZipCodeEntered(value: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
            ?: throw IllegalStateException("Activity for QuestionConfirmation cannot be null")
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_text_input, null)
        // The layout must provide an EditText with id et, or the non-null assertion throws.
        editText = dialog.findViewById<EditText>(R.id.et)!!
        editText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(
                v,
                actionId,
                event
            )
        }
        editText.setText(zipCodeValue)
        // Puts the cursor at the end of the prefilled code, e.g. index 5 for "12345".
        editText.setSelection(zipCodeValue.length)
        editText.setSingleLine(true)
        editText.requestFocus()
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setTitle(title)
            .setView(dialog)
            .setPositiveButton(R.string.ok) { dialog, which -> handlePositiveClick(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> handleCancelClick(dialog, which) }
            .create()
        // Requests the soft keyboard on the alert dialog before returning it.
        KeyboardUtils.showKeyboard(alertDialog)
        return alertDialog
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            // When a key is missing, the title and starting value default to empty strings.
            title = args.getString("arg:title", "")
            zipCodeValue = args.getString("arg:zip_code_value", "")
        }
    }
}
