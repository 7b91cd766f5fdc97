/*
 * This is the list-screen contract of AccountListView: progress, content, accounts, empty state
 * and range-change notices. It also exposes a LinearLayout container.
 */
package accountselection

import android.widget.LinearLayout
import com.cysarex.data.entity.AccountForSelection

interface AccountListLayoutView {
    fun showContent()
    fun hideContent()
    fun showProgress()
    fun showAccounts(accounts: List<AccountForSelection>)
    fun showEmpty()
    fun notifyRangeChanged(positionStart: Int, itemCount: Int)
    fun hideProgress()
    val container: LinearLayout
}
