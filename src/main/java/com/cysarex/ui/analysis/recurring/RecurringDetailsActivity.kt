/*
 * Hosts a three-screen Compose navigation graph inside a view-bound layout for one subscription
 * item read from the launching intent. The details and history screens open transaction details in
 * a bottom sheet shared by both, and closing that sheet republishes the subscription's items
 * through the recurring view model. Back presses first collapse an expanded sheet. Only after that
 * do they pop the navigation stack or finish the activity. Each route renders nothing when the
 * intent carries no subscription.
 */
package com.cysarex.ui.analysis.recurring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.cysarex.ui.transactiondetail.TransactionDetailFragment
import com.cysarex.ui.transactiondetail.TransactionHistoryViewModel
import app.binding.RecurringDetailsBinding
import vg.transactionHistoryList
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecurringDetailsActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in setContentView during onCreate, so later uses
     * share the same layout.
     */
    private val binding by lazy {
        RecurringDetailsBinding.inflate(layoutInflater)
    }

    private val recurringViewModel by viewModel<RecurringDetailsViewModel>()
    private val transactionHistoryViewModel by viewModel<TransactionHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        registerBackCallback()

        // Read with the same key that createIntent writes. Null when the activity is started
        // without going through createIntent.
        val subscription = intent.getParcelableExtra<SubscriptionListItem.SubscriptionItem>("extra:tracking")

        binding.composeView.setContent {
            val navController = rememberNavController()
            NavHost(
                navController = navController,
                startDestination = Route.DetailsRoute.route
            ){
                composable(Route.DetailsRoute.route) {
                    // Leaves the destination empty rather than failing when the extra is missing.
                    subscription ?: return@composable
                    RecurringDetailsScreen(
                        subscription = subscription,
                        viewModel = recurringViewModel,
                        showDetailSheet = { showSheet(it) {
                            recurringViewModel.publishItems(subscription)
                        }},
                        navController = navController,
                        onFinished = { finish() }
                    )
                }
                composable(Route.HistoryRoute.route) {
                    subscription ?: return@composable
                    // The history list receives only transaction ids, in the subscription's order.
                    val transactions = subscription.transactions.map { it.id }

                    transactionHistoryList(
                        onDetailsPressed = { showSheet(it) {
                            recurringViewModel.publishItems(subscription)
                        }},
                        transactionsIds = transactions,
                        transactionHistoryViewModel = transactionHistoryViewModel,
                        dismissRequested = { navController.popBackStack() },
                        onBackPressed = { handleNavBack(navController) },
                    )
                }
                // Keywords come from the entry below this one; with no previous entry or no stored
                // value the screen gets an empty list.
                composable(Route.KeywordsRoute.route) {
                    // Keywords handed over through the previous entry's saved state
                    val keywords = navController
                        .previousBackStackEntry?.savedStateHandle
                        ?.get<List<String>>("keywords")
                    subscription ?: return@composable
                    RecurringKeywordsScreen(
                        amount = subscription.id,
                        updatedKeywords = keywords ?: emptyList(),
                        onBack = { navController.popBackStack() }
                    )
                }
            }
        }
    }

    /**
     * Used by the history list's own back action, so an open sheet is dismissed before any
     * navigation happens.
     */
    private fun handleNavBack(navController: NavController) {
        if (binding.bottomSheet.isExpanded()) {
            binding.bottomSheet.collapse()
        } else {
            navController.popBackStack()
        }
    }

    private fun showSheet(detailsId: Long, onClose: () -> Unit) {
        // Opens the detail fragment for one transaction, with a list holding only that id.
        TransactionDetailFragment.create(detailsId, listOf(detailsId))
            .also { it.sheet = binding.bottomSheet }
            .also {
                binding.bottomSheet.apply {
                    setHeightPercent(92f)
                    onCloseCallback = onClose
                    showFragment(supportFragmentManager, it)
                }
            }
        // Expands only after the fragment and close callback are attached to the sheet.
        binding.bottomSheet.expand()
    }

    private fun registerBackCallback() {
        // Registered without a lifecycle owner, so it handles every system back press for this
        // activity.
        onBackPressedDispatcher.addCallback {
            if (binding.bottomSheet.isExpanded()) {
                binding.bottomSheet.collapse()
            } else {
                finish()
            }
        }
    }

    companion object {
        fun createIntent(context: Context, subscription: SubscriptionListItem.SubscriptionItem) =
            Intent(context, RecurringDetailsActivity::class.java).apply {
                putExtra("extra:tracking", subscription)
            }

    }


}
