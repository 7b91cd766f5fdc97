package app.charges

import com.cysarex.data.entity.Account
import com.cysarex.data.entity.Bank

/**
 * Données de charges du mois dernier et de l'année en cours pour une banque et ses comptes.
 */
 data class BanksCharges(
    val currentYear: CurrentYear,
    val accountList: List<Account>,
    val bank: Bank,
    val lastMonth: LastMonth,
    val isOptimized :  Boolean
) {
    /**
     * Always true when not optimized; otherwise a missing bank score counts as 5, so it fails the
     * below-4 test.
     */
    fun isWithinLimit(): Boolean = !isOptimized || (bank.score ?: 5f) < 4f

}
