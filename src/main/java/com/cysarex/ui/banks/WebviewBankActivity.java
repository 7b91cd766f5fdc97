/*
 * Shows a bank's connect page in a web view under a greendroid action bar. onCreate sets up the
 * bar, then loadWebview reads the bank's name and connect URL from the bank content provider by
 * id, titles the bar and loads the page. The back key walks the page history before leaving the
 * screen, and the home item returns to the dashboard.
 */
package com.cysarex.ui.banks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;

import greendroid.widget.ActionBar;

/**
 * Connects (or reconnects) a bank whose credentials are entered on the bank's own web page
 * instead of the add-account form: it shows the bank's connect URL in a web view. Extras:
 * "bankId" (int) and, for an existing connection, "itemId".
 */
public class WebviewBankActivity extends PincodeProtectedActivity implements ActionBar.OnActionBarListener {

	private static final String BANKID = "bankId";

	private WebView mWebview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		getGDActionBar().setOnActionBarListener(this);
		// A missing bankId gives -1; when no bank row matches, the title falls back to add_account
		// and no page is loaded.
		loadWebview(getIntent().getIntExtra(BANKID, -1));
	}

	@Override
	public int createLayout() {
		// The layout must hold the webview_actionbar view, since loadWebview looks it up by that
		// id.
		return R.layout.webview_actionbar;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		loadBanner();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		// Position -1 is the greendroid home item. CLEAR_TOP closes the screens above a dashboard
		// already in the task instead of stacking another one on top.
		if (position == -1) {
			Intent intent = new Intent(this, DashboardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/** Back goes back in the bank's pages first, then closes the screen. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebview != null && mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebview(int bankId) {
		String name = null;
		String urlConnect = null;
		// Only the first matching row is read, and the column indexes used below must match
		// CONTENT_PROJECTION.
		Cursor cursor = getContentResolver().query(BankinContent.BankDao.CONTENT_URI,
				BankinContent.BankDao.CONTENT_PROJECTION, "_id = " + bankId, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					name = cursor.getString(BankinContent.BankDao.CONTENT_NAME_COLUMN);
					urlConnect = cursor.getString(BankinContent.BankDao.CONTENT_URL_CONNECT);
				}
			} finally {
				// Closing in finally releases the cursor even if reading a column throws.
				cursor.close();
			}
		}
		getGDActionBar().setTitle(name != null ? name : getString(R.string.add_account));
		mWebview = (WebView) findViewById(R.id.webview_actionbar);
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to a browser.
		mWebview.setWebViewClient(new WebViewClient());
		if (urlConnect != null && urlConnect.length() > 0) {
			mWebview.loadUrl(urlConnect);
		}
	}
}
