/*
 * Turns each navigation request into an Intent and starts it. The Intent comes from the target
 * screen's own factory, from a deep link, or from the injected credit and transaction-list
 * navigators. Three requests show a toast and open no screen. The only state is the injected
 * navigators and a CashbackNavigator created with the instance. Source tags such as "home" and
 * "feed" are passed as TrackingInfo or as a from argument.
 */
package com.cysarex.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.analysis.AnalysisTab
import app.navigation2.TransactionListNavigator
import com.cysarex.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.activity.SponsorshipActivity
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.biometry.PincodeActivity
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountActivity
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountActivity
import com.cysarex.ui.budgets.BudgetsActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import com.cysarex.ui.webview.BankWebViewActivity
import com.cysarex.webview.webview.BkWebViewActivity
import credit.Credit
import credit.navigation.CreditNavigator
import deeplink.DeepLink

/**
 * Opens the screens behind the home dashboard, the feed and the account refresh banner. Screens are
 * started from the context given by the caller; openBankUnavailable has none and uses the
 * application context.
 */
class HomeNavigatorImpl(
    private val appContext: Context,
    private val creditNavigator: CreditNavigator,
    private val transactionListNavigator: TransactionListNavigator,
) : HomeNavigator {

    /**
     * Created once per navigator and shared by openCashbackPot and openCashback.
     */
    private val cashbackNavigator = CashbackNavigator()

    override fun openAccount(context: Context, account: AccountWithBank) {
        // A loan opens its credit detail, a savings account its saving detail; any other account
        // opens its transaction list.
        val intent = when {
            // isLoan is checked before isSavings, so an account flagged as both opens the credit
            // detail.
            account.isLoan -> DetailCreditAccountActivity.createIntent(context, account.account.id)
            account.isSavings -> DetailSavingAccountActivity.createIntent(context, account.account.id)
            else -> transactionListNavigator.accountTransactionsIntent(context, account.account)
        }
        context.startActivity(intent)
    }

    /**
     * With no bank, the url is empty; the account type's code is passed in the errorCode slot.
     */
    override fun openHumanAction(context: Context, account: AccountWithBank) {
        // The bank's own site is where the pending action is done.
        openWebViewLogin(context, account, account.bank?.url ?: "", account.accountType.code)
    }

    /**
     * Toast only, shown for LENGTH_LONG; no screen is started.
     */
    override fun openCouldNotRefresh(context: Context) {
        Toast.makeText(context, R.string.dialog_refresh_in_progress_message, Toast.LENGTH_LONG).show()
    }

    override fun openNotSupported(context: Context) {
        Toast.makeText(context, R.string.error_bank_account_not_supported, Toast.LENGTH_LONG).show()
    }

    /**
     * The injected application context is used because this method receives none; a toast can be
     * shown from it without an activity.
     */
    override fun openBankUnavailable() {
        Toast.makeText(appContext, R.string.unavailable_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Same intent as openCredentialsAuth except that isUpdate is set instead of isReconnect; both
     * tag the source as "home".
     */
    override fun openCredentialsRefresh(context: Context, account: AccountWithBank) {
        context.startActivity(
            AddBankAccountActivity.createIntent(
                context, account.accountId, account.account.itemId, "home", isUpdate = true
            )
        )
    }

    override fun openCredentialsAuth(context: Context, account: AccountWithBank, errorCode: Int) {
        context.startActivity(
            AddBankAccountActivity.createIntent(
                context, account.accountId, account.account.itemId, "home", isReconnect = true
            )
        )
    }

    override fun openWebViewLogin(context: Context, account: AccountWithBank, bankLoginUrl: String, errorCode: Int) {
        // Used both as the screen title and as bankName; it is empty when the account has no bank.
        val bankName = account.bank?.name ?: ""
        context.startActivity(
            BankWebViewActivity.newIntent(
                context,
                title = bankName,
                url = bankLoginUrl,
                itemId = account.account.itemId,
                bankId = account.accountId,
                bankName = bankName,
                requestType = 4,
                from = "home",
                isSyncAccount = true,
                errorCode = errorCode,
            )
        )
    }

    override fun openWebView(activity: Activity, url: String) {
        activity.startActivity(BkWebViewActivity.createIntent(activity, url))
    }

    override fun openBrowser(activity: Activity, url: String) {
        // The system chooses an app that handles the URI; the in-app web view is not involved,
        // unlike openWebView.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Unlike openBrowser, the URL is resolved to a screen inside the app.
     */
    override fun openDeeplink(activity: Activity, url: String) {
        // A link that no router matches opens nothing.
        DeepLink.create(Uri.parse(url))?.let { activity.startActivity(it.createIntent(activity)) }
    }

    override fun openBalanceAlert(activity: Activity, accountIds: List<Long>) {
        activity.startActivity(NotificationsAlertsActivity.createIntent(activity, "feed"))
    }

    override fun openCashbackPot(activity: Activity) {
        activity.startActivity(cashbackNavigator.createCollectIntent(activity, TrackingInfo("feed")))
    }

    override fun openAddWidget(activity: Activity, item: String) {
        activity.startActivity(HighlightedBankListActivity.newIntent(activity, from = item))
    }

    /**
     * No account is known here, so the title is empty and no item or bank id is passed; a null
     * errorCode is sent as 0.
     */
    override fun openBankLogin(errorCode: Int?, bankLoginUrl: String, context: Context) {
        context.startActivity(
            BankWebViewActivity.newIntent(
                context,
                title = "",
                url = bankLoginUrl,
                from = "home",
                isSyncAccount = true,
                errorCode = errorCode ?: 0,
            )
        )
    }

    override fun openCategories(
        activity: Activity,
        accountIds: List<Long>,
        errorDrawable: Int?,
        errorMessage: String?,
        oldestAccountWithErrorId: Long?
    ) {
        activity.startActivity(MainActivity.newAnalysisIntent(activity, AnalysisTab.EXPENSES, TrackingInfo("home")))
    }

    override fun openCredit(activity: Activity, credit: Credit) {
        val trackingInfo = TrackingInfo("home")
        // A credit with no screen to show (still processing) opens the main screen.
        val intent = creditNavigator.routeCreditIntent(activity, credit, trackingInfo)
            ?: creditNavigator.resolveCreditIntent(activity, trackingInfo)
        activity.startActivity(intent)
    }

    /**
     * The label becomes the TrackingInfo content, and "optimize" is the third argument, where
     * openObjective passes an empty string.
     */
    override fun openOptimize(context: Context, source: String, recommendationLabel: String) {
        context.startActivity(
            GoalActivity.createIntent(context, TrackingInfo(source, content = recommendationLabel), "optimize")
        )
    }

    /**
     * The caller's from value becomes the tracking source.
     */
    override fun openCashback(activity: Activity, from: String) {
        activity.startActivity(cashbackNavigator.createIntent(activity, TrackingInfo(from)))
    }

    override fun openAnalysis(activity: Activity) {
        // Same tab as openCategories and openSpendingWeek, but no TrackingInfo is attached.
        activity.startActivity(MainActivity.newAnalysisIntent(activity, AnalysisTab.EXPENSES))
    }

    override fun openBudget(activity: Activity, from: String) {
        activity.startActivity(BudgetsActivity.createIntent(activity, from))
    }

    override fun openObjective(context: Context, source: String) {
        context.startActivity(GoalActivity.createIntent(context, TrackingInfo(source), ""))
    }

    override fun openSpendingWeek(activity: Activity, transactionIds: List<Long>) {
        activity.startActivity(MainActivity.newAnalysisIntent(activity, AnalysisTab.EXPENSES, TrackingInfo("home")))
    }

    override fun openPincode(activity: Activity) {
        activity.startActivity(PincodeActivity.createPinIntent(activity))
    }

    override fun openSponsorship(activity: Activity) {
        activity.startActivity(SponsorshipActivity.createIntent(activity, "home"))
    }

    override fun openBilling(
        activity: Activity,
        planType: BillingIntentFactory.PlanType,
        trackingId: String,
        trackingValue: String
    ) {
        activity.startActivity(
            BillingIntentFactory.createOfferwallIntent(activity, planType, trackingId, trackingValue)
        )
    }
}
