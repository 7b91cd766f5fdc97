/*
 * Android screen that shows the total balance, earnings and spendings of the selected accounts for
 * the date range picked in the header. onCreate inflates the layout and creates SelectedAccounts,
 * then setupViews styles the views, wires taps and starts collecting the header's date ranges,
 * each of which becomes a Period passed to the presenter's loadPeriod. The presenter is attached
 * in onStart and detached in onStop, and showBalance is the BalanceView callback that renders a
 * BalanceUiModel. When savings are locked and the user is not premium, amounts are masked and taps
 * open the billing screen instead.
 */
package com.cysarex.balance

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.cysarex.R
import com.cysarex.billing.BillingNavigator
import com.cysarex.ui.headerDate.HeaderDateView
import fs.i_2
import i7.BalancePresenter
import i7.BalanceUiModel
import i7.BalanceView
import kotlinx.coroutines.launch
import lb.DateRange
import o8.ThemeHelper
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import base.BaseActivity
import qb.BillingState
import qb.ProSwitchFeature
import bi.FontHelper
import ka.PremiumState
import v9.Period
import x8.SelectedAccounts
import xh.ErrorReporter

class BalanceActivity : BaseActivity(), BalanceView {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen always opens on the header's own
         * default range.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BalanceActivity::class.java)
        }
    }

    override val screenName: String = "Balance"

    private val proSwitchFeature: ProSwitchFeature by inject()
    /**
     * Koin resolves the presenter on first use with a default Period(); the real range only
     * arrives later through loadPeriod.
     */
    private val balancePresenter: BalancePresenter by inject {
        parametersOf(Period())
    }

    /**
     * These lookups run on first access, so nothing here may be read before setContentView in
     * onCreate.
     */
    private val headerDateView: HeaderDateView by lazy { findViewById<HeaderDateView>(R.id.headerDateView) }
    private val soldeAccountText: TextView by lazy { findViewById<TextView>(R.id.header_solde_account_container_solde) }
    private val earningAmountView: TextView by lazy { findViewById<TextView>(R.id.earning_amount) }
    private val earningDetailView: TextView by lazy { findViewById<TextView>(R.id.earning_detail) }
    private val spendingAmountView: TextView by lazy { findViewById<TextView>(R.id.spending_amount) }
    private val spendingDetailView: TextView by lazy { findViewById<TextView>(R.id.spending_detail) }

    /**
     * Assigned in onCreate before setupViews; selectedAccountIds and onCreateOptionsMenu both read
     * it.
     */
    private lateinit var selectedAccounts: SelectedAccounts

    private fun setupViews() {
        val earningIcon: TextView = findViewById(R.id.earning_icon)
        val spendingIcon: TextView = findViewById(R.id.spending_icon)
        val earningTextView: TextView = findViewById(R.id.earning_text)
        val spendingTextView: TextView = findViewById(R.id.spending_text)
        val headerSoldeAccountContainerText: TextView = findViewById(R.id.header_solde_account_container_text)
        val chartIcon: ImageView = findViewById(R.id.header_solde_chart_icon)

        soldeAccountText.setTextAppearance(R.style.text_soldes_total)

        chartIcon.visibility = View.VISIBLE
        // The saving icon gets a ripple in the clic colour as touch feedback, with no mask
        // drawable.
        chartIcon.setImageDrawable(
            RippleDrawable(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.clic
                    )
                ), ContextCompat.getDrawable(this, R.drawable.saving_icon),
                null
            )
        )
        chartIcon.setOnClickListener { openSavingsInfo(it) }

        FontHelper.ttf("fonts/OpenSans-Regular.ttf", headerSoldeAccountContainerText)
        FontHelper.ttf("fonts/OpenSans-Semibold.ttf", soldeAccountText)
        FontHelper.ttf("fonts/OpenSans-Regular.ttf", earningTextView)
        FontHelper.ttf("fonts/OpenSans-Regular.ttf", earningAmountView)
        FontHelper.ttf("fonts/OpenSans-Regular.ttf", spendingTextView)
        FontHelper.ttf("fonts/OpenSans-Regular.ttf", spendingAmountView)

        FontHelper.ttf("fonts/Bankin-font.ttf", earningIcon)
        FontHelper.ttf("fonts/Bankin-font.ttf", spendingIcon)

        // Round category-coloured badges behind the glyphs drawn in the icon font.
        val earningSelectionDrawable = ShapeDrawable(OvalShape())
        earningSelectionDrawable.paint.color = ContextCompat.getColor(this, R.color.category_income)
        val spendingSelectionDrawable = ShapeDrawable(OvalShape())
        spendingSelectionDrawable.paint.color = ContextCompat.getColor(this, R.color.category_misc)

        earningIcon.background = earningSelectionDrawable
        spendingIcon.background = spendingSelectionDrawable

        // Hidden until showBalance decides from the model whether each detail line applies.
        earningDetailView.visibility = View.GONE
        spendingDetailView.visibility = View.GONE

        // Starts collecting only after the views above are set up; setupViews runs once, so there
        // is one collector.
        this.observeBalance()

        findViewById<LinearLayout>(R.id.earning_container).setOnClickListener { onEarningClick(it) }
        findViewById<LinearLayout>(R.id.spending_container).setOnClickListener { onSpendingClick(it) }
    }

    private fun openSavingsInfo(view: View) {
        balancePresenter.showSavingsInfo(view.context, selectedAccountIds)
    }

    private fun onEarningClick(view: View) {
        // Both conditions must hold to divert: locked savings and no premium open the PRO billing
        // screen with "savings" labels; otherwise the presenter opens earnings for the ids read at
        // tap time.
        if(billingState.isSavingsLocked() && !premiumState.isPremium()) {
            this.startActivity(
                BillingNavigator.createIntent(this,
                    BillingNavigator.Plan.PRO,
                    "savings",
                    "click total balance",
                    "pro")
            )
        } else {
            balancePresenter.openEarnings(this, selectedAccountIds)
        }
    }

    private fun onSpendingClick(view: View) {
        // Same gate as for earnings, leading to spendings when unlocked.
        if(billingState.isSavingsLocked() && !premiumState.isPremium()) {
            this.startActivity(
                BillingNavigator.createIntent(this,
                    BillingNavigator.Plan.PRO,
                    "savings",
                    "click total balance",
                    "pro")
            )
        } else {
            balancePresenter.openSpendings(this, selectedAccountIds)
        }
    }

    private fun formatTransactionsDetail(count: Int): String {
        // count is passed twice, once to pick the plural form and once as the format argument, so
        // 1 selects the singular form and 5 the plural form with "5" filled in.
        return resources.getQuantityString(R.plurals.balance_transactions, count, count)
    }

    private fun formatSpendingDetail(count: Int): String {
        return formatTransactionsDetail(count)
    }

    private fun formatEarningDetail(count: Int): String {
        return formatTransactionsDetail(count)
    }

    /**
     * Each read refreshes the selection first, so taps always act on the current account choice.
     */
    private val selectedAccountIds: LongArray
        get() {
            selectedAccounts.refresh()
            return selectedAccounts.ids()
        }

    private val billingState: BillingState by inject()
    private val premiumState: PremiumState by inject()

    /**
     * Converts the picked range's bounds to epoch millis for a new Period; each new range triggers
     * a fresh load.
     */
    private fun renderBalance(range: DateRange) {
        balancePresenter.loadPeriod(
            period = Period(
                start = range.start.millis,
                end = range.end.millis
            )
        )
    }

    private fun observeBalance() {
        // Launch a coroutine tied to the Activity's lifecycle
        lifecycleScope.launch {

            // Reload the balance for each date range picked in the header
            i_2.q(headerDateView.dateRangeFlow())
                .collect { range -> renderBalance(range) }
        }
    }

    /**
     * The three amount views are hidden while being filled and shown again at the end; if any step
     * throws, the exception goes to ErrorReporter and those views stay hidden.
     */
    override fun showBalance(vmBalance: BalanceUiModel) {
        try {
            // For example, savings locked and isPremium() false gives true, so every amount reads
            // "..."; premium alone is enough to show real values.
            val shouldMask = billingState.isSavingsLocked() && !premiumState.isPremium()

            soldeAccountText.visibility = View.GONE
            earningAmountView.visibility = View.GONE
            spendingAmountView.visibility = View.GONE

            earningAmountView.text = if (shouldMask) "..." else vmBalance.earningAmount
            spendingAmountView.text = if (shouldMask) "..." else vmBalance.spendingAmount
            // Transaction counts are written even when amounts are masked; only their visibility
            // depends on the model flags.
            earningDetailView.text = formatEarningDetail(vmBalance.earningTransactions)
            spendingDetailView.text = formatSpendingDetail(vmBalance.spendingTransactions)
            // Earnings are always drawn in the positive green, whatever the value.
            earningAmountView.setTextColor(ContextCompat.getColor(this, R.color.frogGreen))

            if (vmBalance.showEarningDetail) {
                earningDetailView.visibility = View.VISIBLE
            } else {
                earningDetailView.visibility = View.GONE
            }
            if (vmBalance.showSpendingDetail) {
                spendingDetailView.visibility = View.VISIBLE
            } else {
                spendingDetailView.visibility = View.GONE
            }
            soldeAccountText.text = if (!shouldMask) vmBalance.soldeAmount else "..."
            // The balance colour follows soldePositive even while its text is masked.
            if (vmBalance.soldePositive) {
                soldeAccountText.setTextColor(ContextCompat.getColor(this, R.color.frogGreen))
            } else {
                soldeAccountText.setTextColor(ContextCompat.getColor(this, R.color.charcoalGrey))
            }

            soldeAccountText.visibility = View.VISIBLE
            earningAmountView.visibility = View.VISIBLE
            spendingAmountView.visibility = View.VISIBLE
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * The theme is applied before setContentView, and selectedAccounts is created before
     * setupViews so later reads find it initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme()
        setContentView(R.layout.activity_balance)
        setToolbarTitle(R.string.drawer_savings)
        selectedAccounts = SelectedAccounts(this)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Cleared first so rebuilding the menu does not add the two items twice.
        menu.clear()
        val menuAccounts = menu.add(0, R.id.menuitem_accounts, 0, getString(R.string.menu_accounts_selected))
        menuAccounts.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The accounts item shows the selector's own view in place of its title.
        menuAccounts.actionView = selectedAccounts.actionView()

        // The pro switch item has an empty title because it is shown only through its action view.
        val menuProSwitch = menu.add(0, R.id.menuitem_pro_switch, 1, "")
        menuProSwitch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuProSwitch.actionView = proSwitchFeature.createView(this, R.drawable.pro_switch_track)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, pairing with the view created in onCreateOptionsMenu.
        proSwitchFeature.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up button simply closes this screen.
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onStart() {
        super.onStart()
        // Attaches this view to the presenter each time the screen becomes visible.
        balancePresenter.start(this)
    }

    override fun onStop() {
        // Detached before super.onStop so the presenter stops rendering to this screen while it is
        // not visible.
        balancePresenter.stop()
        super.onStop()
    }
}
