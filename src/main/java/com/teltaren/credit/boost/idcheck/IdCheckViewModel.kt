/*
 * Runs a loan-document upload screen: it loads the user's IBANs, lets one be chosen, uploads the
 * IBAN proof and the ID files, and once both pass verification fetches and submits payment
 * details, after which the loan status can be polled. The screen reads a single immutable State
 * that changes only through updateState, while one-off navigation goes out as Effect values
 * through navigateTo. Four observable flags link the two uploads: when both verification flags
 * become true the payment step starts, and when both upload flags become true the combined
 * validation result is tracked. IBAN lists arrive through RxJava subscriptions kept with track(),
 * while uploads, payment and polling run as coroutines in viewModelScope.
 */
package com.teltaren.credit.boost.idcheck

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import app.res.AttrRes
import app.res.StringResources
import app.util.ErrorReporter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Iban
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.IbanRepository
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import com.teltaren.credit.boost.congrats.error.ErrorPaymentViewModel
import com.teltaren.credit.boost.selectid.SelectIdViewModel
import kotlin.properties.Delegates
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.launch
import retry.RetryHelper

/**
 * fundingId identifies the loan in every repository call and is carried by the payment, error and
 * congrats effects.
 */
class IdCheckViewModel(
    private val fundingId: Long,
    private val ibanRepository: IbanRepository,
    private val loanRepository: FundingRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<IdCheckViewModel.State>() {

    /**
     * Every flag starts false and every list empty, so a fresh screen shows nothing loaded and
     * cannot submit; each change replaces the whole value via copy.
     */
    data class State(
        val isIbanLoading: Boolean = false,
        val ibanName: String? = null,
        val ibanId: String? = null,
        val ibanValue: String? = null,
        val isIbanValid: Boolean = false,
        val isIbanError: Boolean = false,
        val isIdLoading: Boolean = false,
        val idFiles: List<SelectIdViewModel.SelectedId> = emptyList(),
        val idFilesToSend: List<String> = emptyList(),
        val documentType: String? = null,
        val isIdValid: Boolean = false,
        val isIdError: Boolean = false,
        val isInProgress: Boolean = false
    ) {
        val isIbanIncomplete: Boolean
            get() = ibanName == null || ibanValue == null

        val isIbanComplete: Boolean
            get() = ibanName != null && ibanValue != null

        val isIdFilesEmpty: Boolean
            get() = idFiles.isEmpty()

        val hasIdFiles: Boolean
            get() = idFiles.isNotEmpty()

        val idFileNames: String
            get() = idFiles.joinToString { it.type.fileName }

        val isIbanInvalid: Boolean
            get() = !isIbanValid

        val isIdInvalid: Boolean
            get() = !isIdValid

        /**
         * Needs an IBAN id, at least one ID file to send and a document type, with no error, load
         * or payment in progress; it does not require either document to be valid yet.
         */
        val canSubmit: Boolean
            get() =
                ibanId != null &&
                idFilesToSend.isNotEmpty() &&
                documentType != null &&
                !isIbanError &&
                !isIdError &&
                !isIbanLoading &&
                !isIdLoading &&
                !isInProgress

        /**
         * Branch order sets priority: a valid IBAN shows valid even if isIbanError is still set,
         * and an error beats pending when name and value are both filled.
         */
        val ibanMessageId: Int
            get() =
                when {
                    isIbanValid -> AttrRes.valid
                    isIbanError -> AttrRes.error
                    isIbanComplete -> AttrRes.pending
                    else -> AttrRes.missing
                }

        /**
         * An empty file list is checked before the error flag, so isIdError true with no files
         * still shows the empty message.
         */
        val idMessageId: Int
            get() =
                when {
                    isIdValid -> AttrRes.valid
                    idFiles.isEmpty() -> AttrRes.empty
                    isIdError -> AttrRes.error
                    else -> AttrRes.pending
                }
    }

    sealed class Effect : ConsumableEvent.Path {
        object Close : Effect()
        object Finish : Effect()
        object Retry : Effect()
        data class Payment(val url: String, val data: String, val urlRedirection: String) : Effect()
        data class ErrorPayment(val fundingId: Long, val errorType: ErrorPaymentViewModel.ErrorType) : Effect()
        data class Congrats(val fundingId: Long) : Effect()
        /**
         * The message is picked once at construction from isIban, so one Effect type serves both
         * upload failures.
         */
        data class Error(val isIban: Boolean, val attempt: Int, val maxAttempts: Int) : Effect() {
            val messageResId: Int = if(isIban) StringResources.ibanUploadError else StringResources.idUploadError
        }
        object MaxAttemptsReached : Effect()
        object GenericError : Effect()
    }

    override fun createInitialState(): State = State()

    /**
     * Delegates.observable runs the callback after every assignment, even when the value is
     * unchanged, so each true assignment re-checks both flags and can start the payment step
     * again.
     */
    private var isIbanOk: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) fetchPaymentIfVerified()
    }

    private var isIDOk: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) fetchPaymentIfVerified()
    }

    /**
     * The upload flags drive analytics only; they are reset to false before each upload so the
     * combined event waits for the new response.
     */
    private var isIbanUploaded: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) trackVerificationResult()
    }

    private var isIDUploaded: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) trackVerificationResult()
    }

    /**
     * The display event is tracked before the IBAN list subscription starts.
     */
    init {
        tracking.trackAndObserve(AnalyticsEvent.LoanDocumentsUploadDisplayed())
        loadIbans()
    }

    companion object {
        /**
         * Matching ignores case, so "accepted" or "Refused" also stops polling; any other status
         * value keeps it going.
         */
        internal fun shouldStopPollingStatus(data: LoanStatusJson): Boolean =
            "ACCEPTED".equals(data.status, ignoreCase = true) ||
                "REFUSED".equals(data.status, ignoreCase = true)
    }

    fun onCloseClicked() {
        navigateTo(Effect.Close)
    }

    fun onContinueClicked() {
        navigateTo(Effect.Finish)
    }

    /**
     * The document type comes from the first selected file only; an empty list leaves it null,
     * which blocks canSubmit and makes uploadIdDocument return early. Selecting files also clears
     * a previous ID error.
     */
    fun onIdFilesSelected(listID: List<SelectIdViewModel.SelectedId>, idToSend: List<String>) {
        val documentType = listID.firstOrNull()?.type?.documentType
        updateState {
            it.copy(
                idFiles = listID,
                idFilesToSend = idToSend,
                documentType = documentType,
                isIdError = false
            )
        }
    }

    fun onRetryClicked() {
        navigateTo(Effect.Retry)
    }

    /**
     * The IBAN proof is re-sent only while it is not yet valid, so after a retry where only the ID
     * failed, just the ID upload runs again; the ID upload is always attempted.
     */
    fun submitDocuments() {
        tracking.trackAndObserve(AnalyticsEvent.LoanDocumentsUploadIdUploaded())
        val state = getState().value

        if (state != null && !state.isIbanValid) {
            uploadIbanDocument()
        }
        uploadIdDocument()
    }

    /**
     * Clears the IBAN error first, then subscribes to the IBAN list again and takes the entry with
     * this id from what it emits.
     */
    fun selectIban(ibanId: String) {
        updateState {
            it.copy(
                isIbanError = false
            )
        }
        val sub =
            ibanRepository.ibans().map { Result.success(it) }.mapToResults().asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resource -> onIbanSelected(ibanId, resource) },
                    { error ->
                        ErrorReporter.error(error)
                    }
                )
        sub.track()
    }

    private fun onLoanStatusTimeout() {
        navigateTo(Effect.ErrorPayment(fundingId, ErrorPaymentViewModel.ErrorType.FAILED))
    }

    /**
     * Payment starts only when both verification flags are true; the caller sets one flag at a
     * time, so the second success triggers it.
     */
    private fun fetchPaymentIfVerified() {
        if (isIbanOk && isIDOk) {
            fetchPaymentDetails()
        }
    }

    /**
     * Statuses come from the Ok flags, so they must be assigned before the upload flags for the
     * event to report the new result.
     */
    private fun trackVerificationResult() {
        if (isIbanUploaded && isIDUploaded) {
            val idStatus = if (isIDOk) "success" else "fail"
            val ibanStatus = if (isIbanOk) "success" else "fail"
            tracking.trackAndObserve(
                AnalyticsEvent.LoanDocumentsUploadValidated(
                    idStatus = idStatus,
                    ibanStatus = ibanStatus
                )
            )
        }
    }

    /**
     * Returns without any state change when there is no state, document type or file list.
     */
    private fun uploadIdDocument() {
        val documentType = getState().value?.documentType ?: return
        val files = getState().value?.idFilesToSend ?: return
        viewModelScope.launch {
            isIDUploaded = false
            updateState { it.copy(isIdLoading = true) }
            loanRepository.sendDocumentIds(fundingId, documentType, files).collect { resp ->
                updateState { it.copy(isIdLoading = false) }
                // A response without a resource, whether a failure or an empty success, still
                // counts as uploaded, so tracking then reports the previous isIDOk value.
                if (resp.getOrNull()?.resource == null) isIDUploaded = true
                if (resp.isSuccess) {
                    resp.getOrThrow().resource?.let { data ->
                        updateState {
                            it.copy(
                                isIdValid = data.status
                            )
                        }
                        // Assigned before isIDUploaded so the validation event sees this status; a
                        // true value here may also start the payment step.
                        isIDOk = data.status
                        isIDUploaded = true
                        if (!data.status) {
                            updateState { it.copy(isIdError = true) }
                            navigateTo(
                                Effect.Error(
                                    false,
                                    data.attempts,
                                    data.maxUploadAttempt
                                )
                            )
                            // Example: attempts 3 with maxUploadAttempt 3 emits the Error effect
                            // and then MaxAttemptsReached, in that order.
                            if (data.attempts >= data.maxUploadAttempt) {
                                navigateTo(Effect.MaxAttemptsReached)
                            }
                        }
                    }
                }
                if (resp.isFailure) {
                    navigateTo(Effect.GenericError)
                }
            }
        }
    }

    private fun uploadIbanDocument() {
        // Without a selected IBAN id nothing is uploaded and no loading flag is set.
        val ibanId = getState().value?.ibanId ?: return
        viewModelScope.launch {
            updateState { it.copy(isIbanLoading = true) }
            isIbanUploaded = false
            loanRepository.getIbanDocument(fundingId, ibanId).collect { resp ->
                updateState { it.copy(isIbanLoading = false) }
                // As with the ID upload, a resource-less response marks the IBAN as uploaded
                // without changing isIbanOk.
                if (resp.getOrNull()?.resource == null) isIbanUploaded = true
                if (resp.isSuccess) {
                    resp.getOrThrow().resource?.let { data ->
                        updateState {
                            it.copy(
                                isIbanValid = data.status
                            )
                        }
                        // Set before isIbanUploaded so the combined tracking event reads the fresh
                        // IBAN status.
                        isIbanOk = data.status
                        isIbanUploaded = true
                        if (!data.status) {
                            updateState { it.copy(isIbanError = true) }
                            navigateTo(
                                Effect.Error(
                                    true,
                                    data.attempts,
                                    data.maxUploadAttempt
                                )
                            )
                            if (data.attempts >= data.maxUploadAttempt) {
                                navigateTo(Effect.MaxAttemptsReached)
                            }
                        }
                    }
                }
                if (resp.isFailure) {
                    navigateTo(Effect.GenericError)
                }
            }
        }
    }

    fun pollLoanStatus() {
        viewModelScope.launch {
            // Re-collects the loan status until it reads ACCEPTED or REFUSED (any case), with
            // delayDuration 10 s and retries 6. If no final status arrives within the retries,
            // onLoanStatusTimeout sends the FAILED payment error.
            RetryHelper
                .collectUntil(
                    loanRepository.getLoanStatus(fundingId),
                    delayDuration = 10_000,
                    retries = 6,
                    stopCondition = { shouldStopPollingStatus(it) },
                    onRetriesFailed = { onLoanStatusTimeout() }
                ).collect { resp ->
                    updateState { it.copy(isInProgress = false) }
                    if (resp.isSuccess) {
                        val data = resp.getOrThrow()
                        // ACCEPTED with no payment schedules is treated as a failed payment rather
                        // than a success; any status other than the two finals falls through
                        // without an effect and the next poll decides.
                        when {
                            "ACCEPTED".equals(data.status, ignoreCase = true) ->
                                if (data.paymentSchedules.isEmpty())
                                    navigateTo(
                                        Effect.ErrorPayment(fundingId, ErrorPaymentViewModel.ErrorType.FAILED)
                                    )
                                else navigateTo(Effect.Congrats(fundingId))

                            "REFUSED".equals(data.status, ignoreCase = true) -> {
                                updateState { it.copy(isInProgress = false) }
                                navigateTo(
                                    Effect.ErrorPayment(fundingId, ErrorPaymentViewModel.ErrorType.REFUSED)
                                )
                            }
                        }
                    }
                    // A failed status response sends the FAILED payment error without waiting for
                    // more retries.
                    if (resp.isFailure) {
                        navigateTo(Effect.ErrorPayment(fundingId, ErrorPaymentViewModel.ErrorType.FAILED))
                    }
                }
        }
    }

    /**
     * Only the exact string "v2" selects the update call; any other version, including other
     * casing, uses the submit call.
     */
    private fun submitPaymentDetails(json: PaymentDetailsJson) {
        viewModelScope.launch {
            val flow =
                if (json.paymentVersion == "v2") {
                    loanRepository.updatePaymentDetails(json)
                } else {
                    loanRepository.submitPaymentDetails(json)
                }
            flow.collect { resp ->
                if (resp.isSuccess) {
                    tracking.trackAndObserve(AnalyticsEvent.LoanPaymentIframeDisplayed())
                    // The effect carries the form action as URL, the response body as data and the
                    // merchant return URL; isInProgress stays true so the submit button remains
                    // disabled while the payment page is shown.
                    navigateTo(Effect.Payment(json.action, resp.getOrThrow(), json.fields.merchantReturnUrl))
                }
                if (resp.isFailure) {
                    updateState { it.copy(isInProgress = false) }
                    navigateTo(Effect.GenericError)
                }
            }
        }
    }

    private fun fetchPaymentDetails() {
        // Setting isInProgress makes canSubmit false until a loan status response or a failed
        // payment step clears it.
        updateState { it.copy(isInProgress = true) }
        viewModelScope.launch {
            // On success the details are passed straight to submitPaymentDetails, which launches
            // its own coroutine.
            loanRepository.getPaymentDetails(fundingId).collect { resp ->
                if (resp.isSuccess) {
                    submitPaymentDetails(resp.getOrThrow())
                }
                if (resp.isFailure) {
                    updateState { it.copy(isInProgress = false) }
                    navigateTo(Effect.GenericError)
                }
            }
        }
    }

    private fun loadIbans() {
        val sub =
            ibanRepository.ibans().map { Result.success(it) }.mapToResults().asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resource -> onIbansLoaded(resource) },
                    { error -> ErrorReporter.error(error) }
                )
        sub.track()
    }

    /**
     * The loading flag mirrors the resource on every emission, so a later loading emission
     * re-disables canSubmit.
     */
    private fun onIbansLoaded(resource: Resource2<List<Iban>>) {
        updateState {
            it.copy(
                isIbanLoading = resource.isLoading()
            )
        }
        if (resource.isSuccess()) {
            // Only the first IBAN flagged main is preselected; with none flagged, name, id and
            // value stay null and the IBAN shows as missing.
            val mainIban = resource.data.firstOrNull { it.main }
            if (mainIban != null) {
                updateState {
                    it.copy(
                        ibanName = mainIban.label,
                        ibanId = mainIban.id,
                        ibanValue = mainIban.iban
                    )
                }
            }
        }
    }

    private fun onIbanSelected(ibanId: String, resource: Resource2<List<Iban>>) {
        updateState {
            it.copy(
                isIbanLoading = resource.isLoading()
            )
        }
        if (resource.isSuccess()) {
            // If no IBAN has this id, the previous selection is kept unchanged.
            val iban = resource.data.firstOrNull { it.id == ibanId }
            if (iban != null) {
                updateState {
                    it.copy(
                        ibanName = iban.label,
                        ibanId = iban.id,
                        ibanValue = iban.iban
                    )
                }
            }
        }
    }
}
