/*
 * Shows a transaction search screen: a search bar, chips for the active filters, a summary of
 * totals, and the list of matching transactions, all redrawn from six view-model flows collected
 * as lifecycle-aware state. Tapping a chip first reports the chosen filter to the view model, then
 * moves an in-activity NavController to that filter's route. Any route other than the default one
 * shows a bottom sheet hosting the matching editor. Each editor writes its result back to the view
 * model and navigates to the default route, which hides the sheet again. The translate helper
 * turns filter criteria and their values into the labels used on the chips and in the date preset
 * bar.
 */
package com.cysarex.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.cysarex.R
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.ui.optionsheet.ExtraOption
import com.cysarex.ui.optionsheet.OptionSheetActivity
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.search.FilterDialogContent
import app.search.AmountFilterContent
import app.search.FilterCategoryList
import app.search.DateRangePicker
import app.search.FilterBar
import app.search.SearchEmptyState
import app.search.SearchBar
import app.search.FilterList
import app.search.TransactionSummary
import app.search.TransactionDetail
import app.ui2.BkSheet
import androidx.compose.material3.HorizontalDivider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * Holds no search state of its own; the query, filters, results and loading flag all live in the
 * view model, and the activity only turns them into UI and user actions into view-model calls.
 */
class SearchActivity : ComponentActivity() {

