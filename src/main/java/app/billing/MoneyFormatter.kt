package app.billing

import money.Amount
import money.AmountFormatRequest

interface MoneyFormatter {
    fun formatPercent(percent: AmountFormatRequest): String

    /**
     * Shorthand for formatting with two fixed fraction digits.
     */
    fun format2(amount: Amount): String {
        return formatAmount(amount, false)
    }

    fun formatAmount(amount: Amount, hasAmout: Boolean): String
}
