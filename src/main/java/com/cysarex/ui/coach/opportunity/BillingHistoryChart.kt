/*
 * Draws a card with a bar chart of a bill's amounts per period, a year switcher and an optional
 * estimate line. Each bar's height comes from its amount divided by a maximum. The caller holds
 * the year and changes it only through onYearSelected, and a LaunchedEffect pushes the year of the
 * latest transaction once it becomes known.
 */
package com.cysarex.ui.coach.opportunity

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
 * History of a bill: one bar a period of [data] (label to formatted amount and amount), scaled on
 * [maxAmount], for the year [selectedDate], which the arrows change. [selectedPeriod] is the year
 * of the latest loaded transaction and becomes the shown year once known. A positive
 * [projectedAmount] shows [estimateText] under the bars.
 */
@Composable
fun BillingHistoryChart(
    opportunityBilling: OpportunityBilling,
    data: Map<String, Pair<String, Double>>,
    projectedAmount: Double,
    estimateText: String,
    maxAmount: Double,
    selectedPeriod: Int,
    selectedDate: Int,
    onYearSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on first composition and again each time selectedPeriod changes. A value of 0 means the
    // year is not known yet and leaves the shown year alone.
    LaunchedEffect(selectedPeriod) {
        if (selectedPeriod != 0) onYearSelected(selectedPeriod)
    }
    // The scale is maxAmount when it is positive, else the largest bar amount, else 0 for empty
    // data. For example, maxAmount 0 with amounts 40 and 80 scales on 80.
    val max = if (maxAmount > 0) maxAmount else data.values.maxOfOrNull { it.second } ?: 0.0
    ElevatedCard(modifier.padding(top = Dimens.contentPadding), 0.dp) {
        Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
            // Yearly bills already show one bar a year, so only the other frequencies page by year.
            if (opportunityBilling.frequency != OpportunityBilling.Frequency.YEARLY) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back arrow has no lower bound, so the user can page to any earlier year.
                    Icon(
                        painterResource(R.drawable.ic_arrow_back),
                        contentDescription = null,
                        modifier = Modifier.clickable { onYearSelected(selectedDate - 1) }.padding(Dimens.itemSpacing),
                        tint = AppTheme.colors.textPrimary
                    )
                    Text(text = selectedDate.toString(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.bodyBold)
                    // The forward arrow stops at the current year. When selectedDate reaches it
                    // the click is disabled, though the icon is still drawn.
                    Icon(
                        painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(enabled = selectedDate < BkDateTime.now().year) { onYearSelected(selectedDate + 1) }
                            .padding(Dimens.itemSpacing),
                        tint = AppTheme.colors.textPrimary
                    )
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) {
                // Bars follow the iteration order of data, so the caller's map order sets their
                // order from left to right.
                data.forEach { (label, value) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Example: max 200 and amount 50 give 0.25, a 30 dp bar. The clamp keeps a
                        // zero or negative bar, or any bar when max is 0, at 2.4 dp so it stays
                        // visible, and it caps amounts above max at the full 120 dp.
                        val fraction = if (max > 0) (value.second / max).toFloat() else 0f
                        Box(
                            Modifier
                                .width(12.dp)
                                .height(120.dp * fraction.coerceIn(0.02f, 1f))
                                .background(AppTheme.colors.primary, RoundedCornerShape(Dimens.textSpacing))
                        )
                        Text(text = label, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
                    }
                }
            }
            // The estimate shows only when both a positive projection and a non-empty text are
            // given.
            if (projectedAmount > 0 && estimateText.isNotEmpty()) {
                Text(
                    text = estimateText,
                    modifier = Modifier.padding(top = Dimens.itemSpacing),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.amount
                )
            }
        }
    }
}
