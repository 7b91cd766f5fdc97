/*
 * Turns a float into a label string in one of three ways: a wrapped short month name, the integer
 * part, or a euro amount. Callers pick a subclass and call format.
 */
package app.ui2

import app.billing.MoneyFormatter
import money.Amount
import money.Currency
import org.apache.commons.lang3.StringUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Locale

sealed class MonthLabelFormatter: KoinComponent {
    abstract fun format(value: Float): String

    class ShortMonthFormatter(private val start: Int) : MonthLabelFormatter() {
        override fun format(value: Float): String {
            // Treats value as a month offset from start and wraps past December. For example,
            // start 11 and value 3 give (3+11-1)%12+1 = 2, which is February. The name is then
            // de-accented, uppercased and cut to three characters.
            return (((value.toInt() + start - 1) % 12) + 1).let { month ->
                StringUtils.stripAccents(
                    java.time.Month.of(month).getDisplayName(
                        java.time.format.TextStyle.SHORT,
                        Locale.getDefault()
                    )
                ).uppercase()
            }.take(3)
        }
    }

    object IntLabelFormatter: MonthLabelFormatter() {
        override fun format(value: Float): String {
            return "${value.toInt()}"
        }
    }

    object ValueLabelFormatter: MonthLabelFormatter() {
        override fun format(value: Float): String {
            // The amount is formatted by a MoneyFormatter fetched from Koin on every call.
            return Amount(value.toDouble(), Currency.EUR).let { amount ->
                this.get<MoneyFormatter>().formatAmount(amount, true)
            }
        }
    }
}
