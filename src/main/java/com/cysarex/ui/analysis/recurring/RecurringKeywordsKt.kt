/*
 * Compose screen for picking the keywords that link transactions to a recurring amount.
 * KeywordChipsEditor keeps the chips in a snapshot list and, on every add, delete or clear, passes
 * the lowercased keywords up. The screen copies them into userKeywords and asks the model to
 * filter; the model's keywordItems flow returns the matching transactions, which TransactionsList
 * draws. The save button sends the amount with the current userKeywords to the model, and each
 * Failure or Success from the model's events flow shows a toast.
 */
package com.cysarex.ui.analysis.recurring

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.categoryIconView
import app.ui2.Chip
import app.ui2.ChipData
import app.ui2.ChipsInput
import app.ui2.ElevatedCard
import app.ui2.ScreenWithBackBar
import app.ui2.contentButton
import app.ui2.BkDivider
import app.credit.products.AppTheme
import app.credit.products.Dimens.bottomSpacing
import app.credit.products.Dimens.spacing16 as defaultSpacing
import app.credit.products.Dimens.spacing8 as listSpacing
import app.credit.products.Dimens.textSpacing
import app.transactions.Transaction
import app.ui.recurring.RecurringKeywordsComposables
import kotlin.collections.emptyList
import java.util.Locale
import com.cysarex.R
import org.koin.androidx.compose.koinViewModel

// Function to clear keywords
private fun clearKeywords(onKeywordUpdated: (List<String>) -> Unit) {
    // Only the listener hears an empty list here; the chip list itself is not changed by this
    // function.
    onKeywordUpdated(emptyList())
}

// Function to combine keywords and pass them to onKeywordUpdated
private fun emitKeywords(
    onKeywordUpdated: (List<String>) -> Unit,
    chipDataList: MutableList<ChipData>
) {
    // Locale.ROOT keeps lowercasing the same on every device locale, so "Netflix" always becomes
    // "netflix"; chip order is kept as is.
    onKeywordUpdated(chipDataList.map { it.text.lowercase(Locale.ROOT) })
}

// Function to add a keyword and pass the updated keywords to onKeywordUpdated
private fun addKeyword(
    chipDataList: MutableList<ChipData>,
    onKeywordUpdated: (List<String>) -> Unit,
    item: ChipData,
) {
    // The chip is added before mapping so the emitted list includes it, e.g. chips ["Gym"] plus
    // "Rent" emit ["gym", "rent"]; no duplicate check is made, so the same keyword can be emitted
    // twice.
    chipDataList.add(item)
    onKeywordUpdated(chipDataList.map { it.text.lowercase(Locale.ROOT) })
}

@Composable
fun KeywordChipsEditor(
    onKeywordUpdated: (List<String>) -> Unit,
    initialKeywords: List<String>
) {
    // remember has no key, so initialKeywords is read only on first composition and later values
    // are ignored while this editor stays composed; a snapshot list lets ChipsInput recompose when
    // chips change.
    val chipDataSnapshotStateList = remember {
        mutableStateListOf<ChipData>().apply {
            addAll(initialKeywords.map { ChipData(it) })
        }
    }
    ChipsInput(
        list = chipDataSnapshotStateList,
        onChipCreated = { item ->
            addKeyword(
                chipDataSnapshotStateList,
                onKeywordUpdated,
                item
            )
        },
        onAllChipsDeleted = { clearKeywords(onKeywordUpdated) },
        onDefaultChipsInitialised = { emitKeywords(onKeywordUpdated, chipDataSnapshotStateList) },
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.accent.copy(alpha = 0.2f)
    ) { data, index ->
        Chip(
            data = data,
            color = AppTheme.colors.accent.copy(alpha = 0.2f),
            onDeleteClick = {
                chipDataSnapshotStateList.removeAt(index)
                emitKeywords(onKeywordUpdated, chipDataSnapshotStateList)
            }
        )
    }
}


