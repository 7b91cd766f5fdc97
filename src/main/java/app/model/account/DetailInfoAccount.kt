/*
 * Describes one detail row: a row kind, a label resource, and either a literal value or a value
 * resource.
 */
package app.model.account

data class DetailInfoAccount(
    val id: DetailInfoType,
    val keyRes: Int,
    val value: String? = null,
    val valueRes: Int? = null
) {
    enum class DetailInfoType {
        TYPE_ACCOUNT,
        CREATION_DATE,
        DEPOSITS,
        WITHDRAWALS,
        TYPE_CAPITAL_INTEREST_POSITIVE,
        TYPE_CAPITAL_INTEREST_NEGATIVE
    }
}
