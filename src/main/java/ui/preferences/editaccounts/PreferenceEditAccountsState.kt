package ui.preferences.editaccounts

import com.cysarex.data.entity.Account2
import com.cysarex.ui.preferences.items.accounts.PreferenceEditData
import com.cysarex.utils.Resource2

/**
 * State of the screen that edits the accounts of one bank connection (item): the rows shown, the
 * rows as last stored, the ordering mode and the dialog to show.
 */
data class PreferenceEditAccountsState(
    val accounts: List<PreferenceEditData> = emptyList(),
    val persistedAccounts: List<PreferenceEditData> = emptyList(),
    val actionModeEnabled: Boolean = false,
    val vibrate: Boolean = false,
    val itemPaused: Boolean? = null,
    val showProgress: Boolean = false,
    val error: Int? = null,
    val messageDialog: EditAccountsDialogAction? = null,
    val draggedAccountPosition: Int? = null,
    val updateAccountOrderResult: Resource2<Unit>? = null,
    val showOfferwall: Boolean = false,
    val shouldFinishScreen: Boolean = false,
) {
    /** The rows were reordered since they were last stored. */
    val hasUnsavedChanges: Boolean
        get() = accounts != persistedAccounts

    /** Ordering only makes sense with more than one account row. */
    val hasMultipleAccounts: Boolean
        get() = accounts.count { it is PreferenceEditData.DetailAccount } > 1

    /** The new order is being sent. */
    val updateInProgress: Boolean
        get() = updateAccountOrderResult?.isLoading == true
}

/** The dialog that the screen shows for the state. */
sealed interface EditAccountsDialogAction

/** Rename dialog for the account. */
data class EditAccountAction(val account: Account2) : EditAccountsDialogAction

/** Confirmation before hiding the last visible account. */
data class ViewAccountAction(val account: Account2) : EditAccountsDialogAction

/** Confirmation before editing the credentials of a connection that works. */
object DismissAction : EditAccountsDialogAction

/** Confirmation before resuming the connection. */
object CloseAction : EditAccountsDialogAction

/** Confirmation before pausing the connection. */
object SaveAction : EditAccountsDialogAction

/** Confirmation before deleting the connection. */
object ConfirmAction : EditAccountsDialogAction
