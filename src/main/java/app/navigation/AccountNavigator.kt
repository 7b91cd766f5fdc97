/*
 * Builds intents and launches them from the held Activity to open bank screens. startAddBank picks
 * a screen by authentication type: the add-account screen for internal credentials, or the web
 * view screen filled with bank extras for web view banks. Any other type, a null type or bank 399
 * launches nothing. startAccountSync always opens the web view screen for an existing account.
 * Both web view paths use request type 6 and the same extra keys.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.bank.AuthenticationType
import com.cysarex.ui.webview.BankWebViewActivity

/**
 * Starts the add-bank and bank synchronisation screens.
 */
class AccountNavigator(private val activity: Activity) {

    companion object

    fun startAddBank(
        bankId: Long,
        bankName: String?,
        bankType: AuthenticationType?,
        bankWebViewUrl: String?,
        from: String,
    ) {
        // A null type returns before the bank 399 check, so nothing is launched.
        val type = bankType ?: return
        // Bank 399 is never opened from here.
        if (bankId == 399L) return

        // The intent is nullable so that the else branch can mean no launch; any type other than
        // these two yields null and is skipped by the let below.
        val intent: Intent? = when (type) {
            AuthenticationType.INTERNAL_CREDS -> AddBankAccountActivity.createIntent(
                activity,
                bankId,
                null,
                from,
            )
            AuthenticationType.WEBVIEW -> Intent(activity, BankWebViewActivity::class.java).apply {
                putExtra("extra:bankId", bankId)
                putExtra("extra:requestType", 6)
                putExtra("extra:url", bankWebViewUrl)
                // The title comes from a format string filled with the bank name; a null name is
                // passed through unchanged.
                putExtra("extra:title", activity.getString(AppStrings.TITLE_FORMAT, bankName))
                putExtra("extra:showTitle", true)
                putExtra("extra:shouldFetchSuperToken", true)
                putExtra("extra:bankName", bankName)
                // The origin is fixed to add bank here; the from parameter reaches only the
                // internal credentials intent.
                putExtra("extra:from", "add bank")
            }
            else -> null
        }
        intent?.let { activity.startActivity(it) }
    }

    fun startAccountSync(accountWithBank: AccountWithBank, from: String) {
        activity.startActivity(
            Intent(activity, BankWebViewActivity::class.java).apply {
                // The bank may be null, so the id and url can be missing; both name extras fall
                // back to an empty string.
                putExtra("extra:bankId", accountWithBank.bank?.id)
                // The itemId extra carries the account's item (its bank connection).
                putExtra("extra:itemId", accountWithBank.account.itemId)
                putExtra("extra:requestType", 6)
                putExtra("extra:url", accountWithBank.bank?.url)
                putExtra("extra:title", activity.getString(AppStrings.TITLE_FORMAT, accountWithBank.bank?.name ?: ""))
                putExtra("extra:showTitle", true)
                putExtra("extra:shouldFetchSuperToken", true)
                putExtra("extra:bankName", accountWithBank.bank?.name ?: "")
                putExtra("extra:from", from)
                // Only this path sets the item id and the sync flag, which sets it apart from the
                // add-bank web view launch.
                putExtra("extra:isSyncAccount", true)
            }
        )
    }
}
