/*
 * Backs the bank account preference screen. It loads accounts from the local store, keeps the list
 * state in a BehaviorSubject, and pushes every new state to the attached activity. Row clicks,
 * footer clicks, drags and action mode callbacks arrive through the listener interfaces and become
 * state updates or calls on the view. Reordering happens in action mode. Saving sends the id
 * order, then on success applies it to the local accounts and shows the result for two seconds.
 */
package com.cysarex.ui.preferences.items

import android.view.MenuItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository as AppAccountRepository
import app.itemlist.Item
import app.itemlist.State as ItemListState
import app.util.ContextualActionMode
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.AccountRepository
import com.cysarex.utils.toResult
import dashboard.UserPreferences
import debug.logValue
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the listener for both holder types and for the contextual action mode, so the adapter
 * and the action mode all report here.
 */
class PreferenceBankAccountListData(
    private val itemAccountUseCase: UserPreferences,
    private val accountWithBankRepository: AccountRepository,
    private val accountRepository: AppAccountRepository,
) : ViewModel(),
    PreferenceItemViewHolder.PreferenceItemListener,
    FooterViewHolder.FooterListener,
    ContextualActionMode.ContextualActionListener {

    private var loadJob: Job? = null

    private fun loadAccounts() {
        // Each call cancels the previous collector and starts a new one in viewModelScope, so it
        // is cancelled when the view model is cleared.
        loadJob?.cancel()
        loadJob = viewModelScope
            .launch(Dispatchers.IO) {
                // The collection keeps running until loadJob is cancelled, so every later change
                // in the store replaces the list again.
                accountWithBankRepository.observeAllAccounts()
                    .collect { accountWithBankList ->
                        val items = accountWithBankList.distinctBy { it.account.itemId }
                            .map { toItem(it) }
                        // BehaviorSubject delivers on the thread that calls onNext, and the
                        // activity subscribes without a scheduler, so updates must come from the
                        // main thread.
                        withContext(Dispatchers.Main) {
                            // The accounts of a connection after its first are dropped before
                            // mapping, so the list holds one row a connection.
                            updateState { prevState -> prevState.replaceItems(items) }
                        }
                    }
            }
    }

    // **********************************************
    // State
    // *************************************************

    private val stateSubject = BehaviorSubject.create<ItemListState>()

    /**
     * The subject is seeded before loading starts because updateState does nothing while the
     * subject holds no value.
     */
    init {
        stateSubject.onNext(ItemListState())
        loadAccounts()
    }

    private fun updateState(update: (ItemListState) -> ItemListState) {
        // An update that arrives before the first state is silently dropped.
        stateSubject.value?.let {
            val newState = update(it)
            stateSubject.onNext(newState)
        }
    }

    // **********************************************
    // View
    // *************************************************

    private var view: PreferenceBankAccountListActivity? = null
    private var listDisposable: Disposable? = null
    /**
     * Holds the state subscription made in attachView, which disposeFooter ends along with the
     * view reference.
     */
    private var footerDisposable: Disposable? = null

    fun disposeFooter() {
        footerDisposable?.dispose()
        this.view = null
    }

    fun disposeList() {
        listDisposable?.dispose()
    }

    fun attachView(view: PreferenceBankAccountListActivity) {
        this.view = view
        // BehaviorSubject replays the latest state to the new subscriber, so the activity draws
        // the current list at once.
        footerDisposable = stateSubject
            .subscribe(view::onStateChanged, ErrorReporter::error)
    }

    // **********************************************
    // ModelToItem
    // *************************************************

    private fun toItem(accountWithBank: AccountWithBank): Item =
        Item(
            id = accountWithBank.account.itemId,
            name = accountWithBank.bankCode ?: "",
            bankId = accountWithBank.accountId,
            loginFormUrl = accountWithBank.bank?.url,
        )

    // **********************************************
    // PreferenceItemViewHolder - PreferenceItemListener
    // *************************************************

    override fun onDragStart(position: Int) {
        view?.startDrag(position)
    }

    /**
     * A missing state counts as action mode being off, so the edit screen still opens.
     */
    override fun onItemClick(item: Item) {
        val state = stateSubject.value
        if (state?.actionModeEnabled != true) {
            view?.openEditAccount(item)
        }
    }

    /**
     * Action mode starts only when there is more than one item, since a single row has nothing to
     * reorder.
     */
    override fun onItemLongClick() {
        stateSubject.value?.let { state ->
            if (state.hasMultipleItems) {
                updateState { prevState -> prevState.enableActionModeWithVibrate() }
            }
        }
    }

    // **********************************************
    // Item moves
    // *************************************************

    fun moveItemIfAllowed(fromPosition: Int, toPosition: Int): Boolean {
        // With no view attached the move is allowed, because the null check compares against false.
        if (view?.isPositionMovable(toPosition) != false) {
            updateState { prevState -> prevState.moveItem(fromPosition, toPosition) }
            return true
        }
        return false
    }

    // **********************************************
    // FooterViewHolder - FooterListener
    // *************************************************

    override fun onFooterClick() {
        view?.launchBankList()
    }

    // **********************************************
    // Toolbar
    // *************************************************

    fun resetState() {
        // Re-emits the unchanged state so the attached view redraws from it.
        updateState { state -> state }
    }

    /**
     * Called by the bar's sort item to enter edit (reorder) mode; the mode ends through
     * onActionModeDestroyed.
     */
    fun enterEditMode() {
        updateState { prevState -> prevState.enableActionMode() }
    }

    /**
     * Only the save item is handled, and any other menu id is ignored.
     */
    override fun onMenuItemClicked(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_save -> saveAccounts()
        }
    }

    // **********************************************
    // ContextualActionListener
    // *************************************************

    override fun onActionModeDestroyed() {
        // Reloading from the store drops any unsaved reorder. The reload lands asynchronously,
        // after clearActionMode below has already run.
        loadAccounts()
        updateState { prevState -> prevState.clearActionMode() }
    }

    // **********************************************
    // Save
    // *************************************************

    private fun saveAccounts() {
        // The item order is captured from the state at the moment save is pressed, not when the
        // server answers.
        stateSubject.value?.let { state ->
            val listByIP = state.items.map { it.id }
            logValue(state.hasUnsavedChanges)
            // Nothing is sent when the order is unchanged.
            if (state.hasUnsavedChanges) {
                // viewModelScope runs on the main dispatcher, so the updateState calls inside need
                // no context switch, unlike those in loadAccounts.
                viewModelScope.launch {
                    itemAccountUseCase.updateItemOrder(listByIP)
                        .collect {
                            // Each emission of the update call is turned into a result and handled
                            // on its own.
                            val result = it.toResult()
                            if (result.isSuccess) {
                                // The saved order is the local store's too (its ordinal_item)
                                accountRepository.applyToAccounts(listByIP)
                                // and the open list's, whose rows the mode's end reloaded from the store before this answer
                                updateState { prevState -> prevState.replaceItems(state.items) }
                                // Clear the save result again after two seconds
                                Observable.timer(2, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map { updateState { it.copy(updateItemOrderResult = null) } }
                                    .subscribe()
                            }
                            // This runs for failures too, so the state holds the result either
                            // way. On success the timer above replaces it with null two seconds
                            // later.
                            updateState { prevState ->
                                prevState.copy(updateItemOrderResult = result)
                            }
                        }
                }
            }
        }
    }
}
