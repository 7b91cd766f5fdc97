/*
 * Hosts a two-destination Compose navigation graph, the budgets home and a per-category detail,
 * both drawn from the State LiveData of BudgetViewModel. Until that LiveData emits, setContent
 * draws nothing. onCreate hands the launch source to the view model and tracks the screen, and
 * onResume reloads the current budget each time the activity returns to the front, including after
 * the activities it starts. Screen callbacks go through private helpers that either navigate
 * inside the graph or start other activities, and the offerwall ones pick a tier from the state's
 * premium flag.
 */
package com.cysarex.ui.budgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.billing.MoneyFormatter
import app.budget.OverBudgetParameters
import app.budgets.BudgetsChildCategory
import app.category2.Budget
import com.cysarex.ui.budgets.categories.BudgetCategoriesScreen
import com.cysarex.ui.transactionlist.TransactionListActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.navigation2.OfferwallNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.credit.products.AppTheme

/**
 * Shows the budgets overview and the per-category detail page, switching between them through a
 * navigation graph hosted in this activity.
 */
class BudgetsActivity : AppCompatActivity() {
    /**
     * Lazy Koin injection; used only to build the offerwall intent in openBudgetHistory.
     */
    private val budgetLimits: OfferwallNavigator by inject()
    /**
     * Lazily injected and handed to the home screen as its currency formatter.
     */
    private val cashFlowStore: MoneyFormatter by inject()
    /**
     * Activity-scoped view model whose state feeds both destinations.
     */
    private val viewModel: BudgetViewModel by viewModel()

    /**
     * Opens the estimate-limit screen for the tapped budget.
     */
    private fun openEstimateLimit(budget: Budget) {
        // The estimate-limit screen takes the budget and the limit of the tapped category.
        val stableId = budget.budgetId
        // budget.id is the same value used as the detail route argument and matched against
        // data.limits in renderCategoryDetail.
        val budgetIdianId = budget.id
        startActivity(
                BudgetEstimateLimitActivity.createIntent(
                        context = this,
                        budgetId = stableId,
                        categoryId = budgetIdianId,
                        isApply = true,
                ),
        )
    }

    /**
     * Navigates to the per-category detail destination of this activity's navigation graph.
     */
    private fun navigateToCategoryDetail(navController: NavHostController, budget: Budget) {
        // renderCategoryDetail reads this id back from the back-stack arguments and looks the
        // budget up in the current state's limits.
        navController.navigate(BudgetRoute.CategoryDetailRoute.createRoute(budget.id))
    }

    /**
     * Tier is PRO when isNew is true, else PLUS; callers pass data.isPremium, so a premium user
     * with BUDGET_HISTORY gets tier PRO and source "budget history", while any other entry point
     * is labelled "budget comparison".
     */
    private fun openBudgetHistory(externalType: OfferwallNavigator.OfferwallEntryPoint, isNew: Boolean) {
        startActivity(
                budgetLimits.createOfferwallIntent(
                        context = this,
                        tier = if (isNew) OfferwallNavigator.SubscriptionTier.PRO else OfferwallNavigator.SubscriptionTier.PLUS,
                        source = if (externalType == OfferwallNavigator.OfferwallEntryPoint.BUDGET_HISTORY) "budget history" else "budget comparison",
                        entryPoint = externalType,
                ),
        )
    }

    /**
     * The tracking call runs after the start request, and the new selection is picked up through
     * loadCurrentBudget in onResume on return.
     */
    private fun openAccountSelection() {
        startActivity(BudgetAccountSelectionActivity.createDefaultIntent(this))
        viewModel.trackBudgetAction()
    }

    /**
     * Callers pass the budgetId of the current state.
     */
    private fun openSettings(id: Long) {
        startActivity(BudgetSettingsActivity.createIntent(this, id))
    }

    /**
     * Null parameters launch nothing; the elvis Unit gives both branches the same type for the
     * expression body.
     */
    private fun openTransactions(id: OverBudgetParameters?) =
            id?.let { startActivity(TransactionListActivity.createIntent(this, id)) } ?: Unit

