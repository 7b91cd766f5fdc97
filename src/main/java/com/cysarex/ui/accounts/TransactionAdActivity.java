/*
 * Shows a remote ad page in a WebView and lets the page send the user out of the app through a
 * JavaScript bridge. onResume builds the WebView once, with a progress dialog that closes when
 * loading ends. When the page calls openBrowser, the bridge starts another app or a browsable view
 * and sets comingBack. The next onResume sees that flag and finishes this screen, so returning
 * from the opened app leaves the ad behind. Action bar item -1 goes home and item 0 asks the page
 * itself to go back.
 */
package com.cysarex.ui.accounts;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

public class TransactionAdActivity extends PincodeProtectedActivity implements ActionBar.OnActionBarListener {
    private static final String LOG_TAG = TransactionAdActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private WebView mWebview;
    /**
     * Set by the bridge after it has started an outside activity; it both blocks further launches
     * and makes the next onResume close this screen.
     */
    private boolean comingBack = false;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        AppResumeManager.checkResume(this);

        // Returning from the app or page opened by openBrowser ends the ad instead of showing it
        // again.
        if(comingBack) {
            finish();
            return;
        }

        // The page is loaded once; a later resume keeps it as the user left it.
        if (mWebview == null) {
            loadWebview();
        }

        loadBanner();
    }

    @Override
    public void onActionBarItemClicked(int position) {
        // Position -1 is the home button and position 0 the first action item; other positions are
        // ignored.
        switch (position) {
            case -1:
                Intent homeIntent = new Intent(this, DashboardActivity.class);
                // CLEAR_TOP reuses the dashboard already in the back stack and removes the screens
                // above it, this one included.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                break;
            case 0:
                if (mWebview != null) {
                    // Back navigation is done by the page's own jQT script, not by the WebView
                    // history.
                    mWebview.loadUrl("javascript:jQT.goBack()");
                }
                break;
        }
    }

    private void loadWebview() {
        SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();

        AppTools.apply(editor);

        mWebview = (WebView) findViewById(R.id.webview_actionbar);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The remote ad page reaches the "Android" bridge, so it gets no access to the device's files.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Any dialog still showing from an earlier load is closed first; the new one is
            // indeterminate and cancelable, and failures to show it are ignored.
            mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.loading), true, true);
        } catch (Exception e) {
        }

        // Page scripts reach openBrowser as window.Android.openBrowser(url).
        mWebview.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();

        // The address comes from the "adUrl" extra of the launching intent.
        mWebview.loadUrl(mBundle.getString("adUrl"));

        mWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            // A load error closes the dialog, shows a connection error toast and ends the screen.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }

                Toast.makeText(TransactionAdActivity.this, getResources().getString(R.string.error_connexion),
                        Toast.LENGTH_LONG).show();

                finish();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets every link load inside this WebView rather than in an
                // outside app.
                return false;
            }
        });
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Méthode à appeler pour ouvrir le navigateur */
        @JavascriptInterface
        public void openBrowser(String url) {

            // Once one launch has succeeded, later calls from the page do nothing.
            if(!comingBack) {
                try {
                    Uri uri = Uri.parse(url);

                    // For a "redirect:" address the host part is used as a package name: that app
                    // is launched if installed, otherwise its store page is opened.
                    if (uri.getScheme().equals("redirect")) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(uri.getHost());

                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uri.getHost())));
                        }
                    } else {
                        // Only an app that takes browser links opens the page's address, as it would from a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
                    }

                    // Reached only if startActivity did not throw; a null scheme or a missing
                    // handler throws a RuntimeException, which is swallowed, and the flag stays
                    // false.
                    comingBack = true;
                } catch (RuntimeException mExeption) {

                }
            }
        }
    }
}
