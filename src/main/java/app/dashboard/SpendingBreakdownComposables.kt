/*
 * Renders two spending cards. ExpenseTypeBreakdown takes one expense type's transactions, share
 * and title from the summary helpers and shows the absolute total, the share and a count.
 * CategoryTransactionList groups a flat transaction list by category id and shows one clickable
 * row per category, ordered by absolute total. Each composable passes its displayed data to its
 * click callback, so the caller can open a detail view with the same list.
 */
package app.dashboard

import app.accountselection.expenseTypeTitle
import app.accountselection.percentOf
import app.accountselection.transactionsOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.bkClickable
import app.res.styles.BkCard
import app.transactions.ExpenseType
import app.transactions.Transaction
import app.ui2.BkDivider
import app.ui2.iconCategoryItem
import com.cysarex.R
import com.cysarex.data.entity.IconCategory
import com.cysarex.data.entity.SpendingBreakDown
import kotlin.math.abs

// --- ExpenseTypeBreakdown ---

/**
 * Card summing up one expense type of [summary]: its share of the spending, its number of
 * transactions and their total. A tap hands the type's title and transactions to [onClick].
 */
@Composable
fun ExpenseTypeBreakdown(
    summary: SpendingBreakDown,
    expenseType: ExpenseType,
    onClick: (String, List<Transaction>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same list feeds the total, the count and the click, so what the card shows and what it
    // hands on stay the same.
    val transactions = summary.transactionsOf(expenseType)
    // OTHER counts toward no percentage, so it shows 0.
    val percent = summary.percentOf(expenseType)
    val title = expenseTypeTitle(expenseType)
    // Zero or one transaction takes the singular label and two or more take the plural: 0 gives "0
    // transaction", 3 gives "3 transactions".
    val transactionLabel = if (transactions.size < 2) {
        stringResource(R.string.transaction)
    } else {
        stringResource(R.string.transactions)
    }
    BkCard(
        modifier = modifier.fillMaxWidth(),
        onClick = { onClick(title, transactions) }
    ) {
        Column(modifier = Modifier.padding(Dimens.spacing16a)) {
            Text(
                text = title,
                style = AppTheme.typo.caption
            )
            // Absolute amounts, so refunds do not cancel out spending.
            Text(
                text = stringResource(
                    R.string.activity_spending_break_down_euro,
                    transactions.sumOf { abs(it.amountValue) }.toFloat()
                ),
                modifier = Modifier.padding(top = Dimens.spacing8a),
                style = AppTheme.typo.amount
            )
            // With percent 25 and three transactions this reads "25% • 3 transactions".
            Text(
                text = "$percent% \u2022 ${transactions.size} $transactionLabel",
                modifier = Modifier.padding(top = Dimens.spacing4a),
                style = AppTheme.typo.caption,
                color = AppTheme.colors.textSecondary
            )
        }
    }
}

// --- CategoryTransactionList ---

/**
 * One row per category of [categoryTransactions], the largest total first. A tap hands the
 * category's name, id and transactions to [onClick].
 */
@Composable
fun CategoryTransactionList(
    categoryTransactions: List<Transaction>,
    onClick: (String, Long, List<Transaction>) -> Unit,
    modifier: Modifier = Modifier
) {
    // groupBy never yields an empty group, so each row has a first transaction to take its
    // category from. Ranking uses absolute amounts, so a group of -30 and +10 (40) comes before a
    // group of -35 (35).
    val categories = categoryTransactions
        .groupBy { it.category.id }
        .values
        .sortedByDescending { transactions -> transactions.sumOf { abs(it.amountValue) } }
    BkCard(modifier = modifier.fillMaxWidth()) {
        categories.forEachIndexed { index, transactions ->
            val category = transactions[0].category
            // A divider goes between rows only, never above the first; an empty list leaves an
            // empty card.
            if (index != 0) {
                BkDivider(modifier = Modifier.fillMaxWidth())
            }
            val transactionLabel = if (transactions.size < 2) {
                stringResource(R.string.transaction)
            } else {
                stringResource(R.string.transactions)
            }
            // Each row is clickable with ripple and hands over its category's name and id and that
            // category's own transactions.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .bkClickable({ onClick(category.name, category.id, transactions) })
                    .padding(Dimens.spacing16a),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16a),
                verticalAlignment = Alignment.CenterVertically
            ) {
                iconCategoryItem(IconCategory(category))
                // Weight 1 makes the name column take the free width, which pushes the amount to
                // the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = category.name,
                        style = AppTheme.typo.subtitle
                    )
                    Text(
                        text = "${transactions.size} $transactionLabel",
                        style = AppTheme.typo.caption,
                        color = AppTheme.colors.textSecondary
                    )
                }
                // This is the same absolute sum that ranked the groups, so the rows read in
                // falling amount order.
                Text(
                    text = stringResource(
                        R.string.activity_spending_break_down_euro,
                        transactions.sumOf { abs(it.amountValue) }.toFloat()
                    ),
                    style = AppTheme.typo.body
                )
            }
        }
    }
}
