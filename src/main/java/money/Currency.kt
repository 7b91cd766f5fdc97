/*
 * Describes a currency as a code plus its exchange rate from EUR, the factor Amount uses to
 * convert between currencies. Two currencies are equal only when both the code and the rate match,
 * and rates are compared ignoring scale. The companion builds instances with rate validation,
 * resolves the two built-in codes and checks codes against ISO 4217 through java.util.Currency.
 * writeToParcel and CurrencyCreator share the same order: code, then rate.
 */
package money

import android.os.Parcel
import android.os.Parcelable
import app.util.DecimalConstants
import app.util.ErrorReporter
import app.util.isNegativeDecimal
import app.util.isZeroDecimal
import java.math.BigDecimal

class Currency(
    val code: String,
    val exchangeRateFromEUR: BigDecimal
) : Parcelable {

    override fun equals(other: Any?): Boolean = when {
        other !is Currency -> {
            false
        }
        other.code != code -> {
            false
        }
        else -> {
            // Rates compare by value, so 1.0 and 1.00 count as the same rate.
            0 == other.exchangeRateFromEUR.compareTo(exchangeRateFromEUR)
        }
    }

    // Hashes the numeric rate so that currencies equal by compareTo share a hash code
    override fun hashCode(): Int = 31 * code.hashCode() + exchangeRateFromEUR.toDouble().hashCode()

    override fun toString(): String = "Currency(code=$code, exchangeRateFromEUR=$exchangeRateFromEUR)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeSerializable(exchangeRateFromEUR)
    }

    companion object Factory {
        @JvmField
        val NULL_CURRENCY = Currency("NULL", BigDecimal(0.0, DecimalConstants.mathContext))

        @JvmField
        val EUR_CURRENCY = Currency("EUR", BigDecimal(1.0, DecimalConstants.mathContext))

        fun create(code: String, value: Double): Currency =
            createValidated(code, BigDecimal(value.toString(), DecimalConstants.mathContext))

        // Falls back to a rate of 1 when the given rate is negative or zero
        fun createValidated(code: String, exchangeRateFromEUR: BigDecimal): Currency {
            return when {
                // For example, a rate of -0.5 or 0 is reported and replaced by 1. The result then
                // converts like EUR but keeps the given code.
                exchangeRateFromEUR.isNegativeDecimal() || exchangeRateFromEUR.isZeroDecimal() -> {
                    ErrorReporter.onError(
                        IllegalArgumentException("$code currency with wrong exchange rate: $exchangeRateFromEUR")
                    )
                    Currency(code, 1.0.toBigDecimal(DecimalConstants.mathContext))
                }
                else -> {
                    Currency(code, exchangeRateFromEUR)
                }
            }
        }

        /**
         * Resolves only the two built-in codes, so any other code, even a valid ISO one, gives
         * null.
         */
        fun findByCode(code: String): Currency? = when (code) {
            NULL_CURRENCY.code -> NULL_CURRENCY
            EUR_CURRENCY.code  -> EUR_CURRENCY
            else               -> null
        }

        /** Same as [EUR_CURRENCY]. */
        @JvmField
        val EUR = EUR_CURRENCY

        /** Same as [findByCode]. */
        fun fromCode(code: String): Currency? = findByCode(code)

        /** Same as [isValidCode]. */
        @JvmStatic
        fun isSupported(code: String?): Boolean = isValidCode(code)

        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = CurrencyCreator()

        @JvmStatic
        fun isValidCode(code: String?): Boolean {
            // Null, empty and whitespace-only codes are rejected before the lookup.
            if (code.isNullOrBlank()) return false
            return try {
                // getInstance throws IllegalArgumentException for a code outside ISO 4217, and
                // that exception is mapped to false.
                java.util.Currency.getInstance(code)
                true
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }

    class CurrencyCreator : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency =
            Currency(parcel.readString()!!, parcel.readSerializable() as BigDecimal)

        override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }
}
