/*
 * Carries out navigation for the add-bank-account screen by starting activities from the held
 * Activity and finishing it. returnError and openAddingBankAccount both end the current activity.
 * The first sets a cancelled result carrying the error. The second launches a new add-account
 * activity with encrypted secrets.
 */
package com.cysarex.ui.addingbankaccount;

import android.app.Activity;
import android.content.Intent;

import com.cysarex.R;
import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.webview.webview.BkWebViewActivity;
import com.cysarex.data.repository.OtpType;

import mvp.BaseRouter;

import app.period.EncryptionHelper;

import app.util.ErrorReporter;

public class AddingBankAccountRouter extends BaseRouter<Object> implements AddingBankAccountNavigator {

    private Activity activity;

    public AddingBankAccountRouter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openSecurityWebView() {
        activity.startActivity(BkWebViewActivity.createIntent(activity, activity.getString(R.string.add_account_security_title), activity.getString(R.string.security_url)));
    }

    @Override
    public void finishActivity() {
        // Any exception from finish is reported to ErrorReporter instead of propagating, and
        // returnError relies on this as well.
        try {
            activity.finish();
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }

    @Override
    public void openFeedbackScreen(long itemId, OtpType otpType, OtpErrorCode otpErrorCode, String detail) {
        activity.startActivity(SCAFeedbackActivity.createIntent(activity, itemId, otpType, otpErrorCode, detail));
    }

    @Override
    public void returnError(ErrorMappingUtils error) {
        Intent intent = new Intent();
        // Only error.getError() is passed back, under extra:resultError, for the caller's result
        // handling.
        intent.putExtra("extra:resultError", error.getError());
        activity.setResult(Activity.RESULT_CANCELED, intent);
        finishActivity();
    }

    @Override
    public void openHelpWebView() {
        activity.startActivity(BkWebViewActivity.createIntent(activity, activity.getString(R.string.help_bankin_creds)));
    }

    @Override
    public void openAddingBankAccount(AddingBankAccountEntity addingBankAccountEntity) {
        Intent intent = new Intent(activity, AddingBankAccountActivity.class);

        // The request type is fixed to 2 for this relaunch, whatever the current one is.
        intent.putExtra("extra:requestType", 2);
        intent.putExtra("extra:bankId", addingBankAccountEntity.getBankId());
        intent.putExtra("extra:itemId", addingBankAccountEntity.getItemId());
        intent.putExtra("extra:bankName", addingBankAccountEntity.getBankName());
        intent.putExtra("extra:credentials", addingBankAccountEntity.getCredentials());
        // An empty access token is sent as a null extra instead of being encrypted.
        String token = !addingBankAccountEntity.getAccessToken().isEmpty() ? EncryptionHelper.encrypt(activity, addingBankAccountEntity.getAccessToken()) : null;
        intent.putExtra("extra:accessToken", token);

        // Replaces the plain credentials extra with the encrypted value
        String encrypted = EncryptionHelper.encrypt(activity, addingBankAccountEntity.getCredentials());
        intent.putExtra("extra:credentials", encrypted);

        activity.startActivityForResult(intent, 8);
        // The current screen finishes right after the launch, so the new instance replaces it.
        activity.finish();
    }
}
