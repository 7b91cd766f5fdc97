/*
 * Shows one account, whose id arrives as an intent extra and is handed to the Koin view model. The
 * Compose content collects the view model's flows: account, tab, range, return, sorted lists and
 * chart series. It always draws the performance card. A non-null tab selects the tabbed layout and
 * a null tab the graph-and-list layout, and both layouts share the range and chart data. Range and
 * tab changes go back through view model methods, and the transactions card starts the list
 * activity built by the injected navigator.
 */
package com.cysarex.ui.accountdetail.saving

import accountdetail.saving.graphAndListSection
import accountdetail.saving.investTabs
import accountdetail.saving.performanceCard
import accountdetail.saving.savingAccountContent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.navigation2.TransactionListNavigator
import app.ui2.BackHandlerScaffold
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Detail of a savings or stock account: the account card, then either the investment tabs
 * (performance, distribution, details) for an account that has them, or the balance graph with
 * the account details.
 */
class DetailSavingAccountActivity : ComponentActivity() {

    companion object {
        private const val ID_ACCOUNT_ARG = "ID_ACCOUNT_ARG"

        /**
         * The id is stored as a Long extra under ID_ACCOUNT_ARG, the same key the view model's
         * parameter is read from below.
         */
        fun createIntent(context: Context, idAccount: Long) = Intent(context, DetailSavingAccountActivity::class.java).apply {
            putExtra(ID_ACCOUNT_ARG, idAccount)
        }
    }

    /**
     * The account id reaches the view model through Koin parameters, and it is 0 when the extra is
     * absent. The delegate is lazy, so the view model is created on first use inside setContent.
     */
    private val viewModel: DetailSavingAccountViewModel by viewModel { parametersOf(intent.extras?.getLong(ID_ACCOUNT_ARG, 0L) ?: 0L) }

    private val transactionListNavigator: TransactionListNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
            // resumes afterwards.
            val account by viewModel.selectedAccount.collectAsStateWithLifecycle()
            val tab by viewModel.selectedTab.collectAsStateWithLifecycle()
            val rangeUnset by viewModel.rangeUnset.collectAsStateWithLifecycle()
            val performanceList by viewModel.sortedByGain.collectAsStateWithLifecycle()
            val distributionList by viewModel.sortedByValue.collectAsStateWithLifecycle()
            val summaryItems by viewModel.summaryItems.collectAsStateWithLifecycle()
            val range by viewModel.selectedRange.collectAsStateWithLifecycle()
            val returnPercent by viewModel.returnPercent.collectAsStateWithLifecycle()
            val chartValues by viewModel.chartValues.collectAsStateWithLifecycle()
            val chartTotals by viewModel.chartTotals.collectAsStateWithLifecycle()
            val chartDates by viewModel.chartDates.collectAsStateWithLifecycle()

            // The transactions card opens the account's transaction list once the account is known.
            val openTransactions = {
                account?.let { startActivity(transactionListNavigator.accountTransactionsIntent(this, it.account)) }
                Unit
            }

            // Back presses go to the dispatcher, so registered callbacks run first and the default
            // finish happens otherwise.
            BackHandlerScaffold(onBackPressed = { onBackPressedDispatcher.onBackPressed() }) { innerPadding, _ ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = innerPadding.calculateTopPadding() + spacing16a)
                        .background(AppTheme.colors.screenBackground)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Drawn in both branches, before any tab logic. It can receive a null account
                    // until one is emitted.
                    performanceCard(
                        account = account,
                        performanceStockList = performanceList,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing16a)
                    )

                    // tab is a delegated local and cannot be smart cast, so this plain val copy
                    // lets the null check narrow it.
                    val selectedTab = tab
                    // With fewer than two history points the graph shows sample data, blurred
                    // (rangeUnset).
                    if (selectedTab != null) {
                        // Tab taps are passed to selectInvestTab, and the tab drawn is whatever
                        // selectedTab emits next.
                        investTabs(
                            investTabSelected = selectedTab,
                            modifier = Modifier
                                .padding(horizontal = spacing16a)
                                .padding(top = spacing16a),
                            onInvestTabChange = viewModel::selectInvestTab
                        )
                        // Receives performanceList from sortedByGain and distributionList from
                        // sortedByValue, along with the range and chart data shared with the other
                        // branch.
                        savingAccountContent(
                            investTabSelected = selectedTab,
                            isLoading = rangeUnset,
                            performancePercent = returnPercent,
                            performanceStockList = performanceList,
                            distributionStockList = distributionList,
                            detailInfoAccountList = summaryItems,
                            range = range,
                            onTimeGraphEvolutionChange = viewModel::selectRange,
                            pointsGraph = chartValues,
                            legendY = chartTotals,
                            legendX = chartDates,
                            onCardTransactionClicked = openTransactions,
                            onClickItemDetail = {}
                        )
                    } else {
                        // Without a tab, the same chart, range and summary data is shown, but no
                        // stock list is passed.
                        graphAndListSection(
                            isLoading = rangeUnset,
                            performancePercent = returnPercent,
                            detailInfoAccountList = summaryItems,
                            range = range,
                            onTimeGraphEvolutionChange = viewModel::selectRange,
                            pointsGraph = chartValues,
                            legendY = chartTotals,
                            legendX = chartDates,
                            onCardTransactionClicked = openTransactions,
                            modifier = Modifier
                                .padding(horizontal = spacing16a)
                                .padding(top = spacing16a),
                            onClickItemDetail = {}
                        )
                    }
                }
            }
        }
    }
}
