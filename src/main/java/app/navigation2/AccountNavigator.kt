/*
 * Contract for opening an account's screen and for building the highlighted bank list intent from
 * a sample-flow flag and a source string.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import com.cysarex.data.entity.AccountWithBank

interface AccountNavigator {

    fun openAccount(
        account: AccountWithBank,
        context: Context
    )

    fun createHighlightedBankListIntent(
        context: Context,
        enableUseSampleFlow: Boolean,
        from: String,
    ): Intent
}
