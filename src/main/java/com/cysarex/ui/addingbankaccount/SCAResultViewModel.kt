/*
 * Holds the result screen for one item's strong-authentication step: it loads the item's data
 * once, exposes the status as State, and sends analytics and navigation effects. On creation the
 * item is fetched on the IO scheduler and delivered on the main thread to onItemLoaded. A
 * successful load fills the statusCodeInfo and statusCode fields and the state, then triggers the
 * status-displayed event. onContinue, onResolveStatus and loadAndEmitResult read statusCodeInfo,
 * so they do nothing until a successful load has happened. Close and Finish first remove the item
 * through refreshSpec, then navigate.
 */
package com.cysarex.ui.addingbankaccount

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.utils.Resource2
import com.cysarex.data.repository.ItemDataJson
import com.cysarex.data.repository.OtpType
import app.banner.BankStatusService
import app.util.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class SCAResultViewModel(
    private val itemId: Long,
    private val otpType: String,
    private val from: String,
    private val itemRepository: ItemRepository,
    private val bankRepository: BankRepository,
    private val accountRepository: AccountRepository,
    private val tracking: OnboardingTracker,
    private val refreshSpec: BankStatusService,
) : BkViewModel<SCAResultViewModel.State>() {

    /**
     * inProgress is true only while the fetch is pending; the status fields stay null unless a
     * successful load has filled them.
     */
    data class State(
        val inProgress: Boolean = false,
        val statusCode: Int? = null,
        val statusCodeInfo: OtpErrorCode? = null,
        val statusCodeDescription: String? = null
    )

    /**
     * One-shot navigation targets passed to navigateTo; Feedback carries what the feedback screen
     * needs to describe the failure.
     */
    sealed class Effect : ConsumableEvent.Path {
        object Close : Effect()
        object Continue : Effect()
        object Finish : Effect()

        data class Feedback(
            val itemId: Long,
            val otpType: OtpType,
            val statusCodeInfo: OtpErrorCode,
            val bankName: String
        ) : Effect()
    }

    /**
     * Set only in onItemLoaded's success branch; the isInitialized checks below depend on it
     * staying unset after a failed or pending load.
     */
    private lateinit var statusCodeInfo: OtpErrorCode
    /**
     * Holds 0 until a successful load replaces it with the item's status.
     */
    private var statusCode: Int = 0

    init {
        // This flag is cleared once the load finishes, whether it succeeds or not.
        updateState { copy(inProgress = true) }

        // On a stream error, only the progress flag is cleared and the error reported, so
        // statusCodeInfo remains unset and the status-dependent actions stay no-ops.
        itemRepository.fetchItemData(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onItemLoaded) { error ->
                updateState { copy(inProgress = false) }
                ErrorReporter.error(error)
            }
            .track()
    }

    private fun onItemLoaded(itemLoadable: Resource2<ItemDataJson>) {
        if (itemLoadable.isSuccess) {
            // When fromName yields null for the stored name, the status is treated as OTP_FAILED
            // rather than left unset.
            statusCodeInfo = OtpErrorCode.fromName(itemLoadable.data.statusCodeInfo)
                ?: OtpErrorCode.OTP_FAILED
            statusCode = itemLoadable.data.status

            updateState {
                copy(
                    inProgress = false,
                    statusCode = statusCode,
                    statusCodeInfo = statusCodeInfo,
                    statusCodeDescription = itemLoadable.data.statusCodeDescription
                )
            }

            // Runs after the field assignments above, so its isInitialized guard passes.
            loadAndEmitResult()
        } else {
            // A non-success resource clears only the spinner; the status fields stay null.
            updateState { copy(inProgress = false) }
        }
    }

    override fun createInitialState() = State()

    fun onClose() {
        refreshSpec.removeItem(itemId)
        navigateTo(Effect.Close)
    }

    fun onContinue() {
        // Taps before a successful load are ignored.
        if (!::statusCodeInfo.isInitialized) return

        viewModelScope.launch {
            // With no accounts, bankId falls back to 0 and the lookup still runs; an unknown bank
            // gives an empty name, and navigation still happens.
            val bankId = accountRepository.loadAccounts(itemId).firstOrNull()?.bankId ?: 0L
            val bankName = bankRepository.findBankById(bankId)?.name ?: ""

            tracking.trackAndObserve(
                AnalyticsEvent.OtpRequiredHelpButtonClickedEvent(
                    itemId = itemId,
                    otpType = OtpType.fromName(otpType) ?: OtpType.SMS,
                    bankId = bankId,
                    bankName = bankName
                )
            )

            // Navigation is switched to the main dispatcher before emitting the effect.
            withContext(Dispatchers.Main) {
                navigateTo(
                    Effect.Feedback(
                        itemId,
                        OtpType.fromName(otpType) ?: OtpType.SMS,
                        statusCodeInfo,
                        bankName
                    )
                )
            }

        }
    }

    fun onBack() {
        navigateTo(Effect.Continue)
    }

    fun onFinish() {
        refreshSpec.removeItem(itemId, true)
        navigateTo(Effect.Finish)
    }

    fun onResolveStatus() {
        if (!::statusCodeInfo.isInitialized) return

        viewModelScope.launch {
            // Unlike onContinue, no account for the item means no event is sent at all.
            val bankId = accountRepository.loadAccounts(itemId).firstOrNull()?.bankId ?: return@launch
            val bank = bankRepository.findBankById(bankId)
            val bankName = bank?.name ?: ""

            tracking.trackAndObserve(
                AnalyticsEvent.ItemScaClosed(
                    isQuarantine = statusCodeInfo == OtpErrorCode.SCA_FAILED_QUARANTINE,
                    statusCodeInfo = statusCodeInfo,
                    status = statusCode,
                    bankName = bankName,
                    itemId = itemId,
                    otpType = otpType,
                    from = from
                )
            )
        }
    }

    /**
     * Uses the same bank lookup and early return as onResolveStatus, but sends the "status
     * displayed" event once per successful load.
     */
    private fun loadAndEmitResult() {
        if (!::statusCodeInfo.isInitialized) return

        viewModelScope.launch {
            val bankId = accountRepository.loadAccounts(itemId).firstOrNull()?.bankId ?: return@launch
            val bank = bankRepository.findBankById(bankId)
            val bankName = bank?.name ?: ""

            tracking.trackAndObserve(
                AnalyticsEvent.ItemScaStatusDisplayed(
                    isQuarantine = statusCodeInfo == OtpErrorCode.SCA_FAILED_QUARANTINE,
                    statusCodeInfo = statusCodeInfo,
                    status = statusCode,
                    bankName = bankName,
                    itemId = itemId,
                    otpType = otpType,
                    from = from
                )
            )
        }
    }

    fun trackDirectAccess(onboardingIndex: Int, status: OtpErrorCode?) {
        // This scope is not tied to viewModelScope, so the lookup and event continue even after
        // the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            // isOnboarded is true when any sorted account belongs to this itemId; filter then
            // isNotEmpty makes this check.
            val isOnboarded = accountRepository.loadAccountsSorted()
                .filter { it.itemId == itemId }
                .isNotEmpty()

            tracking.trackAndObserve(
                AnalyticsEvent.BankSynchronizationStatusCtaClickedEvent(
                    ctaText = "direct access",
                    onboardingIndex = onboardingIndex,
                    synchronizationStatus = status?.name ?: "",
                    isOnboarded = isOnboarded
                )
            )
        }
    }
}
