/*
 * Shared BigDecimal settings: a MathContext with 16 significant digits and HALF_UP rounding, under
 * which 2.5 rounds to 3, plus zero and hundred built with it.
 */
package app.util

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class DecimalConstants {
    companion object {
        private val roundingMode: RoundingMode = RoundingMode.HALF_UP

        @JvmField
        val mathContext: MathContext = MathContext(16, roundingMode)

        @JvmField
        val ZERO: BigDecimal = BigDecimal(0, mathContext)

        @JvmField
        val HUNDRED: BigDecimal = BigDecimal(100, mathContext)
    }
}
