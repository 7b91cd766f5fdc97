/*
 * Builds the goal transactions screen. GoalTransactionList starts a one-time load of incomes or
 * expenses for a time range, then collects the model's transaction state into a lazy column: a
 * total, gaps, a section header and one day card per date. Each day card shows the date and a
 * subtotal above a card of TransactionRow entries. Hidden rows, and rows in the category the row
 * code singles out, get a surface fill, a painted pattern and secondary text color. All amounts go
 * through the one shared view model for formatting.
 */
package app.goal.ui

import android.util.Log
import app.resources.ids.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.cysarex.utils.date.BkLocalDate
import com.teltaren.goal.GoalTransactionsViewModel
import app.billing.store.Transaction
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing8a
import app.ui2.BkDivider
import app.ui2.categoryIconView
import app.goal.ui.DividerSamples.gap1Item
import app.goal.ui.DividerSamples.gap2Item
import app.goal.ui.DividerSamples.gap3Item
import app.ui2.ScreenWithBackBar
import app.finance.model.TransactionType
import app.res.styles.BkCard
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.compose.koinViewModel

/**
 * Shows one day's header, with the full date on the left and the day's subtotal on the right, then
 * the day's transactions in a card, in the order the list gives them.
 */
@Composable
fun TransactionDayCard(
    date: BkLocalDate,
    list: List<Transaction>,
    goalExpensesViewModel: GoalTransactionsViewModel,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Formats with Joda's full-length date style for the default locale.
            Text(
                date.toString(DateTimeFormat.fullDate()),
                modifier = Modifier.padding(spacing16a),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.body
            )
            Text(
                goalExpensesViewModel.formatTotal(list, false),
                modifier = Modifier.padding(spacing16a),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.body
            )
        }
        BkCard {
            list.forEach {
                TransactionRow(
                    transaction = it,
                    goalTransactionsViewModel = goalExpensesViewModel
                )
                // A divider follows every row, the last one included.
                BkDivider()
            }
        }
    }
}

/**
 * Renders one transaction as a row: the category icon and two text lines on the left take the
 * spare width, and the formatted amount sits on the right.
 */
@Composable
fun TransactionRow(
    modifier: Modifier = Modifier,
    transaction: Transaction,
    goalTransactionsViewModel: GoalTransactionsViewModel
) {
    // transactions of category 192 are greyed out like hidden ones
    val isHidden = transaction.isHidden(true) ||
            transaction.categoryId == 192L;
    // Only the hidden case adds drawing to the caller's modifier: a surface fill first, then the
    // hidden-transaction image scaled to the row height, without sizing the row to the image.
    val cellModifier = if (!isHidden) {
        modifier
    } else {
        modifier
            .background(AppTheme.colors.surface)
            .paint(
                painterResource(AppResources.hiddenTransactionBackground),
                sizeToIntrinsics = false,
                contentScale = ContentScale.FillHeight
            )
    }
    // The row needs a category; a null category here throws NullPointerException.
    val category = transaction.category!!
    Row(
        modifier = cellModifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(spacing16a),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
        ) {
            categoryIconView(
                selected = category.isCustom(),
                color = category.id,
                categoryIcon = category.icon,
                categoryColor = category.color ?: "",
                background = category.parentId
            )
            Column {
                Text(
                    transaction.descriptionClean,
                    modifier = Modifier.padding(start = spacing16a),
                    color = if (isHidden) {
                        AppTheme.colors.textSecondary
                    } else {
                        AppTheme.colors.textPrimary
                    },
                    style = AppTheme.typo.label,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    transaction.categoryName,
                    modifier = Modifier.padding(start = spacing16a, top = spacing8a),
                    color = if (isHidden) {
                        AppTheme.colors.textSecondary
                    } else {
                        AppTheme.colors.textPrimary
                    },
                    style = AppTheme.typo.caption
                )
            }
        }

        Text(
            goalTransactionsViewModel.formatAmount(transaction.amountValue),
            color = if (isHidden) {
                AppTheme.colors.textSecondary
            } else {
                AppTheme.colors.textPrimary
            },
            style = AppTheme.typo.title
        )
    }
}

/**
 * Screen entry point: type picks what is loaded, the title and the header; start and end are
 * passed to the model as the load range; from goes to trackSource.
 */
@Composable
fun GoalTransactionList(
    modifier: Modifier = Modifier,
    model: GoalTransactionsViewModel = koinViewModel(),
    onBack: () -> Unit = {},
    type: TransactionType,
    from: String,
    start: Long,
    end: Long,
) {
    // Recomposes whenever the model emits a new list; until the load updates the state, the list
    // shows the state's current value.
    val transactions by model.transactions.collectAsState()
    // Keyed on Unit, this runs once when the screen enters composition; later changes to type,
    // start, end or from trigger no new load or tracking call.
    LaunchedEffect(Unit) {
        Log.e("LaunchedEffect", "GoalTransactionListScreen")
        // INCOMES loads income; every other type loads expenses.
        if (type == TransactionType.INCOMES) {
            model.loadIncome(start, end)
        } else {
            model.loadExpenses(start, end)
        }
        model.trackSource(from)
    }
    val title = if (type == TransactionType.INCOMES) {
        StringIds.incomesTitle
    } else {
        StringIds.expensesTitle
    }
    ScreenWithBackBar(
        title = stringResource(title),
        onBackPressed = onBack,
        content = { paddings, backGround ->
            LazyColumn(
                modifier = modifier
                    .background(backGround)
                    .fillMaxSize()
                    .padding(
                        start = spacing16a,
                        top = paddings.calculateTopPadding(),
                        end = spacing16a
                    ),
            ) {
                // Item order fixes the layout: total, gap, header, gap, the day groups, then a
                // closing gap.
                item { with(GoalTotalItem(model, transactions)) { renderTotal() } }
                item { gap1Item() }
                item { with(SectionHeaderItem(type)) { renderHeader() } }
                item { gap2Item() }
                // groupBy keeps dates in the order they first appear and keeps each group's
                // transactions in list order. For example, dates Mon, Mon, Tue give a Mon card
                // with two rows, then a Tue card with one. No date sorting happens here.
                transactions.groupBy { it.bkLocalDate }
                    .forEach {
                        item { with(DateGroupItem(it, model)) { renderDateGroup() } }
                    }
                item { gap3Item() }

            }
        }
    )
}
