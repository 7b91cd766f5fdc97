/*
 * Renders the home objective card. A blank goal type shows an empty-state message in place of the
 * gauge. Otherwise the gauge state is mapped to a theme color, which LeftToSpendRow uses to draw a
 * progress gauge with the remaining amount and a caption laid over its bottom center.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Arrangement
import app.resources.ids.StringIds
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.space16a
import app.credit.products.space32a
import app.credit.products.space4a
import app.home.goal.GaugeState
import app.home.goal.HomeObjectiveData
import app.ui2.ProgressGaugeWidget

@Composable
fun HomeObjectiveView(homeObjective: HomeObjectiveData, modifier: Modifier = Modifier) {
    // GREEN_STATE and ORANGE_STATE get success and warning; every other state, including any added
    // later, falls through to danger.
    val stateColor = when (homeObjective.stateColor) {
        GaugeState.GREEN_STATE -> AppTheme.colors.success
        GaugeState.ORANGE_STATE -> AppTheme.colors.warning
        else -> AppTheme.colors.danger
    }

    // Empty or whitespace-only goal types show a secondary-colored message that reserves at least
    // four lines, then return before the gauge column is built.
    if (homeObjective.goalType.isBlank()) {
        Text(
            text = stringResource(StringIds.homeObjectiveEmpty),
            modifier = modifier.padding(top = space16a),
            color = AppTheme.colors.textSecondary,
            minLines = 4,
            style = AppTheme.typo.body
        )
        return
    }
    // Top padding is the sum of the two spacing tokens.
    Column(
        modifier = modifier.padding(top = space4a + space32a),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Blank goal types returned above, so showFull is true on this path.
        LeftToSpendRow(homeObjective.gaugeProgress, homeObjective.leftToSpend, stateColor, homeObjective.goalType.isNotBlank())
    }
}

/**
 * Stacks the amount and caption over the gauge. When showFull is false, the gauge's main color,
 * the amount and the caption all drop to 0.2 alpha.
 */
@Composable
fun LeftToSpendRow(gaugeProgress: Double, leftToSpend: String, color: Color, showFull: Boolean) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // The second gauge color is always the state color at 0.2 alpha, whatever showFull is.
        ProgressGaugeWidget(gaugeProgress, color.copy(if (showFull) 1f else .2f), color.copy(.2f), AppTheme.colors.gaugeBackground)
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Placeholder amount when nothing is left to show
            val amount = leftToSpend.ifBlank { "-- \u2014\u20ac" }
            Text(
                text = amount,
                color = color.copy(if (showFull) 1f else .2f),
                textAlign = TextAlign.Center,
                style = AppTheme.typo.headline
            )
            // The caption is capped at two lines.
            Text(
                text = stringResource(StringIds.homeObjectiveLeftToSpend),
                color = AppTheme.colors.textSecondary.copy(if (showFull) 1f else .2f),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = AppTheme.typo.caption
            )
        }
    }
}
