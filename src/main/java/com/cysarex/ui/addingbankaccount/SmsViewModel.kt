/*
 * Drives the SMS one-time-code step of adding a bank account. readArguments loads the item and
 * bank ids and display options, codes are then verified through the item repository, and the
 * resend button moves through the ResendState values. Lasting changes go through updateState,
 * while reduce is handed a pair of updates, such as a snackbar shown and then cleared. Item status
 * events from a shared store are filtered by itemId: FINISHED_ERROR closes the feedback panel, and
 * after a resend a later INFO_REQUIRED event changes the button. readArguments should run first,
 * because the ids start at zero and the lazy bank lookup reads bankId only once.
 */
package com.cysarex.ui.addingbankaccount

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cyrotia.network.dto.item.ItemStatus
import com.cysarex.data.repository.OtpType
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.events2.ItemStatusStore
import app.events2.LongStore
import app.ui4.ScreenTracker
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class SmsViewModel(
    private val bankRepository: BankRepository,
    private val itemRepository: ItemRepository,
    private val tracking: OnboardingTracker,
    private val itemStatusService: ItemStatusStore,
    private val retryOtpSmsService: LongStore
) : BkViewModel<AddingBankAccountState>() {
    companion object {}

    /**
     * Each constant holds what the resend control shows: whether it is clickable, its label, an
     * optional icon, its text colour, underline, an optional loadingTime and a spinner flag. Only
     * FIRST_LOADING and SECOND_LOADING set loadingTime, to 30 and 60.
     */
    enum class ResendState(
        val isEnable: Boolean,
        @StringRes val text: Int,
        @DrawableRes val icon: Int? = null,
        @ColorRes val textColor: Int,
        val isUnderline: Boolean,
        val loadingTime: Long? = null,
        val inProgress: Boolean
    ) {
        FIRST_LOADING(false, R.string.otp_resend_time, textColor = R.color.grey300, loadingTime = 30, inProgress = false, isUnderline = false),
        SECOND_LOADING(false, R.string.otp_resend_time, textColor = R.color.grey300, loadingTime = 60, inProgress = false, isUnderline = false),
        RESEND_OK(true, R.string.otp_resend, textColor = R.color.moon, loadingTime = null, inProgress = false, isUnderline = true),
        RESEND_DONE(false, R.string.otp_resend_done, icon = R.drawable.icons_ui_light_check, textColor = R.color.moon, loadingTime = null, inProgress = false, isUnderline = false),
        IN_PROGRESS(false, R.string.otp_resend, textColor = R.color.grey300, loadingTime = null, inProgress = true, isUnderline = false),
        RESEND_ERROR(false, R.string.otp_resend_error, textColor = R.color.strawberry300, loadingTime = null, inProgress = false, isUnderline = false),
    }

    /**
     * Each stream is kept so that a repeated call can dispose the previous one before starting
     * again, and so that onCleared can release it.
     */
    private var verifySubscription: Disposable? = null
    private var itemSubscription: Disposable? = null
    private var infoRequiredSubscription: Disposable? = null
    private var finishedErrorSubscription: Disposable? = null
    /**
     * Stays 0 until readArguments sets it. The init filters read this field on every event, so
     * events that arrive before then are compared against 0.
     */
    private var itemId = 0L
    private var bankId = 0L
    private var from = ""
    private var outOfFunnel = false
    private var trackedSmsSent = false
    /**
     * Counts accepted resends. resendOtp allows two, and any later call only shows RESEND_ERROR.
     */
    private var resendCount = 0
    override fun createInitialState(): AddingBankAccountState = AddingBankAccountState()
    /**
     * Resolved on first access by blocking the calling thread, with whatever bankId holds at that
     * moment. The result may be null, so callers fall back to an empty name.
     */
    private val bank by lazy { runBlocking { bankRepository.findBankById(bankId) } }

    init {
        // Subscribed at construction and kept until onCleared, so every FINISHED_ERROR for this
        // item closes the feedback panel, not only the first.
        finishedErrorSubscription = itemStatusService.statusSubject()
            .filter { it.itemId == itemId }
            .filter { it.status == ItemStatus.FINISHED_ERROR.api }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateState {
                    copy(openSCAFeedback = false)
                }
            }, {
                ErrorReporter.report(it)
            })
    }

    private fun verifyCode(code: String) {
        // Disposing the previous verification means only the result for the latest submitted code
        // can change the state.
        verifySubscription?.dispose()
        verifySubscription = itemRepository.verifyItemOtp(itemId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A loading result opens the feedback panel and an error result closes it. Any
                // other result leaves the state unchanged.
                if (it.isLoading) {
                    updateState {
                        copy(openSCAFeedback = true)
                    }
                }
                if (it.isError) {
                    updateState {
                        copy(openSCAFeedback = false)
                    }
                }
            }, {
                ErrorReporter.report(it)
            })
    }

    private fun sendOtp(firstSca: Boolean) {
        ScreenTracker.trackScreen("sms")
        if (firstSca) {
            // The first request is tracked with its entry point, and later ones without it. A
            // missing bank name is sent as an empty string.
            val tracker = AnalyticsEvent.ItemOtpRequired(OtpType.SMS, bank?.name ?: "", from, itemId)
            tracking.trackAndObserve(tracker)
        } else {
            val tracker = AnalyticsEvent.ItemSecondOtpRequired(OtpType.SMS, bank?.name ?: "", itemId)
            tracking.trackAndObserve(tracker)
        }
    }

    private fun observeInfoRequired() {
        infoRequiredSubscription?.dispose()
        infoRequiredSubscription = itemStatusService.statusSubject()
            .filter { it.itemId == itemId }
            .filter { it.status == ItemStatus.INFO_REQUIRED.api }
            // ignore the first matching status and react only to the next one
            .skip(1)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Because of take(1), the stream completes after this single reaction, so each
                // resend triggers at most one change. reduce receives RESEND_DONE, then
                // SECOND_LOADING, and a delay of 60 seconds.
                reduce({
                    copy(resendButtonState = ResendState.RESEND_DONE)
                },
                    {
                        copy(resendButtonState = ResendState.SECOND_LOADING)
                    }, 60, TimeUnit.SECONDS)
            }, {
                ErrorReporter.report(it)
            })
    }

    private fun loadItem() {
        itemSubscription?.dispose()
        itemSubscription = itemRepository.resetItem(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A loading result both shows the spinner and starts a fresh INFO_REQUIRED
                // watcher, which replaces any watcher left from an earlier resend.
                if (it.isLoading) {
                    updateState {
                        copy(resendButtonState = ResendState.IN_PROGRESS)
                    }
                }
                if (it.isLoading) {
                    observeInfoRequired()
                }
                if (it.isError) {
                    updateState {
                        copy(resendButtonState = ResendState.RESEND_ERROR)
                    }
                }
            }, {
                ErrorReporter.report(it)
            })
    }

    fun readArguments(bundle: Bundle?) {
        // With a null bundle, the ids become 0, the flags false and from an empty string. firstSca
        // instead defaults to true, so a missing flag counts as the first request.
        itemId = bundle?.getLong("extra:infoRequestedItemId") ?: 0L
        bankId = bundle?.getLong("extra:infoRequestedBankId") ?: 0L
        outOfFunnel = bundle?.getBoolean("extra:outOfFunnel") ?: false
        from = bundle?.getString("extra:from") ?: ""
        val firstSca = bundle?.getBoolean("extra:firstSCA") ?: true
        // This is the first access to bank, so the blocking lookup runs here, using the bankId
        // assigned just above.
        val displayOption = DisplayOption(bank?.name, bank?.logoUrl,
            bundle?.getBoolean("extra:infoRequestedKeyboard") ?: false,
            bundle?.getString("extra:infoRequestedDescription"))
        updateState {
            copy(itemId = this@SmsViewModel.itemId, displayOption = displayOption, outOfFunnel = this@SmsViewModel.outOfFunnel)
        }
        sendOtp(firstSca)
    }

    fun submitCode(code: String) {
        // An empty code never reaches the repository. It only produces a warning snackbar, which
        // reduce later clears.
        if (code.isNotEmpty()) {
            verifyCode(code)
            val tracker = AnalyticsEvent.ItemOtpSmsValidated()
            tracking.trackAndObserve(tracker)
        } else {
            reduce({ copy(showWarningSnackbar = R.string.need_a_code) }, { copy(showWarningSnackbar = null) })
        }
    }

    fun markSmsError() {
        reduce({
            copy(showDialogConfirmClose = true)
        },
            {
                copy(showDialogConfirmClose = false)
            })
    }

    fun onResendSuccess() {
        updateState {
            copy(resendButtonState = ResendState.RESEND_OK)
        }
    }

    fun resendSms() {
        reduce({
            copy(openSCAFeedback = true)
        },
            {
                copy(openSCAFeedback = false)
            })

        val tracker = AnalyticsEvent.OtpRequiredHelpButtonClickedEvent(itemId, OtpType.SMS, bankId, bank?.name ?: "")
        tracking.trackAndObserve(tracker)
    }

    fun resendOtp() {
        // Trace: the first call moves resendCount from 0 to 1 and the second from 1 to 2. From the
        // third call on, the count stays at 2 and nothing is sent.
        if (resendCount >= 2) {
            updateState {
                copy(resendButtonState = ResendState.RESEND_ERROR)
            }
            return
        }
        // The count is increased before the item id is pushed to the retry store and the item
        // reset starts.
        resendCount++
        retryOtpSmsService.pushLong(itemId)
        loadItem()
    }

    fun onCodeChanged(text: String) {
        // The code-entered event is tracked once per view model. The confirm button is enabled
        // whenever the text is not empty.
        if (!trackedSmsSent) {
            tracking.trackAndObserve(AnalyticsEvent.ItemOtpSmsCodeEntered())
            trackedSmsSent = true
        }
        updateState {
            copy(confirmButtonIsEnable = text.isNotEmpty())
        }
    }

    /**
     * All four streams are disposed before the base class cleanup, so no late event can update the
     * state of a cleared view model.
     */
    override fun onCleared() {
        verifySubscription?.dispose()
        itemSubscription?.dispose()
        infoRequiredSubscription?.dispose()
        finishedErrorSubscription?.dispose()
        super.onCleared()
    }
}
