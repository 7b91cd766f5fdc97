/*
 * Holds a money value as a BigDecimal paired with a Currency, with arithmetic, comparison and
 * Android parcel support. Operations that mix two currencies first convert the other amount into
 * this amount's currency through exchangeTo, which goes through each currency's rate from EUR. So
 * minus and plus normally return the receiver's currency. Zero constants with NULL_CURRENCY act as
 * neutral elements in addition. writeToParcel and AmountCreator must write and read the value
 * first and the currency second.
 */
package money

import android.os.Parcel
import android.os.Parcelable
import app.util.DecimalConstants
import app.util.ErrorReporter
import java.math.BigDecimal

class Amount(
    val value: BigDecimal, val currency: Currency
) : Parcelable, Comparable<Amount>, AmountSource {

    /**
     * Goes through Double.toString, so 0.1 becomes exactly 0.1 rather than the binary expansion of
     * the double, and is then rounded to the shared math context.
     */
    constructor(
        value: Double, currency: Currency
    ) : this(BigDecimal(value.toString(), DecimalConstants.mathContext), currency)

    override val amountValue: Double get() = asDouble()
    override val currencyCode: String get() = currency.code

    /**
     * When the codes differ, other is converted into this currency before comparing.
     * BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare equal.
     */
    override fun compareTo(other: Amount): Int {
        return if (currencyCode != other.currencyCode) {
            value.compareTo(other.exchangeTo(currency).value)
        } else value.compareTo(other.value)
    }

    /**
     * Equality needs numeric equality regardless of scale and an equal Currency, and Currency
     * equality also compares exchange rates.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is Amount -> {
            false
        }
        0 != other.value.compareTo(value) -> {
            false
        }
        other.currency != currency -> {
            false
        }
        else -> {
            true
        }
    }

    // Hashes the numeric value so that amounts equal by compareTo share a hash code
    override fun hashCode(): Int = 31 * value.toDouble().hashCode() + currency.hashCode()

    /**
     * Computes exactly what minus computes.
     */
    @Deprecated("Use Amount.minus instead", ReplaceWith("minus(amountToSubtract)"))
    fun minusLegacy(amountToSubtract: Amount): Amount {
        val amountWithSameCurrency = normalizeAmountWithSameCurrency(amountToSubtract)
        val newValue = value.subtract(amountWithSameCurrency.value)
        return Amount(newValue, currency)
    }

    operator fun minus(amountToSubtract: Amount): Amount {
        val amountWithSameCurrency = normalizeAmountWithSameCurrency(amountToSubtract)
        val newValue = value.subtract(amountWithSameCurrency.value)
        return Amount(newValue, currency)
    }

    operator fun plus(amountToSum: Amount): Amount {
        // Adding to a zero with NULL_CURRENCY returns the other operand unchanged, so a sum seeded
        // with ZERO_NULL or ZERO takes the currency of the first real amount. Because equals
        // ignores scale, any zero with NULL_CURRENCY matches here.
        if (this == ZERO_NULL) return amountToSum
        if (amountToSum == ZERO_NULL) return this
        val amountWithSameCurrency = normalizeAmountWithSameCurrency(amountToSum)
        val newValue = value.add(amountWithSameCurrency.value)
        return Amount(newValue, currency)
    }

    /**
     * Multiplies exactly with no rounding, so 2.50 times 3 gives 7.50.
     */
    operator fun times(number: Int): Amount =
        Amount(value * BigDecimal.valueOf(number.toLong()), currency)

    @Deprecated("Use Amount.plus instead", ReplaceWith("plus(amountToSum)"))
    fun plusLegacy(amountToSum: Amount): Amount {
        if (this == ZERO_NULL) return amountToSum
        if (amountToSum == ZERO_NULL) return this
        val amountWithSameCurrency = normalizeAmountWithSameCurrency(amountToSum)
        val newValue = value.add(amountWithSameCurrency.value)
        return Amount(newValue, currency)
    }

    fun isPositive() = DecimalConstants.ZERO < value

    fun isLessThan(amount: Amount): Boolean {
        // Opposite signs decide without any conversion. Otherwise the difference, taken in this
        // currency, decides, and two zeros give false.
        if (isNegative() && amount.isPositive()) return true
        if (isPositive() && amount.isNegative()) return false
        return this.minusLegacy(amount).isNegative()
    }


    fun exchangeTo(newCurrency: Currency): Amount {
        // NULL_CURRENCY has a rate of zero, so dividing by it would throw. The error is reported
        // and the amount comes back unconverted.
        if (currency == Currency.NULL_CURRENCY) {
            ErrorReporter.onError(IllegalArgumentException("try to convert a amount with null currency"))
            return this
        }
        // Converts through EUR by dividing by the source rate and multiplying by the target rate.
        // For example, 10 at rate 2 into a currency at rate 1.5 gives 10 / 2 = 5, then 5 × 1.5 =
        // 7.5.
        return Amount(
            value.divide(currency.exchangeRateFromEUR, DecimalConstants.mathContext)
                .multiply(newCurrency.exchangeRateFromEUR, DecimalConstants.mathContext), newCurrency
        )
    }

    /**
     * Returns the argument as an absolute percentage of this amount, after converting it into this
     * currency, so 50 of 200 gives 25. If either side is zero the result is NOT_APPLICABLE, which
     * also avoids a division by zero.
     */
    fun percentageOf(amount: Amount): AmountFormatRequest =
        if (!amount.isZero() && !this.isZero()) {
            normalizeAmountWithSameCurrency(amount).let {
                AmountFormatRequest(
                    it.value.divide(value, DecimalConstants.mathContext)
                        .multiply(DecimalConstants.HUNDRED, DecimalConstants.mathContext).abs()
                )
            }
        } else {
            AmountFormatRequest.NOT_APPLICABLE
        }

    fun abs(): Amount {
        return Amount(this.value.abs(), currency)
    }

    /**
     * if [amountToSubtract] currency is not the same as the current currency then convert it
     */
    private fun normalizeAmountWithSameCurrency(amountToSubtract: Amount): Amount = when {
        // Currency equality includes the rate, so an amount with the same code but a different
        // rate is still converted.
        currency != amountToSubtract.currency -> amountToSubtract.exchangeTo(currency)
        else -> amountToSubtract
    }

    fun asDouble(): Double {
        return value.toDouble()
    }

    override fun toString(): String = "Amount(value=$value, currency=$currency)"

    fun isNegative() = DecimalConstants.ZERO > value

    fun hasNullCurrency() = currency == Currency.NULL_CURRENCY

    fun isZero() = DecimalConstants.ZERO.compareTo(value) == 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match AmountCreator: the value first, then the currency's own fields.
        dest.writeSerializable(value)
        currency.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val ZERO_NULL = Amount(0.0, Currency.NULL_CURRENCY)

        @JvmField
        val ZERO_EUR = Amount(0.0, Currency.EUR_CURRENCY)

        /** Zero without a currency: like ZERO_NULL, it takes the currency of what is added to it. */
        @JvmField
        val ZERO = Amount(0.0, Currency.NULL_CURRENCY)

        /** Zero in the given currency. */
        fun ZERO(currency: Currency): Amount = Amount(0.0, currency)

        @JvmField
        val CREATOR: Parcelable.Creator<Amount> = AmountCreator()
    }

    class AmountCreator : Parcelable.Creator<Amount> {
        /**
         * Reads in writeToParcel order and delegates the currency part to Currency.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): Amount =
            Amount(parcel.readSerializable() as BigDecimal, Currency.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Amount?> = arrayOfNulls(size)
    }
}
