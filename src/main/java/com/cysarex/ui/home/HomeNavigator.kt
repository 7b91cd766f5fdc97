/*
 * Declares one method per destination reachable from the home dashboard, the feed and the refresh
 * flow. Callers pass the Context or Activity to start from; openBankUnavailable takes none, so an
 * implementation must hold its own context.
 */
package com.cysarex.ui.home

import android.app.Activity
import android.content.Context
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.entity.AccountWithBank
import credit.Credit

/**
 * Opens the screens that the home dashboard, the feed and the account refresh flow lead to.
 */
interface HomeNavigator {

    /**
     * The implementation picks the target screen from the account's kind.
     */
    fun openAccount(context: Context, account: AccountWithBank)

    fun openHumanAction(context: Context, account: AccountWithBank)

    fun openCouldNotRefresh(context: Context)

    fun openNotSupported(context: Context)

    /**
     * No context parameter; the implementation supplies one.
     */
    fun openBankUnavailable()

    fun openCredentialsRefresh(context: Context, account: AccountWithBank)

    /**
     * errorCode is the bank error that made re-authentication necessary.
     */
    fun openCredentialsAuth(context: Context, account: AccountWithBank, errorCode: Int)

    /**
     * bankLoginUrl is the page loaded in the web view; errorCode travels with it to that screen.
     */
    fun openWebViewLogin(context: Context, account: AccountWithBank, bankLoginUrl: String, errorCode: Int)

    fun openWebView(activity: Activity, url: String)

    fun openBrowser(activity: Activity, url: String)

    fun openDeeplink(activity: Activity, url: String)

    fun openBalanceAlert(activity: Activity, accountIds: List<Long>)

    fun openCashbackPot(activity: Activity)

    fun openAddWidget(activity: Activity, item: String)

    /**
     * Parameter order differs from the other methods: the context comes last, and errorCode may be
     * null.
     */
    fun openBankLogin(errorCode: Int?, bankLoginUrl: String, context: Context)

    fun openCategories(
        activity: Activity,
        accountIds: List<Long>,
        errorDrawable: Int?,
        errorMessage: String?,
        oldestAccountWithErrorId: Long?
    )

    fun openCredit(activity: Activity, credit: Credit)

    /**
     * recommendationLabel is carried as tracking content to the goal screen.
     */
    fun openOptimize(context: Context, source: String, recommendationLabel: String)

    fun openCashback(activity: Activity, from: String)

    fun openAnalysis(activity: Activity)

    fun openBudget(activity: Activity, from: String)

    fun openObjective(context: Context, source: String)

    fun openSpendingWeek(activity: Activity, transactionIds: List<Long>)

    fun openPincode(activity: Activity)

    fun openSponsorship(activity: Activity)

    /**
     * trackingId and trackingValue are passed through, with the plan type, to the offerwall
     * intent.
     */
    fun openBilling(
        activity: Activity,
        planType: BillingIntentFactory.PlanType,
        trackingId: String,
        trackingValue: String
    )
}
