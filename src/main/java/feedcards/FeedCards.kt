/*
 * Draws feed entries as Material cards through extension composables on the FeedData subtypes, so
 * the item is the receiver and its fields are read directly. Transaction lists, balances and
 * recurring payments get their own card layout here; every other type hands itself, a title, an
 * optional subtitle, its close and toggle callbacks, the modifier and its click listener to
 * SavedCard, which draws the shared saved-item card. No state is kept here: each tap just calls a
 * callback with the item, a transaction or an account, and the caller decides what happens.
 */
package feedcards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.transactions.Transaction
import cards.SavedCard
import com.cysarex.data.entity.Account2
import feed.FeedData

/*
 * The cards of the feed tab (FeedItemContent). Close/options callbacks open the item's sheet,
 * toggle callbacks save or unsave it, click callbacks open its target.
 */

@Composable
fun FeedData.TransactionListFeedData.transactionListFeed(
    onInfoClick: (FeedData.TransactionListFeedData) -> Unit,
    modifier: Modifier = Modifier,
    itemClickListener: (Transaction) -> Unit
) {
    // The card itself takes no clicks here; only the title, the transaction rows and the optional
    // button react to taps.
    Card(modifier = modifier) {
        Column(Modifier.padding(16.dp)) {
            // The title and description are string resources filled with the item's data as format
            // arguments, so titleData ["3"] fills the first placeholder with "3". The label on
            // this is needed because inside Column's content lambda a bare this is the
            // ColumnScope, not the feed item.
            Text(
                text = stringResource(titleRes, *titleData.toTypedArray()),
                style = AppTheme.typo.title,
                modifier = Modifier.clickable { onInfoClick(this@transactionListFeed) }
            )
            Text(
                text = stringResource(descriptionRes, *descriptionData.toTypedArray()),
                style = AppTheme.typo.body,
                color = AppTheme.colors.textSecondary
            )
            // One row per transaction, in list order; an empty list leaves just the title, the
            // description and the optional button.
            transactionsList.forEach { transaction ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 8.dp).clickable { itemClickListener(transaction) }
                ) {
                    // weight(1f) lets the description take the remaining width, which pushes the
                    // amount to the row's end.
                    Text(text = transaction.description, modifier = Modifier.weight(1f))
                    Text(text = transaction.formattedAmount)
                }
            }
            // The button text appears only when textButtonRes is set, and a tap on it does the
            // same thing as a tap on the title.
            textButtonRes?.let {
                Text(
                    text = stringResource(it),
                    color = AppTheme.colors.action,
                    modifier = Modifier.padding(top = 8.dp).clickable { onInfoClick(this@transactionListFeed) }
                )
            }
        }
    }
}

@Composable
fun FeedData.BalanceCardFeedData.balanceCard(
    modifier: Modifier = Modifier,
    accountClickListener: (Account2) -> Unit
) {
    Card(modifier = modifier) {
        Column(Modifier.padding(16.dp)) {
            // This card has no title, only one row per account card; a tap passes the plain
            // account, taken from the row's account with its bank.
            balanceCard.cardAccounts.forEach { card ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 8.dp)
                        .clickable { accountClickListener(card.accountWithBank.account) }
                ) {
                    Text(text = card.accountWithBank.account.name, modifier = Modifier.weight(1f))
                    Text(text = card.amountText)
                }
            }
        }
    }
}

@Composable
fun FeedData.RecurringCardFeedData.recurringCard(
    modifier: Modifier = Modifier,
    onClick: (FeedData.RecurringCardFeedData) -> Unit
) {
    // Here the whole card is clickable. The modifier is built outside Card's content lambda, so
    // this refers to the feed item.
    Card(modifier = modifier.clickable { onClick(this) }) {
        Column(Modifier.padding(16.dp)) {
            Text(text = stringResource(titleRes), style = AppTheme.typo.title)
            // The description is already a string here, while the title is still a resource id.
            Text(text = descriptionData, style = AppTheme.typo.body, color = AppTheme.colors.textSecondary)
            Text(text = recurringCard.totalAmountText, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * Articles pass null as the subtitle, so SavedCard gets only the title.
 */
@Composable
fun FeedData.ArticleFeedData.showArticleCard(
    onArticleDismiss: (FeedData.ArticleFeedData) -> Unit,
    onArticleDataUpdate: (FeedData.ArticleFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    articleClickListener: (FeedData.ArticleFeedData) -> Unit
) = SavedCard(this, article.title, null, onArticleDismiss, onArticleDataUpdate, modifier, articleClickListener)

@Composable
fun FeedData.TileFeedData.showHeadlineCard(
    onCardDismiss: (FeedData.TileFeedData) -> Unit,
    onFeedItemUpdate: (FeedData.TileFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    itemClickListener: (FeedData.TileFeedData) -> Unit
) = SavedCard(this, tile.title, tile.description, onCardDismiss, onFeedItemUpdate, modifier, itemClickListener)

@Composable
fun FeedData.ActionDataFeedData.showMediaCard(
    onFeedItemClose: (FeedData.ActionDataFeedData) -> Unit,
    onFeedItemToggle: (FeedData.ActionDataFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClicklistener: (FeedData.ActionDataFeedData) -> Unit
) = SavedCard(this, title, subtitle, onFeedItemClose, onFeedItemToggle, modifier, onClicklistener)

@Composable
fun FeedData.OpportunityFeedData.showActionCard(
    onCloseClick: (FeedData.OpportunityFeedData) -> Unit,
    onFeedItemToggle: (FeedData.OpportunityFeedData, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    itemClickListener: (FeedData.OpportunityFeedData) -> Unit
) = SavedCard(this, opportunity.title, opportunity.subtitle, onCloseClick, onFeedItemToggle, modifier, itemClickListener)

/**
 * This function and showOfferCard take the toggle callback before the close callback, unlike the
 * other wrappers, but still pass close before toggle to SavedCard; positional callers must follow
 * each function's own parameter order.
 */
@Composable
fun FeedData.SuperCardFeedData.showReminderCard(
    onFeedItemToggle: (FeedData.SuperCardFeedData, Boolean) -> Unit,
    onFeedItemClose: (FeedData.SuperCardFeedData) -> Unit,
    modifier: Modifier = Modifier,
    itemClickListener: (FeedData.SuperCardFeedData) -> Unit
) = SavedCard(this, title, subtitle, onFeedItemClose, onFeedItemToggle, modifier, itemClickListener)

@Composable
fun FeedData.SuperCardOpportunityFeedData.showOfferCard(
    onFeedItemToggle: (FeedData.SuperCardOpportunityFeedData, Boolean) -> Unit,
    onFeedItemClose: (FeedData.SuperCardOpportunityFeedData) -> Unit,
    modifier: Modifier = Modifier,
    itemClickListener: (FeedData.SuperCardOpportunityFeedData) -> Unit
) = SavedCard(this, opportunity.title, opportunity.subtitle, onFeedItemClose, onFeedItemToggle, modifier, itemClickListener)
