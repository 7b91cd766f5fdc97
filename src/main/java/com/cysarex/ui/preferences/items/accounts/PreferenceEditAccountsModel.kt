/*
 * Drives the screen for editing the accounts of one connected item. It observes the item's
 * accounts and publishes them to state as one detail row per account, followed by a footer row.
 * Row and footer callbacks either set messageDialog for the view to show, or call a repository and
 * pass the emitted results to onSaveResult or onDeleteResult. accountCount and status are cached
 * from the latest emission and are later read by the visibility and edit clicks. Reordering works
 * only on state.accounts until the save menu item sends the new order. Restarting observation when
 * action mode is destroyed replaces the list and turns action mode off.
 */
package com.cysarex.ui.preferences.items.accounts

import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.bank.AuthenticationType
import com.cysarex.data.repository.AccountRepository as AccountWithBankUseCase
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.data.repository.ItemRepository
import com.cysarex.utils.ApiError
import com.cysarex.utils.Resource2
import com.cysarex.utils.toResult
import dashboard.UserPreferences
import ui.preferences.editaccounts.AccountNavigator
import ui.preferences.editaccounts.CloseAction
import ui.preferences.editaccounts.ConfirmAction
import ui.preferences.editaccounts.DismissAction
import ui.preferences.editaccounts.EditAccountAction
import ui.preferences.editaccounts.PreferenceEditAccountsState
import ui.preferences.editaccounts.SaveAction
import ui.preferences.editaccounts.ViewAccountAction
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import merchants.BoostedMerchantsBuilder
import app.realm.flow.TransactionRepositoryLegacy
import app.util.ContextualActionMode
import app.util.ErrorReporter
import app.util.extractErrorCode
import java.util.concurrent.TimeUnit

