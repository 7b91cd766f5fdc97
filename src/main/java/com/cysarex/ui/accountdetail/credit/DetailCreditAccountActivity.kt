/*
 * Shows a credit account's detail screen: an account card, a tab row, and below them either the
 * account's detail fields or a monitoring section with a period graph, monitoring data and credit
 * suggestions. The account id comes in through the launching Intent and is handed to the view
 * model as a Koin parameter. Every piece of UI state is read from the view model's flows, and tab,
 * period and suggestion actions are passed back through its methods, so the screen holds no state
 * of its own beyond scroll positions. A suggestion click also opens a web view activity.
 */
package com.cysarex.ui.accountdetail.credit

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
import com.cysarex.webview.webview.BkWebViewActivity
import app.ui2.BackHandlerScaffold
import credit.detail.compose.AccountCard
import credit.detail.compose.CreditGraphSection
import credit.detail.compose.CreditSuggestions
import credit.detail.compose.CreditTabRow
import credit.detail.compose.DetailCreditInfo
import credit.detail.compose.MonitoringDetail
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing32a
import app.credit.products.spacing8b
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DetailCreditAccountActivity : ComponentActivity() {

    companion object {
        private const val ID_ACCOUNT_ARG = "ID_ACCOUNT_ARG"
        /**
         * Callers should launch the screen through this method, because the extra is stored under
         * the same private key that the view model lookup reads back.
         */
        fun createIntent(context: Context, idAccount: Long) = Intent(context, DetailCreditAccountActivity::class.java).apply {
            putExtra(ID_ACCOUNT_ARG, idAccount)
        }
    }

    /**
     * The view model is resolved lazily, on its first access inside setContent. If the extras are
     * missing or lack the key, getLong and the elvis both fall back to 0L, so the view model then
     * receives 0 as the account id.
     */
    private val viewModel: DetailCreditAccountViewModel by viewModel { parametersOf(intent.extras?.getLong(ID_ACCOUNT_ARG, 0L) ?: 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Each flow is collected only while the lifecycle is at least STARTED, and a new value
            // recomposes only the composables that read it.
            val tabState by viewModel.tabState.collectAsStateWithLifecycle()
            val accountState by viewModel.accountState.collectAsStateWithLifecycle()
            val monitoringDetailState by viewModel.monitoringDetailState.collectAsStateWithLifecycle()
            val periodFilterState by viewModel.periodFilterState.collectAsStateWithLifecycle()
            val graphState by viewModel.graphState.collectAsStateWithLifecycle()
            val detailFieldsState by viewModel.detailFieldsState.collectAsStateWithLifecycle()

            // Back presses go to the activity's dispatcher, so any registered callbacks run first
            // and the default finishing behaviour applies otherwise.
            BackHandlerScaffold(onBackPressed = { onBackPressedDispatcher.onBackPressed() }) { innerPadding, _ ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = innerPadding.calculateTopPadding() + spacing16a)
                        .background(AppTheme.colors.screenBackground)
                ) {
                    AccountCard(
                        accountWithBank = accountState,
                        modifier = Modifier
                            .padding(horizontal = spacing16a)
                            .padding(bottom = spacing16a)
                    )

                    // The selected tab comes from the view model, and taps are sent back to
                    // selectTab rather than kept locally, so the tab row and the content below
                    // always agree.
                    CreditTabRow(
                        creditTabSelected = tabState,
                        onCreditTabChange = viewModel::selectTab,
                        modifier = Modifier
                            .padding(horizontal = spacing16a)
                            .padding(bottom = spacing8b)
                    )

                    // Only the selected tab's branch is composed. Switching tabs drops the other
                    // branch, including its remembered scroll state, so returning to a tab starts
                    // it back at the top.
                    when (tabState) {
                        DetailCreditAccountViewModel.CreditTab.DETAILS -> {
                            DetailCreditInfo(
                                detailInfoCreditList = detailFieldsState,
                                modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .fillMaxWidth()
                                    .padding(horizontal = spacing16a)
                                    .padding(top = spacing16a)
                                    .padding(bottom = spacing32a)
                            )
                        }
                        DetailCreditAccountViewModel.CreditTab.MONITORING -> {
                            // The graph, the monitoring data and the suggestions share one
                            // scrolling column, so they scroll together as a single unit.
                            Column(
                                modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                            ) {
                                CreditGraphSection(
                                    graphPeriod = periodFilterState,
                                    onTimeGraphEvolutionChange = viewModel::selectPeriod,
                                    graphCreditData = graphState,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = spacing16a)
                                        .padding(top = spacing16a)
                                )

                                MonitoringDetail(
                                    monitoringDetailData = monitoringDetailState,
                                    modifier = Modifier
                                        .padding(horizontal = spacing16a)
                                        .padding(top = spacing16a)
                                )

                                // On a suggestion click the view model is notified first, and then
                                // a web view opens on the URL read from the suggestion's string
                                // resource.
                                CreditSuggestions(
                                    modifier = Modifier
                                        .padding(spacing16a)
                                        .padding(bottom = spacing32a),
                                    onCreditSuggestClicked = {
                                        viewModel.onCreditSuggestClicked(it)
                                        startActivity(
                                            BkWebViewActivity.newIntent(
                                                context = this@DetailCreditAccountActivity,
                                                url = getString(it.funnelRes)
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }


}
