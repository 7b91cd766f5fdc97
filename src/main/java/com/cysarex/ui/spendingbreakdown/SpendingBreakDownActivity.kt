/*
 * Shows a spending breakdown screen built with Compose, driven by a view model that Koin creates
 * with the TrackingInfo read from the launching intent. During composition the screen collects the
 * view model's flows (summary, query, single-account flag, accounts and load-complete flag) and
 * renders an account selection sheet, a filter panel, an optional summary card and a list of
 * expense types. Filter and account actions go back to the view model, and taps on the cards open
 * the categorization or detail activity with the view model's current date filter. Callers should
 * build the intent with createIntent so that the tracking extra is present.
 */
package com.cysarex.ui.spendingbreakdown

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.accountselection.AccountSelectionSheet
import app.accountselection.ExpenseTypeList
import app.accountselection.FilterPanel
import app.accountselection.SpendingBreakDownSummary
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.spendingbreakdown.categorization.SpendingBreakDownCategorizationActivity
import com.cysarex.ui.spendingbreakdown.detail.SpendingBreakDownDetailActivity
import components.MediumTopAppBarScreen
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.spacing16a
import app.credit.products.spacing8b

class SpendingBreakDownActivity : ComponentActivity() {

    /**
     * The delegate is lazy, so the parameter lambda runs on first access, inside setContent in
     * onCreate. By then the activity's intent is available to read.
     */
    private val viewModel: SpendingBreakDownViewModel by viewModel { parseTrackingInfo() }

