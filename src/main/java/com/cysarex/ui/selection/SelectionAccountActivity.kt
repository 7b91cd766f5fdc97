/*
 * Shows the user's accounts in a list split by a personal/pro toggle, and lets the user go on to
 * add an account from the bank list. The injected AccountSelectionController drives the screen. It
 * is asked for accounts in onCreate and on each toggle, attached in onStart and detached in
 * onStop, and it calls back through the AccountListLayoutView methods here. Counts from
 * notifyRangeChanged are kept in fields and read when the adapter is built and when the selection
 * button's visibility is set. Both buttons lead to confirmSelection, which counts accounts off the
 * main thread before tracking the event and launching.
 */
package com.cysarex.ui.selection

import accountselection.AccountListLayoutView
import accountselection.AccountSelectionAdapter
import accountselection.AccountSelectionController
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.account2.SegmentedToggle
import app.banner.BankListLauncher
import app.category2.PlanHelper
import app.res.styles.showErrorSnackbar
import app.res.styles.showSnackbar
import app.res.styles.showSuccessSnackbar
import app.ui4.ActionBarHelper
import app.util.bindView
import app.util.runIfNull
import com.cysarex.R
import com.cysarex.data.entity.AccountForSelection
import com.teltaren.android.designsystem.BkButton
import com.google.android.material.appbar.AppBarLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseActivity
import org.koin.android.ext.android.inject
import selection.SelectionPolicy

