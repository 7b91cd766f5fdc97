/*
 * Shows a YearHeader for the given GlobalCharges, passing its currentYear and lastMonth with the
 * theme highlight color; the caller's modifier gets only vertical padding of Dimens.spacing16,
 * with zero horizontal padding.
 */
package app.bank.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.charges.GlobalCharges
import app.credit.products.AppTheme
import app.credit.products.Dimens
import ui.calendar.YearHeader

@Composable
fun GlobalChargesView(globalCharges: GlobalCharges, modifier: Modifier = Modifier) {
    YearHeader(
        modifier = modifier.padding(horizontal = 0.dp, vertical = Dimens.spacing16),
        currentYear = globalCharges.currentYear,
        lastMonth = globalCharges.lastMonth,
        color = AppTheme.colors.highlight,
    )
}
