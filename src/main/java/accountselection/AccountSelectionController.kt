/*
 * Relays display calls from the AccountItemView to the attached AccountListLayoutView, and passes
 * switch toggles and tab choices back to the AccountItemView. attachView stores the layout and
 * registers this controller with the data object; detachView drops the layout and clears the data
 * object. Calls made while no layout is attached are dropped through the safe calls.
 */
package accountselection

import android.widget.LinearLayout
import cache.CacheManager
import com.cysarex.data.entity.AccountForSelection

class AccountSelectionController(
    private val accountData: AccountItemView,
) : AccountListView, AccountViewHolder.AccountToggleListener {

    private var view: AccountListLayoutView? = null

    override fun showContent() {
        view?.showContent()
    }

    override fun hideContent() {
        view?.hideContent()
    }

    override fun showProgress() {
        view?.showProgress()
    }

    override fun showAccounts(accounts: List<AccountForSelection>) {
        view?.showAccounts(accounts)
    }

    override fun onAccountToggled(accountId: Long, selected: Boolean) {
        accountData.setBalanceVisible(accountId, selected)
    }

    fun attachView(view: AccountListLayoutView) {
        this.view = view
        accountData.attachView(this)
    }

    fun detachView() {
        view = null
        accountData.clear()
    }

    /**
     * Valid only between attachView and detachView; at any other time the !! throws.
     */
    fun getContainer(): LinearLayout {
        return view!!.container
    }

    fun observeAccounts(selected: Boolean) {
        accountData.setSelected(selected)
    }

    override fun showEmpty() {
        // Records the empty flag in the CacheManager singleton before the layout is told.
        CacheManager.getInstance().setEmptyCache(true)
        view?.showEmpty()
    }

    override fun notifyRangeChanged(proSelectedAccount: Int, freeSelectedAccount: Int) {
        view?.notifyRangeChanged(proSelectedAccount, freeSelectedAccount)
    }

    override fun hideProgress() {
        view?.hideProgress()
    }
}
