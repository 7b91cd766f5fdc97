/*
 * Sends onboarding and bank-synchronisation analytics for an account being added, and passes
 * balance-alert changes to the repository. When the entity is an account sync, init takes a
 * snapshot of the item's accounts so that checkSavingsAndLoanAccounts can later report only
 * accounts that appeared since. That comparison relies on the snapshot coroutine having finished
 * first. onAccountAdded reads pro status, a stored flag and the account's alert state, then
 * reports the same status to three trackers. The observe methods collect an account flow and emit
 * one event for each non-null emission.
 */
package com.cysarex.ui.addingbankaccount

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import balancealert.BalanceAlertRepository
import app.prefs.premium.PremiumStatus
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Account2
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddingBankAccountViewModel(
  private val entity: AddingBankAccountEntity,
  private val firebaseTracking: AnalyticsTracker,
  private val appsFlyer: AppsFlyer,
  private val tracking: OnboardingTracker,
  private val dalroTiaRepository: BalanceAlertRepository,
  private val accountWithBankRepository: AccountWithBankRepository,
  private val accountRepository: AccountRepository,
  private val preferences: EncryptedPreferences,
  private var premiumAccountHelper: PremiumStatus
) : BkViewModel<Any>() {

  /**
   * Stays empty until the init coroutine finishes, so if the check runs earlier, every loaded
   * account counts as new.
   */
  private var accounts: List<Account2> = emptyList()
  @JvmField var isBusy: Boolean = false

  init {
    if (entity.isAccountSync) {
      viewModelScope.launch { accounts = accountRepository.loadAccounts(entity.itemId) }
    }
  }

  private val initialState: Any = Any()

  val synchronisationName: String = "bank synchronisation"

  /**
   * Events are layered: the status event is always sent, the first-bank event only when the flag
   * is true, and the first-successful event only when step is also 0. For example, flag true and
   * step 2 gives two events, and flag false gives one.
   */
  private fun sendAccountAddedEvents(
    shouldNotifyFirstBankAdd: Boolean,
    workflowType: String,
    step: Int,
    precheck: OtpErrorCode?,
    hasAlert: Boolean
  ) {
    // A null precheck is reported as an empty string here and in both events below.
    tracking.trackAndObserve(
      AnalyticsEvent.BankSynchronizationStatusDisplayedEvent(
        workflowType,
        step,
        precheck?.name ?: "",
        hasAlert,
        entity.bankName
      )
    )

    if (!shouldNotifyFirstBankAdd) return

    tracking.trackAndObserve(
      AnalyticsEvent.FirstBankSynchronizationStatusDisplayed(
        workflowType,
        step,
        precheck?.name ?: "",
        hasAlert
      )
    )

    if (step == 0) {
      tracking.trackAndObserve(
        AnalyticsEvent.FirstSuccessfulBankSynchronizationStatusDisplayed(
          workflowType,
          precheck?.name ?: "",
          hasAlert
        )
      )
    }
  }

  override fun createInitialState(): Any = initialState

  val isPremium: Boolean
    get() = premiumAccountHelper.isFreeUser

  fun trackAddAccountTapped() {
    tracking.trackAndObserve(AnalyticsEvent.WelmetroShieldDisplayedEvent())
  }

  fun trackWorkflowResult(
    workflowType: String,
    step: Int,
    result: OtpErrorCode?,
    accountId: Long
  ) {
    // The coroutine runs on Dispatchers.Default in a new scope rather than viewModelScope, so
    // clearing this view model does not cancel it.
    CoroutineScope(Dispatchers.Default).launch {
      val hasAlert: Boolean = dalroTiaRepository.hasBalanceAlert(accountId)
      tracking.trackAndObserve(
        AnalyticsEvent.BankSynchronizationStatusCtaClickedEvent(
          workflowType,
          step,
          result?.name ?: "",
          hasAlert
        )
      )
    }
  }

  fun onAccountAdded(
    workflowType: String,
    step: Int,
    result: OtpErrorCode?,
    accountId: Long
  ) {
    viewModelScope.launch {
      val isPremium = accountRepository.hasPro()
      // The stored value takes precedence. With no stored entry, the default is the negation of
      // hasPro, so a user without pro gets true.
      val shouldNotifyFirstBankAdd = preferences.getBoolean(Entry.SHOULD_NOTIFY_FIRST_BANK_ADD, !isPremium)
      val hasAlert: Boolean = dalroTiaRepository.hasBalanceAlert(accountId)
      // Reporting waits until both suspend lookups above have returned.
      sendAccountAddedEvents(shouldNotifyFirstBankAdd, workflowType, step, result, hasAlert)
      appsFlyer.trackBankSynchronizationStatus(
        shouldNotifyFirstBankAdd,
        workflowType,
        step,
        result?.name ?: "",
        hasAlert,
      )
      firebaseTracking.logBankSyncStatus(
        shouldNotifyFirstBankAdd,
        workflowType,
        step,
        result?.name ?: "",
        hasAlert,
      )
    }
  }

  fun observeAccountTransactions(accountId: Long, amount: Double) {
    viewModelScope.launch {
      // The collection runs until viewModelScope is cancelled. Each call starts another collector,
      // so calling this twice reports every emission twice.
      accountWithBankRepository.observeAccount(accountId).collect { account ->
        if (account != null) {
          tracking.trackAndObserve(AnalyticsEvent.WelmetroShieldDeactivatedEvent(account, synchronisationName, amount.toInt()))
        }
      }
    }
  }

  fun observeAccountUpdates(accountId: Long, amount: Double) {
    viewModelScope.launch {
      accountWithBankRepository.observeAccount(accountId).collect { account ->
        if (account != null)
          tracking.trackAndObserve(AnalyticsEvent.WelmetroShieldActivatedEvent(account, synchronisationName, amount.toInt()))
      }
    }
  }

  /**
   * Does nothing unless the entity is an account sync, the same condition under which init fills
   * the snapshot.
   */
  fun checkSavingsAndLoanAccounts() {
    if (entity.isAccountSync) {
      viewModelScope.launch {
        val loadAccounts: List<Account2> = accountRepository.loadAccounts(entity.itemId)
        // Only accounts that were not known before the synchronisation are reported
        for (account in loadAccounts.filter { acc -> accounts.none { it.id == acc.id } }) {
          // Savings is checked first, so an account flagged as both is reported as Savings.
          // Accounts that are neither are skipped without an event.
          val accountType: String = if (account.isSavings) "Savings" else if (account.isLoan) "Loan" else continue
          tracking.trackAndObserve(AnalyticsEvent.App2AppAccountAddedEvent(entity.bankId, entity.bankName, accountType))
        }
      }
    }
  }

  /**
   * The update is launched without waiting, so the caller gets no result or error from the
   * repository.
   */
  fun updateDalroTia(id: Long, balanceAlert: Boolean, minimumBalance: Double, notifAndroidLollipopOrAbove: Boolean) {
    viewModelScope.launch {
      dalroTiaRepository.applyAlertStatus(id, balanceAlert, minimumBalance, notifAndroidLollipopOrAbove)
    }
  }
}
