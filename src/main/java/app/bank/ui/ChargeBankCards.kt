/*
 * Renders a card that summarizes bank charges for the current year. ChargeBankCard takes the
 * current year and last month from the summary and shows a header. When the year's total is zero
 * it shows an empty-state message; otherwise it shows a bar of colored segments and a collapsible
 * list of categories. Both the bar and the category dots get their colors through toDSColor, so
 * each category has the same theme color in both places.
 */
package app.bank.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibility
import app.charges.BanksChargesSummary
import app.charges.CategoryBankCharges
import app.charges.CurrentYear
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.ui2.cardDefaults
import app.ui2.showBars
import app.mapper.OptimizeChargesMapper.ChargeColor
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import ui.calendar.YearHeader
import kotlin.comparisons.compareBy
import kotlin.collections.sortedWith
import kotlin.math.absoluteValue

@Composable
fun YearlyChargesSection(
    currentYear: CurrentYear,
    onDetailOpen: () -> Unit
) {
    // The expanded flag lives only in this composition and starts collapsed, so it resets whenever
    // the section leaves the tree, for example when the total becomes zero.
    var isDetailOpen by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
    ) {
        // The whole row is the toggle target, and passing a null indication means a tap shows no
        // ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The flag is flipped first, so onDetailOpen fires only when the section opens
                    // and never when it closes.
                    isDetailOpen = !isDetailOpen
                    if (isDetailOpen) {
                        onDetailOpen()
                    }
                }
        ) {
            Text(
                text = stringResource(StringIds.chargesDetailTitle),
                style = AppTheme.typo.bodyBold,
                color = AppTheme.colors.textSecondary
            )
            // The weighted spacer takes up the leftover width, which pushes the icon to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(if (isDetailOpen) IconIds.collapse else IconIds.expand),
                contentDescription = null,
                tint = Color.LightGray
            )
        }

        AnimatedVisibility(visible = isDetailOpen) {
            // compareBy orders false before true, so the second key puts the other category after
            // the rest, and the stable sort keeps the input order among ties. For example, [Other
            // 0.0, Fees 12.0, Other 5.0, Misc 0.0] becomes Fees, Other 5.0, Misc, Other 0.0.
            Column(
                modifier = Modifier
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(spacing16a)
                )
                // Categories with a non-zero amount come first.
                currentYear.categories
                    .sortedWith(compareBy({ it.amount == 0.0 }, { it.isOtherCategory() }))
                    .forEach { category ->
                        CategoryChargeRow(category)
                    }
            }
        }
    }
}

@Composable
fun EmptyChargesState() {
    // The rounded grey background is drawn behind a full-width centered message.
    Row(
        modifier = Modifier
            .background(AppTheme.colors.grey100, RoundedCornerShape(5.dp))
    ) {
        Text(
            text = stringResource(StringIds.noCharges),
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.body
        )
    }
}

@Composable
fun CategoryChargeRow(categoryBankCharges: CategoryBankCharges) {
    Row(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 6.dp)
    ) {
        // The 60dp corner radius is larger than half of the 8dp side, so the shape is a full
        // circle. Clipping comes before the background, so the fill is drawn round.
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .height(8.dp)
                .clip(RoundedCornerShape(60.dp))
                .align(Alignment.CenterVertically)
                .background(toDSColor(categoryBankCharges.color))
        )
        Text(
            text = categoryBankCharges.label,
            modifier = Modifier.padding(start = 8.dp),
            style = AppTheme.typo.bodyBold,
            color = AppTheme.colors.textPrimary
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // The raw Double is passed as a format argument, so rounding and the currency sign come
        // from the string resource.
        Text(
            text = stringResource(StringIds.chargeAmount, categoryBankCharges.amount),
            style = AppTheme.typo.bodySmall,
            color = AppTheme.colors.textPrimary
        )
    }
}

@Composable
fun ChargeBankCard(
    modifier: Modifier = Modifier,
    chargeBankGlobal: BanksChargesSummary,
    onDetailOpen: () -> Unit
) {
    // Chaining onto an empty Modifier yields the caller's modifier unchanged.
    cardDefaults(modifier = Modifier.then(modifier)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            val currentYear = chargeBankGlobal.globalCharges.currentYear
            val lastMonth = chargeBankGlobal.globalCharges.lastMonth

            YearHeader(
                modifier = Modifier,
                currentYear = currentYear,
                lastMonth = lastMonth,
                color = AppTheme.colors.textPrimary
            )
            Spacer(
                modifier = Modifier
                    .height(spacing16a)
            )

            // A zero total skips both the bars and the section, so no expand control is shown.
            if (currentYear.isTotalZero()) {
                EmptyChargesState()
            } else {
                showBars(
                    list = barSegments(currentYear)
                )
                YearlyChargesSection(currentYear, onDetailOpen)
            }
        }
    }
}

/**
 * Absolute values turn negative amounts into positive segment lengths; for example, (-30.0,
 * FIG500) becomes (30.0, fig500). The order from getSortedCategoryPairs is kept. The function is
 * composable because toDSColor reads the theme.
 */
@Composable
fun barSegments(currentYear: CurrentYear): List<Pair<Double, Color>> =
    currentYear.getSortedCategoryPairs().map { it.first.absoluteValue to toDSColor(it.second) }

@Composable
fun toDSColor(color: ChargeColor): Color = when (color) {
    ChargeColor.FIG600 -> AppTheme.colors.fig600
    ChargeColor.FIG500 -> AppTheme.colors.fig500
    ChargeColor.FIG400 -> AppTheme.colors.fig400
    ChargeColor.FIG200 -> AppTheme.colors.fig200
    ChargeColor.FIG100 -> AppTheme.colors.fig100
    ChargeColor.GREY100 -> AppTheme.colors.grey100
}
