/*
 * Draws a home-screen card of good deals with Jetpack Compose. GoodDealList shows a header row,
 * then one GoodDealItem per deal with dividers between them. GoodDealItem lays out one deal in two
 * halves: icon, title and an optional countdown on the left, and detail text with an activate pill
 * on the right. Data flows one way from the GoodDealContainer into these composables, and taps
 * flow back out only through onGoodDealClicked, which receives the tapped GoodDeal. No state is
 * held here; every value is read again from the deals and AppTheme on each recomposition.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.res.styles.ContentSurface
import app.credit.products.clickable
import app.credit.products.radiusBody
import app.credit.products.spacing16a
import app.credit.products.spacing4a
import app.credit.products.spacing8a
import app.home.data.GoodDealContainer
import app.home.data.GoodDealContainer.GoodDeal
import app.ui2.ListDivider
import com.cysarex.R

/**
 * Renders a single deal row. Both the whole row and the activate pill report the same deal to the
 * caller.
 */
@Composable
fun GoodDealItem(
    goodDeal: GoodDeal,
    onGoodDealClicked: (GoodDeal) -> Unit,
    modifier: Modifier = Modifier,
) {
    // LocalContext can only be read in composable scope, so it is captured here for buildFomoText
    // further down.
    val context = LocalContext.current
    // Wraps the callback so the row's click handler takes no argument but still reports this exact
    // deal.
    val onCardClicked = { onGoodDealClicked(goodDeal) }
    // The caller's modifier comes first, so its own sizing and padding apply outside the
    // full-width, clickable, vertically padded area.
    val modifierWithClick = modifier
        .fillMaxWidth()
        .clickable(onCardClicked)
        .padding(vertical = spacing16a)
    Row(
        modifier = modifierWithClick,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The comparison ignores case through uppercase(), so "checking" or "Checking" gets the
        // card icon. Every other type, including an empty one, gets the chart icon.
        val cardIconID = if (goodDeal.type.uppercase() == "CHECKING") {
            R.drawable.ic_mini_card
        } else {
            R.drawable.ic_mini_chart
        }
        // Both columns take weight 1f, so they split the width left after the spacer equally. A
        // long title wraps to two lines and then ellipsizes rather than squeezing the right
        // column.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = cardIconID),
                    contentDescription = "card-icon",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = spacing8a),
                    tint = AppTheme.colors.textPrimary,
                )
                Text(
                    text = goodDeal.title,
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typo.body,
                )
            }
            // The countdown row appears only when displayCounter is set. isUrgent switches the
            // icon tint and the text colour together, from primary to accent.
            if (goodDeal.fomo.displayCounter) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_mini_clock),
                        contentDescription = "time-icon",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = spacing8a),
                        tint = if (goodDeal.fomo.isUrgent)
                            AppTheme.colors.accent
                        else
                            AppTheme.colors.primary,
                    )
                    Text(
                        text = goodDeal.fomo.buildFomoText(context, false),
                        color = if (goodDeal.fomo.isUrgent)
                            AppTheme.colors.accent
                        else
                            AppTheme.colors.primary,
                        style = AppTheme.typo.caption,
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier
                .width(spacing8a)
        )
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = goodDeal.detail,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(bottom = spacing8a),
                color = AppTheme.colors.secondary,
                style = AppTheme.typo.body,
            )
            // The activate pill calls onGoodDealClicked with the same deal as the whole row, so
            // both tap targets lead to one action.
            Row(
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.secondary,
                        shape = RoundedCornerShape(radiusBody),
                    )
                    .clickable({ onGoodDealClicked(goodDeal) }),
            ) {
                Text(
                    text = stringResource(R.string.good_deal_activate_action),
                    modifier = Modifier
                        .padding(spacing4a),
                    color = AppTheme.colors.onSecondary,
                    style = AppTheme.typo.button,
                )
            }
        }
    }
}



/**
 * Renders every deal in the container in its given order under an uppercased title. An empty
 * container gives the header alone.
 */
@Composable
fun GoodDealList(
    goodDealContainer: GoodDealContainer,
    onGoodDealClicked: (GoodDeal) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps only deals that show a counter and are not urgent. For deals with (counter, urgent) of
    // (yes, no), (yes, yes) and (no, no), only the first stays. The result only picks the
    // background colour; it does not decide which items are drawn.
    val filteredList = goodDealContainer.goodDeals.filterNot { it.fomo.isUrgent || !it.fomo.displayCounter }
    // The background is primary when at least one such deal exists, and surface otherwise.
    val backgroundColor = if (filteredList.isNotEmpty()) {
        AppTheme.colors.primary
    } else {
        AppTheme.colors.surface
    }
    ContentSurface(
        modifier = modifier,
        color = backgroundColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spacing16a,
                    top = spacing16a,
                    end = spacing16a,
                ),
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted.
                Icon(
                    painter = painterResource(id = R.drawable.ic_bank_test),
                    contentDescription = "bank-icon",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = spacing8a),
                    tint = Color.Unspecified,
                )
                Text(
                    text = stringResource(R.string.good_deal_ab_title).uppercase(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.title,
                )
            }
            // Iterates the full list, not filteredList.
            goodDealContainer.goodDeals.forEachIndexed { index, goodDeal ->
                GoodDealItem(goodDeal, onGoodDealClicked)
                // A divider goes only between items. Three deals give dividers after indices 0 and
                // 1, two in total, and a single deal gets none.
                if (index < goodDealContainer.goodDeals.size - 1) {
                    ListDivider()
                }
            }
        }
    }
}
