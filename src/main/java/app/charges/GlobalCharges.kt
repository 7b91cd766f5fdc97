package app.charges

/**
 * Données globales des charges : année en cours et mois dernier.
 */
data class GlobalCharges(
    val currentYear: CurrentYear,
    val lastMonth: LastMonth
)
