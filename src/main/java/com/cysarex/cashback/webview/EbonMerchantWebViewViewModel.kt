/*
 * Keeps the email, voucher form, merchant and selected basket given at construction and returns
 * them unchanged through getters. It sends two analytics events through trackFireAndForget: the
 * merchant's name when the payment page opens, and the purchase outcome.
 */
package com.cysarex.cashback.webview

import androidx.lifecycle.ViewModel
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import app.cashback2.SelectedVoucherInBasket

internal class EbonMerchantWebViewViewModel(
    private val email: String,
    private val form: CashbackOrderVoucherForm,
    private val merchant: CashbackMerchantDetails,
    private val basketSelected: List<SelectedVoucherInBasket>,
    private val tracking: OnboardingTracker,
) : ViewModel(){

    fun getBasketSelected(): List<SelectedVoucherInBasket> = basketSelected

    fun getMerchant(): CashbackMerchantDetails = merchant

    fun getEmail(): String = email

    fun getFormLink(): String = form.formLink

    /**
     * success is true only when the redirect's first path segment was "success"; any other or
     * missing segment counts as failure.
     */
    fun trackResult(success: Boolean) {
        tracking.trackFireAndForget(AnalyticsEvent.CashbackEbonFinalScreenDisplayed(success))
    }

    fun trackOpened() {
        tracking.trackFireAndForget(AnalyticsEvent.CashbackEbonPaymentDisplayed(merchant.name))
    }
}
