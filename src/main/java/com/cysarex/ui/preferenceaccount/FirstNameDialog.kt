/*
 * Shows a one-field alert dialog prefilled with a first name, then hands a trimmed, validated
 * value to a registered listener. newInstance packs the title and value into arguments,
 * setArguments copies them into fields, and onCreateDialog builds the view from those fields, so
 * arguments must be set before the dialog is created. The OK button and the keyboard's done action
 * both go through submit. submit hides the keyboard and checks the text with NameValidator, then
 * either shows an error snackbar or notifies the listener, closing the dialog in both cases.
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
import validation.NameValidator

class FirstNameDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(title: String, firstNameValue: String): FirstNameDialog {
            val dialog = FirstNameDialog()
            val args = Bundle()
            args.putString("arg:title", title)
            args.putString("arg:first_name_value", firstNameValue)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Held only in memory and set through setListener; when it is null, a valid submission simply
     * closes the dialog.
     */
    private var listener: OnFirstNameListener? = null
    /**
     * Assigned in onCreateDialog and read by submit, so submit can only run once the dialog view
     * has been built.
     */
    private lateinit var editText: EditText

    private var title = ""
    private var firstNameValue = ""

    private fun handleEditorAction(
        view: TextView, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var isDone = false
        // Returns true only for the done action, marking the event as consumed; other actions fall
        // through to default handling.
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
        // Only hides the keyboard; the dialog itself closes through the alert dialog's own button
        // handling.
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
    }

    private fun submit() {
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
        // Whitespace is trimmed before validation, so "  Ann " is checked and passed on as "Ann".
        val s = editText.text.toString().trim()
        if (!NameValidator.isValid(s)) {
            // The anchor is the owner activity's content root, or null when the fragment has no
            // dialog or the dialog has no owner activity.
            SnackbarUtils.showMessage(
                if (this.dialog == null) null else dialog?.ownerActivity
                    ?.findViewById<View>(android.R.id.content),
                R.string.profile_invalid_first_name
            )
            // Invalid input also closes the dialog, without calling the listener.
            dismiss()
            return
        }
        // A valid name also dismisses the dialog from here; with no listener set, the trimmed
        // value is dropped.
        if (listener != null) listener?.onFirstNameEntered(s)
        dismiss()
    }

    fun setListener(listener: OnFirstNameListener?) {
        this.listener = listener
    }

    interface OnFirstNameListener {
        fun onFirstNameEntered(value: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
            ?: throw IllegalStateException("Activity for QuestionConfirmation cannot be null")
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_text_input, null)
        // The layout must contain an EditText with id et, or the non-null assertion throws.
        editText = dialog.findViewById<EditText>(R.id.et)!!
        editText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(
                v,
                actionId,
                event
            )
        }
        editText.setText(firstNameValue)
        // Moves the cursor to the end of the prefilled text, e.g. index 3 for "Ann".
        editText.setSelection(firstNameValue.length)
        editText.setSingleLine(true)
        editText.requestFocus()
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setTitle(title)
            .setView(dialog)
            .setPositiveButton(R.string.ok) { dialog, which -> handlePositiveClick(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> handleCancelClick(dialog, which) }
            .create()
        KeyboardUtils.showKeyboard(alertDialog)
        return alertDialog
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            // Missing keys fall back to an empty title and an empty field.
            title = args.getString("arg:title", "")
            firstNameValue = args.getString("arg:first_name_value", "")
        }
    }
}
