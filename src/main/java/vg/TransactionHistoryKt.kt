/*
 * Shows a history screen of transactions grouped by day, with a view model supplying the data and
 * doing the amount formatting. transactionHistoryList asks the view model to load the given IDs
 * and collects its transactions state. It splits the result into one lazy item per date. Each date
 * group draws a header with the day and the summed total, then one clickable card per transaction
 * through transactionItem. Tapping a card passes the transaction ID to onDetailsPressed. System
 * back calls dismissRequested, while the bar's back arrow calls onBackPressed.
 */
package vg

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.cysarex.R
import com.cysarex.ui.transactiondetail.TransactionHistoryViewModel
import com.cysarex.utils.date.BkLocalDate

import app.transactions.Transaction

import app.credit.products.AppTheme
import app.credit.products.Dimens

import app.ui2.iconCategoryItem
import com.cysarex.data.entity.IconCategory
import app.ui2.ClickableElevatedCard
import app.ui2.ScreenWithBackBar

import org.joda.time.format.DateTimeFormat

/**
 * The entry key is the day and its value is that day's transactions, kept in the order they had in
 * the loaded list.
 */
@Composable
fun dateGroupSection(
    entry: Map.Entry<BkLocalDate, List<Transaction>>,
    transactionHistoryViewModel: TransactionHistoryViewModel,
    onDetailsPressed: (id: Long) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.contentSpacing())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Joda's fullDate style is locale-dependent, so the header's wording and field order
            // follow the device locale.
            Text(
                text = entry.key.toString(DateTimeFormat.fullDate()),
                color = AppTheme.colors.textColor(),
                style = AppTheme.typo.sectionTitle()
            )
            // The day total is computed from the whole group with sumAmounts, then passed through
            // formatAmountValue rather than the formatAmount used for single items.
            Text(
                text = transactionHistoryViewModel.formatAmountValue(transactionHistoryViewModel.sumAmounts(entry.value)),
                color = AppTheme.colors.textColor(),
                style = AppTheme.typo.amount()
            )
        }
        // map is used only for its side effect of emitting composables, and the resulting list is
        // discarded. Every card of the day is composed inside the single lazy item for that date,
        // so a large day is not laid out lazily.
        entry.value.map {
            transactionItem(
                transaction = it,
                transactionHistoryViewModel = transactionHistoryViewModel,
                onDetailsPressed = onDetailsPressed,
            )
        }
    }
}

/**
 * Draws one transaction as a clickable card that reports only its ID on click.
 */
@Composable
fun transactionItem(
    transaction: Transaction,
    transactionHistoryViewModel: TransactionHistoryViewModel,
    onDetailsPressed: (id: Long) -> Unit,
) {
    ClickableElevatedCard(
        onClick = { onDetailsPressed(transaction.id) },
        modifier = Modifier
            .padding(top = Dimens.contentSpacing()),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.contentSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconCategoryItem(IconCategory(transaction.category))
                Column {
                    // The fixed 176dp width with one ellipsized line stops long descriptions from
                    // pushing the amount off the row.
                    Text(
                        text = transaction.description,
                        modifier = Modifier
                            .width(176.dp)
                            .padding(bottom = Dimens.lineSpacing()),
                        color = AppTheme.colors.textColor(),
                        style = AppTheme.typo.itemTitle(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = transaction.category.name,
                        color = AppTheme.colors.textColor(),
                        style = AppTheme.typo.itemSubtitle()
                    )
                }
            }
            // Because the outer row uses SpaceBetween, the amount sits at the far end, opposite
            // the icon and text block.
            Text(
                text = transactionHistoryViewModel.formatAmount(transaction.amount),
                color = AppTheme.colors.textColor(),
                style = AppTheme.typo.amount()
            )
        }
    }
}

@Composable
fun transactionHistoryList(
    onDetailsPressed: (id: Long) -> Unit,
    transactionsIds: List<Long>,
    transactionHistoryViewModel: TransactionHistoryViewModel,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
    dismissRequested: () -> Unit = {},
) {
    // Reading the collected state makes this composable recompose whenever the view model emits a
    // new transaction list.
    val transactions = transactionHistoryViewModel.transactions.collectAsState().value

    // While this screen is composed, system back goes to dismissRequested instead of
    // onBackPressed.
    BackHandler { dismissRequested() }

    // With Unit as the key, loading runs once when the screen enters composition. A later change
    // to transactionsIds does not reload the list.
    LaunchedEffect(Unit) {
        transactionHistoryViewModel.loadTransactions(transactionsIds)
    }

    // Only the top of the bar's padding is applied, and the side spacing comes from Dimens.
    ScreenWithBackBar(
        stringResource(id = R.string.recurring_transactions_history_text),
        onBackPressed,
        { paddingValues, backgroundBrush ->
            LazyColumn(
                modifier = modifier
                    .background(brush = backgroundBrush)
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.contentSpacing(),
                        top = paddingValues.calculateTopPadding(),
                        end = Dimens.contentSpacing()
                    )
            ) {
                // One list item per day, holding all transactions of that day
                transactions.groupBy { it.date }.map { entry ->
                    item {
                        // groupBy keeps dates in order of first appearance, so transactions dated
                        // 5, 3, 5 give a section for 5 with two cards, then a section for 3.
                        dateGroupSection(
                            entry = entry,
                            transactionHistoryViewModel = transactionHistoryViewModel,
                            onDetailsPressed = onDetailsPressed
                        )
                    }
                }
            }
        }
    )
}
