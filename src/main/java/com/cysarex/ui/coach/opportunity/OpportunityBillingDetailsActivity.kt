/*
 * Shows a billing item passed in through the launching intent, using a two-route Compose
 * navigation graph inside the bound compose view. A shared bottom sheet shows the details of one
 * transaction. createIntent stores the item and onCreate reads it back under the same key. The
 * NavController built during composition is kept in a field, so system back can collapse the
 * sheet, pop the graph or finish the activity. What happens when the sheet closes depends on which
 * route opened it: it either removes the billing by invoice id or unlinks the one transaction
 * shown.
 */
package com.cysarex.ui.coach.opportunity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.ui.transactiondetail.TransactionDetailFragment
import com.cysarex.ui.transactiondetail.TransactionHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import vg.transactionHistoryList
import app.binding.OpportunityDetailsBinding

class OpportunityBillingDetailsActivity : AppCompatActivity() {
    companion object {
        /**
         * The extra key must match the one read in onCreate, or the start route gets a null item.
         */
        fun createIntent(context: Context, opportunityBilling: OpportunityBilling) =
            Intent(context, OpportunityBillingDetailsActivity::class.java).apply {
                putExtra("extra:billing:item", opportunityBilling)
            }
    }

    private val opportunityViewModel: OpportunityDetailsViewModel by viewModel()
    private val transactionViewModel: TransactionHistoryViewModel by viewModel()

    private val binding: OpportunityDetailsBinding by lazy { OpportunityDetailsBinding.inflate(layoutInflater) }

    /**
     * Assigned only while renderNavHost composes, so it stays null until the first composition;
     * back then falls through to finish().
     */
    private var activeNavController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerBackHandler()

        // Null when the activity was started without the extra, and renderRoute then draws nothing
        // at the start route.
        val billingItem = intent.getParcelableExtra<OpportunityBilling>(
            "extra:billing:item"
        )

        binding.composeView.setContent {
            renderNavHost(billingItem)
        }
    }

    /**
     * Unlike handleBackPressed, this path has no finish() fallback: with the sheet collapsed it
     * only asks the controller to navigate up.
     */
    private fun handleBack(navController: NavController) {
        when {
            binding.bottomSheet.isExpanded() -> binding.bottomSheet.collapse()
            else -> navController.navigateUp()
        }
    }

    /**
     * Each call replaces the sheet's close callback, so only the most recent onClose is kept. The
     * fragment gets the single id both as its entry and as the only element of its list, and it is
     * linked to the sheet before it is shown.
     */
    private fun showBillingSheet(entryId: Long, onClose: () -> Unit) {
        val fragment = TransactionDetailFragment.create(entryId, listOf(entryId))
        fragment.sheet = binding.bottomSheet
        binding.bottomSheet.setHeightPercent(92f)
        binding.bottomSheet.onCloseCallback = onClose
        binding.bottomSheet.showFragment(supportFragmentManager, fragment)
        binding.bottomSheet.expand()
    }

    private fun registerBackHandler() {
        // Always enabled, so system back never falls through to the default: it collapses an
        // expanded sheet, otherwise pops the nav stack, finishing the activity at the start route.
        onBackPressedDispatcher.addCallback { handleBackPressed(this) }
    }

    private fun handleBackPressed(callback: OnBackPressedCallback) {
        when {
            binding.bottomSheet.isExpanded() -> binding.bottomSheet.collapse()
            else -> {
                val controller = activeNavController
                // On the transaction history route a previous entry exists, so back pops to the
                // billing detail. At the start route there is none, so the activity finishes.
                if (controller?.previousBackStackEntry != null) controller.navigateUp() else finish()
            }
        }
    }

    @Composable
    private fun renderNavHost(billing: OpportunityBilling?) {
        val navController = rememberNavController()
        // Runs on every recomposition, but rememberNavController returns the same instance, so the
        // field stays consistent.
        activeNavController = navController

        NavHost(navController = navController, startDestination = BkNavGraph.BillingDetail.route) {
            buildNavGraph(billing, navController, this)
        }
    }

    private fun buildNavGraph(billing: OpportunityBilling?, navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
        // Both routes capture the billing read once in onCreate and the same controller.
        navGraphBuilder.composable(route = BkNavGraph.BillingDetail.route) { renderRoute(billing, navController) }
        navGraphBuilder.composable(route = BkNavGraph.RecurringTransactionHistory.route) { renderTransactions(navController) }
    }

    @Composable
    private fun renderRoute(billing: OpportunityBilling?, navController: NavHostController) {
        // For a null billing nothing is composed. Dismissing the screen finishes the whole
        // activity rather than popping a route.
        billing?.let { item ->
            BillingDetailsScreen(
                onDetailsPressed = { id -> onSheetRequested(item, id) },
                invoiceId = item.invoiceId,
                opportunityDetailsViewModel = opportunityViewModel,
                navController = navController,
                onDismiss = { closeScreen() },
            )
        }
    }

    private fun onSheetRequested(billing: OpportunityBilling, id: Long) {
        // Closing the sheet removes the entire billing by its invoice id, whichever entry id was
        // shown.
        showBillingSheet(id) { onItemConfirmed(billing) }
    }

    private fun onItemConfirmed(billing: OpportunityBilling) {
        opportunityViewModel.removeBilling(billing.invoiceId)
    }

    private fun closeScreen() {
        finish()
    }

    @Composable
    private fun renderTransactions(navController: NavHostController) {
        // Transaction ids handed over by the previous destination
        val backStackEntry = navController.previousBackStackEntry
        // Null when there is no previous entry or the key was never set, and an empty list is used
        // instead.
        val whiteList = backStackEntry
            ?.savedStateHandle
            ?.get<List<Long>>("bill_transactions_ids")

        transactionHistoryList(
            onDetailsPressed = { id -> onSelectionRequested(id)  },
            transactionsIds = whiteList ?: emptyList(),
            transactionHistoryViewModel = transactionViewModel,
            onBackPressed = { navigateUp(navController) },
            dismissRequested = { navigateBackFromSheet(navController) }
        )
    }

    private fun onSelectionRequested(id: Long) {
        // Here closing the sheet unlinks just this one transaction, wrapped as a one-element list.
        showBillingSheet(id) { confirmSelection(id) }
    }

    private fun confirmSelection(id: Long) {
        opportunityViewModel.unlinkTransactions(listOf(id))
    }

    private fun navigateUp(navController: NavHostController) {
        navController.navigateUp()
    }

    /**
     * Sends the list's dismiss through handleBack, so an expanded sheet is collapsed before any
     * route is popped.
     */
    private fun navigateBackFromSheet(navController: NavHostController) {
        handleBack(navController)
    }
}
