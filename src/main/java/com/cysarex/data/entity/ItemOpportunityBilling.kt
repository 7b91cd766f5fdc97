/*
 * Groups a row's opportunity billings by category and sums each category's amounts; every filtered
 * list and total is recomputed on each read.
 */
package com.cysarex.data.entity

data class ItemOpportunityBilling(
    val type: RowType,
    val billings: List<OpportunityBilling>
) {
    val energyBillings get() = billings.filter { it.category == OpportunityBilling.Category.ENERGY }
    val telcoBillings get() = billings.filter { it.category == OpportunityBilling.Category.TELCO }
    val insuranceBillings get() = billings.filter { it.category == OpportunityBilling.Category.INSURANCE }
    val otherBillings get() = billings.filter { it.category == OpportunityBilling.Category.OTHER }

    /**
     * Sums whatever list is passed rather than the billings property, so any category subset can
     * be totalled; an empty list gives zero.
     */
    fun sumBillingAmounts(billings: List<OpportunityBilling>) = billings.sumOf { it.amount }

    val energyTotal get() = sumBillingAmounts(energyBillings)
    val insuranceTotal get() = sumBillingAmounts(insuranceBillings)
    val telcoTotal get() = sumBillingAmounts(telcoBillings)
    val otherTotal get() = sumBillingAmounts(otherBillings)
    /**
     * Adds energy, insurance and telco only; otherTotal is left out.
     */
    val total: Double get() = energyTotal + insuranceTotal+telcoTotal
}
