/*
 * Draws the credit line chart and supplies the label formatters it calls with a point index and a
 * value list. Y labels are euro strings, abbreviated for large amounts on the axis, and X labels
 * turn list values into dates through formatDate with a pattern picked by the selected period.
 */
package credit.detail.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.LineChart
import com.cysarex.R
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphCreditData
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphPeriod
import app.util.formatDouble
import app.credit.products.Dimens
import java.util.Locale

@Composable
internal fun GraphChartContent(
    graphCreditData: GraphCreditData,
    timeGraphEvolution: GraphPeriod?,
    context: Context,
) {
    LineChart(
        yPoints = graphCreditData.pointsGraph,
        yLegend = graphCreditData.legendY,
        xLegend = graphCreditData.legendX,
        modifier = Modifier
            .fillMaxSize()
            .run {
                // Size
                padding(vertical = Dimens.spacing_16a)
            },
        formatYLabel = { x, l -> formatEuroLabelK(context, x, l) },
        formatPointerYLabel = { x, l -> formatEuroLabel(context, x, l) },
        formatXLabel = { x, l ->
            formatXAxisLabel(
                timeGraphEvolution,
                x,
                l
            )
        },
        formatPointerXLabel = { x, l ->
            formatPeriodTitle(
                timeGraphEvolution,
                x,
                l
            )
        },
        drawYLabels = true
    )
}

/**
 * Amounts of one million or more are divided by 1000 and truncated, e.g. 2,345,678.9 becomes 2345
 * in the thousands string; smaller and negative amounts use the plain truncated integer.
 */
private fun formatEuroLabelK(context: Context, x: Int, l: List<Double>): String {
    // Large amounts are shown in thousands
    return if (l[x].toInt() >= 1000000) {
        context.getString(
            R.string.detail_account_euro_k_string,
            (l[x] / 1000).toInt().formatDouble()
        )
    } else {
        context.getString(
            R.string.detail_account_euro_string,
            l[x].toInt().formatDouble()
        )
    }
}

/**
 * The pointer label always shows the full truncated amount, never the thousands form.
 */
private fun formatEuroLabel(context: Context, x: Int, l: List<Double>): String =
    context.getString(
        R.string.detail_account_euro_string,
        l[x].toInt().formatDouble()
    )

private fun formatXAxisLabel(
    timeGraphEvolution: GraphPeriod?,
    x: Int,
    l: List<Double>,
): String =
    when (timeGraphEvolution) {
        // Only indices 0, 4, 8 and so on get a month-year label; all other indices return an empty
        // string.
        GraphPeriod.MONTH_3 -> if (x % 4 == 0) formatDate(
            l[x],
            "MMM yyyy"
        ) else ""
        // Keeps just the first letter of the localized month abbreviation, upper-cased.
        GraphPeriod.YEAR_1 -> formatDate(l[x], "MMM").substring(0, 1).uppercase(
            Locale.ROOT
        )
        // A year is printed at index 0 and wherever it differs from the previous point's year, so
        // points in years A, A, B read year A, blank, year B.
        GraphPeriod.ALL -> if (x != 0 && formatDate(
                l[x - 1],
                "yyyy"
            ) == formatDate(
                l[x],
                "yyyy"
            )
        ) "" else formatDate(
            l[x],
            "yyyy"
        )
        // With no period selected, every X label is empty.
        null -> ""
    }

/**
 * For MONTH_3 the pointer label puts the day number and a space before the month name and year;
 * every other period, including null, shows only month and year, and capitalize() upper-cases just
 * the first character.
 */
private fun formatPeriodTitle(
    timeGraphEvolution: GraphPeriod?,
    x: Int,
    l: List<Double>,
): String =
    if (timeGraphEvolution == GraphPeriod.MONTH_3) (formatDate(
        l[x],
        "dd "
    ) + formatDate(l[x], "MMMM yyyy").capitalize())
    else formatDate(l[x], "MMMM yyyy")
        .capitalize()
