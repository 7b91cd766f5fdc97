/*
 * Contract for a screen that lists selectable accounts. It toggles progress and content, shows
 * accounts or an empty state, and reports changed item ranges.
 */
package accountselection

import com.cysarex.data.entity.AccountForSelection

interface AccountListView {
    fun showContent()
    fun hideContent()
    fun showProgress()
    fun showAccounts(accounts: List<AccountForSelection>)
    fun showEmpty()
    fun notifyRangeChanged(positionStart: Int, itemCount: Int)
    fun hideProgress()
}
