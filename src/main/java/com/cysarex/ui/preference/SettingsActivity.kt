/*
 * Builds the settings screen from a fixed set of clickable rows, styles each row's title, and
 * sends clicks to other screens, confirmation dialogs or preference writes. onCreate inflates the
 * layout, bindRows wires every row and seeds the hide-balance and widget-balance switches from
 * stored preferences, and then the view model's state drives the cashback switch. The widget
 * switch asks for confirmation before it turns on: the dialog's OK button sets
 * widgetDialogConfirmed, so the switch listener's next call stores the value instead of reverting
 * it. Subscription refresh is rate-limited by refreshInProgress, which a 30-second timer clears,
 * and that timer is disposed in onDestroy.
 */
package com.cysarex.ui.preference

import android.app.ProgressDialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.account.AccountRepository
import base.BaseActivity
import cache.CacheManager
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.BkSnackbarAction
import app.res.styles.showSnackbar
import app.billing.CurrencySettings
import app.binding.ActivitySettingsBinding
import app.ui4.ProgressDialogs
import app.date.FontLoader
import app.navigation3.SignUpIntentFactory
import app.prefs.premium.HideBalancePrefs
import app.data.result.ServiceLocator
import interactor.RefreshSubscriptionInteractor
import app.navigation4.SupportIntentLauncher
import app.util.ErrorReporter
import util.applyStrikeThrough

import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.ui.preferenceaccount.PreferenceAccountActivity
import com.cysarex.ui.preferencefunctionality.PreferenceFunctionalityActivity
import com.cysarex.ui.preferencepincode.PreferencePincodeActivity
import com.cysarex.ui.preferences.currency.CurrencyActivity
import com.cysarex.ui.preferences.items.PreferenceBankAccountListActivity
import com.cysarex.ui.subscription.SubscriptionViewModel.PlanTier
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.widget.AppWidget

import com.google.android.material.snackbar.Snackbar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dependencies come from Koin through inject() and are resolved lazily on first access. The view
 * model is scoped to this activity through viewModel().
 */
class SettingsActivity : BaseActivity() {

    private val coordinator: AccountRepository by inject()

    private val cashbackNavigator: CashbackNavigator by inject()

    private val subscriptionHelper: RefreshSubscriptionInteractor by inject()

    private val accountRepository: FeatureRepository by inject()

    /**
     * Set in onCreate before anything else uses it. onRefreshSubscription anchors its snackbar on
     * the binding's root, so it must not be read before onCreate runs.
     */
    private lateinit var binding: ActivitySettingsBinding

    private val settingsViewModel: SettingsViewModel by viewModel()

    private val upgradeNavigator: SignUpIntentFactory by inject()

    private val amountFormatter: CurrencySettings by inject()

    /**
     * Last stored hide-balance value. resetHideSwitch pushes it back onto the switch, and
     * onHideSwitchChanged keeps it in step with the preference.
     */
    private var hideSettingsEnabled = false

    /**
     * Amount text of the currency row. Although the field is named for a balance, it shows the
     * currency symbol, which updateBalanceText refreshes.
     */
    private var balanceView: TextView? = null

    private var hideSwitch: SwitchCompat? = null

    private var cashbackSwitch: SwitchCompat? = null

    /**
     * Mirrors the stored widget-balance flag. It is read once in bindRows and updated whenever
     * onWidgetSwitchChanged stores a value.
     */
    private var widgetBalanceEnabled = false

    private var widgetSwitch: SwitchCompat? = null

    /**
     * Built on first use and then reused, so repeated taps show the same dialog instance.
     * onWidgetSwitchChanged checks isShowing so that it does not show the dialog twice.
     */
    private var widgetDialog: AlertDialog? = null

    /**
     * True only between the dialog's OK press and the switch-listener call that press triggers.
     * The listener resets it to false as soon as it stores the value.
     */
    private var widgetDialogConfirmed = false

    private var progressDialog: ProgressDialog? = null

    /**
     * Blocks repeated subscription refreshes. It is set when a refresh starts and cleared only by
     * refreshTimer after 30 seconds, not when the refresh itself finishes.
     */
    private var refreshInProgress = false

    /**
     * Pending 30-second cooldown timer. It is disposed in onDestroy so its callback cannot change
     * refreshInProgress after the activity is gone.
     */
    private var refreshTimer: Disposable? = null

