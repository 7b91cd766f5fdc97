/*
 * Loads one merchant's cashback details through the repository and publishes them, with vouchers,
 * rewards, URL and UI flags, as state flows for the screen. A details fetch fans out: it tracks
 * the view, then loads vouchers for E_BON merchants or the URL when none came with the details,
 * and then loads rewards. The loading flag starts true and is cleared by whichever of these
 * fetches settles the screen. Favourite, boost and tracking calls read the latest published
 * details, so most of them do nothing until a details fetch has succeeded.
 */
package com.cysarex.cashback.merchantdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

import com.cyrotia.network.dto.json.transaction.CashbackType

import analytics.AnalyticsEvent
import analytics.OnboardingTracker

import app.cashback.model.BoostedMerchant
import app.cashback2.SelectedVoucherInBasket
import app.prefs.premium.PremiumStatus
import util.isNotNullOrEmpty

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

import kotlinx.coroutines.launch

class MerchantDetailViewModel(
    private val merchantId: String,
    private val secondaryId: String?,
    private val result: String?,
    private val trackingInfo: TrackingInfo?,
    val selectedVoucherInBasketList: List<SelectedVoucherInBasket>,
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val premiumAccountHelper: PremiumStatus,
    private val preferences: EncryptedPreferences,
) : ViewModel() {
    val merchantDetails = MutableStateFlow<CashbackMerchantDetails?>(null)
    val vouchers = MutableStateFlow<CashbackMerchantVouchers?>(null)
    val rewards = MutableStateFlow<Rewards?>(null)
    val merchantUrl = MutableStateFlow<String?>(null)
    val cashbackSummary = MutableStateFlow<BoostedMerchant?>(null)
    /**
     * Stays true for an E_BON merchant until vouchers arrive, even when the details already hold a
     * URL.
     */
    val loading = MutableStateFlow(true)
    val popupVisible = MutableStateFlow(false)

    fun isPremiumAccount() = premiumAccountHelper.isPro()
    /**
     * A null result matches neither literal, so both checks return false.
     */
    fun isResultFailure() = result == "RESULT_FAILURE"
    fun isResultSaveBasket() = result == "RESULT_SAVE_BASKET"

    // The explanation onboarding is due the day after the jackpot onboarding was seen
    fun isNewCashbackOnboardingNeeded(): Boolean {
        // All four conditions must hold. When no jackpot date is stored, the default is today's
        // date, so the outcome depends on how isYesterday treats today.
        return preferences.getBoolean(Entry.NEW_PURCHASE_ONBOARDING_CASHBACK_SEEN, false) &&
            preferences.getBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, false) &&
            preferences.getBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, false).not() &&
            BkLocalDate(preferences.getString(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_DATE, BkLocalDate.now().toString())).isYesterday
    }

    fun markExplanationOnboardingSeen() {
        preferences.putBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, true)
    }

    private fun loadVouchers() {
        viewModelScope.launch {
            // Every emission clears loading, including failures. A failure leaves vouchers null.
            cashbackRepository.fetchMerchantVouchers(merchantId).collect {
                loading.emit(false)
                it.onSuccess {
                    vouchers.emit(it)
                }
            }
        }
    }

    fun loadCashbackUrl() {
        viewModelScope.launch {
            // Each successful emission re-runs the whole chain, including tracking and the rewards
            // fetch.
            cashbackRepository.fetchMerchantDetails(merchantId, secondaryId)
                .collect { result ->
                    result.onFailure {
                        loading.emit(false)
                    }

                    result.onSuccess { data ->
                        merchantDetails.emit(data)
                        // Runs after the emit because trackDetailsView reads the details back from
                        // merchantDetails.value.
                        trackDetailsView()

                        // Picks which fetch ends loading. E_BON waits for vouchers, another type
                        // with a URL ends it here, and another type without a URL waits for
                        // loadUrlDetails.
                        if (data.type == CashbackType.E_BON) {
                            loadVouchers()
                        } else {
                            if (data.applicationUrl.isNotNullOrEmpty()) {
                                loading.emit(false)
                            }
                        }

                        // Separate from the type check above, so an E_BON merchant without a URL
                        // fetches vouchers and the URL at the same time.
                        if (data.applicationUrl.isNullOrEmpty()) {
                            loadUrlDetails(data)
                        }

                        loadRewards(data)
                    }
                }
        }
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            // Without loaded details there is no type to boost, so the call does nothing.
            val details = merchantDetails.value ?: return@launch

            // The empty collect runs the favourite update to completion before the boost starts.
            if (!details.isFavorite) {
                cashbackRepository.updateFavorite(merchantId, true).collect()
            }

            // Each boost emission reloads the details, which refreshes the URL, rewards and the
            // view tracking.
            cashbackRepository.boostMerchant(merchantId, details.type).collect {
                trackMerchantOpened()
                loadCashbackUrl()
            }
        }
    }

    /**
     * Writes the result over the copy of details it was given, not over the current
     * merchantDetails value.
     */
    private fun loadUrlDetails(details: CashbackMerchantDetails) {
        viewModelScope.launch {
            cashbackRepository.fetchMerchantUrl(merchantId).collect { result ->
                loading.emit(false)
                // A failed fetch gives a null URL, so the republished details carry a null
                // applicationUrl and loading still ends.
                val data = result.getOrNull()

                merchantDetails.emit(details.copy(applicationUrl = data?.url))
            }
        }
    }

    private fun loadRewards(details: CashbackMerchantDetails) {
        viewModelScope.launch {
            val result = cashbackRepository.fetchDefaultRewards()
            result.onSuccess { data ->
                rewards.emit(data)

                // Only non-premium accounts get a cashback summary, and a missing cashbackValue
                // becomes an empty string.
                if (!premiumAccountHelper.isPremium()) {
                    cashbackSummary.emit(
                        BoostedMerchant(
                            id = details.id,
                            type = details.type.toString(),
                            name = details.name,
                            logo = details.logo,
                            cashbackValue = details.cashbackValue ?: "",
                            // Falls back to 1 when no positive boost period remains
                            remainingDays = data?.boost?.remainBoostPeriod?.days?.takeIf { it > 0 } ?: 1,
                        ),
                    )
                }
            }
        }
    }

    /**
     * The defaults apply only when the argument is omitted. An explicit null is passed on as null.
     */
    fun trackMerchantClick(nameMerchant: String, partner: String?="Paylead", ecpc: Double?=0.0 ) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackTrackingLinkOpened(nameMerchant,partner,ecpc))
    }

    private fun trackMerchantOpened() {
        // Fires no event when the details are not loaded.
        merchantDetails.value?.let { tracking.trackAndObserve(AnalyticsEvent.CashbackBoostActivated(it.name)) }
    }

    private fun trackDetailsView() {
        // Both the tracking info and the loaded details are required, otherwise no event is sent.
        val trackingInfo = trackingInfo ?: return
        val data = merchantDetails.value ?: return

        tracking.trackAndObserve(AnalyticsEvent.CashbackMerchantDisplayed(trackingInfo, data.name, data.type))
    }

    fun updateFavorite(favorite: Boolean) {
        viewModelScope.launch {
            cashbackRepository.updateFavorite(merchantId, favorite).collect {
                // A failed update leaves the local favourite state unchanged and sends no event.
                if (it.isSuccess) {
                    merchantDetails.emit(
                        merchantDetails.value?.copy(isFavorite = favorite),
                    )

                    val details = merchantDetails.value ?: return@collect

                    tracking.trackAndObserve(
                        AnalyticsEvent.CashbackMerchantFavoriteChanged(
                            isFavorite = favorite,
                            moduleName = "cashback merchant",
                            merchantName = details.name,
                            merchantCategory = details.type.toString(),
                        ),
                    )
                }
            }
        }
    }

    fun loadMerchantDetails() {
        viewModelScope.launch {
            // Publishes into merchantUrl only. The details flow is left untouched, and a failed
            // fetch publishes null.
            cashbackRepository.fetchMerchantUrl(merchantId).collect { result ->
                val urlInfo = result.getOrNull()

                merchantUrl.emit(urlInfo?.url)

                val details = merchantDetails.value ?: return@collect
                // A click is tracked only when URL info came back, the details are loaded and the
                // merchant has a name.
                if (urlInfo != null) {
                    val name = details.name
                    if(name!=null){
                        trackMerchantClick(name,urlInfo.partner,urlInfo.ecpc)
                    }
                }
            }
        }
    }

    fun setMerchantUrl(url: String?) {
        viewModelScope.launch {
            merchantUrl.emit(url)
        }
    }

    fun setPopupVisible(visible: Boolean) {
        viewModelScope.launch {
            popupVisible.emit(visible)
        }
    }

    fun trackFavoriteChanged(favorite: Boolean) {
        // Still sends the event before the details load, with an empty merchant name.
        val merchantDetails = merchantDetails.value

        tracking.trackAndObserve(
            AnalyticsEvent.CashbackBoostActivationClicked(
                isActivated = favorite,
                merchantName = merchantDetails?.name ?: "",
            ),
        )
    }

    fun trackRewardsTapped() {
        // No event is sent while the details are still null.
        val details = merchantDetails.value ?: return

        tracking.trackAndObserve(AnalyticsEvent.CashbackMerchantHowToClicked(details.type, details.name))
    }
}
