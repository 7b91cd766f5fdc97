package app.charges

/**
 * Données de charges pour le mois dernier.
 */
data class LastMonth(
    val amount: Double,
    val amountFormater: String,
    val month: String
){
    /**
     * Inclusive: exactly 10.0 counts as low, as does any negative amount.
     */
    fun isLowAmount() = amount <= 10.0
}
