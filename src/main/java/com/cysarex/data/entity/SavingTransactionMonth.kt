/*
 * Carries this month's and last month's saving totals as numbers, each with a preformatted display
 * string.
 */
package com.cysarex.data.entity

data class SavingTransactionMonth(
    val actualMonth: Double,
    val actualMonthFormated: String,
    val lastMonth: Double,
    val lastMonthFormated: String
){
    companion object {

        /**
         * Sample values; the formatted strings are stored as given, not computed from the numbers.
         */
        val SAMPLE = SavingTransactionMonth(
            actualMonth = 282.54,
            actualMonthFormated = "282,54 €",
            lastMonth = 43.98,
            lastMonthFormated = "43.98 €"
        )
    }

}