    companion object {
        /**
         * Plain explicit intent with no extras, used to open this screen.
         */
        fun newIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    override val screenName: String = "Settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding's root must become the content view before bindRows runs, because bindRows
        // finds every row with findViewById on the activity.
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.drawer_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Rows are bound before the state observer is attached, so cashbackSwitch already exists
        // when applyState first runs. applyState also tolerates a null switch.
        bindRows()

        settingsViewModel.getState().observe(this) { state ->
            applyState(state)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow simply finishes this screen and does not rebuild a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a currency chosen in CurrencyActivity shows when the user
        // comes back. The view model is also asked to refresh the cashback opt-in state.
        updateBalanceText()
        settingsViewModel.updateCashbackOptIn()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Disposing here stops the cooldown callback from running after destruction. The field is
        // null if no refresh was ever started, hence the safe call.
        refreshTimer?.dispose()
        super.onDestroy()
    }

    /**
     * Every row and title lookup uses !!, so a missing view id throws NullPointerException during
     * creation. Switch lookups use ?. instead and are skipped when the view is absent.
     */
    private fun bindRows() {

        val accountRow = findViewById<ViewGroup>(R.id.layout_account_settings)!!
        accountRow.setOnClickListener { openBankAccountList() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_account_settings_icon))

        val advancedRow = findViewById<ViewGroup>(R.id.layout_advanced_settings)!!
        advancedRow.setOnClickListener { openAdvancedSettings() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_advanced_settings_icon))

