/*
 * Shows and edits transaction alert settings: a threshold amount and an on/off switch for debits
 * (expenses) and for credits (income), plus a notification methods section. onCreate first builds
 * the presenter and the methods section by hand in initDependencies, then binds views, so every
 * listener set in setupViews can reach the presenter. Settings come in through showData, which
 * stores both thresholds and fills the rows. User changes go out as presenter calls from the
 * switches, the two amount dialogs and the methods section. The other view callbacks only toggle
 * the loader, fade the empty view or show a snackbar.
 */
package com.cysarex.ui.preferences.alerts.transaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.NotificationSettingsDataSource
import com.cysarex.data.entity.TransactionNotificationSetting
import com.cysarex.ui.preferences.alerts.daily.NotificationMethodsSection
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import app.ui.animation.AmountInputDialog
import app.ui.animation.FadeAnimations
import app.preferences.contract.DailyAlertPresenter
import app.preferences.contract.PreferencesView
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.data.result.ServiceLocator
import app.date.FontLoader
import app.date.KeyboardUtils
import app.views.SnackbarUtils
import money.Amount
import mvp.BaseActivity
import app.period2.NotificationRequestFactory
import org.koin.android.ext.android.inject
import app.realm.SettingsRepository

class AlertTransactionActivity: BaseActivity<PreferencesView, DailyAlertPresenter>(), PreferencesView {

    /**
     * Returned by getTag as this screen's tag.
     */
    private val screenName: String = "AlertTransaction"
    /**
     * Assigned in initDependencies, bound in setupViews, refreshed in showData and unbound in
     * onDestroy; reading it before initDependencies runs throws.
     */
    private lateinit var notificationMethodsManager: NotificationMethodsSection

    private val currencyProvider: CurrencyProvider by inject()

    /**
     * Formats each threshold Amount into the text of its row in bindAmountRow.
     */
    private val settingsStore: MoneyFormatter by inject()

    private val analytics: OnboardingTracker by inject()

    private val encryptedPrefs: EncryptedPreferences by inject()

    private val repository: AccountRepository by inject()

    /**
     * Stays empty unless the launching intent carries EXTRA_SOURCE; it is only sent with the
     * display analytics event.
     */
    private var source: String = ""

    private val toolbar: MaterialToolbar by bindActivityView(R.id.mtbTransactionAlerts)
    private val loader: ProgressBar by bindActivityView(R.id.alerts_transaction_loader)
    private val scrollableContainer: View by bindActivityView(R.id.alerts_transaction_scrollable_container)
    private val debitAmountView: TextView by bindActivityView(R.id.alerts_transaction_debit_amount)
    private val debitSwitch: SwitchCompat by bindActivityView(R.id.alerts_transaction_debit_switch)
    private val creditAmountView: TextView by bindActivityView(R.id.alerts_transaction_credit_amount)
    private val creditSwitch: SwitchCompat by bindActivityView(R.id.alerts_transaction_credit_switch)
    private val incomeTitleView: TextView by bindActivityView(R.id.alerts_transaction_income_title)
    private val incomeTextView: TextView by bindActivityView(R.id.alerts_transaction_income_text)
    private val creditContainer: LinearLayout by bindActivityView(R.id.alerts_transaction_credit_container)
    private val debitContainer: LinearLayout by bindActivityView(R.id.alerts_transaction_debit_container)
    private val notificationMethodsTitleView: TextView by bindActivityView(R.id.tv_notification_methods_title)
    private val notificationMethodsView: View by bindActivityView(R.id.include_notification_methods)
    private val expenseTitleView: TextView by bindActivityView(R.id.alerts_transaction_expense_title)
    private val expenseTextView: TextView by bindActivityView(R.id.alerts_transaction_expense_text)
    private val emptyView: View by bindActivityView(R.id.view_coach_setting_empty)

    /**
     * Both thresholds start as Amount.ZERO_NULL and are replaced on each showData; the dialogs
     * prefill from amountValue, so a dialog opened before data arrives shows the starting value.
     */
    private var expenseThreshold: Amount = Amount.ZERO_NULL
    private var incomeThreshold: Amount = Amount.ZERO_NULL

