/*
 * Wraps a Joda Period used as a payment period and maps it to one of five standard frequencies for
 * its label and month count. Any other period falls back to a custom label and word-based text.
 * Equality, hashing and toString all use the wrapped Period.
 */
package app.period2

import app.res.layouts.PeriodStringRes
import app.util.ErrorReporter
import org.joda.time.Period
import org.joda.time.format.PeriodFormat

class PaymentPeriod(val period : Period) {

    val labelResId : Int get() {
        // Joda compares Period fields one by one, so "P12M" does not match ANNUALLY's
        // Period.years(1) and gets the custom label.
        return Frequency.values().find { it.period == period }?.labelResId ?: PeriodStringRes.custom
    }

    constructor(period: String) : this(
        try {
            Period.parse(period)
        } catch (e: Exception) {
            // A string that cannot be parsed is reported and becomes Period.ZERO, which matches no
            // Frequency and so counts as custom.
            ErrorReporter.onError(e)
            Period.ZERO
        }
    )

    /**
     * Formats a custom period when it isn't a standard payment frequency
     */
    fun formatCustom() : String? {
        return if (isStandard) null else PeriodFormat.wordBased().print(period)
    }

    private val isStandard get() = Frequency.values().any { it.period == period }

    /**
     * Number of months of the standard frequency matching [bkPeriod]
     */
    fun frequencyMonths(bkPeriod: PaymentPeriod): Int = Frequency.fromPeriod(bkPeriod.period).months

    override fun equals(other: Any?) = when (other) {
        is PaymentPeriod -> period == other.period
        else -> false
    }

    override fun hashCode() = period.hashCode()

    override fun toString() = period.toString()

    enum class Frequency(val period: Period, val labelResId: Int, val months: Int) {
        MONTHLY(Period.months(1), PeriodStringRes.monthly, 1), BI_MONTHLY(Period.months(2), PeriodStringRes.biMonthly, 2), QUARTERLY(Period.months(3), PeriodStringRes.quarterly, 3), SEMI_ANNUALLY(Period.months(6), PeriodStringRes.semiAnnually, 6), ANNUALLY(Period.years(1), PeriodStringRes.annually, 12);

        companion object {
            /**
             * first throws NoSuchElementException when no frequency matches, so frequencyMonths
             * works only for a standard period.
             */
            fun fromPeriod(period: Period): Frequency = values().first { it.period == period }
        }
    }

    companion object {
        /**
         * Returns one PaymentPeriod per Frequency, in declaration order from monthly to annually.
         */
        fun all(): List<PaymentPeriod> {
            return PaymentPeriod.Frequency.values().map { PaymentPeriod(it.period) }
        }
    }

}
