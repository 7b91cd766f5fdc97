package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime

data class SimulateFundingCredit(
    var amount: Double,
    var amountFormatter: String,
    var creationDate: BkDateTime,
    var nextMonthlyAmount: Double,
    var nextMonthlyFormatter: String,
    var taeg: Double,
    var tnc: Double,
    var totalAmountDue: Double,
    var totalAmountDueFormatter: String,
    var totalInsuranceDue: Double,
    var totalInsuranceDueFormatter: String,
    var totalInterestDue: Double,
    var totalInterestDueFormatter: String
) {
    // Payments fall on the 5th; from the 5th on, the first one moves to the next month.
    private fun firstPaymentDate(): BkDateTime {
        // Created on the 4th gives the 5th of the same month; created on the 5th or 20th gives the
        // 5th of the next month.
        return (if (creationDate.getDayOfMonth() < 5) creationDate else creationDate.plusMonths(1)).setDayOfMonth(5)
    }
    fun firstPayment(): String = firstPaymentDate().toString("dd/MM")
    // monthlyString is a count of monthly payments followed by "x".
    fun lastPayment(monthlyString: String): String {
        // Throws NumberFormatException when the rest is not an integer, such as an empty string.
        // "12x" gives 12.
        val months = monthlyString.replace("x", "").toInt()
        // The first payment is payment one, so 12 payments end 11 months after it.
        return firstPaymentDate().plusMonths(months - 1).toString("MM/YYYY")
    }
}