    companion object {

        @JvmStatic
        fun createIntent(context: Context, source: String): Intent {
            // The extra key must match the one read in onCreate, or source stays empty.
            return (Intent(context, AlertTransactionActivity::class.java)).putExtra("EXTRA_SOURCE", source)
        }
    }

    /**
     * Builds SettingsRepository over the locator's disposables, the encrypted preferences and the
     * account repository, then the data source, the transaction presenter and the impl that
     * becomes presenter. The !! throws if the locator has no disposables yet.
     */
    private fun initDependencies() {
        val realmHelper = ServiceLocator.getInstance().disposables!!
        val preferences = encryptedPrefs
        val accountRepository = repository
        val settingsRepository = SettingsRepository(realmHelper, preferences, accountRepository)
        val requestFactory = NotificationRequestFactory()
        val resultSource = ServiceLocator.getInstance().resultWrapper
        val dataSource = NotificationSettingsDataSource(settingsRepository, requestFactory, resultSource)
        val transactionPresenter = TransactionAlertPresenter(dataSource)
        val viewStub = TransactionAlertViewStub()
        // A fresh setting seeds the methods section until showData supplies stored values; the
        // same instance is also handed to the presenter.
        val setting = TransactionNotificationSetting()
        val notificationMethods = setting.toNotificationMethods()
        notificationMethodsManager = NotificationMethodsSection(notificationMethods)

        val analyticsTracker = analytics

        presenter = TransactionAlertPresenterImpl(transactionPresenter, viewStub, setting, analyticsTracker)
    }

    /**
     * Writing isChecked fires the change listener from setupViews whenever the state actually
     * changes, so filling a row can call the presenter's set...AlertEnabled.
     */
    private fun bindAmountRow(compat: SwitchCompat, amount: Amount, checked: Boolean, view: TextView) {
        view.text = this.settingsStore.format(amount)
        compat.isChecked = checked
    }

