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

    /**
     * Formatting with the default rules: two fixed fraction digits and the currency.
     */
    infix fun format(amount: Amount): String {
        return formatAmount(amount, false)
    }

    /**
     * The amount comes as [amount] or, by name, as [money]; without either the text is empty.
     * [hasAmout] drops the cents; [markPositive] puts a "+" before a positive amount; [prefixSign]
     * writes the sign apart before the unsigned amount ("+ 12,00 €", "- 3,50 €"); [hideCurrency]
     * leaves the currency out.
     */
    fun formatAmount(
        amount: Amount? = null,
        hasAmout: Boolean = false,
        markPositive: Boolean = false,
        hideCurrency: Boolean = false,
        prefixSign: Boolean = false,
        money: Amount? = null,
    ): String
}
