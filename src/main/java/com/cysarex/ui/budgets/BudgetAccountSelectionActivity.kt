/*
 * Shows a list of bank accounts so the user can pick the ones a budget will use. The activity is
 * the view for an injected presenter. It attaches in onStart with the budget id from the intent
 * and detaches in onStop. The presenter calls back through the ScreenCallbacks methods with items,
 * page counts, errors and outcomes. The next button hands the selection to the presenter.
 * hideLoading then invalidates the cache and finishes with RESULT_OK, while showFailure opens the
 * limit-estimation screen above the analysis and budgets screens. The comeFromSettings extra turns
 * the next button into save and clears the step subtitle.
 */
package com.cysarex.ui.budgets

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.analysis.AnalysisTab
import app.banner.BankListLauncher
import app.limit.ScreenCallbacks
import app.res.styles.setupToolbar
import app.ui4.BaseShakeActivity
import app.ui4.ProgressDialogs
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import app.views.SnackbarUtils
import budget.Budget
import cache.CacheManager
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection
import com.cysarex.ui.main.MainActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import recycler.notifyItemChangedAt
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

/**
 * allows user to select accounts in order to begin budget creation process
 * screen contains list of all bank accounts
 */
class BudgetAccountSelectionActivity : BaseShakeActivity(), ScreenCallbacks {

