package app.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cysarex.R

import app.util.toDisplayText

import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableWithoutRipple

import app.ui2.IconLabel

import feed.FeedData

/**
 * Content of a super card in the feed: title row with done state or menu icon,
 * optional description, list of items and the footer.
 */
@Composable
internal fun ColumnScope.FeedCardContent(
    feedData: FeedData.SuperCardFeedData,
    onDoneClicked: (FeedData.SuperCardFeedData) -> Unit,
    onSeeLaterClicked: (FeedData.SuperCardFeedData, Boolean) -> Unit,
    onButtonClick: (FeedData.SuperCardFeedData) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.spacingLarge, vertical = 20.dp)
    ) {
        Row {
            // weight(1f) lets the title take the width left over by the trailing icon or label, so
            // long titles wrap instead of pushing it out of the row.
            Text(
                text = toDisplayText(feedData.title),
                modifier = Modifier.padding(top = Dimens.spacingSmall).weight(1f),
                style = AppTheme.typography.cardTitle,
                color = AppTheme.colors.textPrimary,
            )

            // The done label and the menu icon share the title row's trailing slot, so exactly one
            // of them is shown.
            if (feedData.isDone) {
                IconLabel(
                    text = stringResource(R.string.ob_user_preference_card_done),
                    painter = painterResource(R.drawable.ic_circle_green),
                    color = AppTheme.colors.positive,
                    modifier = Modifier.padding(
                        start = Dimens.spacingSmall,
                        top = Dimens.spacingSmall
                    ),
                    startIconTint = AppTheme.colors.positiveAccent.copy(alpha = 0.1f),
                    textStyle = AppTheme.typography.label,
                )
            } else {
                // When the card is not done, a tap on this menu icon calls onDoneClicked with the
                // whole card. The icon has no content description and no ripple.
                Icon(
                    painter = painterResource(R.drawable.ic_more_filled),
                    contentDescription = null,
                    modifier = Modifier.padding(start = Dimens.spacingSmall, top = Dimens.spacingSmall)
                        .size(Dimens.iconSize)
                        .clickableWithoutRipple(
                            onClick = { onDoneClicked(feedData) },
                        ),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }

        // A null description draws nothing, so no padding is added for it.
        feedData.description?.let {
            Text(
                text = it,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(bottom = Dimens.spacingXSmall, top = Dimens.spacingSmall)
            )
        }

        // Each item gets 12.dp of top spacing. An empty list leaves just the title, description
        // and footer.
        feedData.items.forEach { item ->
            Column(
                modifier = Modifier.padding(top = 12.dp)
            ) {
                Text(
                    text = item.title,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.itemTitle,
                )
                Text(
                    text = item.description,
                    style = AppTheme.typography.itemBody,
                    color = AppTheme.colors.textSecondary,
                    modifier = Modifier.padding(top = Dimens.spacingXSmall)
                )
            }
        }

        // The see-later checkbox reports the new checked value along with the card. The footer's
        // own click is a separate callback.
        FeedCardFooter(
            text = feedData.footerText,
            checked = feedData.isSeeLater,
            onCheckedChange = {
                onSeeLaterClicked(feedData, it)
            },
            modifier = Modifier.padding(top = Dimens.spacingLarge),
            onClick = {
                onButtonClick(feedData)
            }
        )
    }
}
