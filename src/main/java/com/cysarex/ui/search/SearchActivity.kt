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
import com.cysarex.ui.search.AccountsFilter
import components.AmountFilter
import com.cysarex.ui.search.CategoriesFilter
import components.CustomDateFilter
import components.DateFilter
import components.EmptyState
import components.SearchBar
import components.SearchFilters
import components.SearchResultsHeader
import components.TransactionItem
import com.cysarex.ui.search.TypeFilter
import app.ui2.BkSheet
import designsystem.HorizontalDivider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.credit.products.AppTheme
import app.credit.products.Dimens

class SearchActivity : ComponentActivity() {

    companion object {
        /**
         * A null query is still put as an extra; reading it back gives null, which the view model
         * parameter turns into an empty string.
         */
        fun createIntent(context: Context, userQuery: String? = null): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra(EXTRA_USER_QUERY, userQuery)
            }
        }

        private const val EXTRA_USER_QUERY = "extra:user_query"
    }

    /**
     * The query extra defaults to an empty string when the activity is started without one, so the
     * view model always receives a non-null query.
     */
    private val viewModel: SearchViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_USER_QUERY) ?: "")
    }

    /**
     * Maps filter objects and their values to display text for the chips and sheets. Any type not
     * listed falls through to the final branch and throws, so new criteria or value types must be
     * added here.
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
                    FilterCriteria.FilterDate.DatePreset.ALL -> R.string.search_filter_date_all
                    FilterCriteria.FilterDate.DatePreset.MONTH_1 -> R.string.search_filter_this_month
                    FilterCriteria.FilterDate.DatePreset.MONTHS_3 -> R.string.search_filter_last_3_month
                    FilterCriteria.FilterDate.DatePreset.MONTHS_6 -> R.string.search_filter_last_6_month
                    FilterCriteria.FilterDate.DatePreset.YEAR_1 -> R.string.search_filter_this_year
                    FilterCriteria.FilterDate.DatePreset.CHOICE -> R.string.search_filter_custom_date
                }
            )

            is FilterCriteria.FilterDate.DateValue -> when (value.preset) {
                FilterCriteria.FilterDate.DatePreset.ALL -> getString(R.string.search_filter_date_all)
                FilterCriteria.FilterDate.DatePreset.MONTH_1 -> getString(R.string.search_filter_this_month)
                FilterCriteria.FilterDate.DatePreset.MONTHS_3 -> getString(R.string.search_filter_last_3_month)
                FilterCriteria.FilterDate.DatePreset.MONTHS_6 -> getString(R.string.search_filter_last_6_month)
                FilterCriteria.FilterDate.DatePreset.YEAR_1 -> getString(R.string.search_filter_this_year)
                FilterCriteria.FilterDate.DatePreset.CHOICE ->
                    value.start.toString("dd/MM/yyyy") + " - " + value.end.toString("dd/MM/yyyy")
            }

            is FilterCriteria.FilterType.TransactionType -> getString(
                when (value) {
                    FilterCriteria.FilterType.TransactionType.ALL -> R.string.search_filter_type_all
                    FilterCriteria.FilterType.TransactionType.EXPENSE -> R.string.search_filter_expense
                    FilterCriteria.FilterType.TransactionType.INCOME -> R.string.search_filter_income
                }
            )

            is FilterCriteria.FilterAmount.AmountValue -> when {
                value.min != null && value.max != null -> getString(
                    R.string.search_filter_between_min_max,
                    viewModel.formatAmount(value.min!!),
                    viewModel.formatAmount(value.max!!)
                )

                value.min != null -> getString(
                    R.string.search_filter_between_min,
                    viewModel.formatAmount(value.min!!)
                )

                value.max != null -> getString(
                    R.string.search_filter_between_max,
                    viewModel.formatAmount(value.max!!)
                )

                else -> ""
            }

            is FilterCriteria.FilterAccount.AccountsValue -> resources.getQuantityString(
                R.plurals.search_filter_accounts_selected,
                value.accountIds.size,
                value.accountIds.size
            )

            is FilterCriteria.FilterCategory.CategoriesValue -> resources.getQuantityString(
                R.plurals.search_filter_categories_selected,
                value.categoryIds.size,
                value.categoryIds.size
            )

            else -> throw Exception("translate not found $value")
        }
    }

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(AppTheme.colors.background)
            // Skipping the partially expanded state makes the filter sheet open straight to full
            // height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            val transactions by viewModel.transactions.collectAsStateWithLifecycle()
            val query by viewModel.query.collectAsStateWithLifecycle()
            val loading by viewModel.loading.collectAsStateWithLifecycle()
            val filterState by viewModel.filterState.collectAsStateWithLifecycle()
            val groupedAccounts by viewModel.groupedAccounts.collectAsStateWithLifecycle()
            val groupedCategories by viewModel.groupedCategories.collectAsStateWithLifecycle()

            val navController = rememberNavController()
            val currentEntry by navController.currentBackStackEntryAsState()

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(top = Dimens.spacing16)
            ) {
                SearchBar(
                    value = query,
                    onValueChange = { viewModel.setKeywords(it) },
                    onBackClick = { onBackPressedDispatcher.onBackPressed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing16)
                        .padding(horizontal = Dimens.screenHorizontalPadding)
                )

                // The view model is told about the selected filter before navigating, so the sheet
                // for that route opens with the matching state.
                SearchFilters(
                    filter = filterState,
                    translate = { translate(it) },
                    onFilterSelected = { filter ->
                        viewModel.onFilterSelected(filter)
                        when (filter) {
                            is FilterCriteria.FilterAmount -> navController.navigate(FilterRoute.AmountRoute.route)
                            is FilterCriteria.FilterCategory -> navController.navigate(FilterRoute.CategoriesRoute.route)
                            is FilterCriteria.FilterDate -> navController.navigate(FilterRoute.DateRoute.route)
                            is FilterCriteria.FilterType -> navController.navigate(FilterRoute.TypeRoute.route)
                            is FilterCriteria.FilterAccount -> navController.navigate(FilterRoute.AccountsRoute.route)
                        }
                    },
                    onFilterCleared = { viewModel.resetFilter(it) },
                    modifier = Modifier
                        .padding(top = 12.dp)
                )

                // The header counts only transactions not marked hidden, while the list below
                // still renders every transaction, hidden ones included.
                val visibleTransactions = transactions.filter { !it.hidden }

                SearchResultsHeader(
                    transactions = visibleTransactions,
                    summary = { viewModel.getResultsSummary(it) },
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

                // A spinner shows only while loading with nothing to show yet; once results exist,
                // a reload keeps the list on screen instead of blanking it.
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
                        // Items are keyed by transactionId so row state and placement animations
                        // follow the transaction across reloads; duplicate ids in the list would
                        // make LazyColumn throw.
                        itemsIndexed(transactions, key = { _, item -> item.transactionId }) { index, item ->
                            if (index != 0) {
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 20.dp)
                                )
                            }

                            // The highlight color is read once per row from the theme at 20% alpha
                            // and handed to the view model for query highlighting.
                            val highlightColor = AppTheme.colors.highlight.copy(alpha = 0.2f)
                            TransactionItem(
                                transaction = item,
                                highlightText = { viewModel.highlightQuery(it, this@SearchActivity, highlightColor) },
                                modifier = Modifier
                                    .combinedClickable(
                                        onLongClick = {
                                            val intent = OptionSheetActivity.createIntent(
                                                this@SearchActivity,
                                                arrayListOf(
                                                    ExtraOption.TransactionExtraOption(item).copy(
                                                        currencyPlaceholder = viewModel.currencyPlaceholder(item.transactionId)
                                                    )
                                                )
                                            )
                                            startActivity(intent)
                                        },
                                        onClick = {
                                            startActivity(
                                                TransactionDetailsActivity.createIntent(
                                                    this@SearchActivity,
                                                    item.transactionId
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
                    EmptyState(modifier = Modifier.fillMaxSize().padding(bottom = Dimens.spacing64))
                }

                // The sheet is shown whenever the nav back stack sits on any route other than the
                // default one; navigating back to the default route is what closes it.
                if (currentEntry?.destination?.route != FilterRoute.DefaultRoute.route) {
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
                            // The NavHost lives inside the sheet, but the sheet is only composed
                            // off the default route, so the first navigate from a filter chip
                            // happens while the host is not yet in composition and relies on the
                            // controller remembered outside it.
                            NavHost(
                                navController = navController,
                                startDestination = FilterRoute.DefaultRoute.route
                            ) {
                                // The default route draws nothing; it exists only as the "sheet
                                // closed" destination.
                                composable(FilterRoute.DefaultRoute.route) {}

                                composable(FilterRoute.DateRoute.route) {
                                    // This flag lives inside the date route's composition, so
                                    // leaving the route and reopening it starts again on the
                                    // preset list.
                                    var isShowCustomDate by remember { mutableStateOf(false) }
                                    // The preset list is replaced by the custom range picker once CHOICE is picked
                                    if (!isShowCustomDate) {
                                        DateFilter(
                                            filter = filterState,
                                            translate = { translate(it) },
                                            onPresetSelected = { preset ->
                                                if (preset == FilterCriteria.FilterDate.DatePreset.CHOICE) {
                                                    isShowCustomDate = true
                                                } else {
                                                    // Any other preset is applied immediately and the
                                                    // sheet closes.
                                                    viewModel.setDatePreset(preset)
                                                    navController.navigate(FilterRoute.DefaultRoute.route)
                                                }
                                            },
                                            modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                        )
                                    }
                                    AnimatedVisibility(visible = isShowCustomDate) {
                                        CustomDateFilter(
                                            range = Pair(viewModel.customStartDate, viewModel.customEndDate),
                                            onValidate = { start, end ->
                                                viewModel.setCustomDate(start, end)
                                                navController.navigate(FilterRoute.DefaultRoute.route)
                                            },
                                            onCancel = { navController.navigate(FilterRoute.DefaultRoute.route) },
                                            modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                        )
                                    }
                                }

                                composable(FilterRoute.TypeRoute.route) {
                                    TypeFilter(
                                        filter = filterState,
                                        translate = { translate(it) },
                                        onTypeSelected = { type ->
                                            viewModel.setTransactionType(type)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.AmountRoute.route) {
                                    AmountFilter(
                                        filter = filterState,
                                        onValidate = { amount ->
                                            viewModel.setAmount(amount)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.AccountsRoute.route) {
                                    AccountsFilter(
                                        accounts = groupedAccounts,
                                        filter = filterState,
                                        onValidate = { list ->
                                            viewModel.setAccounts(list)
                                            navController.navigate(FilterRoute.DefaultRoute.route)
                                        },
                                        modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
                                    )
                                }

                                composable(FilterRoute.CategoriesRoute.route) {
                                    CategoriesFilter(
                                        categories = groupedCategories,
                                        filter = filterState,
                                        onValidate = { list ->
                                            viewModel.setCategories(list)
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