    private fun parseTrackingInfo(): ParametersHolder {
        // If the extra is missing, getParcelableExtra returns null, and that null is passed to the
        // view model as its parameter.
        return parametersOf(intent.getParcelableExtra<TrackingInfo?>(EXTRA_TRACKING_INFO))
    }


    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each flow is read through collectAsStateWithLifecycle. Collection pauses while the
        // activity is below the STARTED state, and every new value recomposes this content.
        setContent {

            val summary by viewModel.summary.collectAsStateWithLifecycle()
            val query by viewModel.query.collectAsStateWithLifecycle()
            val isSingleAccount by viewModel.singleAccount.collectAsStateWithLifecycle()
            val accounts by viewModel.accounts.collectAsStateWithLifecycle()
            val loadingCompleted by viewModel.loadCompleted.collectAsStateWithLifecycle()

            // The host state and the coroutine scope are remembered so that they survive
            // recompositions. The snackbar launched below depends on both.
            val snackbarHostState = remember { SnackbarHostState() }
            val scope = rememberCoroutineScope()

            // The sheet is composed only while loadCompleted is true. Dismissing it emits false,
            // and the next recomposition drops the sheet.
            if (loadingCompleted) {
                AccountSelectionSheet(accountChoiceWithBankList = accounts,
                    onAccountCheck = {
                        viewModel.selectAccount(it)
                    },
                    onDismiss = {
                    lifecycleScope.launch {
                        // emit is a suspending call, so it is launched in lifecycleScope instead
                        // of being called directly from the non-suspending dismiss callback.
                        viewModel.loadCompleted.emit(false)
                    }
                })
            }

            // The clear icon in the app bar resets the date filter, the same as the filter panel's
            // back action below. The icon has no content description.
            MediumTopAppBarScreen(
                    title = stringResource(id = R.string.activity_spending_break_down_title),
                    onBack = {
                        onBackPressedDispatcher.onBackPressed()
                    },
                    actions = {
                        IconButton(
                                onClick = {
                                    viewModel.resetDateFilter()
                                },
                                modifier = Modifier
                                        .padding(end = spacing16a)
                                        .size(Dimens.iconSize),
                        ) {
                            Icon(
                                    painter = painterResource(
                                            id = R.drawable.ic_content_clear
                                    ),
                                    contentDescription = null,
                            )
                        }
                    },
                    content = { innerPadding, _ ->
                        LaunchedEffect(key1 = isSingleAccount) {
                            // The effect restarts whenever isSingleAccount changes. On true it
                            // shows the error once and then sets the flag back to false, so the
                            // message is not repeated. The restart caused by false does nothing.
                            if (isSingleAccount) {
                                // Emitting false re-keys this LaunchedEffect, which cancels the
                                // effect's own coroutine. Launching showSnackbar in the remembered
                                // composition scope keeps the snackbar up after that cancellation.
                                scope.launch {
                                    // showSnackbar suspends until the snackbar is dismissed or
                                    // times out. It runs in its own coroutine so that the flag
                                    // reset below does not wait for it.
                                    snackbarHostState.showSnackbar(getString(R.string.activity_spending_break_down_error_account))
                                }
                                // The reset is launched separately and runs without waiting for
                                // the snackbar coroutine above.
                                lifecycleScope.launch {
                                    viewModel.singleAccount.emit(false)
                                }
                            }
                        }

                        SnackbarHost(
                                hostState = snackbarHostState,
                                modifier = Modifier.padding(spacing16a),
                                snackbar = { data -> Snackbar(snackbarData = data) },
                        )

                        Column(
                                modifier = Modifier
                                        .fillMaxSize()
                                        .background(AppTheme.colors.background)
                                        .verticalScroll(rememberScrollState())
                                        .padding(
                                                start = spacing16a,
                                                top = innerPadding.calculateTopPadding(),
                                                end = spacing16a,
                                                bottom = spacing8b,
                                        ),
                                verticalArrangement = Arrangement.Top,
                        ) {
                            // summary
                            FilterPanel(
                                    filterEnum = viewModel.getDateFilter().filter,
                                    date = query,
                                    dateStart = viewModel.getDateFilter().startDate,
                                    dateEnd = viewModel.getDateFilter().endDate,
                                    onBackClicked = { viewModel.resetDateFilter() },
                                    onFilterClicked = { viewModel.setFilter(it) },
                                    onDateCustom = { viewModel.applyDateRange(it) },
                                    modifier = Modifier.padding(vertical = spacing16a),
                                    onNextClicked = { viewModel.shiftPeriod() },
                            )

                            // category
                            summary?.let {
                                // When summary is null, nothing appears below the filter panel.
                                // When it is non-null, the summary card appears only if
                                // otherCategoryList has entries, while the expense type list
                                // always appears.
                                if (it.otherCategoryList.isNotEmpty()) {
                                    // On a tap, openDateFilter runs first, then getDateFilter() is
                                    // read to build the intent. The categorization screen
                                    // therefore receives the filter as it stands after that call.
                                    SpendingBreakDownSummary(
                                            spendingBreakDown = it,
                                            onCardExpenseOtherClicked = {
                                                viewModel.openDateFilter()
                                                startActivity(
                                                        SpendingBreakDownCategorizationActivity.createIntent(
                                                                this@SpendingBreakDownActivity,
                                                                viewModel.getDateFilter()
                                                        )
                                                )
                                            },
                                            modifier = Modifier.padding(bottom = spacing16a),
                                    )
                                }
                                // Each item tap opens the detail screen with the tapped expense
                                // type and the date filter read at the moment of the click.
                                ExpenseTypeList(
                                        spendingBreakDown = it,
                                        itemExpenseTypeClicked = { expType ->
                                            startActivity(
                                                    SpendingBreakDownDetailActivity.createIntent(
                                                            this@SpendingBreakDownActivity,
                                                            expType,
                                                            viewModel.getDateFilter()
                                                    )
                                            )
                                        }
                                )
                            }
                        }

                    }

            )

        }
    }

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in
         * parseTrackingInfo. The two uses must stay in sync.
         */
        private const val EXTRA_TRACKING_INFO = "EXTRA_TRACKING_INFO"

        /**
         * Builds an explicit intent for this activity that carries the TrackingInfo as a
         * parcelable extra. The activity reads it back when its view model is first created.
         */
        fun createIntent(context: Context, trackingInfo: TrackingInfo): Intent {
            return Intent(context, SpendingBreakDownActivity::class.java).apply {
                putExtra(EXTRA_TRACKING_INFO, trackingInfo)
            }
        }
    }

}
