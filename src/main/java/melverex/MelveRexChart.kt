/*
 * Draws a bill-history card in Compose: a title, an optional year pager, a row of bars and up to
 * two notes. The caller owns the shown year; the composable only reports changes through
 * onDateSelected, once when the latest year arrives and on each arrow tap, then draws the
 * selectedDate it gets back. All bars share one maximum computed on each composition, so the whole
 * row uses a single scale.
 */
package melverex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.ElevatedCard
import com.cysarex.R
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.utils.date.BkDateTime

/**
 * Bar chart of a bill's history under [label]: one bar a period of [overviewData] (label to
 * formatted amount and amount), scaled on [targetValue] when it is positive, for the year
 * [selectedDate], which the arrows change. [yearIndex] is the year of the latest data and becomes
 * the shown year once known. [noDataMessage] sits under the bars, and [baselineEstimate] too when
 * [showNewLabel] says the bill went up. A tap on the card calls [onClick].
 */
@Composable
fun renderMelveRex(
    overviewData: Map<String, Pair<String, Double>>,
    noDataMessage: String,
    label: String,
    onDateSelected: (Int) -> Unit,
    selectedDate: Int,
    onClick: () -> Unit,
    frequency: OpportunityBilling.Frequency?,
    targetValue: Double,
    baselineEstimate: String,
    showNewLabel: Boolean,
    yearIndex: Int,
    modifier: Modifier = Modifier,
) {
    // Keyed on yearIndex, so it runs on first composition and again only when yearIndex changes,
    // not on every recomposition; arrow choices therefore stick. Zero means that year is not known
    // yet, so nothing is reported.
    LaunchedEffect(yearIndex) {
        if (yearIndex != 0) onDateSelected(yearIndex)
    }
    // Scale top: a positive target wins, else the largest amount, else 0.0 for an empty map. With
    // target 0 and amounts 40 and 80, max is 80.
    val max = if (targetValue > 0) targetValue else overviewData.values.maxOfOrNull { it.second } ?: 0.0
    // Padding comes before clickable, so the top gap outside the card takes no taps.
    ElevatedCard(modifier.padding(top = Dimens.contentPadding).clickable(onClick = onClick), 0.dp) {
        Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
            Text(text = label, color = AppTheme.colors.textPrimary, style = AppTheme.typography.bodyBold)
            // Yearly bills already show one bar a year, so only the other frequencies page by year.
            if (frequency != OpportunityBilling.Frequency.YEARLY) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back arrow has no lower bound and is always enabled.
                    Icon(
                        painterResource(R.drawable.ic_arrow_back),
                        contentDescription = null,
                        modifier = Modifier.clickable { onDateSelected(selectedDate - 1) }.padding(Dimens.itemSpacing),
                        tint = AppTheme.colors.textPrimary
                    )
                    Text(text = selectedDate.toString(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.bodyBold)
                    // Enabled only while selectedDate is below the current year, so the pager
                    // never moves past it; that year is read again on each composition.
                    Icon(
                        painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(enabled = selectedDate < BkDateTime.now().year) { onDateSelected(selectedDate + 1) }
                            .padding(Dimens.itemSpacing),
                        tint = AppTheme.colors.textPrimary
                    )
                }
            }
            // Bottom alignment stands bars of different heights on one baseline.
            Row(
                Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) {
                overviewData.forEach { (period, value) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // With max 80, an amount of 40 gives 0.5. A zero max gives 0 for every bar
                        // instead of dividing by zero.
                        val fraction = if (max > 0) (value.second / max).toFloat() else 0f
                        // Clamped to 2.4 to 120 dp: a zero or negative amount still shows a stub,
                        // and an amount above a positive target is capped (target 100, amount 150
                        // gives 1.5, drawn at 120 dp).
                        Box(
                            Modifier
                                .width(12.dp)
                                .height(120.dp * fraction.coerceIn(0.02f, 1f))
                                .background(AppTheme.colors.primary, RoundedCornerShape(Dimens.textSpacing))
                        )
                        Text(text = period, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
                    }
                }
            }
            // An empty message adds neither the text nor its top padding.
            if (noDataMessage.isNotEmpty()) {
                Text(
                    text = noDataMessage,
                    modifier = Modifier.padding(top = Dimens.itemSpacing),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.amount
                )
            }
            // Needs both the flag and a non-empty estimate; either alone shows nothing.
            if (showNewLabel && baselineEstimate.isNotEmpty()) {
                Text(
                    text = baselineEstimate,
                    modifier = Modifier.padding(top = Dimens.textSpacing),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}
