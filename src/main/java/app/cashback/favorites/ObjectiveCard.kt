/*
 * Draws an outlined, rounded card row with an objective icon beside a column of text. The column
 * always shows the objective label and, only when a period is given, a highlighted line above it
 * built from the period. Borders, background and spacing come from shared dimensions and theme
 * colours.
 */
package app.cashback.favorites

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.StringResources
import kotlinx.datetime.DateTimePeriod

/**
 * Only the days and hours components of the DateTimePeriod are read; other components do not
 * affect the text.
 */
@Composable
fun ObjectiveSection(data: DateTimePeriod?, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(Dimens.cardCornerRadius)
    // Border is applied before background so both use the same rounded shape, and padding comes
    // last so it insets the content inside them.
    Row(
        modifier = modifier
            .border(BorderStroke(Dimens.cardBorderWidth, AppTheme.textFieldColors.outline), shape)
            .background(AppTheme.textFieldColors.surface, shape)
            .padding(Dimens.cardPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.cardSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon: a null description keeps it out of accessibility reading.
        Icon(
            painter = painterResource(DrawableRes.objectiveIcon),
            contentDescription = null,
            tint = AppTheme.textFieldColors.iconTint
        )
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing)) {
            // A null period skips the highlighted line entirely, leaving only the label.
            if (data != null) {
                // Above one only the primary count is shown, otherwise both counts
                val text = if (data.days > 1) {
                    // For example, days = 3 passes 3 to the primary-count string.
                    stringResource(StringResources.objectivePrimaryCount, data.days)
                } else {
                    // Days of exactly 1, or 0 or negative, land here: days = 1, hours = 5 passes 1
                    // and 5.
                    stringResource(StringResources.objectiveCounts, data.days, data.hours)
                }
                Text(text, style = AppTheme.typography.highlight)
            }
            Text(stringResource(StringResources.objectiveLabel), style = AppTheme.typography.body)
        }
    }
}
