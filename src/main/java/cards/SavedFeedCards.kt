/*
 * Renders saved feed items as Compose cards. Each public composable picks a title and an optional
 * subtitle from its FeedData subtype and passes them, with its callbacks, to the generic
 * SavedCard. SavedCard lays out a text column and two icon buttons in one row. Every callback gets
 * the item itself back, so callers need not capture it. The two done-card variants take
 * onToggleSave before onOptions, so positional callers must keep that order.
 */
package cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import com.cysarex.R
import feed.FeedData

/*
 * The cards of the saved feed screen (SaveFeedActivity). Each shows the item's title and subtitle;
 * the card opens the item, the label icon unsaves it and the dots icon opens the item's options.
 */

@Composable
internal fun <T : FeedData> SavedCard(
    item: T,
    title: String,
    subtitle: String?,
    onOptions: (T) -> Unit,
    onToggleSave: (T, Boolean) -> Unit,
    modifier: Modifier,
    onClick: (T) -> Unit
) {
    // clickable is chained after the caller's modifier, so any padding the caller adds sits
    // outside the clickable area.
    Card(modifier = modifier.clickable { onClick(item) }) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width the two icon buttons leave, which
            // pushes the buttons to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = AppTheme.typo.title)
                // A null or empty subtitle drops the second line entirely instead of leaving a
                // blank Text.
                if (!subtitle.isNullOrEmpty()) {
                    Text(text = subtitle, style = AppTheme.typo.body, color = AppTheme.colors.textSecondary)
                }
            }
            // Passes the inverse of isSaved, so a saved item asks for false. Nothing changes here;
            // the caller must update the item before the next recomposition shows the new state.
            IconButton(onClick = { onToggleSave(item, !item.isSaved) }) {
                Icon(painterResource(R.drawable.ic_label_tick), contentDescription = null)
            }
            // The item is handed back as is; what the options open is up to the caller.
            IconButton(onClick = { onOptions(item) }) {
                Icon(painterResource(R.drawable.ic_more_dots), contentDescription = null)
            }
        }
    }
}

/**
 * Articles always pass a null subtitle, so they show a title only.
 */
@Composable
fun ArticleCard(
    item: FeedData.ArticleFeedData,
    onOptions: (FeedData.ArticleFeedData) -> Unit,
    onToggleSave: (FeedData.ArticleFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.ArticleFeedData) -> Unit
) = SavedCard(item, item.article.title, null, onOptions, onToggleSave, modifier, onClick)

/**
 * The tile's description fills the subtitle line.
 */
@Composable
fun TileCard(
    item: FeedData.TileFeedData,
    onOptions: (FeedData.TileFeedData) -> Unit,
    onToggleSave: (FeedData.TileFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.TileFeedData) -> Unit
) = SavedCard(item, item.tile.title, item.tile.description, onOptions, onToggleSave, modifier, onClick)

@Composable
fun ActionCard(
    item: FeedData.ActionDataFeedData,
    onOptions: (FeedData.ActionDataFeedData) -> Unit,
    onToggleSave: (FeedData.ActionDataFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.ActionDataFeedData) -> Unit
) = SavedCard(item, item.title, item.subtitle, onOptions, onToggleSave, modifier, onClick)

/**
 * Title and subtitle come from the nested opportunity object, not from the feed item.
 */
@Composable
fun OpportunityCard(
    item: FeedData.OpportunityFeedData,
    onOptions: (FeedData.OpportunityFeedData) -> Unit,
    onToggleSave: (FeedData.OpportunityFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.OpportunityFeedData) -> Unit
) = SavedCard(item, item.opportunity.title, item.opportunity.subtitle, onOptions, onToggleSave, modifier, onClick)

/** A super card; its options open the done sheet. */
@Composable
fun ActionDoneCard(
    item: FeedData.SuperCardFeedData,
    onToggleSave: (FeedData.SuperCardFeedData, Boolean) -> Unit,
    onOptions: (FeedData.SuperCardFeedData) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.SuperCardFeedData) -> Unit
) = SavedCard(item, item.title, item.subtitle, onOptions, onToggleSave, modifier, onClick)

/** An opportunity super card; its options open the done sheet. */
@Composable
fun OpportunityDoneCard(
    item: FeedData.SuperCardOpportunityFeedData,
    onToggleSave: (FeedData.SuperCardOpportunityFeedData, Boolean) -> Unit,
    onOptions: (FeedData.SuperCardOpportunityFeedData) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (FeedData.SuperCardOpportunityFeedData) -> Unit
) = SavedCard(item, item.opportunity.title, item.opportunity.subtitle, onOptions, onToggleSave, modifier, onClick)
