/*
 * Carries the request fields that launch copies into intent extras.
 */
package app.bankaccount.launch

data class AddBankAccountStatusEntity(
    val requestType: Int,
    val bankId: Long,
    val itemId: Long,
    val bankName: String?,
    val accessToken: String?,
    val credentials: String?
)
