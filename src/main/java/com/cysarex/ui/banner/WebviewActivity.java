/*
 * Shows the active banner's external link in a JavaScript-enabled WebView, behind the
 * pincode-protected base activity. Each resume runs the app resume check, then rebuilds the
 * WebView, shows a cancelable loading dialog, loads the link and calls loadBanner. The
 * WebViewClient dismisses the dialog when the page finishes or fails, and on failure also shows a
 * connection error and closes the activity.
 */
package com.cysarex.ui.banner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.banner.Banner;
import com.cysarex.utils.banner.BannerManager;

import greendroid.widget.ActionBar;

public class WebviewActivity extends PincodeProtectedActivity implements ActionBar.OnActionBarListener {
	
	@SuppressWarnings("unused")
	private static final String LOG_TAG = WebviewActivity.class.getSimpleName();
	
	private WebView mWebview;
	private ProgressDialog mProgressDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run first so the action bar exists; its first child is then cast
		// to ImageButton to swap in the home icon.
		super.onCreate(savedInstanceState);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
    }
	
	@Override
	public int createLayout() {
		return R.layout.webview_actionbar;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The resume check runs before any loading, and the page is reloaded on every resume.
		AppResumeManager.checkResume(this);
		loadWebview();
		loadBanner();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		Intent intent;
		switch (position) {
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing dashboard instead of
		// stacking a new one on top.
		case -1 :
			intent = new Intent(WebviewActivity.this, DashboardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 0 :
			if (mWebview != null) {
				// The script is run inside the current page, so it only works if the loaded page
				// defines jQT.
				mWebview.loadUrl("javascript:jQT.goBack()");
			}
			break;
		}
	}
	
	/**
	 * Load webview
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void loadWebview() {
		//instantiate WebView
		mWebview = (WebView) findViewById(R.id.webview_actionbar);
		//enable javascript
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//progress dialog
		try {
			// A failure to show the dialog is swallowed; the dismiss calls below are likewise
			// wrapped in try blocks.
			mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.loading), true, true);	
		} catch (Exception e) {}
		//for javascript
		mWebview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		//load page
		Banner banner = BannerManager.getActiveBanner(this);
		// The URL stays empty when there is no active banner.
		String url = "";
		if (banner != null) {
			url = banner.getExternalLink();
		}
		mWebview.loadUrl(url);
        
		mWebview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {}
            }
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false makes the WebView itself load every link the page navigates to.
				return false;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {}
				Toast.makeText(WebviewActivity.this, WebviewActivity.this.getResources().getString(R.string.error_connexion), Toast.LENGTH_LONG).show();
				// After an error the activity closes, returning the user to the previous screen.
				WebviewActivity.this.finish();
			}
		});
	}
	
	/**
	 * Class for javascript
	 */
	public class JavaScriptInterface {
		/**
		 * Context for the object that page scripts reach under the name "Android".
		 */
		Context mContext;
		
		/**
		 * Class constructor
		 * 
		 * @param c : context
		 */
		JavaScriptInterface(Context c) {
			mContext = c;
		}
	}
}
