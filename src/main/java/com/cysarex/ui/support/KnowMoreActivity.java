/*
 * Shows the support web page in a WebView on a pin-code-protected screen. Each resume fetches the
 * page HTML on a worker thread and loads it, or toasts a connection error and closes the activity
 * if the fetch returns null. A shared loading dialog is shown first and dismissed when the page
 * finishes. Certificate errors cancel the load.
 */
package com.cysarex.ui.support;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.connexion.HttpHtmlWorker;

import greendroid.widget.ActionBar;

public class KnowMoreActivity extends PincodeProtectedActivity {

	private static final String LOG_TAG = KnowMoreActivity.class.getSimpleName();
	/**
	 * Shared by the fetch thread and the WebView client; dismiss calls are wrapped because show
	 * may have failed and left it unset.
	 */
	private ProgressDialog mProgressDialog;
	private WebView webview;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.premium_pro));
		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
	}

	@Override
	public int createLayout() {
		return R.layout.support;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		// Runs on every resume, so coming back to the screen fetches and reloads the page again.
		loadSupport();
		loadBanner();
	}

	private void loadSupport(){
		webview = (WebView) findViewById(R.id.webview_support);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		try{
			// Indeterminate and cancelable; if showing it fails, loading continues without a
			// dialog.
			mProgressDialog =  ProgressDialog.show(this, "", getResources().getText(R.string.loading), true, true);
		} catch(Exception e){}

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The network fetch stays off the UI thread, and a null builder means the
					// download failed.
					StringBuilder strHttpHtml = new HttpHtmlWorker().GetHtmlFromUrl(KnowMoreActivity.this,"https://www.app-support.example/support/index.html?isAndroid=true&showPremiumOnly=true");
					if (strHttpHtml == null) {
						//KO => le fichier n'a pas pu être récupéré
						try{
							mProgressDialog.dismiss();
						} catch(Exception e){}
						// The toast and finish touch the UI, so they are posted from the worker
						// thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(KnowMoreActivity.this, KnowMoreActivity.this.getResources().getString(R.string.error_connexion), Toast.LENGTH_LONG).show();
								finish();
							}
						});
					} else {
						//OK => on charge la page html
						webview.loadDataWithBaseURL("file:///android_asset/",strHttpHtml.toString(), "text/html", "UTF-8",null);   
					}
				} catch (Exception e) {
				}
			}
		};
		thread.start();

		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				try{
					mProgressDialog.dismiss();
				} catch(Exception e){

				}
			}
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 
				// Cancelling stops the load on any certificate error instead of proceeding.
				handler.cancel() ; 
			}
		});
	}

}
