/*
 * Renders a card that lists good deals under a header, one clickable row per deal.
 * showGoodDealContainer picks the card background from the deals' fomo flags, reads the Context
 * once, and calls showGoodDeal for each deal with dividers between rows. showGoodDeal lays out a
 * left column (title plus an optional fomo label) that shrinks to fit beside a right-aligned
 * detail column. A tap on any row hands that row's deal back through the shared click callback.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui2.BkDivider
import app.credit.products.AppTheme
import app.credit.products.clickable
import app.credit.products.spacing16a
import app.credit.products.spacing8a
import app.home.data.GoodDealContainer
import app.home.data.GoodDealContainer.GoodDeal
import app.res.styles.BkCard
import com.cysarex.R

/**
 * Context is taken as a parameter because buildFomoText needs it, and the caller resolves it once
 * for all rows.
 */
@Composable
fun showGoodDeal(
    goodDeal: GoodDeal,
    context: Context,
    onGoodDealClicked: (GoodDeal) -> Unit
) {
    // Clickable comes before padding, so the tappable area includes the vertical padding around
    // the row.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = { onGoodDealClicked(goodDeal) })
            .padding(vertical = spacing16a)
    ) {
        val (title, subtitle) = createRefs()
        Column(
            Modifier
                .padding(end = spacing16a)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(subtitle.start)
                    width = Dimension.fillToConstraints
                }
        ) {
            Text(text = goodDeal.title,
                color = AppTheme.colors.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.body)
            // The second line appears only when displayCounter is set, so a deal without it shows
            // the title alone.
            if (goodDeal.fomo.displayCounter) {
                val label = goodDeal.fomo.buildFomoText(context, true)
                // Fomo labels use the fomo colour; others use the title colour, which stays readable
                // on the background colour the card takes when such a deal is present.
                val color =
                    if (goodDeal.fomo.isUrgent) AppTheme.colors.fomo else AppTheme.colors.title
                Text(
                    text = label,
                    modifier = Modifier.padding(top = spacing8a),
                    color = color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typo.body)
            }
        }
        Spacer(Modifier.width(spacing8a))
        Column(
            Modifier.constrainAs(subtitle) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            Text(goodDeal.detail,
                color = AppTheme.colors.detail,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.body)
        }
    }
}

@Composable
fun showGoodDealContainer(
    goodDealContainer: GoodDealContainer,
    isLoan:Boolean,
    onGoodDealClicked: (GoodDeal) -> Unit,
    modifier: Modifier = Modifier
    ) {
    // The card is highlighted when at least one deal shows a label without fomo
    val droppable = goodDealContainer.goodDeals.filter { goodDeal ->
        !goodDeal.fomo.isUrgent && goodDeal.fomo.displayCounter
}
    // With three deals where only one has displayCounter true and isUrgent false, droppable has
    // one entry and the card uses the background colour. If every counter deal is urgent, the
    // surface colour is used.
    val background = if (droppable.isNotEmpty()) AppTheme.colors.background else {
        AppTheme.colors.surface }

    val context = LocalContext.current
    BkCard(modifier = modifier, backgroundColor = background) {
        // Bottom padding is zero because each row already adds vertical padding, which gives the
        // last row its space below.
        Column(Modifier.fillMaxWidth().padding(start= spacing16a, end = spacing16a,top=spacing16a, bottom=0.dp))
        {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.ic_bank_test),
                    "bank-icon",
                    Modifier.size(24.dp).padding(end = spacing8a),
                    tint = Color.Unspecified
                )
                // For a loan, a fixed title is shown. Otherwise the plural form is chosen by the
                // deal count, so two deals select the form for 2, and the result is uppercased.
                Text(
                    text = when(isLoan ) {
                        true -> stringResource(R.string.good_deal_loan_title)
                        false-> pluralStringResource(id = R.plurals.good_deal_title,
                            count = goodDealContainer.goodDeals.size).uppercase()
                        },
                    color = AppTheme.colors.title,
                    style = AppTheme.typo.title,
                )
            }

            goodDealContainer.goodDeals.forEachIndexed { index, goodDeal ->
                showGoodDeal(
                    goodDeal = goodDeal,
                    context = context,
                    onGoodDealClicked = onGoodDealClicked
                )
                // The divider is drawn only between rows. With three deals it follows indexes 0
                // and 1 but not 2, and an empty list shows only the header.
                if (index < goodDealContainer.goodDeals.size - 1) BkDivider()
            }
        }
    }
}
