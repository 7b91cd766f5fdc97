package ui.preferences.editaccounts

import android.app.Activity
import android.content.Intent
import app.category2.PlanHelper
import app.navigation.AppStrings
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.ui.webview.BankWebViewActivity

/**
 * Screens opened from the account settings of one bank connection; the item and bank ids come
 * from the intent that started that screen.
 */
class AccountNavigator(
    private val activity: Activity,
    private val intent: Intent,
    private val planHelper: PlanHelper,
) {
    private val itemId: Long get() = intent.getLongExtra("itemId", -1L)
    private val bankId: Long get() = intent.getLongExtra("bankId", -1L)
    private val bankName: String get() = intent.getStringExtra("bankName") ?: ""
    private val bankUrl: String? get() = intent.getStringExtra("bankUrl")

    /** Marking an account as pro needs the Pro plan: its offer is shown. */
    fun showModifyProMessage() {
        planHelper.showUpgradePrompt(activity)
    }

    /** Edits the credentials of the connection. */
    fun openAddBankAccount() {
        activity.startActivity(AddBankAccountActivity.createIntent(activity, bankId, itemId, FROM))
    }

    /** Reconnects the connection through the bank's web page. */
    fun openBankWebView() {
        activity.startActivity(
            Intent(activity, BankWebViewActivity::class.java).apply {
                putExtra("extra:bankId", bankId)
                putExtra("extra:itemId", itemId)
                putExtra("extra:requestType", 6)
                putExtra("extra:url", bankUrl)
                putExtra("extra:title", activity.getString(AppStrings.TITLE_FORMAT, bankName))
                putExtra("extra:showTitle", true)
                putExtra("extra:shouldFetchSuperToken", true)
                putExtra("extra:bankName", bankName)
                putExtra("extra:from", FROM)
            }
        )
    }

    private companion object {
        const val FROM = "account settings"
    }
}
