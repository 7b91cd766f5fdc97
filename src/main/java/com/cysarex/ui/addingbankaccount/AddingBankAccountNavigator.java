/*
 * Lists the screen transitions the presenter asks for: security and help web views, the feedback
 * screen, relaunching the add-account screen from an edit click, and finishing with or without an
 * error result.
 */
package com.cysarex.ui.addingbankaccount;

import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.data.repository.OtpType;

import mvp.BaseNavigator;

public interface AddingBankAccountNavigator extends BaseNavigator<Object> {
    void openSecurityWebView();
    void finishActivity();
    void returnError(ErrorMappingUtils error);
    void openFeedbackScreen(long itemId, OtpType otpType, OtpErrorCode otpErrorCode, String detail);
    void openHelpWebView();
    void openAddingBankAccount(AddingBankAccountEntity addingBankAccountEntity);
}
