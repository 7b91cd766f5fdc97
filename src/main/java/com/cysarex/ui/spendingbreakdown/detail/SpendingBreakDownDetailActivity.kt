/*
 * Shows spending for one expense type over a date range, lets the user move or change that range,
 * and opens transaction lists from the results. Callers start it through createIntent, which
 * stores the expense type name and a DateRangeFilter as extras. The view model is built from those
 * two extras through Koin parameters. The UI collects the view model's summary and periodLabel
 * flows, and FilterPanel forwards period changes back to the view model. Taps on the breakdown or
 * on a category start TransactionListActivity with the view model's current start and end
 * timestamps, the summary's account ids and a summed balance.
 */
package com.cysarex.ui.spendingbreakdown.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.accountselection.FilterPanel
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.dashboard.CategoryTransactionList
import app.dashboard.ExpenseTypeBreakdown
import app.spending.DateRangeFilter
import app.transactions.ExpenseType
import app.ui2.ScreenWithBackBar
import com.cysarex.R
import com.cysarex.ui.transactionlist.TransactionListActivity
import money.Amount
import money.Currency2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SpendingBreakDownDetailActivity: ComponentActivity() {

    /**
     * The lambda runs when the view model is first created, reading extras from the launching
     * intent. parametersOf passes the expense type first and the filter second, so the view
     * model's Koin definition must take them in that order.
     */
    private val viewModel by viewModel<SpendingBreakDownDetailViewModel>{
        // The extra must hold an ExpenseType constant name, as createIntent writes it. A missing
        // extra falls back to an empty name, which valueOf rejects with IllegalArgumentException.
        val type = ExpenseType.valueOf(intent.getStringExtra(EXTRA_EXPENSE_TYPE) ?: "")
        // This is null when the extra is absent, and the nullable value is passed on unchanged.
        val dateFilter = intent.getParcelableExtra<DateRangeFilter>(EXTRA_FILTER_DATE)
        parametersOf(type, dateFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The title follows the expense type fixed at creation. OTHER gets an empty title, not
            // a string resource.
            val title = when (viewModel.expenseType) {
                ExpenseType.ESSENTIAL -> stringResource(R.string.expense_essential)
                ExpenseType.PLEASURE -> stringResource(R.string.expense_pleasure)
                ExpenseType.SAVING -> stringResource(R.string.expense_savings)
                ExpenseType.EXTRA -> stringResource(R.string.expense_extra)
                ExpenseType.OTHER -> ""
            }
            // Both flows are collected only while the lifecycle is at least STARTED. Each new
            // value recomposes the screen, and summary can be null until it is loaded.
            val data by viewModel.summary.collectAsStateWithLifecycle()
            val label by viewModel.periodLabel.collectAsStateWithLifecycle()

            // Only the top value of the bar's padding is used; the sides and bottom come from
            // fixed Dimens spacing.
            ScreenWithBackBar(
                title = title,
                onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                content = { padding, bgColor ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(bgColor)
                            .verticalScroll(rememberScrollState())
                            .padding(
                                start = Dimens.spacing16a,
                                top = padding.calculateTopPadding(),
                                end = Dimens.spacing16a,
                                bottom = Dimens.spacing32a
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The panel reads filterDate's filter, dayAfterStart and endDate directly
                        // at composition, while the period text comes from the collected label.
                        // Each callback only forwards to the view model, which is expected to
                        // update summary and periodLabel.
                        FilterPanel(
                            filterEnum = viewModel.filterDate.filter,
                            date = label,
                            dateStart = viewModel.filterDate.dayAfterStart,
                            dateEnd = viewModel.filterDate.endDate,
                            modifier = Modifier.padding(vertical = Dimens.spacing16a),
                            onBackClicked = {
                                viewModel.selectPreviousPeriod()
                            },
                            onFilterClicked = {
                                viewModel.applyFilter(it)
                            },
                            onDateCustom = {
                                viewModel.selectCustomDate(it)
                            },
                            onNextClicked = {
                                viewModel.selectNextPeriod()
                            }
                        )

                        // Below the filter panel nothing is drawn until a summary arrives. The
                        // category list is then picked from the summary field that matches the
                        // expense type.
                        data?.let { summary ->
                            val categories = when (viewModel.expenseType) {
                                ExpenseType.ESSENTIAL -> summary.essentialCategoryList
                                ExpenseType.PLEASURE -> summary.pleasureCategoryList
                                ExpenseType.SAVING -> summary.savingCategoryList
                                ExpenseType.EXTRA -> summary.extraCategoryList
                                ExpenseType.OTHER -> summary.otherCategoryList
                            }
                            // A tap here lists every transaction of the expense type, since
                            // categoryIds is null. The balance is the sum of amountValue over the
                            // tapped transactions, in the first transaction's currency. For
                            // example, 12.5 and 7.5 give 20 in that currency, and an empty list
                            // gives zero in euros. accountIds reads the latest collected summary
                            // at tap time.
                            ExpenseTypeBreakdown(
                                summary = summary,
                                expenseType = viewModel.expenseType,
                                onClick = { categoryName, transactions ->
                                    startActivity(TransactionListActivity.createIntent(
                                        context = this@SpendingBreakDownDetailActivity,
                                        title = categoryName,
                                        startTimestamp = viewModel.startDate.millis,
                                        endTimestamp = viewModel.endDate.millis,
                                        categoryIds = null,
                                        accountIds = data?.idsAccount,
                                        expenseType = viewModel.expenseType,
                                        balance = Amount(transactions.sumOf { it.amountValue }, transactions.getOrNull(0)?.amount?.currency
                                            ?: Currency2.EUR_CURRENCY),
                                        isSubscription = false
                                    ))
                                },
                                modifier = Modifier
                                    .padding(bottom = Dimens.spacing16a)
                            )

                            // The heading and list are skipped when the chosen type has no
                            // categories.
                            if(categories.isNotEmpty()) {
                                Text(
                                    text = stringResource(R.string.activity_spending_break_down_associated_categories),
                                    modifier = Modifier.padding(vertical = Dimens.spacing16a),
                                    style = AppTheme.typo.T()
                                )
                                // Unlike the breakdown tap, this filters the transaction list to
                                // the single tapped categoryId. The title, timestamps and balance
                                // are built the same way.
                                CategoryTransactionList(
                                    categoryTransactions = categories,
                                    onClick = { category, categoryId, transactions ->
                                        startActivity(
                                            TransactionListActivity.createIntent(
                                                context = this@SpendingBreakDownDetailActivity,
                                                title = category,
                                                startTimestamp = viewModel.startDate.millis,
                                                endTimestamp = viewModel.endDate.millis,
                                                categoryIds = listOf(categoryId),
                                                accountIds = data?.idsAccount,
                                                expenseType = viewModel.expenseType,
                                                balance = Amount(transactions.sumOf { it.amountValue }, transactions.getOrNull(0)?.amount?.currency
                                                    ?: Currency2.EUR_CURRENCY),
                                                isSubscription = false
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                },
                containerColor = AppTheme.colors.y(),
            )
        }
    }

    companion object {
        /**
         * Writes the only extras the view model lambda reads, so launches that bypass this method
         * must use the same keys and types.
         */
        fun createIntent(
            context: Context,
            expenseType: ExpenseType,
            filterDate: DateRangeFilter
        ): Intent {
            return Intent(context, SpendingBreakDownDetailActivity::class.java).apply {
                // The enum is stored by name, so it must be read back with valueOf.
                putExtra(EXTRA_EXPENSE_TYPE, expenseType.name)
                putExtra(EXTRA_FILTER_DATE, filterDate)
            }
        }

        /**
         * Both keys are private, so createIntent is the only outside way to supply these extras.
         */
        private const val EXTRA_EXPENSE_TYPE = "EXTRA_EXPENSE_TYPE"
        private const val EXTRA_FILTER_DATE = "EXTRA_FILTER_DATE"
    }
}