    companion object {
        /**
         * The query may be null; the extra is then absent or null, and the view-model factory
         * below reads it back as an empty string.
         */
        fun createIntent(context: Context, userQuery: String? = null): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra(EXTRA_USER_QUERY, userQuery)
            }
        }

        /**
         * Key shared by createIntent and the view-model factory; changing it on one side alone
         * drops the initial query.
         */
        private const val EXTRA_USER_QUERY = "extra:user_query"
    }

    /**
     * Koin builds the view model lazily on first access, which happens during composition once the
     * intent is set, and hands it the starting query as its constructor parameter.
     */
    private val viewModel: SearchViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_USER_QUERY) ?: "")
    }

    /**
     * Maps a filter criterion, or one of its values, to display text. Branches are tested in
     * order, so a value that is itself a FilterCriteria gets the criterion's title rather than a
     * value label. Account and category choices use plural resources, with the list size passed
     * twice: once to pick the plural form and once as the format argument, so three selected
     * accounts give the "3 selected" form. Any type not listed here throws, so callers may only
     * pass the listed kinds.
     */
    private fun translate(value: Any): String {
        return when (value) {
            is FilterCriteria -> getString(
                when (value) {
                    is FilterCriteria.FilterAmount -> R.string.search_filter_amount
                    is FilterCriteria.FilterCategory -> R.string.search_filter_category
                    is FilterCriteria.FilterDate -> R.string.search_filter_date
                    is FilterCriteria.FilterType -> R.string.search_filter_type
                    is FilterCriteria.FilterAccount -> R.string.search_filter_accounts
                }
            )

            is FilterCriteria.FilterDate.DatePreset -> getString(
                when (value) {
                    // Plain preset labels; CHOICE gets only the generic custom-date text, because
                    // a bare preset carries no dates.
                    FilterCriteria.FilterDate.DatePreset.ALL -> R.string.search_filter_date_all
                    FilterCriteria.FilterDate.DatePreset.MONTH_1 -> R.string.search_filter_this_month
                    FilterCriteria.FilterDate.DatePreset.MONTHS_3 -> R.string.search_filter_last_3_month
                    FilterCriteria.FilterDate.DatePreset.MONTHS_6 -> R.string.search_filter_last_6_month
                    FilterCriteria.FilterDate.DatePreset.YEAR_1 -> R.string.search_filter_this_year
                    FilterCriteria.FilterDate.DatePreset.CHOICE -> R.string.search_filter_custom_date
                }
            )

            is FilterCriteria.FilterDate.DateInterval -> when (value.filter) {
                // For an interval the non-CHOICE presets reuse the preset labels, so a stored
                // interval shows the same text as the preset that produced it.
                FilterCriteria.FilterDate.DatePreset.ALL -> getString(R.string.search_filter_date_all)
                FilterCriteria.FilterDate.DatePreset.MONTH_1 -> getString(R.string.search_filter_this_month)
                FilterCriteria.FilterDate.DatePreset.MONTHS_3 -> getString(R.string.search_filter_last_3_month)
                FilterCriteria.FilterDate.DatePreset.MONTHS_6 -> getString(R.string.search_filter_last_6_month)
                FilterCriteria.FilterDate.DatePreset.YEAR_1 -> getString(R.string.search_filter_this_year)
                // Only a custom interval shows its real bounds: both dates are formatted with the
                // day/month/year pattern and joined by " - ".
                FilterCriteria.FilterDate.DatePreset.CHOICE ->
                    value.startDate.toString("dd/MM/yyyy") + " - " + value.endDate.toString("dd/MM/yyyy")
            }

            is FilterCriteria.FilterType.TransactionType -> getString(
                when (value) {
                    // Labels for the transaction-type choice, including the ALL option that covers
                    // both directions.
                    FilterCriteria.FilterType.TransactionType.ALL -> R.string.search_filter_type_all
                    FilterCriteria.FilterType.TransactionType.EXPENSE -> R.string.search_filter_expense
                    FilterCriteria.FilterType.TransactionType.INCOME -> R.string.search_filter_income
                }
            )

            is FilterCriteria.FilterAmount.AmountInterval -> when {
                // Picks the label by which bounds are set: both give a between text, only one
                // gives a one-sided text, and neither gives an empty string. For example, min 10
                // with no max takes the min-only branch with the view model's formatting of 10.
                value.min != null && value.max != null -> getString(
                    R.string.search_filter_between_min_max,
                    viewModel.formatAmount(value.min!!),
                    viewModel.formatAmount(value.max!!)
                )

                // Reached only when max is null, because the both-bounds case has already been
                // matched above.
                value.min != null -> getString(
                    R.string.search_filter_between_min,
                    viewModel.formatAmount(value.min!!)
                )

                // Reached only when min is null, for the same reason.
                value.max != null -> getString(
                    R.string.search_filter_between_max,
                    viewModel.formatAmount(value.max!!)
                )

                else -> ""
            }

            is FilterCriteria.FilterAccount.AccountChoice -> resources.getQuantityString(
                R.plurals.search_filter_accounts_selected,
                value.accountSelectList.size,
                value.accountSelectList.size
            )

            is FilterCriteria.FilterCategory.CategoryChoice -> resources.getQuantityString(
                R.plurals.search_filter_categories_selected,
                value.categorySelectList.size,
                value.categorySelectList.size
            )

            else -> throw Exception("translate not found $value")
        }
    }

    /**
     * The opt-ins are needed by rememberModalBottomSheetState and combinedClickable.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Runs on every recomposition, so the system bars follow the theme background whenever
            // it changes.
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(AppTheme.colors.background)
            // Skipping the partially expanded state makes the filter sheet open straight to full
            // height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
            // resumes with the latest value.
            val transactions by viewModel.transactions.collectAsStateWithLifecycle()
            val query by viewModel.query.collectAsStateWithLifecycle()
            val loading by viewModel.loading.collectAsStateWithLifecycle()
            val filterState by viewModel.filterState.collectAsStateWithLifecycle()
            val groupedAccounts by viewModel.groupedAccounts.collectAsStateWithLifecycle()
            val groupedCategories by viewModel.groupedCategories.collectAsStateWithLifecycle()

            // The controller is remembered outside the sheet, so it and its back stack persist
            // while the sheet is hidden.
            val navController = rememberNavController()
            // Observed as state, so every navigation recomposes this tree and re-evaluates whether
            // the sheet is shown.
            val currentEntry by navController.currentBackStackEntryAsState()

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(top = Dimens.spacing16)
            ) {
                // Every text change is passed to setKeywords; back goes through the dispatcher so
                // any registered back callbacks still run.
                SearchBar(
                    textFilter = query,
                    onChangeText = { viewModel.setKeywords(it) },
                    onBackClicked = { onBackPressedDispatcher.onBackPressed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing16)
                        .padding(horizontal = Dimens.screenHorizontalPadding)
                )

                // The view model is told which filter was tapped before the route changes, so that
                // call has been made by the time the editor on the new route composes. Deleting a
                // chip hands that criterion to applyFilter.
                FilterList(
                    filterData = filterState,
                    onTranslateValue = { translate(it) },
                    onFilterClicked = { filter ->
                        viewModel.onFilterSelected(filter)
                        when (filter) {
                            is FilterCriteria.FilterAmount -> navController.navigate(FilterRoute.AmountFilter.route)
                            is FilterCriteria.FilterCategory -> navController.navigate(FilterRoute.CategoriesFilter.route)
                            is FilterCriteria.FilterDate -> navController.navigate(FilterRoute.ChoiceDateFilter.route)
                            is FilterCriteria.FilterType -> navController.navigate(FilterRoute.TypeFilter.route)
                            is FilterCriteria.FilterAccount -> navController.navigate(FilterRoute.AccountsFilter.route)
                        }
                    },
                    onFilterDeleteClicked = { viewModel.applyFilter(it) },
                    modifier = Modifier
                        .padding(top = 12.dp)
                )

                // Transactions flagged isHidden are left out of the totals computed by the
                // summary.
                val visibleTransactions = transactions.filter { !it.isHidden }

                // Currency conversion of the total is delegated to calculateTotal.
                TransactionSummary(
                    transactionList = visibleTransactions,
                    onConverterCurrency = { viewModel.calculateTotal(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.screenHorizontalPadding)
                        .padding(top = 20.dp)
                )

                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 4.dp)
                )

                // Three states. Loading with nothing yet shows a centred spinner. Loading with
                // earlier results, or any results at all, shows the list, so old rows stay on
                // screen during a reload. Not loading with no results shows the empty state.
                if (loading && transactions.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = AppTheme.colors.primary)
                    }
                } else if (loading || transactions.isNotEmpty()) {
                    LazyColumn {
                        // Rows are keyed by transaction id, so they keep their identity and
                        // animateItem can move them across updates; ids must be unique within the
                        // list. A divider is drawn above every row except the first.
                        itemsIndexed(transactions, key = { _, item -> item.id }) { index, item ->
                            if (index != 0) {
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 20.dp)
                                )
                            }

                            // Read inside composition because theme colors are only available
                            // there; the 0.2 alpha gives the text-match highlight a light tint.
                            val highlightColor = AppTheme.colors.highlight.copy(alpha = 0.2f)
                            // A long press opens the option sheet with a single transaction
                            // option, its recurring flag taken from the view model by id. A tap
                            // opens the detail screen for that id. The click modifier comes before
                            // the padding, so the whole padded row responds.
                            TransactionDetail(
                                transaction = item,
                                onHighlightText = { viewModel.highlightMatches(it, this@SearchActivity, highlightColor) },
                                modifier = Modifier
                                    .combinedClickable(
                                        onLongClick = {
                                            val intent = OptionSheetActivity.createIntent(
                                                this@SearchActivity,
                                                arrayListOf(
                                                    ExtraOption.TransactionExtraOption(item).copy(
                                                        isRecurring = viewModel.isRecurringTransaction(item.id)
                                                    )
                                                )
                                            )
                                            startActivity(intent)
                                        },
                                        onClick = {
                                            startActivity(
                                                TransactionDetailsActivity.createIntent(
                                                    this@SearchActivity,
                                                    item.id
                                                )
                                            )
                                        }
                                    )
                                    .animateItem(fadeInSpec = null, fadeOutSpec = null)
                                    .padding(20.dp),
                            )
                        }
                    }
                } else {
                    // The bottom padding lifts the empty state above the true centre of the area.
                    SearchEmptyState(modifier = Modifier.fillMaxSize().padding(bottom = Dimens.spacing64))
                }

                // The sheet is shown whenever the current route is not the default one. The
                // condition also holds while currentEntry is null, which it is until the NavHost
                // inside the sheet has set its graph.
                if (currentEntry?.destination?.route != FilterRoute.DefaultRoute.route) {
                    // Dismissing navigates to the default route rather than hiding the sheet
                    // directly; the route check above then removes the sheet.
                    BkSheet(
                        sheetState = sheetState,
                        onDismiss = { navController.navigate(FilterRoute.DefaultRoute.route) },
                        dragHandle = {},
                    ) {
                        Column(
                            modifier = Modifier
                                .background(AppTheme.colors.background)
                                .padding(bottom = Dimens.sheetBottomPadding),
                            verticalArrangement = Arrangement.Bottom
                        ) {
                            // The graph lives inside the sheet, so each editor's content is only
                            // composed while the sheet is shown.
                            NavHost(
                                navController = navController,
                                startDestination = FilterRoute.DefaultRoute.route
                            ) {
                                // An empty destination; being on it is what keeps the sheet
                                // hidden.
                                composable(FilterRoute.DefaultRoute.route) {}

                                composable(FilterRoute.ChoiceDateFilter.route) {
                                    // Remembered per visit to this destination, so each fresh
                                    // navigation to the date route starts with the preset list
                                    // rather than the range picker.
                                    var isShowCustomDate by remember { mutableStateOf(false) }
                                    // The preset list is replaced by the custom range picker once CHOICE is picked
                                    if (!isShowCustomDate) {
                                        // Choosing any preset other than CHOICE applies it at once
                                        // and closes the sheet; CHOICE only swaps in the range
                                        // picker.
                                        FilterBar(
                                            filterData = filterState,
                                            onTranslateValue = { translate(it!!) },
                                            onClickFilter = { preset ->
                                                if (preset == FilterCriteria.FilterDate.DatePreset.CHOICE) {
                                                    isShowCustomDate = true
                                                } else {
                                                    viewModel.setDateFilter(preset)
                                                    navController.navigate(FilterRoute.DefaultRoute.route)
                                                }
                                            },
                                            modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                        )
                                    }
                                    AnimatedVisibility(visible = isShowCustomDate) {
                                        // Seeded with the view model's currentDateTime and
                                        // startDateTime. A confirmed range is stored with
                                        // setDateRange and closes the sheet; cancel closes it
                                        // without changing the filter.
                                        DateRangePicker(
                                            initDate = Pair(viewModel.currentDateTime, viewModel.startDateTime),
                                            onDateChoice = { start, end ->
                                                viewModel.setDateRange(start, end)
                                                navController.navigate(FilterRoute.DefaultRoute.route)
                                            },
                                            onCancelClicked = { navController.navigate(FilterRoute.DefaultRoute.route) },
                                            modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                        )
                                    }
                                }

                                composable(FilterRoute.TypeFilter.route) {
                                    // The selected type is stored, then the sheet closes.
                                    TypeFilter(
                                        filter = filterState,
                                        translate = { translate(it) },
                                        onTypeSelected = { type ->
                                            viewModel.setTypeFilter(type)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.AmountFilter.route) {
                                    // The chosen amount bounds go to setAmountFilter before the
                                    // sheet closes.
                                    AmountFilterContent(
                                        filterData = filterState,
                                        onClickFilter = { amount ->
                                            viewModel.setAmountFilter(amount)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.AccountsFilter.route) {
                                    // Offers the view model's grouped accounts; the selected list
                                    // is stored with setAccountFilter and the sheet closes.
                                    FilterDialogContent(
                                        accountBankList = groupedAccounts,
                                        filterData = filterState,
                                        onClickFilter = { list ->
                                            viewModel.setAccountFilter(list)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.CategoriesFilter.route) {
                                    // Offers the grouped categories; the selected list goes to
                                    // setCategoryFilter and then the sheet closes.
                                    FilterCategoryList(
                                        categoryAllList = groupedCategories,
                                        filterData = filterState,
                                        onClickFilter = { list ->
                                            viewModel.setCategoryFilter(list)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
