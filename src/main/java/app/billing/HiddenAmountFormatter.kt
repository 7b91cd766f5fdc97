/*
 * Wraps DefaultMoneyFormatter so that amounts and percents show a fixed placeholder while the
 * availability checker reports true, and otherwise forwards every argument unchanged.
 */
package app.billing

import money.Amount
import money.AmountFormatRequest

class HiddenAmountFormatter(
    private val decorated: DefaultMoneyFormatter,
    private val preference: BillingAvailabilityChecker
) : MoneyFormatter {
    /**
     * The checker is queried on every call, so a change applies to the next formatting.
     */
    override fun formatAmount(amount: Amount?, hasAmout: Boolean, markPositive: Boolean, hideCurrency: Boolean, prefixSign: Boolean, money: Amount?): String = if (preference.isAvailable()) HIDDEN_AMOUNT else decorated.formatAmount(amount, hasAmout, markPositive, hideCurrency, prefixSign, money)
    override fun formatPercent(percent: AmountFormatRequest): String = if (preference.isAvailable()) HIDDEN_AMOUNT else decorated.formatPercent(percent)

    companion object {
        // Shown instead of the real value while amounts are hidden
        private const val HIDDEN_AMOUNT = "..."
    }
}
