/*
 * Picks one of two routes once, at construction: the context page, or a shortcut loan built from
 * the mini-loan. On the shortcut route, mini-loan results are collected and turned into form data,
 * and then into a funding request. A successful funding writes the formatted amount into State,
 * plays the success frames and, after a pause, emits CreditAmount. Every other outcome clears
 * isLoading and emits CreditContext, so State's loading flag and the effects sent through
 * navigateTo together describe where the flow stands.
 */
package com.teltaren.credit.boost.launcher

import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.DefaultMoneyFormatter
import app.credit.mapper.toCreditFormData
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.user.UserProfileJson
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.result.CreditResultViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import money.Amount
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * ViewModel that launches the Mini-Loan flow automatically.
 *
 * When the credit form has already been completed (CREDIT_FORM_DONE), loads the mini-loan
 * and, if it allows a shortcut, calls startFunding() to create a loan directly from the
 * mini-loan data. Otherwise, emits CreditContext to navigate to the context page.
 */
class CreditLauncherViewModel(
    private val trackingInfo: TrackingInfo,
    preferences: EncryptedPreferences,
    private val userProfileRepository: UserPropertiesRepository,
    private val loanRepository: FundingRepository,
    private val currencyFormatter: DefaultMoneyFormatter,
    private val currencyProvider: CurrencyProvider
) : BkViewModel<CreditLauncherViewModel.State>() {

    /**
     * isLoading is true only between a construction that found the form done and the first
     * outcome; amount stays null until a funding succeeds.
     */
    data class State(
        val isLoading: Boolean = false,
        val amount: String? = null
    )

    sealed class Effect : ConsumableEvent.Path {
        /**
         * The frame pair comes from CreditResultViewModel: loadingFrames while waiting,
         * successFrames once a funding is created.
         */
        data class LottieProgress(val frames: Pair<Int, Int>) : Effect()
        data class CreditContext(val trackingInfo: TrackingInfo) : Effect()
        /**
         * amount here is the raw Int from the funding response, not the formatted text kept in
         * State.
         */
        data class CreditAmount(
            val amount: Int,
            val fundingId: Long,
            val delayNextCredit: Int,
            val userData: CreditFormViewModel.FormUserData,
            val trackingInfo: TrackingInfo
        ) : Effect()
    }

    init {
        // The flag is read only here, so changing it later does not re-route an existing instance.
        if (preferences.getBoolean(Entry.CREDIT_FORM_DONE)) {
            updateState { copy(isLoading = true) }
            navigateTo(Effect.LottieProgress(CreditResultViewModel.loadingFrames))
            observeMiniLoan()
        } else {
            navigateToContext()
        }
    }

    override fun createInitialState() = State()

    private fun observeMiniLoan() {
        viewModelScope.launch {
            // Every emission is handled, so each successful, shortcut-capable emission starts its
            // own funding request.
            userProfileRepository.miniLoan.collect { result ->
                result.onSuccess { miniLoan ->
                    if (miniLoan.canShortcut()) {
                        startFunding(miniLoan)
                    } else {
                        updateState { copy(isLoading = false) }
                        navigateToContext()
                    }
                }
                result.onFailure {
                    updateState { copy(isLoading = false) }
                    navigateToContext()
                }
            }
        }
    }

    private fun startFunding(miniLoan: UserProfileJson.UserProfile.UserProfileMiniLoan) {
        // The same userData is used to build the create request and is later passed on in
        // CreditAmount.
        val userData = miniLoan.toCreditFormData()
        viewModelScope.launch {
            loanRepository.createFunding(
                userData.toFundingCreateData(
                    trackingInfo.interactionType,
                    trackingInfo.vis
                )
            ).collect { result ->
                result.onSuccess { response ->
                    val amount = response.availableAmountLeft
                    val fundingId = response.fundingId
                    val delay = response.delayNextCredit
                    // The Int amount is widened to Long and wrapped in a BigDecimal in the default
                    // currency; for example, 500 becomes the amount 500 before formatting.
                    val formattedAmount = currencyFormatter.formatAmount(
                        Amount(
                            BigDecimal.valueOf(amount.toLong()),
                            currencyProvider.defaultCurrency()
                        ), hasAmout = true
                    )
                    // The loading flag and the formatted amount are set in one update, so State
                    // never shows a finished load without its amount.
                    updateState { copy(isLoading = false, amount = formattedAmount) }
                    navigateTo(Effect.LottieProgress(CreditResultViewModel.successFrames))
                    scheduleCreditAmount(amount, fundingId, delay, userData)
                }
                // On a funding failure isLoading is reset, like the other fallback paths.
                result.onFailure {
                    updateState { copy(isLoading = false) }
                    navigateToContext()
                }
            }
        }
    }

    private fun scheduleCreditAmount(
        amount: Int,
        fundingId: Long,
        delayNextCredit: Int,
        userData: CreditFormViewModel.FormUserData
    ) {
        // The CreditAmount effect is sent two seconds later so the success animation can play
        // first. The timer runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // before then.
        viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(2))
            navigateTo(Effect.CreditAmount(amount, fundingId, delayNextCredit, userData, trackingInfo))
        }
    }

    /**
     * This shared fallback does not touch State, so callers that set isLoading must clear it
     * first; the else branch in init never set it.
     */
    private fun navigateToContext() {
        navigateTo(Effect.CreditContext(trackingInfo))
    }

    companion object
}
