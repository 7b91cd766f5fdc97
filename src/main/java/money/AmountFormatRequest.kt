package money

import java.math.BigDecimal

/**
 * A percentage to show beside an amount (e.g. the part of a budget that is spent), and whether it
 * is shown highlighted.
 */
class AmountFormatRequest @JvmOverloads constructor(
    val percent: Percent,
    val isHighlighted: Boolean = false,
) {
    constructor(value: BigDecimal) : this(Percent(value))

    constructor(value: Double) : this(Percent(BigDecimal.valueOf(value)))

    /** The percentage as a whole number, without its sign: 25 for 25.4 % or -25.4 %. */
    fun abs2(): Int = percent.value.abs().toInt()

    /** A percentage: 25 for 25 %. */
    class Percent(val value: BigDecimal) {
        override fun toString(): String = value.toPlainString()
    }

    companion object {
        @JvmField
        val ZERO = AmountFormatRequest(BigDecimal.ZERO)

        /** No percentage can be given, e.g. for a share of a zero amount. */
        @JvmField
        val NOT_APPLICABLE = AmountFormatRequest(BigDecimal.ZERO)
    }
}
