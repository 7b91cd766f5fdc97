/*
 * Shows a dialog for renaming an account, seeded from fragment arguments that setArguments copies
 * into fields. onCreateDialog builds an AlertDialog around an EditText prefilled with the stored
 * name. The keyboard done action or the OK button sends the typed text and the stored id to
 * listener, while Cancel or cancelling the dialog calls onDismiss. Nothing is reported while
 * listener is null.
 */
package com.cysarex.ui.preferences.items.accounts

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cysarex.R
import app.date.KeyboardUtils
import ui.preferences.editaccounts.AccountEditListener

class EditAccountNameDialog :  DialogFragment() {
    companion object Factory {
        private const val ARG_ACCOUNT_ID: String = "arg:account_id"
        private const val ARG_ACCOUNT_NAME: String = "arg:account_name"

        /**
         * Assigning arguments runs the overridden setArguments, which fills accountId and
         * accountName from this bundle.
         */
        fun newInstance(accountId: Long, accountName: String) = EditAccountNameDialog().apply {
            val bundle = Bundle().apply {
                putLong(ARG_ACCOUNT_ID, accountId)
                putString(ARG_ACCOUNT_NAME, accountName)
            }
            arguments = bundle
        }
    }

    private var accountId: Long = 0
    private var accountName: String = ""

    /**
     * Not kept in the arguments bundle, so the caller sets it separately.
     */
    var listener: AccountEditListener? = null

    /**
     * Runs when the dialog is cancelled, such as by the back button; the Cancel button reports
     * through its own handler.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity for QuestionConfirmation cannot be null")
        val dialogViews = activity.layoutInflater.inflate(R.layout.dialog_edit_account_name, null)

        // This local EditText hides the accountName field, so the stored string is read through
        // this.accountName.
        val accountName = dialogViews.findViewById<EditText>(R.id.account_name)!!
        accountName.setText(this.accountName)

        // Returning true consumes the done action; any other action returns false and keeps its
        // default handling.
        accountName.setOnEditorActionListener { _, actionId, event ->
            if (KeyboardUtils.isActionDone(actionId, event)) {
                saveName(accountName.text.toString())
                dismiss()
                 true
            }
            else {
                false
            }
        }
        // Puts the cursor after the prefilled name.
        accountName.setSelection(this.accountName.length)

        // Configure dialog
        val builder = AlertDialog
            .Builder(activity, R.style.AlertDialogStyle)
            .setView(dialogViews)
            .setTitle(R.string.bk_settings_account_name)
            .setPositiveButton(R.string.ok) { _, _ -> saveName(accountName.text.toString()) }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onDismiss() }
        val dialog = builder.create()

        KeyboardUtils.showKeyboard(dialog)

        return dialog
    }

    /**
     * Overridden so both fields follow every arguments bundle; if args is null, they keep 0 and
     * the empty string.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            accountId = args.getLong(ARG_ACCOUNT_ID, 0)
            accountName = args.getString(ARG_ACCOUNT_NAME, "")
        }
    }

    private fun saveName(newName: String) {
        listener?.onAccountRenamed(accountId, newName)
    }
}
