/*
 * Lists the calls the view side makes into the presenter: click and lifecycle callbacks, plus
 * getters that read the screen parameters (item, bank, request type) and the OTP type. The
 * implementation forwards most clicks straight to the interactor or the navigator.
 */
package com.cysarex.ui.addingbankaccount;

import android.content.Context;

import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.data.repository.OtpType;

import mvp.MvpPresenter;

public interface AddingBankAccountPresenter extends MvpPresenter<AddingBankAccountView> {
    void onSecurityClick();
    void onResume(Context context);
    long getItemId();
    void onRetryClick();
    void onCloseClick();
    void onEditClick();
    String getBankName();
    void openFeedback(long itemId, OtpType otpType, OtpErrorCode otpErrorCode, String detail);
    void onFinishClick();
    long getBankId();
    void onHelpClick();
    void onWebHelpClick();
    void onDismissError();
    int getRequestType();
    void onStart();
    void clearSelection();

    /**
     * Can return null until setOtpType from the contract has been called.
     */
    OtpType getOtpType();
}
