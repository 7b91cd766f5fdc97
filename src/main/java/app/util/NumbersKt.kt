/*
 * Sign, parity, zero and equality checks for Int, Double and BigDecimal, plus a rounded
 * percentage.
 */
package app.util

import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * compareTo ignores scale, so 1.0 and 1.00 count as equal here, unlike with equals.
 */
fun BigDecimal.isEqualTo(value: BigDecimal) = this.compareTo(value) == 0

fun isEven(number: Int) = number % 2 == 0

fun isNegativeDouble(double: Double) = double.compareTo(0) == -1

fun isNegativeInt(number: Int) = number.sign == -1

fun BigDecimal.isNegativeDecimal() = this < BigDecimal(0, DecimalConstants.mathContext)

/**
 * A negative odd number such as -3 gives a remainder of -1, which is not 0, so it still counts as
 * odd.
 */
fun isOdd(number: Int) = !isEven(number)

fun isNonNegativeDouble(double: Double) = double.compareTo(0) == 1 || isZeroDouble(double)

fun isPositiveInt(int: Int) = int.sign == 1

fun isZeroDouble(double: Double) = double.compareTo(0) == 0

fun BigDecimal.isZeroDecimal() = this.isEqualTo(BigDecimal(0, DecimalConstants.mathContext))

/**
 * Ties round up, so 1 of 8 gives 12.5 and then 13. A zero total with a nonzero part gives
 * infinity, which becomes Int.MAX_VALUE; 0 of 0 gives NaN, which throws.
 */
fun percentage(part: Double, total: Double): Int {
    return ((part / total) * 100.0).roundToInt()
}
