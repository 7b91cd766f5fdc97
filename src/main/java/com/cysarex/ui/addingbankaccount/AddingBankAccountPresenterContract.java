/*
 * Defines the callbacks through which the interactor reports back to the presenter: errors and
 * result codes, dismissing progress, the OTP type and item id it learns, delay changes, and a
 * query for the Plus subscription.
 */
package com.cysarex.ui.addingbankaccount;

import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.data.repository.OtpType;

import mvp.MvpPresenter;

public interface AddingBankAccountPresenterContract extends MvpPresenter<AddingBankAccountView> {
    void onError(ErrorMappingUtils error);
    void onResultError(int requestCode, int resultCode, OtpErrorCode otpErrorCode, String detail);

    void dismiss();
    void setOtpType(OtpType otpType);
    boolean isPlusAccount();
    void setItemId(long itemId);
    void onErrorCode(int code);
    void onDelayChanged(long delay);
}
