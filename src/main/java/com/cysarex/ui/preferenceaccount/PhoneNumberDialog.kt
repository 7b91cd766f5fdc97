/*
 * Shows a one-field alert dialog prefilled with a phone number and passes a trimmed value that
 * matches a fixed pattern to a registered listener. newInstance stores the title and number in
 * arguments, and setArguments copies them into fields that onCreateDialog reads when it builds the
 * view. The OK button and the keyboard's done action both call submit. submit hides the keyboard
 * and tests the text against the regular expression, then either shows an error snackbar or
 * notifies the listener. The dialog is dismissed on both paths.
 */
package com.cysarex.ui.preferenceaccount

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R
import app.date.KeyboardUtils
import app.views.SnackbarUtils
import java.util.regex.Pattern

class PhoneNumberDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(title: String, phoneNumberValue: String): PhoneNumberDialog {
            val dialog = PhoneNumberDialog()
            val args = Bundle()
            args.putString("arg:title", title)
            args.putString("arg:phone_number_value", phoneNumberValue)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Optional and kept only in memory; with no listener, an accepted number is discarded when the
     * dialog closes.
     */
    private var listener: OnPhoneNumberListener? = null
    /**
     * Initialised in onCreateDialog, so submit depends on the view having been created first.
     */
    private lateinit var editText: EditText

    private var title = ""
    private var phoneNumberValue = ""

    private fun handleEditorAction(
        view: TextView, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var isDone = false
        // True is returned only when the done action triggers submit, telling the editor the
        // action was handled.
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
        // The cancel path only hides the keyboard; the alert dialog closes itself after a button
        // press.
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
    }

    private fun submit() {
        dialog?.let { KeyboardUtils.hideKeyboard(it) }
        // Trimming lets "5551234567 " with a trailing space pass the pattern below.
        val s = editText.text.toString().trim()
        // Either ten digits, or a plus sign followed by 4 to 15 digits
        val pattern = Pattern.compile("^((\\d{10})|(\\+\\d{4,15}))\$")
        // Because the pattern is anchored with ^ and $, find acts as a whole-string match.
        // "5551234567" passes as ten digits and "+1234" passes with four digits after the plus,
        // but "555-123-4567" fails on the dashes and "+123" has too few digits.
        val matcher = pattern.matcher(s)
        if (!matcher.find()) {
            SnackbarUtils.showMessage(
                if (this.dialog == null) null else dialog?.ownerActivity
                    ?.findViewById<View>(android.R.id.content),
                R.string.user_profile_invalid_phone_number
            )
            // A rejected number still closes the dialog, and the listener is not called.
            dismiss()
            return
        }
        if (listener != null) listener?.onPhoneNumberEntered(s)
        dismiss()
    }

    fun setListener(listener: OnPhoneNumberListener?) {
        this.listener = listener
    }

    interface OnPhoneNumberListener {
        fun onPhoneNumberEntered(value: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
            ?: throw IllegalStateException("Activity for QuestionConfirmation cannot be null")
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_text_input, null)
        editText = dialog.findViewById<EditText>(R.id.et)!!
        editText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(
                v,
                actionId,
                event
            )
        }
        editText.setText(phoneNumberValue)
        // The phone keypad only helps with input; the pattern in submit is what decides
        // acceptance.
        editText.inputType = InputType.TYPE_CLASS_PHONE
        // Places the cursor after the prefilled number so typing appends to it.
        editText.setSelection(phoneNumberValue.length)
        editText.requestFocus()
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setTitle(title)
            .setView(dialog)
            .setPositiveButton(R.string.ok) { dialog1, which -> handlePositiveClick(dialog1, which) }
            .setNegativeButton(R.string.cancel) { dialog1, which -> handleCancelClick(dialog1, which) }
            .create()
        // Asks for the soft keyboard on the alert dialog before it is handed back to be shown.
        KeyboardUtils.showKeyboard(alertDialog)
        return alertDialog
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            // Absent keys leave an empty title and an empty starting value.
            title = args.getString("arg:title", "")
            phoneNumberValue = args.getString("arg:phone_number_value", "")
        }
    }
}
