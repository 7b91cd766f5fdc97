/*
 * Routes a tap on an account banner to a recovery screen chosen by the account's status, then logs
 * an analytics funnel event. At construction it subscribes to bank link states, so while a link is
 * in progress refreshAccount only calls the caller's callback. Otherwise it loads the account
 * synchronously and picks a screen per status, and for accounts with isDaySetInWeek it also starts
 * the refresh flow. launchRefreshFlow and launchAuthFlow look up the bank on an IO coroutine, then
 * switch to the main thread to open a credentials, web view or unavailable screen by
 * authentication type.
 */
package app.banner

import android.content.Context
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.util.ErrorReporter
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.bank.AuthenticationType
import com.cysarex.data.entity.Bank
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.ui.home.HomeNavigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AccountRefreshHandler
constructor(
    private val accountWithBankRepository: AccountRepository,
    private val bankRepository: BankRepository,
    private val router: HomeNavigator,
    private val tracking: OnboardingTracker,
    refreshSpec: BankStatusService,
) {

    // Flag to check if the banner should be updated
    private var canRefresh = true

    // Handle to the link-state subscription created in init.
    private var subscription: Disposable? = null

    // Every emitted link state resets canRefresh, so it is false only while the latest state is
    // InProgressState; a stream error goes to ErrorReporter and ends the Rx subscription, leaving
    // canRefresh at its last value.
    init {
        subscription?.dispose()
        subscription =
            refreshSpec
                .linkStates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { canRefresh = it !is BankLinkState.InProgressState },
                    { ErrorReporter.error(it) },
                )
    }

    // The context is passed through to every router call; onBannerDisabled is called only when a
    // link is in progress, not when the account is missing or after routing.
    fun refreshAccount(context: Context, accountId: Long, onBannerDisabled: () -> Unit) {
        if (!canRefresh) {
            // In case a refreshing process is in progress, only notify the caller.
            onBannerDisabled()
            return
        }

        // Blocks the calling thread until the repository returns, so the status below is read from
        // the stored account before any routing starts.
        val account = runBlocking { accountWithBankRepository.fetchAccount(accountId) }
        // A missing account is reported and ends the call with no routing and no tracking.
        if (account == null) {
            ErrorReporter.error(
                IllegalStateException("Account cannot be null, accountId: $accountId")
            )
            return
        }

        // Statuses not listed open no screen here, yet can still trigger the anticipated refresh
        // and the tracking event below; for example LOGIN_FAILED goes to the auth flow and
        // NEED_MANUAL_REFRESH to the refresh flow.
        when (account.accountType) {
            AccountStatus.LOGIN_FAILED -> launchAuthFlow(context, account)
            AccountStatus.NEED_HUMAN_ACTION -> router.openHumanAction(context, account)
            AccountStatus.COULD_NOT_REFRESH -> router.openCouldNotRefresh(context)
            AccountStatus.NOT_SUPPORTED -> router.openNotSupported(context)
            AccountStatus.NEED_MANUAL_REFRESH -> launchRefreshFlow(context, account)
            else -> {}
        }

        with(account) {
            // This flag also sets the event's actionType: "anticipated SCA" when true, "error
            // code" when false.
            val isAnticipated = isDaySetInWeek
            // This runs independently of the status switch, except that a NEED_MANUAL_REFRESH
            // account, already handled above, does not start the refresh flow a second time.
            if (isAnticipated && accountType != AccountStatus.NEED_MANUAL_REFRESH) {
                launchRefreshFlow(context, account)
            }
            // Tracking runs for every account that was found, whatever its status or the route
            // taken.
            tracking.trackAndObserve(
                AnalyticsEvent.ErrorCodeFunnelStarted(
                    errorCode = accountType.code,
                    bankLoginUrl = bankLoginUrl,
                    bankId = bankCode,
                    actionType = if (isAnticipated) "anticipated SCA" else "error code",
                )
            )
        }
    }

    // Runs in a new coroutine, so it returns before any screen opens; if no bank is found it stops
    // with no screen and no error report.
    private fun launchRefreshFlow(context: Context, account: AccountWithBank) {
        CoroutineScope(Dispatchers.IO).launch {
            val bank: Bank = bankRepository.findBankById(account.accountId) ?: return@launch
            // Router calls are made on the main thread.
            withContext(Dispatchers.Main) {
                // Branches are checked in order, so the 399 case wins over any authentication
                // type; a bank with neither INTERNAL_CREDS nor WEBVIEW is reported as an error.
                when {
                    // Id 399 always opens the unavailable screen
                    (account.accountId == 399L) -> {
                        router.openBankUnavailable()
                    }
                    bank.authenticationType == AuthenticationType.INTERNAL_CREDS -> {
                        router.openCredentialsRefresh(context, account)
                    }
                    bank.authenticationType == AuthenticationType.WEBVIEW -> {
                        // The web view gets the attached bank's url, or an empty string when the
                        // account has no bank.
                        val url: String = account.bank?.url ?: ""
                        router.openWebViewLogin(
                            context = context,
                            account = account,
                            bankLoginUrl = url,
                            errorCode = account.accountType.code,
                        )
                    }
                    else ->
                        ErrorReporter.error(
                            IllegalStateException(
                                "Bank must have an authentication type, bankId: ${bank.id}"
                            )
                        )
                }
            }
        }
    }

    // Same steps as launchRefreshFlow, except that INTERNAL_CREDS opens the credentials auth
    // screen with the account's status code instead of the credentials refresh screen.
    private fun launchAuthFlow(context: Context, account: AccountWithBank) {
        CoroutineScope(Dispatchers.IO).launch {
            val bank: Bank = bankRepository.findBankById(account.accountId) ?: return@launch
            withContext(Dispatchers.Main) {
                when {
                    // Id 399 always opens the unavailable screen
                    account.accountId == 399L -> {
                        router.openBankUnavailable()
                    }
                    bank.authenticationType == AuthenticationType.INTERNAL_CREDS -> {
                        router.openCredentialsAuth(context, account, account.accountType.code)
                    }
                    bank.authenticationType == AuthenticationType.WEBVIEW -> {
                        val url: String = account.bank?.url ?: ""
                        router.openWebViewLogin(
                            context = context,
                            account = account,
                            bankLoginUrl = url,
                            errorCode = account.accountType.code,
                        )
                    }
                    else ->
                        ErrorReporter.error(
                            IllegalStateException(
                                "Bank must have an authentication type, bankId: ${bank.id}"
                            )
                        )
                }
            }
        }
    }
}