        val currencyRow = findViewById<ViewGroup>(R.id.layout_currency_settings)!!
        currencyRow.setOnClickListener { openCurrencySettings() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_currency_settings_icon))

        val cashbackRow = findViewById<ViewGroup>(R.id.layout_cashback_alo_settings)!!
        // Eligibility is read only once, here. The row will not show or hide again until the
        // activity is recreated.
        cashbackRow.visibility = if (settingsViewModel.isCashbackEligible()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        cashbackRow.setOnClickListener { openCashbackSettings() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_cashback_alo_settings_icon))

        val securityRow = findViewById<ViewGroup>(R.id.layout_security_settings)!!
        securityRow.setOnClickListener { openPincode() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_security_settings_icon))

        val widgetRow = findViewById<ViewGroup>(R.id.layout_display_widget)!!
        // Tapping the row toggles the switch, which runs the same checked-change listener as
        // tapping the switch itself, including the confirmation step.
        widgetRow.setOnClickListener { widgetSwitch?.toggle() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_display_widget_icon))

        val hideRow = findViewById<ViewGroup>(R.id.layout_hide_settings)!!
        // Tapping the hide row only reapplies the last stored value. A compound button calls its
        // listener only when the checked state really changes, so this normally leaves the switch
        // and the preference untouched.
        hideRow.setOnClickListener { resetHideSwitch() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_hide_settings_icon))

        val refreshRow = findViewById<ViewGroup>(R.id.layout_refresh_sub_settings)!!
        refreshRow.setOnClickListener { onRefreshSubscription() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_refresh_sub_settings_icon))

        val profileRow = findViewById<ViewGroup>(R.id.layout_profile_settings)!!
        profileRow.setOnClickListener { openProfile() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_profile_settings_icon))

        val logoutRow = findViewById<ViewGroup>(R.id.layout_logout_settings)!!
        logoutRow.setOnClickListener { confirmLogout() }
        FontLoader.applyFont("fonts/Bankin-font.ttf", findViewById(R.id.tv_logout_settings_icon))

        val version = findViewById<TextView>(R.id.tv_version_settings)!!
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", findViewById(R.id.settingAppSettingsTitle))

        accountRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_accounts)
        }

        advancedRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_advanced)
        }

        currencyRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_currencies)
        }
        // Assigned before updateBalanceText so that the first call has a view to write to.
        // onResume refreshes it later.
        balanceView = currencyRow.findViewById(R.id.list_item_amount)
        updateBalanceText()
        balanceView?.apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.greyBlue))
        }
        FontLoader.applyFont("fonts/Inter-Regular.ttf", findViewById(R.id.settingCurrencyDescription))

        cashbackRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_cashback_alo)
        }
        // This is a click listener, not a checked-change listener, so programmatic isChecked
        // updates from applyState or disableCashback do not call onCashbackSwitchClicked.
        cashbackSwitch = cashbackRow.findViewById<SwitchCompat>(R.id.list_item_switch)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { onCashbackSwitchClicked() }
        }

        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", findViewById(R.id.settingSecurityTitle))
        securityRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_security)
        }

        widgetRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_display_widget)
        }

        hideRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_hide)
        }
        FontLoader.applyFont("fonts/Inter-Regular.ttf", findViewById(R.id.settingHideDescription))

        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", findViewById(R.id.setting_refresh_sub_title))

        refreshRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.subscription_refresh_cta)
        }

        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", findViewById(R.id.settingProfileTitle))
        profileRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_profile)
        }

        logoutRow.findViewById<TextView>(R.id.list_item_title)!!.apply {
            FontLoader.applyFont("fonts/Inter-Regular.ttf", this)
            setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.gunMetal))
            setText(R.string.settings_logout)
        }

        // The two values fill the format arguments of setting_version in order: the version name
        // as text, then the numeric build code.
        val versionValue = String.format(getString(R.string.setting_version), "4.48.3", 44803358)
        version.text = versionValue
        version.applyStrikeThrough()
        version.setOnClickListener { onVersionClicked() }

        // The stored value is read and applied to isChecked before the listener is attached, so
        // seeding the switch neither writes the preference back nor marks the cache for refresh.
        hideSettingsEnabled = HideBalancePrefs.getInstance().isBalanceHidden(this@SettingsActivity)
        hideSwitch = hideRow.findViewById<SwitchCompat>(R.id.list_item_switch)?.apply {
            visibility = View.VISIBLE
            isChecked = hideSettingsEnabled
            setOnCheckedChangeListener { _, checked ->
                onHideSwitchChanged(checked)
            }
        }

        // Same order as the hide switch. Seeding isChecked before attaching the listener keeps
        // onWidgetSwitchChanged, and its confirmation dialog, from firing during creation.
        widgetBalanceEnabled = EncryptedPreferences.getInstance(this).getBoolean(Entry.DISPLAY_WIDGET_BALANCE, false)
        widgetSwitch = widgetRow.findViewById<SwitchCompat>(R.id.list_item_switch)?.apply {
            visibility = View.VISIBLE
            isChecked = widgetBalanceEnabled
            setOnCheckedChangeListener { _, checked ->
                onWidgetSwitchChanged(checked)
            }
        }
    }

    /**
     * Only the cashback switch follows view-model state. The other switches are driven by the
     * preferences read in bindRows.
     */
    private fun applyState(state: SettingsViewModel.State) {
        cashbackSwitch?.isChecked = state.cashbackOptInActivated
    }

    private fun updateBalanceText() {
        balanceView?.text = amountFormatter.getCurrencySymbol()
    }

    private fun openBankAccountList() {
        startActivity(PreferenceBankAccountListActivity.createIntent(this, "settings"))
    }

    private fun openAdvancedSettings() {
        startActivity(PreferenceFunctionalityActivity.createIntent(this))
    }

    private fun openPincode() {
        startActivity(PreferencePincodeActivity.newIntent(this))
    }

    private fun openCurrencySettings() {
        startActivity(Intent(this, CurrencyActivity::class.java))
    }

    private fun openCashbackSettings() {
        // Both the row and the switch lead here. A user who is opted in is asked to confirm
        // disabling; anyone else is sent to the cashback screen with "settings" as the source.
        if (settingsViewModel.isCashbackOptedIn()) {
            confirmCashbackDisable()
            return
        }
        startActivity(cashbackNavigator.createIntent(this, "settings"))
    }

    private fun confirmCashbackDisable() {
        val dialog = ChoiceDialogBuilder(this)
            .setIconRes(R.drawable.ic_synchronisation_issue_big)
            .setTitle(R.string.settings_cashback_alo_confirm_popup_title)
            .setMessage(R.string.settings_cashback_alo_confirm_popup_message)
            .setPrimaryButton(R.string.settings_cashback_alo_confirm_confirm_button) {
                disableCashback()
            }
        dialog.setSecondaryButton(R.string.cancel).create().show()
    }

    /**
     * Disables the opt-in, starts observing it again, and unchecks the switch at once without
     * waiting for new state. It always returns true, which becomes the result of the dialog's
     * primary-button callback.
     */
    private fun disableCashback(): Boolean {
        settingsViewModel.disableCashbackOptIn()
        settingsViewModel.observeCashbackOptIn()
        cashbackSwitch?.isChecked = false
        return true
    }

    private fun confirmLogout() {
        val contentView = findViewById<View>(android.R.id.content)!!
        // The snackbar stays until it is dismissed, and only its confirm action signs out, so a
        // single tap on the logout row does not sign the user out.
        contentView.showSnackbar(
            R.string.confirm_logout,
            Snackbar.LENGTH_INDEFINITE,
            snackbarAction = BkSnackbarAction(R.string.confirm) { observeAccountState() }
        )
    }

    private fun observeAccountState() {
        // Runs in lifecycleScope, so collection stops if the activity is destroyed during
        // sign-out. When a result is not a success, nothing further happens here. On success, each
        // emission of fetchUserFeatures starts the sign-up intent on the main thread.
        lifecycleScope.launch {
            settingsViewModel
                .signOut(this@SettingsActivity)
                .collect {
                    if (it.isSuccess) {
                        accountRepository
                            .fetchUserFeatures()
                            .collect {
                                withContext(Dispatchers.Main) {
                                    val i = upgradeNavigator.createIntent(this@SettingsActivity)
                                    startActivity(i)
                                }
                            }
                    }
                }
        }
    }

    private fun resetHideSwitch() {
        hideSwitch?.isChecked = hideSettingsEnabled
    }

    private fun refreshCashbackSwitch() {
        // Puts the switch back to the view model's opt-in value. onCashbackSwitchClicked calls
        // this because the tap has already flipped the switch by itself.
        cashbackSwitch?.isChecked = settingsViewModel.isCashbackOptedIn()
    }

    /**
     * Trace of switching on: the listener receives true while widgetDialogConfirmed is false, so
     * the switch is set back to false. That re-enters this method with false and takes the else
     * branch, which stores false and updates the widgets; only then does the dialog open. Pressing
     * OK sets the flag and checks the switch, so the next call, with true, stores true and clears
     * the flag. Switching off always stores directly.
     */
    private fun onWidgetSwitchChanged(isEnabled: Boolean) {
        if (isEnabled && !widgetDialogConfirmed) {
            // Turning the widget balance on needs confirmation first
            widgetSwitch?.isChecked = false
            // If the dialog is already visible, the switch is still forced off, but show is not
            // called a second time.
            if (widgetDialog?.isShowing == true) {
                return
            }
            showDisplayWidgetDialog()
        } else {
            widgetDialogConfirmed = false
            EncryptedPreferences.getInstance(this).putBoolean(Entry.DISPLAY_WIDGET_BALANCE, isEnabled)
            // The cache is flagged for refresh whenever a widget value is stored, including the
            // false written by the revert step.
            CacheManager.getInstance().setNeedsRefresh(true)
            widgetBalanceEnabled = isEnabled
            updateWidget(this)
        }
    }

    private fun onHideSwitchChanged(isEnabled: Boolean) {
        // Stores the value and flags the cache for refresh, in the same way the widget switch
        // does, then records the new value for resetHideSwitch.
        HideBalancePrefs.setHideBalance(this@SettingsActivity, isEnabled)
        CacheManager.getInstance().setNeedsRefresh(true)
        hideSettingsEnabled = isEnabled
    }

    private fun showDisplayWidgetDialog() {
        if (widgetDialog == null) {
            widgetDialog = AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(R.string.settings_display_widget_popup_title)
                .setMessage(R.string.settings_display_widget_popup_content)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    onWidgetDialogConfirm(dialog)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    onWidgetDialogCancel(dialog)
                }
                .create()
        }
        widgetDialog?.show()
    }

    private fun onWidgetDialogConfirm(dialog: DialogInterface) {
        // The flag must be set before isChecked, because setting isChecked calls
        // onWidgetSwitchChanged synchronously, and that call checks the flag.
        widgetDialogConfirmed = true
        widgetSwitch?.isChecked = true
        dialog.dismiss()
    }

    private fun onWidgetDialogCancel(dialog: DialogInterface) {
        // Cancel only clears the flag. The switch is already unchecked by the revert step, so
        // nothing else needs undoing.
        widgetDialogConfirmed = false
        dialog.dismiss()
    }

    private fun onVersionClicked() {
        openPlayStore()
    }

    private fun onCashbackSwitchClicked() {
        refreshCashbackSwitch()
        openCashbackSettings()
    }

    private fun onRefreshSubscription() {
        // While the cooldown runs, a tap only shows a snackbar. Example: taps at 0 s and 10 s give
        // one refresh and one snackbar, and a tap at 31 s starts a new refresh.
        if (refreshInProgress) {
            binding.root.showSnackbar(R.string.refresh_subscription_content_snackbar)
        } else {
            refreshInProgress = true
            loadSubscription()
            // A new refresh is allowed again after 30 seconds
            refreshTimer = Observable.timer(30, TimeUnit.SECONDS)
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshInProgress = false }
        }
    }

    private fun openProfile() {
        startActivity(PreferenceAccountActivity.newIntent(this))
    }

    private fun loadSubscription() {
        // createDialogOrNull may return null, so setCancelable is reached through a safe call and
        // each dismiss uses ?. as well. setCancelable(false) stops a back press or an outside tap
        // from dismissing the dialog.
        progressDialog = ProgressDialogs.createDialogOrNull(this).apply {
            this?.setCancelable(false)
        }
        // refresh takes a success callback that receives the plan tier and a failure callback.
        // Both callbacks dismiss the progress dialog first, and a failure is mapped to
        // PlanTier.ERROR so that the same status dialog is reused.
        subscriptionHelper.refresh(
            { plan ->
                progressDialog?.dismiss()
                showSubscriptionStatus(plan)
            },
            { error ->
                progressDialog?.dismiss()
                // The failure is reported before the error dialog is shown
                ErrorReporter.error(error)
                showSubscriptionStatus(PlanTier.ERROR)
            }
        )
    }

    /**
     * Every icon, text and button label comes from the PlanTier value. The primary button always
     * goes to onUpgradeClicked and the secondary button always opens support, whatever the tier.
     */
    private fun showSubscriptionStatus(status: PlanTier) {
        ChoiceDialogBuilder(this)
            .setIconRes(status.icon)
            .setTitle(status.title)
            .setMessage(status.content)
            .setPrimaryButton(status.primaryButton) {
                onUpgradeClicked(status)
            }
            .setSecondaryButton(status.secondaryButton) {
                openSupport()
                true
            }
            .create()
            .show()
    }

    private fun onUpgradeClicked(status: PlanTier): Boolean {
        // Only the FREE tier opens the offerwall. For every other tier, the callback does nothing
        // except return true.
        if (status == PlanTier.FREE) {
            // runBlocking waits on the calling thread, here the main thread inside a dialog click,
            // until setAnalysis returns its Boolean.
            val isCategorized = runBlocking {
                coordinator.setAnalysis(true)
            }
            // A true result from setAnalysis picks PlanType.PRO and false picks PlanType.PLUS. The
            // offerwall intent then receives "settings" and "subscription update" as its two
            // string arguments.
            val planType = if (isCategorized) PlanType.PRO else PlanType.PLUS
            val i = BillingIntentFactory.createOfferwallIntent(
                this@SettingsActivity,
                planType,
                "settings",
                "subscription update"
            )
            startActivity(i)
        }
        return true
    }

    private fun openSupport(): Boolean {
        // Returns true, as the other button callbacks do.
        SupportIntentLauncher(this).onContactSupport()
        return true
    }

    private fun openPlayStore() {
        // Opens this app's store listing through an implicit ACTION_VIEW intent. If no activity
        // can handle the intent, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cysarex")))
    }

    /**
     * Sends the standard widget-update broadcast to every placed instance of AppWidget. Two extras
     * are read fresh at send time: the stored widget-balance flag and whether the analytics
     * service reports premium. If no widget is placed, ids is an empty array and the broadcast is
     * still sent.
     */
    private fun updateWidget(context: Context) {
        val widgetProvider = ComponentName(context, AppWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(widgetProvider)
        val widgetUpdate = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            putExtra(
                "balance.display",
                EncryptedPreferences.getInstance(context).getBoolean(Entry.DISPLAY_WIDGET_BALANCE, false)
            )
            putExtra(
                "is.premium",
                ServiceLocator.getInstance().getAnalytics().isPremium()
            )
        }
        context.sendBroadcast(widgetUpdate)
    }
}
