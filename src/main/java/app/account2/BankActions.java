/*
 * Routes a bank account to the screen its status calls for. Statuses that need user action open
 * the sync dialog, an unsupported account shows an error message, and a URL can be opened in the
 * bank web view. Both entry points report any exception to the error reporter instead of throwing
 * it.
 */
package app.account2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysarex.R;
import com.cysarex.data.entity.AccountStatus;
import com.cysarex.ui.start.SyncDialogActivity;
import com.cysarex.ui.webview.BankWebViewActivity;

import app.util.ErrorReporter;

import message.MessageHelper;

public class BankActions {

	public static void openSyncOrError(Context context, View view, AccountStatus accountStatus, Bundle bankDisplay){
		try {
			// Statuses other than the three sync cases and NOT_SUPPORTED fall through with no
			// action.
			if (needsSync(accountStatus)) {
				Intent bankIntent = new Intent(context, SyncDialogActivity.class);
				bankIntent.putExtras(bankDisplay);
				// With SINGLE_TOP, a second launch does not stack another copy when the sync
				// dialog is already on top.
				bankIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(bankIntent);
			} else if (accountStatus == AccountStatus.NOT_SUPPORTED){
				MessageHelper.showError(view, R.string.error_bank_account_not_supported);
			}
		}catch (Exception ex){
			ErrorReporter.INSTANCE.onError(ex);
		}
	}

	public static void openWebView(Context context, Long userId, String title, Long siteId, String url, int syncMessageRes){
		try{
			context.startActivity(BankWebViewActivity.newIntent(context, title, url, siteId, userId, title, null, "", false, syncMessageRes));
		} catch (Exception e) {
			ErrorReporter.INSTANCE.onError(e);
		}
	}

	// Statuses that are resolved through the sync dialog
	private static boolean needsSync(AccountStatus accountStatus) {
		return accountStatus == AccountStatus.LOGIN_FAILED
				|| accountStatus == AccountStatus.NEED_HUMAN_ACTION
				|| accountStatus == AccountStatus.NEED_PASSWORD_ROTATION;
	}
}
