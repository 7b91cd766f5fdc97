/*
 * Lets a screen change one account's type. On creation it collects the repository's account stream
 * and copies each emission into state. setAccountType marks progress and clears any earlier
 * failure, then collects the repository's update flow, applying each result to state on the main
 * dispatcher.
 */
package com.cysarex.ui.preferences.items.accounts.type

import app.account.AccountRepository
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Account
import com.cysarex.data.entity.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreferenceEditAccountTypeViewModel constructor(
    private val accountId: Long,
    private val repository: AccountRepository,
) : BkViewModel<PreferenceEditAccountTypeViewModel.State>() {

    /**
     * A null isFailure or isProgress means no failure or no progress, so the view has to treat
     * null like false.
     */
    data class State(
        val account: Account? = null,
        val isFailure: Boolean? = null,
        val isProgress: Boolean? = null,
    )

    init {
        viewModelScope.launch {
            repository.observeAccount(accountId).collect { account ->
                updateState { copy(account = account) }
            }
        }
    }

    override fun createInitialState() = State()

    fun setAccountType(accountType: AccountType) {
        updateState { copy(isFailure = null, isProgress = true) }
        // The update runs on the IO dispatcher. Each result is handed back to Main before state
        // changes.
        CoroutineScope(Dispatchers.IO).launch {
            repository.updateAccountType(accountId, accountType)
                .collect { result: Result<Account> ->
                    withContext(Dispatchers.Main) {
                        // Progress is cleared for every emitted result, whether it succeeded or
                        // failed.
                        updateState { copy(isProgress = null) }
                        result
                            .onSuccess { account ->
                                updateState { copy(account = account) }
                            }
                            .onFailure {
                                // On failure the account in state stays as last observed or
                                // updated.
                                updateState { copy(isFailure = true) }
                            }
                    }
                }
        }
    }
}