    fun setupViews() {
        setupToolbar()
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        accountList.layoutManager = layoutManager
        // The header and footer are inflated against the list without being attached to it, so the
        // list's layout params apply but the views are not added here.
        accountSelectionHeader =
            layoutInflater.inflate(R.layout.budget_account_selection_header, accountList, false)
                    as LinearLayout
        accountSelectionFooter =
            layoutInflater.inflate(R.layout.budget_account_selection_footer, accountList, false)
                    as LinearLayout
        val viewAllAccountsButton = accountSelectionFooter.findViewById<BkTextButton>(
            R.id.budget_view_all_accounts
        )
        if (comeFromSettings) {
            nextButton.setText(R.string.save)
        }
        budgetViewModel.confirm()
        selectionButton.setOnClickListener { onSelectionButtonClick() }
        nextButton.setOnClickListener { submitSelection() }
        // Selecting everything hides this button and scrolls to the top so the user sees the first
        // selected rows.
        viewAllAccountsButton?.setOnClickListener {
            viewAllAccountsButton?.visibility = View.GONE
            accountList.smoothScrollToPosition(0)
            budgetViewModel.setAllSelected(true)
        }
        // Runs with both counts still at zero, so the screen opens with the selection button shown
        // and the next button invisible until the presenter reports a page.
        onDismiss()
        adapter.setSelectionListener(budgetViewModel)
        accountList.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.budget_account_selection)
        setupViews()
    }

    override fun onDestroy() {
        // The adapter is detached before the activity is torn down, so the list no longer
        // references it.
        accountList.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // When the intent carries no budgetId, as with createDefaultIntent, the presenter receives
        // 0.
        budgetViewModel.attachView(this, intent.getLongExtra("budgetId", 0L))
    }

    override fun onStop() {
        // Detaching before super.onStop means presenter callbacks stop while the views still
        // exist.
        budgetViewModel.detachView()
        super.onStop()
    }

    override fun getScreenName(): String = logTag

    override fun onBackClick() {
        // The next button is enabled only while the presenter returns at least one account name.
        nextButton.isEnabled = budgetViewModel.getAccountNames().isNotEmpty()
    }

    override fun onRefresh() {
        ProgressDialogs.dismissDialog(progressDialog)
        SnackbarUtils.showError(findViewById(R.id.globalContent), R.string.error_occured)
    }

    override fun onPageChanged(itemCount: Int, selectedItemCount: Int) {
        accountCount = itemCount
        selectedCount = selectedItemCount
    }

    override fun onLoadMore() {
        ProgressDialogs.dismissDialog(progressDialog)
        SnackbarUtils.showError(findViewById(R.id.globalContent), R.string.error_occured)
    }

    override fun onDismiss() {
        // Uses the sum of the counts from onPageChanged: 0 total and 0 selected shows the add
        // button, while 3 total and 0 selected gives 3, which shows the next button. INVISIBLE
        // keeps the next button's space in the layout, while GONE removes the selection button's.
        if (accountCount + selectedCount == 0) {
            selectionButton.visibility = View.VISIBLE
            nextButton.visibility = View.INVISIBLE
        } else {
            selectionButton.visibility = View.GONE
            nextButton.visibility = View.VISIBLE
        }
    }

    override fun showItems(items: List<AccountForSelection>, hasMoreData: Boolean) {
        adapter.groupAndSetAccounts(items, true)
        // Resets the selected position to -1 after each regrouping.
        adapter.setSelectedPosition(-1)
        if (!hasMoreData) {
            adapter.notifyItemChangedAt(-1)
        }
        // Recomputes whether next is enabled for the new items.
        onBackClick()
    }

    override fun showLoading() {
        accountList.smoothScrollToPosition(0)
    }

    override fun hideLoading() {
        try {
            ProgressDialogs.dismissDialog(progressDialog)
            // The cache is invalidated before RESULT_OK is set, so the calling screen reloads
            // fresh data.
            CacheManager.getInstance().invalidate(true)
            setResult(RESULT_OK)
            finish()
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    override fun showFailure(unconfirmedBudget: Budget) {
        try {
            openEstimateLimit(unconfirmedBudget)
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private fun setupToolbar() {
        // Outside settings the screen is the first of two steps. From settings the subtitle is
        // empty.
        val step = if (!comeFromSettings) "1/2" else ""
        setupToolbar(
            R.id.app_bar_toolbar,
            getString(R.string.budgets_account_selection),
            true,
            subtitle = step
        )
    }

    private fun onSelectionButtonClick() {
        countAccountsAndNavigate()
    }

    private fun submitSelection() {
        // The presenter receives whether this screen was opened from settings.
        budgetViewModel.toggleAll(comeFromSettings)
    }

    private fun countAccountsAndNavigate() {
        // The count is fetched before tracking so the event carries the number of accounts; the
        // main thread is not blocked while it is read.
        lifecycleScope.launch {
            val accountCount = selectionRepository.countAllAccounts()
            eventTracker.trackAndObserve(AnalyticsEvent.AddAnAccountCtaClickedEvent("budget", accountCount))
            navigator.launch(
                this@BudgetAccountSelectionActivity,
                false,
                false,
                "other"
            )
        }
    }

    private fun startNextScreens(nextIntent: Intent) {
        // Each started activity lands above the previous one, so the back stack becomes analysis
        // expenses, then budgets, then nextIntent on top. The slide animation applies to the last
        // start.
        startActivity(
            MainActivity.newAnalysisIntent(
                this, AnalysisTab.EXPENSES, null
            )
        )
        startActivity(BudgetsActivity.createIntent(this, "analysis tab"))
        startActivity(nextIntent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun openEstimateLimit(budget: Budget) {
        try {
            // id of the limit whose category is 2, or 0 when there is none
            var categoryBudgetId: Long = 0
            // The labelled return leaves forEach at the first match. For limits with categoryIds
            // 5, 2, 2 and ids 10, 11, 12, the result is 11.
            run loop@{
                budget.budgetLimit.forEach {
                    if (it.categoryId == 2L) {
                        categoryBudgetId = it.id
                        return@loop
                    }
                }
            }
            // If createIntent returns null, the !! throws. The catch below reports the error and
            // no screen is opened.
            val nextIntent = BudgetEstimateLimitActivity.createIntent(
                this, categoryBudgetId, budget.id
            )!!
            startNextScreens(nextIntent)
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    /**
     * The presenter is resolved through Koin on first use, so setupViews gets the same instance
     * that onStart attaches.
     */
    private val budgetViewModel by inject<BudgetPresenter>()

    private val adapter = BankSectionAdapter()

    lateinit var accountSelectionHeader: LinearLayout

    lateinit var accountSelectionFooter: LinearLayout

    private val logTag = "BudgetAccountSelection"

    private val navigator by inject<BankListLauncher>()
    private val selectionRepository by inject<AccountRepository>()
    private val eventTracker by inject<OnboardingTracker>()

    /**
     * Reads the intent lazily on first access and defaults to false when the extra is missing.
     */
    private val comeFromSettings by lazy {
        intent.getBooleanExtra("comeFromSettings", false)
    }

    private val selectionButton by bindActivityView<BkButton>(R.id.budget_account_selection_button)
    private val accountList by bindActivityView<RecyclerView>(R.id.budget_account_list)
    private val nextButton by bindActivityView<BkButton>(R.id.budget_next_button)

    private var progressDialog: ProgressDialog? = null

    /**
     * selectedCount and accountCount are written by onPageChanged and read by onDismiss.
     */
    private var selectedCount = 0

    private var accountCount = 0

    companion object {

        @JvmStatic
        fun createDefaultIntent(context: Context) =
            android.content.Intent(context, BudgetAccountSelectionActivity::class.java)

        @JvmStatic
        fun createIntent(
            context: Context,
            budgetId: Long,
            comeFromSettings: Boolean
        ) = Intent(context, BudgetAccountSelectionActivity::class.java).apply {
            putExtra("budgetId", budgetId)
            putExtra("comeFromSettings", comeFromSettings)
        }
    }
}
