package login

/**
 * Document whose refusal leads to deleting the account. Its id is sent as the deletion reason.
 */
enum class ConsentDocument(val id: String) {
    CGU("CGU")
}
