/*
 * Contract for one account row: clearing it, selecting it, toggling balance visibility, and
 * attaching a list view.
 */
package accountselection

interface AccountItemView {
    fun clear()
    fun setSelected(selected: Boolean)
    fun setBalanceVisible(accountId: Long, showBalance: Boolean)
    fun attachView(view: AccountListView)
}
