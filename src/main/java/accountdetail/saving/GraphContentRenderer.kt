/*
 * Turns a saving account's chart series into a LineChart and supplies the four label formatters it
 * calls back with an index and a value list. Amount labels are read as euros. Date labels are read
 * as millisecond timestamps and passed through formatTimestamp, with a pattern picked by the
 * selected Range. Nothing is drawn when the evolution series is empty.
 */
package accountdetail.saving

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.Dimens
import app.ui2.LineChart
import app.util.formatInt
import com.cysarex.R
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountViewModel.Range
import unnamed.capitalizeFirst

// Chart content drawn inside the blurred area of the saving account graph card
internal class GraphContentRenderer(
    private val evolutions: List<Double>,
    private val timeStamps: List<Double>,
    private val totalForXAxis: List<Double>,
    private val range: Range?,
    private val context: Context
) {

    @Composable
    fun DrawGraphContent() {
        // An empty series skips the chart call entirely, so none of the formatters below are
        // invoked with an empty list.
        if (evolutions.isNotEmpty()) {
            LineChart(
                yPoints = evolutions,
                yLegend = timeStamps,
                xLegend = totalForXAxis,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = Dimens.cardPadding),
                formatYLabel = { index, ys -> formatEuroCompact(context, index, ys) },
                formatPointerYLabel = { index, ys -> formatEuroFull(context, index, ys) },
                formatXLabel = { index, xs -> formatEvolutionAxisLabel(range, index, xs) },
                formatPointerXLabel = { index, xs -> formatEvolutionAxisTitle(range, index, xs) },
                drawYLabels = true
            )
        }
    }

    private fun formatEuroCompact(
        context: Context,
        index: Int,
        ys: List<Double>
    ): String {
        // Values of a million or more are divided by 1000 and truncated for the "k" string, e.g.
        // 2,500,000.9 gives 2500. Smaller values are truncated to whole euros.
        return if (ys[index].toInt() >= 1_000_000) {
            context.getString(
                R.string.detail_account_euro_k_string,
                (ys[index] / 1000).toInt().formatInt()
            )
        } else {
            context.getString(
                R.string.detail_account_euro_string,
                ys[index].toInt().formatInt()
            )
        }
    }

    /**
     * Pointer labels show the whole-euro amount without the thousands shortening, so the full
     * figure appears when a point is selected.
     */
    private fun formatEuroFull(
        context: Context,
        index: Int,
        ys: List<Double>
    ): String {
        return context.getString(
            R.string.detail_account_euro_string,
            ys[index].toInt().formatInt()
        )
    }

    private fun formatEvolutionAxisLabel(
        range: Range?,
        index: Int,
        xs: List<Double>
    ): String {
        // The else branch also covers a null range, leaving every axis label blank.
        return when (range) {
            Range.MONTH_1 -> {
                formatTimestamp(xs[index], "dd/MM")
            }

            Range.MONTH_3 -> {
                // With more than four points only indices 0, 4, 8 and so on get a label and the
                // rest stay blank. Four or fewer points are all labeled.
                if (xs.size > 4) {
                    if (index % 4 == 0) {
                        formatTimestamp(xs[index], "MMM yyyy")
                    } else {
                        ""
                    }
                } else {
                    formatTimestamp(xs[index], "MMM yyyy")
                }
            }

            Range.YEAR_1 -> {
                // Keeps only the first letter of the locale's short month name, upper-cased.
                formatTimestamp(xs[index], "MMM").substring(0, 1).uppercase()
            }

            Range.ALL -> {
                // A year is shown only at the first point and wherever it differs from the
                // previous point's year, so years 2021, 2021, 2022 give "2021", "", "2022".
                if (index == 0) {
                    formatTimestamp(xs[index], "yyyy")
                } else {
                    val year = formatTimestamp(xs[index - 1], "yyyy")
                    val year2 = formatTimestamp(xs[index], "yyyy")
                    if (year == year2) {
                        ""
                    } else {
                        year2
                    }
                }
            }

            else -> ""
        }
    }

    private fun formatEvolutionAxisTitle(
        range: Range?,
        index: Int,
        xs: List<Double>
    ): String {
        // The two shortest ranges prefix the day of month to the capitalized full month and year.
        // Every other range, null included, shows only month and year.
        return if (range == Range.MONTH_1 || range == Range.MONTH_3) {
            "${formatTimestamp(xs[index], "dd ")}${formatTimestamp(xs[index], "MMMM yyyy").capitalizeFirst()}"
        } else {
            "${formatTimestamp(xs[index], "MMMM yyyy").capitalizeFirst()}"
        }
    }
}
