/*
 * Shows a debt-ratio widget: a null ratio or a null finalRate yields only a no-data message, and
 * otherwise the rate appears as a status line above a description. DebtRatioContent makes that
 * null check, so it only reaches DebtRatioText with a non-null finalRate. The caller's modifier
 * goes to whichever branch is chosen.
 */
package app.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.spacing4a
import app.finance.DebtRatio
import app.ui2.LogLevel
import app.ui2.showStatus
import com.cysarex.R

@Composable
fun DebtRatioContent(debtRatio: DebtRatio?, modifier: Modifier = Modifier,) {
    if (debtRatio?.finalRate == null) {
        NoDebtRatioText(modifier)
    } else {
        DebtRatioText(debtRatio, modifier)
    }
}

@Composable
private fun DebtRatioText(debtRatio: DebtRatio?, modifier: Modifier = Modifier,) {
    // When called through DebtRatioContent, the fallback to 0 is not reached, because a null
    // finalRate was already filtered out there.
    val rate = debtRatio?.finalRate ?: 0
    // A rate of exactly 0 counts as having no loan and gets the no-loan description instead of the
    // regular one.
    val description = if (rate == 0) {
        stringResource(R.string.widget_debt_ratio_description_no_loan)
    } else {
        stringResource(R.string.widget_debt_ratio_description)
    }
    // Debt ratios above 30 % are flagged as an error
    val status = if (rate > 30) app.ui2.LogLevel.ERROR else app.ui2.LogLevel.NONE
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rate is shown with a space before the percent sign, e.g. a rate of 25 becomes "25
        // %".
        showStatus("$rate %", status)
        Text(
            text = description,
            modifier = Modifier
                .padding(top = spacing4a),
            color = AppTheme.colors.textColor,
            style = AppTheme.typo.textStyle,
        )
    }
}

@Composable
private fun NoDebtRatioText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.widget_debt_ratio_description_no_data),
        modifier = modifier,
        color = AppTheme.colors.textColor,
        style = AppTheme.typo.textStyle,
    )
}
