/*
 * Lays out a full-width header row with the year total and a year caption stacked on the left and
 * a MonthLabel card pushed to the right edge. The caller chooses the colour of the total, while
 * the caption uses the theme's secondary text colour.
 */
package ui.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.calnetor.di.R
import app.charges.CurrentYear
import app.charges.LastMonth

@Composable
fun YearHeader(
    modifier: Modifier = Modifier,
    currentYear: CurrentYear,
    lastMonth: LastMonth,
    color: Color
) {
    // fillMaxWidth is applied before the caller's modifier, so any padding the caller passes ends
    // up inside the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
    ) {

        Column {

            Text(
                text = currentYear.totalFormater,
                color = color,
                style = AppTheme.typo.headline,

                )

            Spacer(modifier = Modifier.height(4.dp))

            // The year is converted to a string and passed as the argument of the year_label
            // format string.
            Text(
                text = stringResource(R.string.year_label, currentYear.year.toString()),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.caption
            )
        }

        // The weighted spacer takes whatever width remains after the column and MonthLabel are
        // measured, which pushes MonthLabel to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        MonthLabel(
            lastMonth = lastMonth,
        )

    }
}