class SelectionAccountActivity : BaseActivity(), AccountListLayoutView,
    SegmentedToggle.OnToggleListener {
    private val presenter: AccountSelectionController by inject()
    /**
     * Used only in confirmSelection, to open the bank list with showBanks and showAll both false.
     */
    private val analytics: BankListLauncher by inject()
    /**
     * Read only for the total account count sent with the analytics event.
     */
    private val accountsUseCase: AccountRepository by inject()
    private val eventTracker: OnboardingTracker by inject()
    private val config: PlanHelper by inject()
    override val screenName: String = "SelectionAccount"

    private val coordinatorLayout: CoordinatorLayout by bindView(R.id.global_content)
    private val selectionButton: Button by bindView(R.id.account_selection_button)
    private val accountList: RecyclerView by bindView(R.id.account_list)
    private val accountListEmptyView: ConstraintLayout by bindView(R.id.account_list_empty)
    private val emptyButton: BkButton by bindView(R.id.account_list_empty_button)
    /**
     * Written only by notifyRangeChanged and zero until it runs, so before that
     * hasBothAccountTypes is false.
     */
    private var personalCount = 0
    private var proCount = 0

    private lateinit var accountSelectionHeader: LinearLayout
    /**
     * Null until the first showAccounts call, so setupViews attaches no adapter at first.
     */
    private var adapter: AccountSelectionAdapter? = null

    private lateinit var accountTypeSwitcher: SegmentedToggle

    private fun setupToolbar() {
        val actionBarHelper = ActionBarHelper().apply { setupActionBar(this@SelectionAccountActivity) }
        actionBarHelper.actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.accounts_selection)
        }
    }

    /**
     * Reads the account count used in the analytics event off the main thread, then tracks the
     * event and launches the bank list on the main thread.
     */
    private fun confirmSelection() {
        // Tied to the activity's lifecycle: if the activity is destroyed while the count is read,
        // the event is not tracked and the bank list is not opened.
        lifecycleScope.launch {
            // Waits for the account count without holding the main thread
            val selectedAccountCount = withContext(Dispatchers.IO) { accountsUseCase.countAllAccounts() }
            eventTracker.trackAndObserve(AnalyticsEvent.AddAnAccountCtaClickedEvent("account_selection", selectedAccountCount))
            analytics.launch(this@SelectionAccountActivity, showBanks = false, showAll = false, from = "other")
        }
    }

    private fun hasBothAccountTypes(): Boolean {
        return this.personalCount != 0 && this.proCount != 0
    }

    private fun setupViews() {
        accountList.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        accountList.adapter = adapter
        accountSelectionHeader = layoutInflater.inflate(R.layout.account_selection_header, accountList, false) as LinearLayout
        val selectionPolicy = SelectionPolicy(200)
        accountTypeSwitcher = SegmentedToggle(
            this,
            selectionPolicy,
            accountSelectionHeader.findViewById<TextView>(R.id.account_selection_header_personal),
            accountSelectionHeader.findViewById<TextView>(R.id.account_selection_header_pro),
            this
        )
        selectionButton.setOnClickListener { confirmSelection() }
        emptyButton.setOnClickListener { confirmSelection() }
        setupToolbar()
        // SCROLL with ENTER_ALWAYS lets the toolbar scroll away with the list and return on any
        // upward scroll; the null check guards the cast, which would throw on null.
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.app_bar_toolbar)?.apply {
            if (this.layoutParams != null) {
                (this.layoutParams as AppBarLayout.LayoutParams).apply {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                }
            }
        }
        // Lets the list's scrolling reach the app bar inside the coordinator layout, which the
        // scroll flags above rely on.
        accountList.isNestedScrollingEnabled = true
        // Loads the first list for the toggle's current side; isSelected is passed where onToggled
        // passes isSelectedPro.
        presenter.observeAccounts(accountTypeSwitcher.isSelected)
    }

    /**
     * Shows the button only when the side other than the selected one has no accounts. With pro
     * selected and personalCount 0 it is shown; with pro selected and personalCount 3 it is
     * hidden, whatever proCount is.
     */
    private fun setSelectionButtonVisible(isSelectedPro: Boolean) {
        if (isSelectedPro && this.personalCount == 0 ||
            !isSelectedPro && this.proCount == 0) {
            selectionButton.visibility = View.VISIBLE
        } else {
            selectionButton.visibility = View.GONE
        }
    }

    /**
     * Refreshes the adapter's rows through hideContent, then asks the user to select at least one
     * account.
     */
    override fun showContent() {
        hideContent()
        coordinatorLayout.showSnackbar(R.string.select_at_least_an_account)
    }

    override fun hideContent() {
        // Does nothing until the first showAccounts has created the adapter.
        adapter?.refresh()
    }

    /**
     * Only updates the selection button for the toggle's current side.
     */
    override fun showProgress() {
        setSelectionButtonVisible(accountTypeSwitcher.isSelected)
    }

    override fun showEmpty() {
        coordinatorLayout.showSuccessSnackbar(R.string.account_selection_edit_success)
    }

    override fun showAccounts(accounts: List<AccountForSelection>) {
        if (accounts.isEmpty()) accountListEmptyView.visibility = View.VISIBLE
        else accountListEmptyView.visibility = View.GONE

        // The adapter is created once, on the first list received
        runIfNull(adapter) {
            // hasBothAccountTypes is read only here, so counts reported after the first list do
            // not change the adapter's flag.
            adapter = AccountSelectionAdapter(presenter, hasBothAccountTypes(), config)
            accountList.adapter = adapter
        }
        adapter?.setAccounts(accounts)
    }

    /**
     * The inflated header holding the toggle's two labels, handed out through the view interface.
     */
    override val container: LinearLayout get() = accountSelectionHeader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_selection)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Attached only between onStart and onStop; detachView runs before super.onStop, so each
        // attach is paired with a detach.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onToggled(isSelectedPro: Boolean) {
        // Reloads the list for the chosen side; the existing adapter is kept and only receives the
        // new accounts.
        presenter.observeAccounts(isSelectedPro)
    }

    override fun notifyRangeChanged(personalCount: Int, proCount: Int) {
        // Only stored here; the button's visibility follows them on the next showProgress.
        this.personalCount = personalCount
        this.proCount = proCount
    }

    override fun hideProgress() {
        // Refreshes the list as hideContent does, then shows the edit-error snackbar.
        hideContent()
        coordinatorLayout.showErrorSnackbar(R.string.account_selection_edit_error)
    }

    companion object {
        /**
         * Builds an explicit intent with no extras that opens this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectionAccountActivity::class.java)
        }
    }
}
