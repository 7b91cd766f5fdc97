/*
 * Starts the screens of the add-bank-account flow from the Activity it was built with. launch
 * copies an AddBankAccountStatusEntity into intent extras for AddingBankAccountActivity,
 * encrypting the token and credentials when required, then starts the screen either for a result
 * under REQUEST_CODE or without one. openWebView opens a web view whose title and link come from
 * string resources.
 */
package app.bankaccount.launch

import android.app.Activity
import android.content.Intent
import app.period.encrypt
import util.isNotNullOrEmpty
import com.cysarex.addbank.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.ui.addingbankaccount.AddingBankAccountActivity
import com.cysarex.webview.webview.BkWebViewActivity

class AddBankAccountLauncher(private val activity: Activity) {

    fun launch(item: AddBankAccountStatusEntity, forResult: Boolean = true, required: Boolean = true) {
        val intent = with(AddingBankAccountActivity.intent(activity)) {
            putExtra("extra:requestType", item.requestType)
            putExtra("extra:bankId", item.bankId)
            putExtra("extra:itemId", item.itemId)
            putExtra("extra:bankName", item.bankName)
            // When required, the token and credentials are passed encrypted
            if (required) {
                // A null or empty token becomes a null extra and is never passed to encrypt.
                putExtra("extra:accessToken", item.accessToken.takeIf { it.isNotNullOrEmpty() }?.let { encrypt(activity, it) })
                putExtra("extra:credentials", encrypt(activity, item.credentials))
            } else {
                putExtra("extra:accessToken", item.accessToken)
                putExtra("extra:credentials", item.credentials)
            }
            // Returning the builder makes the with block yield the filled intent.
            this
        }
        if (forResult) {
            // The cast throws ClassCastException unless the launcher was built with an
            // AddBankAccountActivity.
            activity as AddBankAccountActivity
            activity.startActivityForResult(intent, REQUEST_CODE)
        } else {
            activity.startActivity(intent)
        }
    }

    fun openWebView() {
        activity.startActivity(
            BkWebViewActivity.createIntent(
                activity,
                activity.getString(R.string.btn_add_bank_details_manually),
                activity.getString(R.string.terms_and_policies_specific_link_add_bank_manually)
            )
        )
    }

    companion object {
        /**
         * The result of the launched screen comes back under this code.
         */
        const val REQUEST_CODE = 8
    }
}
