/*
 * Renders the spending-analysis widget as a column of three lines: the formatted amount through
 * showStatus, a fixed spent label, and a date line built from the data's formatted date. Only
 * isShowError changes the look, switching the amount's status level between ERROR and NONE.
 */
package app.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing4a
import app.credit.products.spacing8a
import app.home.data.AnalyseWidgetData
import app.ui2.LogLevel
import app.ui2.showStatus
import com.cysarex.R

@Composable
fun AnalyseWidget(analyseWidgetData: AnalyseWidgetData, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(top = spacing16a),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val status = if (analyseWidgetData.isShowError) {
            app.ui2.LogLevel.ERROR
        } else {
            app.ui2.LogLevel.NONE
        }
        showStatus(analyseWidgetData.amountFormater, status)
        // Unlike the date line below, this label sets no color, so it falls back to Text's default
        // color rather than the theme text color.
        Text(
            text = stringResource(R.string.widget_analyse_spent),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing4a),
            style = AppTheme.typo.textStyle,
        )
        // The result of getFormattedDate is inserted as the format argument of the date string
        // resource.
        Text(
            text = stringResource(R.string.widget_analyse_date, analyseWidgetData.getFormattedDate()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing8a),
            color = AppTheme.colors.textColor,
            style = AppTheme.typo.textStyle,
        )
    }
}
