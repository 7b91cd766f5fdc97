/*
 * Renders one recurring payment from three state flows of RecurringDetailsViewModel and reacts to
 * its one-off events. One effect, keyed on the payment id, hands the passed item to the view model
 * and starts loading it. Another collects the events while the screen is composed and calls
 * onFinished when the payment is ended or deleted. Taps leave through callbacks: showDetailSheet
 * for a transaction, the NavController for the history and keywords routes, and the view model for
 * ending or deleting.
 */
package com.cysarex.ui.analysis.recurring

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.BkDivider
import app.ui2.ElevatedCard
import app.ui2.ScreenWithBackBar
import com.cysarex.R

/**
 * Detail of one recurring payment: its amount and frequency, its transactions (each opens the
 * transaction sheet), the links to its full history and its keywords, and the end and delete
 * actions. The screen closes once the payment is ended or deleted.
 */
@Composable
fun RecurringDetailsScreen(
    subscription: SubscriptionListItem.SubscriptionItem,
    viewModel: RecurringDetailsViewModel,
    showDetailSheet: (Long) -> Unit,
    navController: NavController,
    onFinished: () -> Unit,
) {
    // Because the effect is keyed on the id, both calls run on first composition and again only
    // when a different payment is passed, not on each recomposition; publishItems runs before the
    // load starts.
    LaunchedEffect(subscription.id) {
        viewModel.publishItems(subscription)
        viewModel.loadSubscription(subscription.id)
    }
    // Keyed on Unit, so the collection starts once and is cancelled when the composable leaves
    // composition; events other than the two below are ignored here.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                RecurringDetailsViewModel.ViewModelEvent.DeletedEvent,
                RecurringDetailsViewModel.ViewModelEvent.EndedEvent -> onFinished()
                else -> {}
            }
        }
    }
    // Each collectAsState recomposes the screen when its flow emits; periodMonths holds a string
    // resource id, as stringResource below needs.
    val transactions by viewModel.items.collectAsState()
    val periodLabel by viewModel.periodMonths.collectAsState()
    // Only the keyword names are used, and only when the keywords button is tapped.
    val keywords by viewModel.subscriptions.collectAsState()

    // Back uses the same onFinished as the ended and deleted events, so every exit goes through
    // the caller.
    ScreenWithBackBar(
        title = subscription.label,
        onBackPressed = onFinished,
        content = { paddingValues, backgroundBrush ->
            LazyColumn(
                modifier = Modifier
                    .background(backgroundBrush)
                    .fillMaxSize()
                    .padding(
                        start = Dimens.spacing16,
                        top = paddingValues.calculateTopPadding(),
                        end = Dimens.spacing16,
                        bottom = Dimens.bottomSpacing
                    )
            ) {
                item {
                    Column(modifier = Modifier.padding(vertical = Dimens.spacing16)) {
                        Text(
                            subscription.amountText,
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.amountText
                        )
                        Text(
                            stringResource(periodLabel),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.captionText
                        )
                    }
                }
                item {
                    Text(
                        stringResource(R.string.recurring_transactions_history_text),
                        modifier = Modifier.padding(bottom = Dimens.spacing8),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyText
                    )
                }
                // One row per transaction, in the order of the items flow; tapping a row passes
                // its transaction id to showDetailSheet.
                items(transactions) { transaction ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showDetailSheet(transaction.id) }
                            .padding(vertical = Dimens.spacing8),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text(
                                transaction.description,
                                color = AppTheme.colors.textPrimary,
                                maxLines = 1,
                                style = AppTheme.typography.bodyText
                            )
                            // Day, abbreviated month and four-digit year.
                            Text(
                                transaction.date.toString("dd MMM yyyy"),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.captionText
                            )
                        }
                        Text(
                            viewModel.formatAmount(transaction.amount),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyText
                        )
                    }
                    // Drawn after every row, the last one included.
                    BkDivider()
                }
                item {
                    ElevatedCard(modifier = Modifier.padding(vertical = Dimens.spacing16)) {
                        RecurringHistoryButton(R.drawable.ic_history, R.string.recurring_history_text) {
                            navController.navigate(Route.HistoryRoute.route)
                        }
                        BkDivider()
                        // The names are mapped into a new list at tap time, so later keyword
                        // changes do not reach a keywords route that is already open.
                        RecurringHistoryButton(
                            R.drawable.ic_keywords_empty_state_action,
                            R.string.recurring_keywords_history_text
                        ) {
                            // Read by the keywords route from its previous entry.
                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                "keywords",
                                keywords.map { it.name }
                            )
                            // Must follow the set above: navigating first would make the keywords
                            // entry current, and the list would land on the wrong entry.
                            navController.navigate(Route.KeywordsRoute.route)
                        }
                        BkDivider()
                        RecurringHistoryButton(R.drawable.ic_history, R.string.recurring_option_ended) {
                            // The screen does not close here; it waits for EndedEvent from the
                            // collector above, so it stays open if that event never arrives.
                            viewModel.endSubscription(subscription.id, subscription.accountId)
                        }
                        BkDivider()
                        RecurringHistoryButton(R.drawable.ic_history, R.string.recurring_option_delete) {
                            // As with ending, onFinished runs only when DeletedEvent arrives.
                            viewModel.deleteSubscription(subscription.id, subscription.accountId)
                        }
                    }
                }
            }
        }
    )
}