class PreferenceEditAccountsModel(
    private val itemId: Long,
    private val bankId: Long,
    private val canEdit: Boolean,
    private val router: AccountNavigator,
    private val accountRepository: AccountRepository,
    private val budgetRepository: BudgetRepository2,
    private val accountWithBankUseCase: AccountWithBankUseCase,
    private val itemRepository: ItemRepository,
    private val itemAccountUseCase: UserPreferences,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val bankRepository: BankRepository,
    private val tracking: OnboardingTracker,
) : BkViewModel<PreferenceEditAccountsState>(),
    EditAccountViewHolder.AccountItemListener,
    EditAccountsFooterViewHolder.AccountFooterListener,
    ContextualActionMode.ContextualActionListener {
    /**
     * Number of non-hidden accounts in the latest emission, used to keep the last visible account
     * from being hidden without a dialog.
     */
    private var accountCount: Int = 0

    /**
     * Status of the first emitted account only, or null when the list is empty; onEditClick
     * compares it with OK.
     */
    private var status: AccountStatus? = null

    /**
     * Held so that a new observation can cancel the running collector first.
     */
    private var observeAccountsJob: Job? = null

    private val initialState = PreferenceEditAccountsState()

    init {
        observeItemAccounts()
    }

    override fun createInitialState() = initialState

    override fun onDragStart(position: Int) = updateState { copy(draggedAccountPosition = position) }

    override fun onDragEnd() = updateState { copy(draggedAccountPosition = null) }

    /**
     * Reorders rows in state only, so nothing is persisted until saveAccounts runs. For example,
     * with [A, B, C] and a move from 0 to 2, removing A gives [B, C] and inserting A at 2 gives
     * [B, C, A]. Returns false only when there is no state yet; an index out of range throws.
     */
    fun moveAccount(
        fromPosition: Int,
        toPosition: Int,
    ): Boolean {
        val current = getMutableState().value?.accounts ?: return false
        val accounts = current.toMutableList()

        accounts.removeAt(fromPosition)
        // Reads the moved row from the untouched original list, because index fromPosition in the
        // mutable copy already holds the next row after the removal.
        accounts.add(toPosition, current[fromPosition])

        updateState { copy(accounts = accounts) }

        return true
    }

    /**
     * Confirms the dialog opened for the last visible account. The account is taken from the
     * dialog before clearTransientState clears it, and nothing happens when the dialog is not a
     * ViewAccountAction.
     */
    fun toggleSelectedAccount() {
        val account = (getMutableState().value?.messageDialog as? ViewAccountAction)?.account
            ?: return

        clearTransientState()
        toggleAccount(account)
    }

    fun renameAccount(
        accountId: Long,
        newName: String,
    ) {
        clearTransientState()
        viewModelScope.launch {
            accountRepository
                .renameAccount(accountId, newName)
                .collect { onSaveResult(it.toResult()) }
        }
    }

    /**
     * A long press enters action mode with vibration, while refreshAccountsQuietly enters it
     * without vibration.
     */
    override fun onLongPress() {
        refreshAccounts(refreshing = true)
    }

    override fun onNameClick(account: Account2) {
        updateState { copy(messageDialog = EditAccountAction(account)) }
    }

    override fun onVisibilityClick(account: Account2) {
        // Hiding the only visible account first asks for confirmation through ViewAccountAction.
        // For example, with two accounts of which one is hidden, accountCount is 1: a click on the
        // visible one opens the dialog, and a click on the hidden one toggles it directly.
        if (isLastVisibleAccount(account)) {
            updateState { copy(messageDialog = ViewAccountAction(account)) }
        } else {
            toggleAccount(account)
        }
    }

    override fun onProClick(account: Account2) {
        // Without edit permission, only the router message is shown and nothing is saved.
        if (!canEdit) return router.showModifyProMessage()
        viewModelScope.launch {
            accountRepository
                .setAccountPro(account.id, !account.isPro)
                .collect { onSaveResult(it.toResult()) }
        }
    }

    override fun onFixAccountClick(accountWithBank: AccountWithBank) {
        navigateTo(MissingAccountItem.AccountMissing(accountWithBank))
    }

    /**
     * True only when exactly one account is visible and it is this one.
     */
    private fun isLastVisibleAccount(account: Account2): Boolean = accountCount == 1 && account.isHidden == false

    /**
     * Flips the account's current hidden flag and saves it, so the next emission from the observed
     * flow refreshes the rows.
     */
    private fun toggleAccount(account: Account2) {
        viewModelScope.launch {
            accountRepository
                .setAccountHidden(account.id, !account.isHidden)
                .collect { onSaveResult(it.toResult()) }
        }
    }

    private fun observeItemAccounts() {
        // Cancels the previous collector so that only one collection writes the account list.
        observeAccountsJob?.cancel()
        observeAccountsJob = viewModelScope.launch {
            accountWithBankUseCase
                .observeAccountsByBank(itemId)
                .collect { accounts ->
                    accountCount = accounts.count { !it.isHidden }

                    status = accounts.firstOrNull()?.account?.accountStatus

                    // isSyncEnabled reads account.isPaused, so it is the paused flag itself
                    val isPaused = accounts.firstOrNull()?.isSyncEnabled ?: false
                    // Like the paused flag, auto SCA is read from the first account and stands for
                    // the whole item.
                    val isAutoScaActive = accounts.firstOrNull()?.account?.isAutoScaEnabled ?: false

                    val list = mutableListOf<PreferenceEditData>()
                    // The detail rows for every account, then the footer row, always last (the
                    // adapter's refreshFooter rebinds the last row), even when the list is empty
                    // and it carries a null account.
                    list.addAll(accounts.map { PreferenceEditData.DetailAccount(it) })
                    list.add(PreferenceEditData.PreferenceAccount(accounts.firstOrNull(), isPaused, isAutoScaActive))

                    // accounts and persistedAccounts are set to the same list, so each emission
                    // discards any unsaved reordering and also leaves action mode.
                    updateState {
                        it.copy(
                            actionModeEnabled = false,
                            vibrate = false,
                            itemPaused = isPaused,
                            accounts = list,
                            persistedAccounts = list,
                        )
                    }
                }
        }
    }

    fun onCancel() {
        clearTransientState()
    }

    fun onDismiss() {
        clearTransientState()
    }

    override fun onEditClick() {
        // An OK connection only shows the DismissAction dialog. Any other status, including null
        // before the first emission, goes to bank authentication.
        if (status == AccountStatus.OK) {
            updateState { copy(messageDialog = DismissAction) }
            return
        }

        navigateToBankAuth()
    }

    override fun onResumeClick() {
        updateState { copy(messageDialog = CloseAction) }
    }

    override fun onPauseClick() {
        updateState { copy(messageDialog = SaveAction) }
    }

    override fun onRemoveClick() {
        updateState { copy(messageDialog = ConfirmAction) }
    }

    /**
     * Only the save item is handled; every other menu item is ignored.
     */
    override fun onMenuItemClicked(item: MenuItem) {
        if (item.itemId == R.id.menu_save) {
            saveAccounts()
        }
    }

    private fun saveAccounts() {
        // Loading is shown before the order is checked, and it is reset when nothing needs
        // sending.
        updateState { copy(updateAccountOrderResult = Resource2.loading()) }

        val state = getMutableState().value ?: return

        // The footer row is filtered out. Only the createdAtValue of each detail row is sent, in
        // the order currently shown.
        val accounts =
            state
                .accounts
                .filterIsInstance<PreferenceEditData.DetailAccount>()
                .map { it.accountWithBank.createdAtValue }

        val hasUnsavedChanges = state.hasUnsavedChanges

        // Tracked on every save, with or without changes.
        BoostedMerchantsBuilder.trackSave(hasUnsavedChanges)

        // Skip server call if order hasn't changed
        if (hasUnsavedChanges == false) {
            updateState { copy(updateAccountOrderResult = null) }
        } else {
            viewModelScope.launch {
                accountRepository
                    .sortAccounts(itemId, accounts)
                    .collect {
                        // reduce is given a transform that stores the sort result, a second
                        // transform that clears it, and a span of two seconds.
                        reduce(
                            { state -> state.copy(updateAccountOrderResult = it.toResult()) },
                            { state -> state.copy(updateAccountOrderResult = null) },
                            2L,
                            TimeUnit.SECONDS,
                        )
                    }
            }
        }
    }

    fun onRetry() = clearTransientState()

    fun onStateKept() = updateState { it }

    fun onResume() = clearTransientState()

    override fun onCleared() {
        super.onCleared()
    }

    fun onConnectAccount() = navigateToBankAuth()

    /**
     * Restarting observation republishes the stored order, with actionModeEnabled false.
     */
    override fun onActionModeDestroyed() {
        observeItemAccounts()
    }

    private fun navigateToBankAuth() {
        viewModelScope.launch {
            // When no bank is found for bankId, nothing opens.
            val bank = bankRepository.findBankById(bankId) ?: return@launch

            // Bank 399 opens no authentication flow from here
            if (bankId != 399L) {
                // INTERNAL_CREDS opens the in-app add-account flow and WEBVIEW opens the web view.
                // Any other type is reported to ErrorReporter without navigating.
                if (bank.authenticationType == AuthenticationType.INTERNAL_CREDS) {
                    router.openAddBankAccount()
                } else if (bank.authenticationType == AuthenticationType.WEBVIEW) {
                    router.openBankWebView()
                } else {
                    ErrorReporter.onError(
                        IllegalStateException("Bank must have an authentication type, bankId: ${bank.id}"),
                    )
                }
            }
        }
    }

    /**
     * The save and the analytics event run in separate coroutines. The visibility update is sent
     * even when the bank lookup finds nothing, in which case only the event is skipped.
     */
    override fun onAutoScaToggled(newState: Boolean) {
        viewModelScope.launch {
            itemAccountUseCase
                .setAllAccountsVisibility(itemId, newState)
                .collect { onSaveResult(it.toResult()) }
        }

        viewModelScope.launch {
            val bank = bankRepository.findBankById(bankId) ?: return@launch

            tracking.trackAndObserve(
                AnalyticsEvent.AutoScaSwitchedEvent(
                    isEnabled = newState,
                    bankName = bank.name
                ),
            )
        }
    }

    /**
     * Despite its name, this calls removeItemAccounts for the item and handles each emitted
     * Result.
     */
    fun loadItemAccounts() {
        clearTransientState()
        viewModelScope.launch {
            itemAccountUseCase
                .removeItemAccounts(itemId)
                .collect { result ->
                    val isNoSubscription =
                        result.exceptionOrNull()?.let {
                            // An error code of 402 is treated as no subscription. A success, or a
                            // failure with any other code, takes the save path.
                            it.extractErrorCode() == 402
                        } ?: false

                    if (isNoSubscription) {
                        // showOfferwall is set and then reset in two updates, so it acts as a
                        // one-shot signal. Progress is hidden and no error is set.
                        updateState { copy(showProgress = false, showOfferwall = true) }
                        updateState { copy(showOfferwall = false) }
                    } else {
                        onSaveResult(result.toResult())
                        // The local accounts follow the server's paused state, as the sync stores it
                        if (result.isSuccess) accountRepository.observeRemoteAccountIds().collect()
                    }
                }
        }
    }

    /**
     * Follows the same success path as loadItemAccounts, without the 402 check.
     */
    fun loadBankAccounts() {
        clearTransientState()
        viewModelScope.launch {
            itemAccountUseCase
                .observeBankAccounts(itemId)
                .collect {
                    onSaveResult(it.toResult())
                    if (it.isSuccess) accountRepository.observeRemoteAccountIds().collect()
                }
        }
    }

    fun onClose() = clearTransientState()

    fun resetDialogs() = clearTransientState()

    fun refreshAccountsQuietly() = refreshAccounts(refreshing = false)

    /**
     * Does nothing when the state is missing, when there are not multiple accounts, or when action
     * mode is already on. This guard makes repeated long presses harmless.
     */
    private fun refreshAccounts(refreshing: Boolean) {
        val state = getState().value ?: return
        if (!state.hasMultipleAccounts || state.actionModeEnabled) return

        updateState { copy(actionModeEnabled = true, vibrate = refreshing) }
    }

    /**
     * Despite its name, this deletes the item and then asks the screen to close.
     */
    fun loadItemDetails() {
        clearTransientState() // reset dialog updateAction

        viewModelScope.launch {
            itemRepository.deleteItem(itemId).collect { result ->
                // waits for the first budgets emission
                budgetRepository.observeBudgets().first()
                // The count's result is not used.
                accountRepository.countAccounts(itemId)

                // Transactions are deleted before the result reaches the state, so the screen
                // closes only after local cleanup.
                if (result.isSuccess) transactionRepository.deleteTransaction(itemId)
                onDeleteResult(result.toResult())
                if (result.isSuccess) {
                    showSaving()
                }
            }
        }
    }

    private fun clearTransientState() = updateState { copy(messageDialog = null) }

    private fun showSaving() = updateState { copy(shouldFinishScreen = true) }

    /**
     * Progress follows isLoading. Any error shows the generic message, and a loading or success
     * result clears a previous error.
     */
    private fun onSaveResult(result: Resource2<*>) {
        val isLoading = result.isLoading
        val error = if (result.isError) R.string.error_generic else null
        updateState {
            it.copy(
                showProgress = isLoading,
                error = error,
            )
        }
    }

    private fun onDeleteResult(result: Resource2<*>) {
        val isLoading = result.isLoading
        var error: Int? = null
        // A 403 shows the message that this item cannot be deleted; any other error code shows the
        // generic message.
        if (result.isError) {
            error =
                if (result.errorCode() == 403) {
                    R.string.error_item_no_delete
                } else {
                    R.string.error_generic
                }
        }
        updateState {
            it.copy(
                showProgress = isLoading,
                error = error,
            )
        }
    }
}
