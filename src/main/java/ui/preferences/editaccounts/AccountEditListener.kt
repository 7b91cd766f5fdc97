package ui.preferences.editaccounts

/**
 * Told by the account-name dialog when the user saves a new name or leaves without saving.
 */
interface AccountEditListener {
    fun onAccountRenamed(accountId: Long, name: String)

    fun onDismiss()
}
