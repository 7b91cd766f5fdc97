package app.charges

import app.mapper.OptimizeChargesMapper.ChargeColor
import kotlin.Pair

/**
 * Dépenses globales pour une année d'un utilisateur.
 */
data class CurrentYear(
    val year: Int,
    val categories: List<CategoryBankCharges>, // Liste des catégories et leurs montants
    val total: Double,
    val totalFormater: String
){
    /**
     * Retourne la liste des paires (montant, couleur de catégorie) triée par montant décroissant.
     */

    fun getSortedCategoryPairs(): List<Pair<Double, ChargeColor>> {
        // Sorting copies the list, so categories keeps its order; equal amounts keep their input
        // order because the sort is stable.
        return categories
            .sortedWith(DescendingAmountComparator())
            .map { Pair(it.amount, it.color) }
    }


    /**
     * Exact comparison: a tiny non-zero sum left by floating-point rounding is not treated as
     * zero.
     */
    fun isTotalZero(): Boolean {
        return total ==0.0
    }


    /**
     * Comparator pour trier les catégories par montant décroissant.
     */
    private class DescendingAmountComparator<T : CategoryBankCharges> : Comparator<T> {
        /**
         * Arguments are swapped to give descending order, e.g. 30.0 before 12.5.
         */
        override fun compare(a: T, b: T): Int = b.amount.compareTo(a.amount)
    }
}
