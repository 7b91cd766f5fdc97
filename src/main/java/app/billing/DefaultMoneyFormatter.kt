/*
 * Turns Amount values into display text for MoneyFormatter. formatAmount picks the amount, handles
 * the sign, then formats either the bare number or the number with its currency. The currency path
 * tries a shared default-locale currency format first, then a France-locale format, then a fixed
 * pattern ending in the ISO code, moving on only when the step before cannot be used.
 */
package app.billing

import app.util.ErrorReporter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import money.Amount
import money.AmountFormatRequest
import money.Currency2

class DefaultMoneyFormatter : MoneyFormatter{

    /**
     * This instance is shared across calls and changed by formatWithSymbol, so every call must set
     * rounding, fraction digits and currency itself.
     */
    val defaultFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance()
    }

    private val franceFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.FRANCE)
    }

    private fun formatFallback(amount: Amount): String {
        // Shows up to two fraction digits with French separators, then a space and the code, so
        // 1234.5 in USD becomes 1234,5 grouped by thousands followed by " USD".
        return DecimalFormat("#,###,###,###.##", DecimalFormatSymbols(Locale.FRENCH)).format(amount.asDouble()) + " " + amount.currencyCode
    }

    private fun formatWithCurrency(amount: Amount, currency: Currency): String {
        return try {
            franceFormat.currency = currency
            franceFormat.format(amount.asDouble())
        } catch (e: Exception) {
            formatFallback(amount)
        }
    }

    override fun formatPercent(percent: AmountFormatRequest): String {
        // Writes the value's string form followed by a percent sign.
        return String.format("%s%%", percent.percent.value)
    }

    override fun formatAmount(
        amount: Amount?,
        hasAmout: Boolean,
        markPositive: Boolean,
        hideCurrency: Boolean,
        prefixSign: Boolean,
        money: Amount?
    ): String {
        val value = money ?: amount ?: return ""
        // With prefixSign the sign is written apart, before the unsigned amount.
        val shown = if (prefixSign && value.isNegative()) Amount(value.value.negate(), value.currency) else value
        val text = if (hideCurrency) formatNumber(shown, hasAmout) else formatWithSymbol(shown, hasAmout)
        return when {
            // Zero counts as non-negative here and gets "+ ", and markPositive is ignored once
            // prefixSign is set.
            prefixSign -> (if (value.isNegative()) "- " else "+ ") + text
            markPositive && value.isPositive() -> "+$text"
            else -> text
        }
    }

    /** The number alone, with the same fraction digits and rounding as with the currency. */
    private fun formatNumber(amount: Amount, hasAmout: Boolean): String {
        val numberFormat = NumberFormat.getNumberInstance()
        numberFormat.roundingMode = RoundingMode.HALF_UP
        val digits = if (hasAmout) 0 else 2
        numberFormat.maximumFractionDigits = digits
        numberFormat.minimumFractionDigits = digits
        return numberFormat.format(amount.asDouble())
    }

    private fun formatWithSymbol(amount: Amount, hasAmout: Boolean): String {

        if (amount.hasNullCurrency()) return ""

        if (!Currency2.isSupported(amount.currencyCode)) return formatFallback(amount)

        val decimalFormat: NumberFormat = defaultFormat;
        val currency = Currency.getInstance(amount.currencyCode)

        return try {

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            // hasAmout drops the cents with half-up rounding, so 12.5 shows as 13.
            if (hasAmout) {
                decimalFormat.maximumFractionDigits = 0
                decimalFormat.minimumFractionDigits = 0
            } else {
                decimalFormat.maximumFractionDigits = 2
                decimalFormat.minimumFractionDigits = 2
            }
            decimalFormat.currency = currency
            decimalFormat.format(amount.asDouble())
        } catch (e: Exception) {
            // The failure is reported, then the France-locale format is tried with the same
            // currency.
            ErrorReporter.onError(e)
            formatWithCurrency(amount, currency)
        }

    }
}