    private fun showExpenseDialog() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing)
            return
        // The tag is reused in onCreate to find this dialog again after recreation.
        AmountInputDialog.newInstance(getString(R.string.expense_greater_than), expenseThreshold.amountValue)
                .also { it.setListener(expenseListener) }
                .show(supportFragmentManager, "dialog_tag:expenses_input")
    }

    private fun showIncomeDialog() {
        if (isFinishing)
            return
        // Same flow as the expense dialog, with its own tag and incomeListener.
        AmountInputDialog.newInstance(getString(R.string.income_greater_than), incomeThreshold.amountValue)
                .also { it.setListener(incomeListener) }
                .show(supportFragmentManager, "dialog_tag:incomes_input")
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        // Both the row and its amount text open the same dialog, so tapping either one edits the
        // threshold.
        debitContainer.setOnClickListener { showExpenseDialog() }
        debitAmountView.setOnClickListener { showExpenseDialog() }
        creditContainer.setOnClickListener { showIncomeDialog() }
        creditAmountView.setOnClickListener { showIncomeDialog() }
        // Each toggle goes straight to the presenter, including toggles made by code in
        // bindAmountRow.
        debitSwitch.setOnCheckedChangeListener { buttonView, isChecked -> presenter.setDebitAlertEnabled(isChecked) }
        creditSwitch.setOnCheckedChangeListener { buttonView, isChecked -> presenter.setCreditAlertEnabled(isChecked) }
        // Uses both presenter and notificationMethodsManager, so initDependencies must run before
        // setupViews.
        notificationMethodsManager.bind(notificationMethodsView, presenter)
        // apply font
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", notificationMethodsTitleView)
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", expenseTitleView)
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", debitAmountView)
        FontLoader.applyFont("fonts/Inter-Regular-Italic.ttf", expenseTextView)
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", incomeTitleView)
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", creditAmountView)
        FontLoader.applyFont("fonts/Inter-Regular-Italic.ttf", incomeTextView)

        // Set empty view
        val glideRequest = Glide.with(this).load(2131231445)
        // The image is looked up inside the included empty layout, which must contain
        // iv_coachSetting_empty.
        glideRequest.into(emptyView.findViewById<View>(R.id.iv_coachSetting_empty) as ImageView)
    }

    override fun showData(settings: TransactionNotificationSetting) {
        // Any exception while building amounts or binding rows is reported and swallowed, so a
        // failure part way can leave some fields updated and others stale.
        try {
            // Both thresholds take the current default currency, not one stored with the setting;
            // a debitThreshold of 50 becomes an Amount of 50 in that currency, which settingsStore
            // then formats for the row.
            expenseThreshold = Amount(settings.debitThreshold, currencyProvider.defaultCurrency())
            incomeThreshold = Amount(settings.creditThreshold, currencyProvider.defaultCurrency())

            notificationMethodsManager.setValue(settings.toNotificationMethods())
            bindAmountRow(debitSwitch, expenseThreshold, settings.isDebitActivated, debitAmountView)
            bindAmountRow(creditSwitch, incomeThreshold, settings.isCreditActivated, creditAmountView)
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    override fun showError() {
        // Shows the loader and hides the whole form; onRetry reverses exactly these two
        // visibilities.
        loader.visibility = View.VISIBLE
        scrollableContainer.visibility = View.GONE
    }

    override fun showLoading() {
        // Fades the empty view in; onClose fades it out with a duration argument of 600 and a
        // decelerating curve.
        FadeAnimations.fadeIn(emptyView)
    }

    override fun onRetry() {
        loader.visibility = View.GONE
        scrollableContainer.visibility = View.VISIBLE
    }

    override fun onClose() {
        FadeAnimations.fadeOut(emptyView, 600, DecelerateInterpolator())
    }

    override fun onBack() {
        // Generic error snackbar, anchored to the content root.
        SnackbarUtils.showError(findViewById(android.R.id.content), R.string.error_generic)
    }

    override fun hideLoading() {
        // Success snackbar for the edited alert, anchored to the content root.
        SnackbarUtils.showSuccess(findViewById(android.R.id.content), R.string.edit_alert_success)
    }

    override fun getTag(): String {
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before setupViews, so presenter is already set when the
        // base class starts.
        initDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alerts_transaction)
        setupViews()
        setupToolbar()

        val extras = intent.extras

        if (extras != null) {
            source = extras.getString("EXTRA_SOURCE", "")
        }

        // A dialog restored by the fragment manager after recreation does not keep its listener,
        // so it is reattached here under the same tags used when showing.
        val debitDialog = (supportFragmentManager.findFragmentByTag("dialog_tag:expenses_input") as AmountInputDialog?)
        debitDialog?.setListener(expenseListener)

        val creditDialog = (supportFragmentManager.findFragmentByTag("dialog_tag:incomes_input") as AmountInputDialog?)
        creditDialog?.setListener(incomeListener)

        // Logged on every onCreate, recreation included.
        analytics.trackAndObserve(AnalyticsEvent.AlertsSpecificSettingsDisplayedEvent("transaction", source))
    }

    override fun onDestroy() {
        // Unbinds the methods section before the base class tears down.
        notificationMethodsManager.unbind()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up hides the keyboard before finishing; the item still goes to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Lazy, so one listener instance serves both new and restored expense dialogs; each confirmed
     * value goes to presenter.setDebitThreshold.
     */
    private val expenseListener : AmountInputDialog.AmountListener by lazy {
        object : AmountInputDialog.AmountListener {
            override fun onAmountChanged(value: Double) {
                presenter.setDebitThreshold(value)
            }
        }
    }

    /**
     * Credit counterpart; each confirmed value goes to presenter.setCreditThreshold.
     */
    private val incomeListener : AmountInputDialog.AmountListener by lazy {
        object : AmountInputDialog.AmountListener {
            override fun onAmountChanged(value: Double) {
                presenter.setCreditThreshold(value)
            }
        }
    }
}
