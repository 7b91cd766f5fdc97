/*
 * Shows the offers marketplace web page on a pincode-protected screen. Each resume clears the
 * stored marketplace badge count, sets up the web view, shows a cancellable loading dialog and
 * loads the offers URL with the session id and signature from shared preferences. The web view
 * client closes the dialog when the page finishes. It closes the whole screen on a load error, and
 * keeps only https links on the marketplace host inside the view, sending other links to an
 * external app. Page scripts can also open an external app through the object registered as
 * Android.
 */
package com.cysarex.ui.marketplace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;

import greendroid.widget.ActionBar;

public class MarketplaceActivity extends PincodeProtectedActivity implements
        ActionBar.OnActionBarListener {

    private static final String LOG_TAG = MarketplaceActivity.class
            .getSimpleName();

    private static final String MARKETPLACE_URL = "https://api.marketplace.example/offers/show";

    private WebView mWebview;
    private ProgressDialog mProgressDialog;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and home icon are set here; the web view is set up and loaded in
        // onResume, so each return to the screen reloads the marketplace page.
        getGDActionBar().setTitle(getString(R.string.marketplace));
        ((ImageButton) getGDActionBar().getChildAt(0))
                .setImageResource(R.drawable.gd_action_bar_home);
    }

    @Override
    public int createLayout() {
        return R.layout.webview_actionbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppResumeManager.checkResume(this);
        loadMarketplace();
        loadBanner();
    }

    @Override
    public void onActionBarItemClicked(int position) {
        switch (position) {
        case 0:
            // The web view is assigned only once loadMarketplace has run, so a click before the
            // first resume does nothing.
            if (mWebview != null) {
                // Runs a script in the loaded page that calls its goBack function, so going back
                // is handled by the page rather than the web view history.
                mWebview.loadUrl("javascript:jQT.goBack()");
            }
            break;

        case -1:
            Intent homeIntent = new Intent(this, DashboardActivity.class);
            // CLEAR_TOP brings an existing dashboard forward and finishes the activities above it,
            // including this one.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            break;

        default:
            break;
        }
    }

    private void loadMarketplace() {
        SharedPreferences sharedPref = getSharedPreferences("CysarexPrefs",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor sharedEditor = sharedPref.edit();
        // Opening the marketplace resets the stored badge count to zero.
        sharedEditor.putInt("mkpbadge", 0);
        AppTools.apply(sharedEditor);

        mWebview = (WebView) findViewById(R.id.webview_actionbar);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            // Dismissing the previous dialog first keeps repeated resumes from stacking dialogs;
            // any exception from showing is swallowed, so the page still loads without a dialog.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = ProgressDialog.show(MarketplaceActivity.this, "",
                    getResources().getText(R.string.loading), true, true);
        } catch (Exception e) {
        }

        // Page scripts reach JavaScriptInterface under the name Android; this registration runs
        // again on every resume.
        mWebview.addJavascriptInterface(new JavaScriptInterface(this),
                "Android");

        String offerURL = MARKETPLACE_URL;
        // A missing session id or signature is appended as the text null, because getString
        // returns the null default and string concatenation prints it.
        offerURL += "?sessid=" + sharedPref.getString("sessid", null);
        offerURL += "&sign=" + sharedPref.getString("sign", null);

        mWebview.loadUrl(offerURL);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The catch also covers a dialog that was never created, so the callback
                    // cannot crash the screen.
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCod,
                    String description, String failingUrl) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(
                        MarketplaceActivity.this,
                        MarketplaceActivity.this.getResources().getString(
                                R.string.error_connexion), Toast.LENGTH_LONG)
                        .show();
                // A load error closes the screen after the toast rather than leaving the failed
                // page on display.
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the link itself; returning true below
                // means the web view never loads it, even when no app can open it and the
                // exception is ignored.
                if (isMarketplaceUrl(url)) {
                    return false;
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
    }

    private static boolean isMarketplaceUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(MARKETPLACE_URL);
        return "https".equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * The annotation exposes this method to page scripts; it opens the given URL in an
         * external app and drops it silently if no app handles it or the start throws
         * IllegalStateException.
         */
        @JavascriptInterface
        public void openBrowser(String url) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(browserIntent);
            } catch (IllegalStateException e) {
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
