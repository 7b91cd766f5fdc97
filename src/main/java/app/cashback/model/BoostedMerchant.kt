/*
 * Immutable record of one merchant's display data, cashback value and remaining days.
 */
package app.cashback.model

data class BoostedMerchant(
    val id: String,
    val type: String?,
    val name: String,
    val logo: String,
    val cashbackValue: String,
    val remainingDays: Int,
)
