/*
 * Opens the highlighted bank list screen from an activity, forwarding both flags and the origin to
 * its intent factory, which takes the origin before showAll.
 */
package app.banner

import android.app.Activity
import com.cysarex.addbank.highlighted.HighlightedBankListActivity

@Deprecated(message = "Use BankListRouter instead")
class BankListLauncher {

    @JvmOverloads
    fun launch(activity: Activity, showBanks: Boolean, showAll: Boolean, from: String) {
        activity.startActivity(
            HighlightedBankListActivity.newIntent(
                activity,
                showBanks,
                from,
                showAll,
            )
        )
    }
}
