/*
 * Streams every account from one repository on Dispatchers.IO, maps each to an AccountForSelection
 * on the main thread, and pushes pro/free counts plus the list for the chosen tab to the view.
 * Toggles write the selection through the other repository. A blocked flag stops new toggles while
 * a write is loading. clear cancels the stream and drops the view, and attachView restarts a
 * cancelled stream for the last tab.
 */
package accountselection

import app.account.AccountRepository
import com.cysarex.data.entity.AccountForSelection
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.utils.toResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AccountSelectionPresenterImpl(
    private val accountRepository: AccountRepository,
    private val accountWithBankRepository: AccountWithBankRepository
) : AccountItemView {

    private var view: AccountListView? = null
    /**
     * True from a loading result until a finished result; while true, setBalanceVisible hides
     * content and writes nothing.
     */
    private var blocked = false

    private var accountsJob: Job? = null
    /**
     * Kept so attachView can restart the stream with the same tab after clear.
     */
    private var lastSelected = false

    override fun clear() {
        accountsJob?.cancel()
        view = null
    }

    override fun setSelected(selected: Boolean) {
        // Each call cancels the previous collection before starting a new one, so only one
        // collector updates the view.
        lastSelected = selected
        accountsJob?.cancel()
        // The scope is new on each call and is not tied to any lifecycle, so accountsJob is the
        // only way to stop this collection.
        accountsJob = CoroutineScope(Dispatchers.IO).launch {
            accountWithBankRepository.observeAllAccounts()
                .collect { accounts ->
                    withContext(Dispatchers.Main) {
                        val accountItems = accounts.map {
                            AccountForSelection(
                                it.createdAtValue,
                                it.updatedAt,
                                it.accountName,
                                it.bankCode,
                                it.isCustomized,
                                it.account.usedForAnalysis == true,
                                it.category
                            )
                        }
                        // Uses the selected value captured by this call, not lastSelected.
                        applyAccounts(accountItems, selected)
                    }
                }
        }
    }

    override fun setBalanceVisible(accountId: Long, visible: Boolean) {
        if (blocked) {
            view?.hideContent()
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // When canProceed refuses, the repository is not written and the view is only told to
            // show content.
            if (canProceed(accountId, visible)) {
                accountRepository.setAccountSelected(accountId = accountId, isSelected = visible)
                    .collect {
                        withContext(Dispatchers.Main) {
                            val result = it.toResult()
                            if (result.isLoading) blocked = true
                            if (result.isFinished) blocked = false
                            // On success the view's showEmpty runs, which through the controller
                            // also sets the CacheManager empty flag.
                            if (result.isSuccess) {
                                view?.showEmpty()
                            }
                            if (result.isError) {
                                view?.hideProgress()
                            }
                        }
                    }
            } else {
                withContext(Dispatchers.Main) { view?.showContent() }
            }
        }
    }

    override fun attachView(view: AccountListView) {
        this.view = view
        // A collection that clear() cancelled on stop starts again for the tab last asked for.
        if (accountsJob?.isCancelled == true) setSelected(lastSelected)
    }

    /**
     * runBlocking blocks the calling thread, which is an IO thread since it is called from a
     * coroutine on Dispatchers.IO, until loadAllAccounts returns.
     */
    private fun canProceed(accountId: Long, selected: Boolean): Boolean = selected || runBlocking {
        // Selecting always passes without a load. Deselecting loads all accounts and passes unless
        // exactly one is used for analysis: with 3 it gives 3 != 1, true; with 1 it gives false,
        // so the last analysis account stays selected.
        val accountList = accountRepository.loadAllAccounts()
        val selectedAccounts = accountList.count { it.usedForAnalysis == true }
        selectedAccounts != 1
    }


    /**
     * Counts cover all accounts, while the list is only the tab's side. Example: 2 pro and 3 free
     * with selected true gives notifyRangeChanged(2, 3), then a list of the 2 pro accounts.
     */
    private fun applyAccounts(accounts: List<AccountForSelection>, selected: Boolean) {
        val proSelectedAccount = accounts.count { it.isPro }
        val freeSelectedAccount = accounts.count { !it.isPro }

        val filteredAccounts = accounts.filter { it.isPro == selected }

        view?.notifyRangeChanged(proSelectedAccount, freeSelectedAccount)
        view?.showProgress()
        view?.showAccounts(filteredAccounts)
    }
}
