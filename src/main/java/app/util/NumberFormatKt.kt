package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * French grouping and decimal marks, at most two decimals and none for whole values: 1234.5 gives
 * "1 234,5" and 500.0 gives "500". The grouping mark is the narrow no-break space (U+202F), which
 * removeNarrowNoBreakSpace strips again before the text is parsed back.
 */
fun formatDouble(value: Double): String =
    DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.FRENCH)).format(value)

@JvmName("formatDoubleValue")
fun Double.formatDouble(): String = formatDouble(this)

fun Int.formatDouble(): String = formatDouble(this.toDouble())

/**
 * Whole number with the same French grouping, e.g. 12000 gives "12 000".
 */
fun Int.formatInt(): String = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.FRENCH)).format(this)
