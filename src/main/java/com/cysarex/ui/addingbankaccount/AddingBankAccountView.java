/*
 * Defines the display operations the presenter drives: several forms of error display, the
 * paywall, hiding progress, and whether the user holds a Plus subscription.
 * AddingBankAccountPresenterImpl calls only showCallbackError, showPaywall, hideProgress and
 * isPlusSubscribed.
 */
package com.cysarex.ui.addingbankaccount;

import androidx.annotation.Nullable;

import com.cysarex.billing.BillingIntentFactory;
import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.utils.ApiError;

public interface AddingBankAccountView {
    void showCallbackError(int code, @Nullable ApiError apiError, int requestCode, @Nullable OtpErrorCode otpErrorCode, @Nullable String detail);
    void showErrorDialog(int code, @Nullable ApiError apiError, int requestCode, @Nullable OtpErrorCode otpErrorCode, @Nullable String detail);
    void showErrorMessage(String errorMessage);
    void showPaywall(BillingIntentFactory.PlanType planType);
    void hideProgress();
    boolean isPlusSubscribed();
}
