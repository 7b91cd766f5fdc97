/*
 * Shows the chosen contextual highlights as a scrolling list inside a titled scaffold, with a
 * free-trial reminder as the bottom bar. showHighlights hands the list to highlightItems.
 * highlightItems emits one row per entry through drawHighlightItem and calls drawTintedIcon after
 * each row. The callbacks and amount strings pass through unchanged to the scaffold and the
 * reminder.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.titledScaffold
import app.ui2.drawTintedIcon
import com.cysarex.R

@Composable
fun showHighlights(
    highlights: List<ContextualHighlight>,
    cguAmount: String,
    cguAmountMonthly: String,
    subscribeText: String,
    onBackPressed: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onCGUsClicked: () -> Unit,
) {
    // Only the top and bottom of the scaffold's padding values reach the list. In the bottom bar,
    // the border comes before the background in the chain, so the 1dp stroke draws over the filled
    // area. The 24dp vertical padding sits inside both.
    titledScaffold(
        title = stringResource(R.string.offerwall_contextual_other_highlights_title),
        onBack = onBackPressed,
        modifier = Modifier.navigationBarsPadding(),
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .background(AppTheme.colors.background())
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding(),
                    ),
            ) {
                highlightItems(highlights)
            }
        },
        bottomBar = {
            FreeTrialReminder(
                cguAmount = cguAmount,
                cguAmountMonthly = cguAmountMonthly,
                onClick = onSubscribeClicked,
                modifier = Modifier
                    .border(BorderStroke(1.dp, AppTheme.colors.border()), RectangleShape)
                    .background(AppTheme.colors.background())
                    .padding(vertical = Dimens.spacing24a),
                subscribeText = subscribeText,
            )
        }
    )
}

private fun LazyListScope.highlightItems(highlights: List<ContextualHighlight>) {
    // No key is passed, so rows are tracked by position. A duplicated highlight simply appears
    // twice.
    items(highlights) { highlight ->
        drawHighlightItem(
            highlight = highlight,
            modifier = Modifier.padding(horizontal = Dimens.spacing24a, vertical = Dimens.spacing16a)
        )
        // This runs inside the same item after every row, including the last.
        drawTintedIcon()
    }
}

@Composable
private fun drawHighlightItem(
    highlight: ContextualHighlight,
    modifier: Modifier = Modifier
) {
    // The Text's weight(1f) takes the width left after the 56dp icon and the 16dp gap, so long
    // titles wrap instead of pushing the icon aside.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16a),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified turns off tinting, so the drawable keeps its own colors.
        Icon(
            painter = painterResource(highlight.iconRes),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(highlight.titleRes),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.title(),
        )
    }
}
