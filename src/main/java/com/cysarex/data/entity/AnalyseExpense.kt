package com.cysarex.data.entity

import money.Currency2
import money.Amount

/**
 * This class represents an expense analysis
 * @property amount The analysed amount
 */
data class AnalyseExpense(
    val amount: Amount,
){
    companion object{
        /**
         * Fixed example value of 122.34 in euros, usable wherever a non-empty analysis is needed
         * without real data.
         */
        val sample: AnalyseExpense = AnalyseExpense(
                Amount(122.34, Currency2.EUR_CURRENCY)
            )
    }
}
