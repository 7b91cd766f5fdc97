package app.charges

/**
 * Données de charges du mois dernier et de l'année en cours pour une banque.
 */
 data class BanksChargesRepo(
    val currentYear: CurrentYear,
    val itemId: Long,
    val bankId: Long,
    val lastMonth: LastMonth,
    val status: String
)
