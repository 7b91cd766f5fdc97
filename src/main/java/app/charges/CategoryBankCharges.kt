/*
 * Holds one category's charge amount, label and display colour.
 */
package app.charges

import app.mapper.OptimizeChargesMapper.ChargeColor

/**
 * Charges d'une catégorie.
 */
data class CategoryBankCharges(
    val amount: Double,
    val label: String,
    val color: ChargeColor
) {

    /**
     * Case-sensitive exact match on either the French or English label.
     */
    fun isOtherCategory() = label == "Autres" || label == "Others"

    companion object
}