@Composable
internal fun RecurringKeywordsScreen(
    amount: Long,
    updatedKeywords: List<String>,
    modifier: Modifier = Modifier,
    model: RecurringKeywordsViewModel = koinViewModel(),
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    // Loading is the value until the first event arrives, and collection pauses while the
    // lifecycle is below STARTED.
    val state by model.events.collectAsStateWithLifecycle(RecurringKeywordsViewModel.UiEvent.Loading)
    val transactions = model.keywordItems.collectAsState().value

    // A plain list, not state: changing it causes no recomposition, it only holds the latest
    // keywords for the save click to read.
    val userKeywords = remember { mutableListOf<String>() }

    // This runs once each time state changes, so a toast shows when state becomes Failure or
    // Success, not on every recomposition.
    LaunchedEffect(state) {
        when (state) {
            RecurringKeywordsViewModel.UiEvent.Failure -> {
                Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
            }
            RecurringKeywordsViewModel.UiEvent.Success -> Toast.makeText(
                context,
                context.getString(R.string.recurring_create_success),
                Toast.LENGTH_SHORT
            ).show()
            else -> {}
        }
    }

    ScreenWithBackBar(
        title = stringResource(R.string.recurring_keywords_history_text), onBackPressed = onBack, content = { paddingValues, backgroundBrush ->
            Column {
                // weight(1f) gives this Box the remaining height of the column, so the save button
                // can sit at its bottom edge over the list.
                Box(modifier = Modifier.weight(1f)) {
                    // The caller's modifier is applied to the list, not to the outer column.
                    LazyColumn(
                        modifier = modifier
                            .background(backgroundBrush)
                            .fillMaxSize()
                            .padding(
                                start = defaultSpacing,
                                top = paddingValues.calculateTopPadding(),
                                end = defaultSpacing,
                                bottom = bottomSpacing
                            )
                    ) {
                        item {
                            KeywordChipsEditor(
                                onKeywordUpdated = { keywords ->
                                    userKeywords.clear()
                                    userKeywords.addAll(keywords)
                                    model.filterKeywords(userKeywords)
                                },
                                initialKeywords = updatedKeywords
                            )
                        }
                        // With no matching transactions the empty-state content is shown in place
                        // of the result list.
                        if (transactions.any()) {
                            item {
                                TransactionsList(transactions, model)
                            }
                        } else {
                            item {
                                // this is the LazyItemScope of the item, passed on to the
                                // empty-state content.
                                RecurringKeywordsComposables.emptyStateContent(this)
                            }
                        }
                    }
                    // Save button shown at the bottom while there are matching transactions
                    if (transactions.any()) {
                        // Drawn inside the Box after the list, so it overlays the list's bottom
                        // rather than taking its own row.
                        contentButton(
                            onClick = { model.updateKeywords(amount, userKeywords) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(defaultSpacing)
                                .height(46.dp)
                                .align(Alignment.BottomCenter),
                            containerColor = AppTheme.colors.accent
                        ) {
                            RecurringKeywordsComposables.emptyStateButtonText()
                        }
                    }
                }
            }
        }
    )
}

@Composable
internal fun TransactionItem(
    transaction: Transaction,
    onDetailsPressed: (Long) -> Unit,
    recurringKeywordsViewModel: RecurringKeywordsViewModel

) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(defaultSpacing)
            .clickable { },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(defaultSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            categoryIconView(
                selected = transaction.hasCustomCategory,
                color = transaction.categoryId,
                categoryIcon = transaction.categoryCustomIcon,
                categoryColor = transaction.categoryCustomColor,
                background = transaction.parentCategoryId
            )
            Column {
                // Fixed width with one ellipsized line keeps long descriptions from pushing the
                // amount out of the row.
                Text(
                    transaction.description,
                    modifier = Modifier
                        .width(176.dp)
                        .padding(bottom = textSpacing),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyText
                )
                // Shows day, short month name and four-digit year.
                Text(
                    transaction.date.toString("dd MMM yyyy"),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.captionText
                )
            }
        }
        // SpaceBetween puts the model-formatted amount at the far right of the row.
        Text(
            recurringKeywordsViewModel.formatAmount(transaction.amount),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.amountText
        )
    }
}

@Composable
internal fun TransactionsList(
    transactions :List<Transaction>,
    recurringKeywordsViewModel: RecurringKeywordsViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = listSpacing)
    ) {
        // The transaction count fills the string's argument, e.g. 3 matches give that text with 3.
        Text(
            stringResource(R.string.recurring_keywords_results_text,transactions.size),
            modifier = Modifier.padding(bottom = defaultSpacing),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyText
        )
        ElevatedCard(elevation = 0.dp) {
            Column {
                // A plain forEach in a Column, not lazy: every transaction is composed at once
                // inside a single LazyColumn item, and a divider follows each one, the last
                // included.
                transactions.forEach { item ->
                    TransactionItem(item,{},recurringKeywordsViewModel)
                    BkDivider()
                }
            }
        }
    }
}
