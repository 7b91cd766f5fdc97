package login

/**
 * Actions of the account deletion: confirm with the credentials, give up, or finish once deleted.
 */
interface DeleteAccountContract {
    fun confirmDeletion(
        email: String,
        password: String,
        consentDocument: ConsentDocument,
        consentAccepted: () -> Unit
    )

    fun cancelDeletion()

    fun finishDeletion()
}
