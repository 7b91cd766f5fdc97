/*
 * Starts the screens and the dialog that the add-bank-account flow moves to, all from the one
 * Context given at construction. It can open a URL in a viewer, open the app-to-app fallback
 * activity, or open the SCA feedback activity tagged with the APP_TO_APP_FLUIDE OTP type. The
 * abort confirmation dialog reports the user's choice back through callbacks.
 */
package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.cysarex.R
import com.cysarex.data.repository.OtpType

class AddingBankAccountNavigator2(private val context: Context) {

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    fun openAppToAppFluidFallback(
        bankName: String,
        itemId: Long,
        refreshStatusId: String,
        isAccountSync: Boolean
    ) {
        val intent = AppToAppFluidFallbackActivity.newIntent(
            context,
            bankName,
            itemId,
            refreshStatusId,
            isAccountSync
        )
        context.startActivity(intent)
    }

    fun openScaFeedback(itemId: Long, bankName: String) {
        // No value is passed for the fourth argument, so only the item, the OTP type and the bank
        // name identify the feedback.
        val intent = SCAFeedbackActivity.createIntent(
            context,
            itemId,
            OtpType.APP_TO_APP_FLUIDE,
            null,
            bankName
        )
        context.startActivity(intent)
    }

    fun showAbortConfirmDialog(
        onPositiveButtonClicked: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // onDismiss runs however the dialog closes, including after Abort or Cancel, so it must
        // not assume the user backed out.
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.sca_confirm_abort_title)
            .setMessage(R.string.sca_confirm_abort_message)
            .setPositiveButton(R.string.abort) { di: DialogInterface, _: Int ->
                di.dismiss()
                // The abort callback runs only after the dialog has been told to dismiss.
                onPositiveButtonClicked.invoke()
            }
            .setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int ->
                di.dismiss()
            }
            .setOnDismissListener { onDismiss.invoke() }
            .create()
            .show()
    }
}
