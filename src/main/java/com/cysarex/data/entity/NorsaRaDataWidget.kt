/*
 * Holds a widget's investment recommendation, recommended saving products, saving progression
 * steps and two money amounts.
 */
package com.cysarex.data.entity

import app.finance.SavingProduct
import com.cysarex.data.goal.models.InvestmentRecommendation
import money.Amount
import money.Currency2

data class NorsaRaDataWidget(
    val investmentRecommendation: InvestmentRecommendation?,
    val homeSavingRecommend: List<SavingProduct>,
    val savingProgression: List<Progression>,
    val savingsAmount: Amount,
    val currentAmount: Amount
) {
    companion object {
        /**
         * Preset instance with no recommendation or products, one completed progression entry, and
         * fixed EUR amounts of 120.00 saved and 180.00 current.
         */
        val EMPTY = NorsaRaDataWidget(
            investmentRecommendation = null,
            homeSavingRecommend = emptyList(),
            savingProgression = listOf(Progression("saving method / 1.worst scenario", "completed")),
            savingsAmount = Amount(120.00, Currency2.EUR_CURRENCY),
            currentAmount = Amount(180.00, Currency2.EUR_CURRENCY)
        )
    }
}
