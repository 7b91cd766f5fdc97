/*
 * Backs a QA settings screen by mapping the TransferView members onto encrypted preference
 * entries: each getter reads a stored flag or enum name, and each setter writes one back. Enum
 * settings are stored by constant name and parsed with valueOf, falling back to a fixed default
 * when the entry is missing or has no matching constant. Changing a credit status or the
 * fake-eligibility flag first writes the preference and then starts a new eligibility fetch on the
 * IO dispatcher, so the fetch sees the new value. The UI listener is attached by setListener and
 * cleared by hideLoading, and every callback to it is skipped while it is null.
 */
package app.qa

import app.account.AccountRepository
import com.cysarex.R
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.credit.StatusCreditQa
import com.cyrotia.network.dto.json.creditline.StatusCL
import dashboard.CreditEligibilityManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.pincode.PincodeService
import app.util.ErrorReporter

class QaSettingsPresenter(
    private val notificationBuilder: QaTestNotifier,
    private val pincodeService: PincodeService,
    private val preferences: EncryptedPreferences,
    private val creditUseCase: CreditEligibilityManager,
    private val accountWithBankRepository: AccountWithBankRepository,
    private val accountRepository: AccountRepository,
) : TransferView {

    /**
     * Set by setListener and cleared by hideLoading, so results that arrive after the screen
     * detaches reach no one.
     */
    private var view: TransferDialogListener? = null

    private fun processDeepLink(deepLink: CharSequence) {
        // The notification is sent on the IO scheduler, and its result or error is delivered on
        // the main thread, where the listener is called.
        notificationBuilder.sendTestNotification(deepLink)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleDeepLinkResult, ::logError)
    }

    private fun handleDeepLinkResult(result: QaTestNotifier.NotificationResult?) {
        // SUCCESS closes the view and GENERIC_ERROR shows the generic error text; any other value,
        // null included, throws IllegalStateException through error().
        when (result) {
            QaTestNotifier.NotificationResult.SUCCESS -> {
                closeView()
            }
            QaTestNotifier.NotificationResult.GENERIC_ERROR -> showGenericError()
            else -> error("Unknown response: $result")
        }
    }

    private fun logError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
    }

    private fun showGenericError() {
        view?.onItemRemove(R.string.error_generic)
    }

    private fun closeView() {
        view?.close()
    }

    override fun hideLoading() {
        // Drops the listener instead of changing any loading state.
        view = null
    }

    override val statusCl: StatusCL
        get() = try {
            // A missing entry reads as an empty name, and valueOf throws for any name without a
            // matching constant; the catch then returns OPEN.
            StatusCL.valueOf(preferences.getString(Entry.QA_CL_STATUS, ""))
        } catch (e: Exception) {
            StatusCL.OPEN
        }

    override fun setStatusCl(statusCl: StatusCL) {
        preferences.putString(Entry.QA_CL_STATUS, statusCl.name)
    }

    override val isEnabled: Boolean
        get() = preferences.getBoolean(Entry.USE_FAKE_CL_STATUS, false)

    override fun setProgressVisible(b: Boolean) {
        preferences.putBoolean(Entry.USE_FAKE_CL_STATUS, b)
    }

    override fun setListener(view: TransferDialogListener) {
        this.view = view
    }

    override val items: List<AccountWithBank>
        get() = runBlocking {
            accountWithBankRepository.observeAllAccounts().firstOrNull() ?: emptyList()
        }


    override fun setButtonEnabled(state: Boolean) {
        preferences.putBoolean(Entry.QA_UNACCEPTED_CGU_DATE, state)
    }

    override fun onResume() {
        // Sends the stored screenshot flag, false if never set, to the listener each time the
        // screen resumes.
        view?.onToggled(preferences.getBoolean(Entry.ENABLE_SCREENSHOT, false))
    }

    override fun clearSelection() {
        // Writes a fixed pincode through PincodeService, then tells the listener with the
        // legacy-pincode message.
        pincodeService.setPincode("0000")
        view?.onIndexChanged(R.string.qa_text_legacy_pincode_created)
    }

    override fun setTitle(deepLink: CharSequence) {
        processDeepLink(deepLink)
    }

    override fun showMessage(status: String) {
        // The exact string RESET deletes the premium override entry; any other string is stored as
        // the override.
        if (status == "RESET") preferences.remove(Entry.QA_PREMIUM_STATUS)
        else preferences.putString(Entry.QA_PREMIUM_STATUS, status)
    }

    override val isLoading: Boolean
        get() = preferences.getBoolean(Entry.USE_QA_API, true)

    override val isCancelled: Boolean
        get() = preferences.getBoolean(Entry.USE_FAKE_CREDIT_ELIGIBILITY, false)

    override val isSuccess: Boolean
        get() = preferences.getBoolean(Entry.USE_FAKE_DAILY_HISTORY, false)

    override fun setLoading(state: Boolean) {
        preferences.putBoolean(Entry.USE_FAKE_CREDIT_ELIGIBILITY, state)
        // Reload credit eligibility with the new setting
        CoroutineScope(Dispatchers.IO).launch {
            // The flow is collected only to run the fetch, and its values are discarded; the scope
            // is created per call and not kept.
            creditUseCase.fetchMappedEligibility().collect()
        }
    }

    override fun setRefreshing(state: Boolean) {
        preferences.putBoolean(Entry.USE_QA_API, state)
    }

    override fun setOtpRequired(state: Boolean) {
        preferences.putBoolean(Entry.USE_FAKE_DAILY_HISTORY, state)
    }

    override fun setDate(year: Int, month: Int, day: Int) {
        // The stored text is whatever BkDateTime.toString produces, so readers of this entry must
        // parse that format.
        val date = BkDateTime(year, month, day)
        preferences.putString(Entry.DATE_LAST_SHOWN_CGU_CONSENT, date.toString())
    }

    override fun setCdpStatus(status: StatusCreditQa.CdpStatusQa) {
        preferences.putString(Entry.QA_CREDIT_STATUS_CDP, status.name)
        // Reload credit eligibility with the new setting
        CoroutineScope(Dispatchers.IO).launch {
            creditUseCase.fetchMappedEligibility().collect()
        }
    }

    override fun setClStatus(status: StatusCreditQa.ClStatusQa) {
        preferences.putString(Entry.QA_CREDIT_STATUS_CL, status.name)
        // Reload credit eligibility with the new setting
        CoroutineScope(Dispatchers.IO).launch {
            creditUseCase.fetchMappedEligibility().collect()
        }
    }

    override val cdpStatus: StatusCreditQa.CdpStatusQa
        get() = try {
            // The same parse-or-default rule as statusCl, falling back to CDP_REJECT.
            StatusCreditQa.CdpStatusQa.valueOf(
                preferences.getString(Entry.QA_CREDIT_STATUS_CDP, "")
            )
        } catch (e: Exception) {
            StatusCreditQa.CdpStatusQa.CDP_REJECT
        }

    override val clStatus: StatusCreditQa.ClStatusQa
        get() = try {
            // Falls back to CL_REJECT when the stored name is missing or unknown.
            StatusCreditQa.ClStatusQa.valueOf(
                preferences.getString(Entry.QA_CREDIT_STATUS_CL, "")
            )
        } catch (e: Exception) {
            StatusCreditQa.ClStatusQa.CL_REJECT
        }

    override fun setLoanStatus(status: StatusCreditQa.LoanStatusQa) {
        preferences.putString(Entry.QA_CREDIT_STATUS_LOAN, status.name)
        // Reload credit eligibility with the new setting
        CoroutineScope(Dispatchers.IO).launch {
            creditUseCase.fetchMappedEligibility().collect()
        }
    }

    override val loanStatus: StatusCreditQa.LoanStatusQa
        get() = try {
            // Falls back to LOANS_REJECT when the stored name is missing or unknown.
            StatusCreditQa.LoanStatusQa.valueOf(
                preferences.getString(Entry.QA_CREDIT_STATUS_LOAN, "")
            )
        } catch (e: Exception) {
            StatusCreditQa.LoanStatusQa.LOANS_REJECT
        }

    override fun showDetails(account: Account2, accountItemStatus: AccountStatus) {
        // Blocks the caller until the repository has updated the status of the account with this
        // itemId.
        runBlocking {
            accountRepository.updateAccountStatus(accountItemStatus, account.itemId)
        }
    }


}