    /**
     * Builds the extras for a transaction list limited to one category, the given accounts and the
     * start-to-end range.
     */
    private fun openCategoryTransactionList(
            category: BudgetsChildCategory,
            accountIds: List<Long>,
            start: Long,
            end: Long,
    ) {
        val bundle =
                Bundle().apply {
                    // Account ids are converted to a primitive long array because the Bundle key
                    // stores a LongArray.
                    putLongArray("extra:account_ids", accountIds.toLongArray())
                    // The single category id is still wrapped in a one-element array under this
                    // key.
                    putLongArray("extra:category_id", longArrayOf(category.id))
                    putLong("extra:category_parent_id", category.parentId)
                    // Forwards the pro switch only when the launching intent carried one.
                    intent.extras
                            ?.let { action ->
                                if (action.containsKey("proSwitch")) {
                                    putBoolean("extra:pro", action.getBoolean("proSwitch"))
                                }
                            }
                    // Start and end come from the state's timestamps when called from the detail
                    // screen.
                    putLong("extra:start_timestamp", start)
                    putLong("extra:end_timestamp", end)
                }
        startActivity(TransactionListActivity.createIntentWithExtras(this, category.name, bundle))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra yields null when the intent was not built through createIntent.
        viewModel.setSource(intent.getStringExtra(ARG_FROM))
        viewModel.trackBudgetScreen()
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setStatusBarColor(AppTheme.colors.statusBar)
            systemUiController.setNavigationBarColor(AppTheme.colors.navigationBar)
            val navController = rememberNavController()
            // observeAsState starts as null until the LiveData emits, which is why the graph is
            // built inside let.
            val uiState by viewModel.getState().observeAsState()
            uiState
                    ?.let { data ->
                        NavHost(navController, startDestination = BudgetRoute.BudgetHomeRoute.route) {
                            composable(BudgetRoute.BudgetHomeRoute.route) {
                                renderBudgets(data, this@BudgetsActivity, navController)
                            }
                            // The detail route declares its arguments so the selected id is
                            // available on the back-stack entry.
                            composable(
                                    BudgetRoute.CategoryDetailRoute.route,
                                    arguments = BudgetRoute.CategoryDetailRoute.getArguments()
                            ) { backStackEntry ->
                                renderCategoryDetail(data, navController, this@BudgetsActivity, backStackEntry)
                            }
                        }
                    }
        }
    }

    @Composable
    private fun renderBudgets(
            data: BudgetViewModel.State,
            activity: BudgetsActivity,
            navController: NavHostController
    ) {
        // Long-press and the offerwall go to other activities, while a plain tap stays inside this
        // graph.
        budgetScreen(
                state = data,
                onBackPressed = { activity.finish() },
                onSettingsClicked = { activity.openSettings(data.budgetId) },
                onEmptyButtonClicked = { activity.openAccountSelection() },
                openOfferwall =
                        { entry ->
                            activity.openBudgetHistory(
                                    externalType = entry,
                                    isNew = data.isPremium,
                            )
                        },
                onCategoryClicked = { entry -> activity.navigateToCategoryDetail(navController, entry) },
                onCategoryLongClicked = { entry -> activity.openEstimateLimit(entry) },
                onOverBudgetClicked = { activity.openTransactions(data.parameters) },
                currencyFormatter = activity.cashFlowStore,
        )
    }

    @Composable
    private fun renderCategoryDetail(
            data: BudgetViewModel.State,
            navController: NavHostController,
            activity: BudgetsActivity,
            backStackEntry: NavBackStackEntry
    ) {
        // Bundle.getLong returns 0 for a missing key, and null arguments make this null; either
        // way a limit is found only if one has that id.
        val selectedIDs =
                backStackEntry.arguments?.getLong(ARG_CATEGORY_ID)
        // With no matching limit the destination returns early and draws nothing.
        val budget = data.limits.find { it.id == selectedIDs } ?: return
        BudgetCategoriesScreen(
                limit = budget,
                budgetAccountsBudgetId = data.startTimestamp,
                currentBudgetLimit = data.endTimestamp,
                budgetAccountIds = data.budgetAccountIds,
                onBackPressed = { navController.popBackStack() },
                onEditClicked = { activity.openEstimateLimit(budget) },
                openOfferwall = { entry ->
                    activity.openBudgetHistory(
                            externalType = entry,
                            isNew = data.isPremium,
                    )
                },
                onCategoryChildClicked = { entry -> activity.openCategoryTransactionList(entry, data.budgetAccountIds, data.startTimestamp, data.endTimestamp) },
        )
    }

    /**
     * Runs on first start and on every return, so the state is reloaded after settings,
     * estimate-limit or account-selection screens close.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadCurrentBudget()
    }

    companion object {
        /**
         * JvmStatic lets Java callers use BudgetsActivity.createIntent without the Companion
         * qualifier.
         */
        @JvmStatic
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, BudgetsActivity::class.java)
            intent.putExtra(ARG_FROM, from)
            return intent
        }
    }
}

internal const val ENTRY_TYPE_BUDGETS: String = "budget"
/**
 * Extra key written by createIntent and read in onCreate to set the view model's source.
 */
internal const val ARG_FROM = "from"

/**
 * Key under which renderCategoryDetail reads the selected id from the destination arguments.
 */
internal const val ARG_CATEGORY_ID = "category_id"
