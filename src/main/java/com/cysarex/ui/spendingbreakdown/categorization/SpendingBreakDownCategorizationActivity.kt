/*
 * Shows a scrollable screen where the user assigns an expense type to each transaction in a date
 * range. The range arrives in the launching intent and is passed to the view model as a Koin
 * parameter. The screen collects two view-model flows, the transaction list and the breakdown
 * state, and recomposes whenever either changes. Category changes and transaction taps go to the
 * view model. Tapping the count label opens a read-only transaction list for the same range, and
 * finishing closes the screen.
 */
package com.cysarex.ui.spendingbreakdown.categorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import breakdown.CategorizeTransactions
import breakdown.RemainingCountLabel
import com.cysarex.R
import com.cysarex.ui.transactionlist.TransactionListActivity
import app.ui2.BackHandlerScaffold
import money.Amount
import money.Currency
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.spending.DateRangeFilter
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.transactions.ExpenseType

class SpendingBreakDownCategorizationActivity : ComponentActivity() {

    companion object {
        /**
         * The extra key must match the one read when the view model is built; if it differs,
         * getParcelableExtra returns null and the view model gets a null filter.
         */
        fun createIntent(context: Context, filterDate: DateRangeFilter): Intent =
            Intent(context, SpendingBreakDownCategorizationActivity::class.java)
                .putExtra("EXTRA_FILTER_DATE", filterDate)
    }


    /**
     * The lambda runs lazily on first access, inside setContent, by which point the activity's
     * intent is available.
     */
    private val viewModel: SpendingBreakDownCategorizationViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<DateRangeFilter>("EXTRA_FILTER_DATE"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Collection pauses while the activity is below STARTED, so emissions made in the
            // background are drawn only once it is visible again.
            val transactionList by viewModel.transactionsState.collectAsStateWithLifecycle()
            val breakDownState by viewModel.breakdownState.collectAsStateWithLifecycle()
            BackHandlerScaffold(
                onBackPressed = {
                    onBackPressedDispatcher.onBackPressed()
                },
                title = stringResource(id = R.string.activity_spending_break_down_categorize_title),
                containerColor = AppTheme.colors.headerBackgroundColor,
                content = { padding, background ->
                    Column(
                        modifier = Modifier
                            .background(background)
                            .verticalScroll(rememberScrollState())
                            .padding(top = padding.calculateTopPadding())
                    ) {

                        // The count is the size of the current list, and the trailing lambda is
                        // the label's click handler.
                        RemainingCountLabel(
                            count = transactionList.size,
                            modifier = Modifier.padding(
                                top = Dimens.spacing1
                            )
                        ) {
                            // The balance adds amountValue over every listed transaction and takes
                            // the first transaction's currency, or EUR when the list is empty. For
                            // example, amounts of -12.50 and -7.50 give a balance of -20.00.
                            // accountIds is null while the breakdown state has not yet arrived.
                            startActivity(
                                TransactionListActivity.createIntent(
                                    context = this@SpendingBreakDownCategorizationActivity,
                                    title = getString(R.string.activity_spending_break_down_categorize_title),
                                    endTimestamp = viewModel.endDate.millis,
                                    startTimestamp = viewModel.startDate.millis,
                                    accountIds = breakDownState?.idsAccount,
                                    expenseType = ExpenseType.OTHER,
                                    balance = Amount(
                                        value = transactionList.sumOf { transaction -> transaction.amountValue },
                                        currency = transactionList.getOrNull(0)?.amount?.currency
                                            ?: Currency.EUR_CURRENCY
                                    ),
                                    editable = false
                                )
                            )
                        }
                        // Each category change reaches the view model as it happens, while
                        // onFinishClicked only calls finish() and saves nothing itself.
                        CategorizeTransactions(
                            transactionList = transactionList,
                            onCategoryChanged = { expenseType, transaction ->
                                viewModel.changeExpenseType(
                                    expenseType,
                                    transaction
                                )
                            },
                            onTransactionClicked = viewModel::onTransactionClicked,
                            onFinishClicked = { finish() },
                            modifier = Modifier
                                .padding(Dimens.xlarge32)
                        )
                    }
                },
            )
        }
    }


}
