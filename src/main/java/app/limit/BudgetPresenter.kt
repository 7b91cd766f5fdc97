/*
 * Drives a budget's account selection screen: it watches the account list, counts and filters the
 * accounts for the attached view, marks those already in the budget or picked by the user, and
 * saves or fetches using the picked ids. setLoading starts the chain: each account emission goes
 * to updateCounts, which restarts the budget observer, whose emissions pass through buildSelection
 * and markSelected to showAccounts. selectedAccountNames is shared by the toggle, save and fetch
 * paths, and attach must run first.
 */
package app.limit

import app.events2.MessageBus
import com.cysarex.data.entity.AccountForSelection
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.BudgetForSelection
import com.cysarex.data.entity.BudgetInfo
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.ui.budgets.BudgetCallbacks
import com.cysarex.ui.budgets.BudgetView
import com.cysarex.utils.mapToResults
import dashboard.BudgetSummaryInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BudgetPresenter(private val budgetUseCase: BudgetSummaryInteractor,
                      private val budgetRepository: BudgetRepository2,
                      private val accountWithBankRepository: AccountRepository) : BudgetCallbacks {

    /**
     * While null, every view call is skipped; clearSelection sets it back to null.
     */
    private var presenter: BudgetView? = null

    private var showAllTypes = false
    /**
     * Used by clearHighlight's save, and stays 0 until attach runs.
     */
    private var budgetId: Long = 0
    private var selectedAccountIds = listOf<Long>()
    /**
     * Maps account id to name; markSelected fills it from the budget only while it is empty.
     */
    override var selectedAccountNames = mutableMapOf<Long, String>()
    /**
     * Holds the last filtered list, so toggles reach only accounts that passed the filter.
     */
    private var accounts = listOf<AccountForSelection>()
    private var accountsJob: Job? = null
    private var budgetJob: Job? = null

    override fun clearSelection() {
        presenter = null
    }

    override fun setLoading(loading: Boolean) {
        showAllTypes = loading

        // Each call cancels the earlier account collector and starts a new one.
        accountsJob?.cancel()
        accountsJob = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                accountWithBankRepository.observeAllAccounts().collect {
                    val accountItems = it.map { accountWithBank ->
                        AccountForSelection(
                            accountWithBank.createdAtValue,
                            accountWithBank.updatedAt,
                            accountWithBank.accountName,
                            accountWithBank.bankCode,
                            accountWithBank.isCustomized,
                            false,
                            accountWithBank.category
                        )
                    }

                    updateCounts(accountItems)
                }
            }
        }
    }

    override fun updateSelectedAccounts(checkedId: Long, accountName: String, isChecked: Boolean, manuallyUncheck: Boolean) {
        when {
            // The map is cleared, yet the line below still sets the account's flag to isChecked,
            // so manuallyUncheck with isChecked true leaves the map empty but that account
            // selected.
            manuallyUncheck -> selectedAccountNames.clear()
            isChecked -> selectedAccountNames[checkedId] = accountName
            else -> selectedAccountNames.remove(checkedId)
        }

        accounts.firstOrNull { it.id == checkedId }?.isSelected = isChecked
    }

    override fun attach(presenter: BudgetView, budgetId: Long) {
        this.presenter = presenter
        this.budgetId = budgetId
    }

    override fun clearHighlight() {
        CoroutineScope(Dispatchers.IO).launch {
            // Success and error are checked separately, so a result that is neither makes no view
            // call.
            budgetRepository.updateBudget(budgetId, selectedAccountNames.distinctKeys()).mapToResults()
                .collect {
                    withContext(Dispatchers.Main) {
                        if (it.isSuccess())
                            presenter?.onAccountsSaved()
                        if (it.isError())
                            presenter?.showSaveError()
                    }
                }
        }
    }

    override fun refresh() {
        CoroutineScope(Dispatchers.IO).launch {
            budgetUseCase.fetchAccounts(selectedAccountNames.distinctKeys()).mapToResults()
                .collect {
                    withContext(Dispatchers.Main) {
                        if (it.hasData()) {
                            presenter?.showBudget(it.data)
                            MessageBus.getInstance().post("CREATE_BUDGET")
                        }
                        // This check runs on the Main dispatcher, like the data branch above it.
                        if (it.isError()) presenter?.showCreateError()
                    }
                }
        }
    }

    private fun updateCounts(accounts: List<AccountForSelection>) {
        // Accounts with isPro set are counted as credit and all others as debit, so the two counts
        // add up to the list size.
        val creditAccounts = accounts.count { it.isPro }
        val debitAccounts = accounts.count { !it.isPro }

        presenter?.showAccountCounts(creditAccounts, debitAccounts)
        presenter?.onAccountsCounted()

        observeAccounts(accounts)
    }

    private fun observeAccounts(accounts: List<AccountForSelection>) {
        // Each account list emitted by observeAllAccounts starts another budget collector, and
        // the previous one is cancelled here.
        budgetJob?.cancel()
        budgetJob = CoroutineScope(Dispatchers.Main).launch {
            budgetUseCase.observeBudget().collect { budgetInfo ->

                if (budgetInfo != null)
                    // When there is no budget, the accounts are shown without selection marks.
                    showAccounts(markSelected(buildSelection(budgetInfo, accounts), accounts))
                else
                    showAccounts(accounts)
            }
        }
    }

    private fun markSelected(selectedBudget: BudgetForSelection, accountsUsed: List<AccountForSelection>): List<AccountForSelection> {
        selectedAccountIds = selectedBudget.accounts.distinctKeys()

        if (selectedAccountNames.isEmpty())
            selectedAccountNames = selectedBudget.accounts.toMutableMap()

        // Flags are set here but never cleared. For example, with budget accounts 1 and 2 and
        // picks {3}, accounts 1, 2 and 3 are all selected, while the picks stay {3}.
        accountsUsed.forEach { account ->
            if (selectedAccountIds.contains(account.id))
                account.isSelected = true

            if (selectedAccountNames.containsKey(account.id))
                account.isSelected = true
        }

        // The returned list is the same list that was passed in, changed in place.
        return accountsUsed
    }

    private fun showAccounts(accounts: List<AccountForSelection>) {
        val filteredAccounts = accounts.run {
            if (!showAllTypes) {
                // With showAllTypes false, accounts of any other type are hidden and dropped from
                // accounts.
                val nonDebitTypes = arrayOf(AccountType.CHECKING, AccountType.CARD, AccountType.PENDING)

                return@run this.filter { it.type in nonDebitTypes }
            }

            this
        }

        this@BudgetPresenter.accounts = filteredAccounts
        presenter?.showAccounts(filteredAccounts)
    }

    private fun buildSelection(budgetInfo: BudgetInfo, accounts: List<AccountForSelection>): BudgetForSelection {
        // budget accounts are kept only when exactly one loaded account matches them
        val budgetAccounts = mutableMapOf<Long, String>().apply {
            // Each stored name comes from the loaded account, not from the budget info.
            budgetInfo.accounts
                .mapNotNull { accounts.singleOrNull { account -> account.id == it.id } }
                .forEach { this[it.id] = it.name }
        }

        return BudgetForSelection(budgetInfo.id, budgetAccounts)
    }

    private fun Map<Long, String>.distinctKeys() = keys.distinct()
}
