/*
 * Hosts a support web page whose script drives native actions through an object exposed as
 * "Android". The page reports forward navigation, so the back key can step back through its views
 * before the activity closes. It also asks for a ticket dialog; confirming that dialog sends the
 * typed text plus device details as a support request. The activity listens for the request result
 * only while resumed and while a request id is pending.
 */
package com.cysarex.ui.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.connexion.HttpHtmlWorker;
import com.cysarex.utils.ui.CustomDialogFragment;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import java.util.Locale;

public class SupportActivity extends PincodeProtectedActivity implements ActionBar.OnActionBarListener,BankinRequestManager.OnRequestFinishedListener{

	private static final String LOG_TAG = SupportActivity.class.getSimpleName();
	private ProgressDialog mProgressDialog;
	private WebView webview;
	/**
	 * Dialog id passed to CustomDialogFragment and matched in onCreateDialog and onPrepareDialog.
	 */
	public static final int DIALOG_TICKET = 1;
	private BankinRequestManager mRequestManager;
	private EditText editTicket;
	/**
	 * Set by the page script; used as the dialog title and as the first line of the ticket body.
	 */
	private String message;
	/**
	 * -1 means no pending request; the field starts at 0 until the first request finishes.
	 */
	private int mRequestId;
	private int mRequestType;
	private static final int REQUEST_TICKET = 1;
	/**
	 * Counts forward steps reported by the page; reset to 0 on each resume because the page is
	 * reloaded from its start.
	 */
	private int position;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		mRequestManager = BankinRequestManager.from(this);
		getGDActionBar().setTitle(getString(R.string.support));
		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		addActionBarItem(
				getGDActionBar().newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.icon_back)
				);
		getGDActionBar().setOnActionBarListener(this);
	}

	@Override
	public int createLayout() {
		return R.layout.support;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		// Re-attaches the listener for a request still running from before a pause, so its result
		// is not missed.
		if(mRequestId != -1 && mRequestManager.isRequestInProgress(mRequestId)) {
			mRequestManager.addOnRequestFinishedListener(this);
			setProgressBarIndeterminateVisibility(true);
		}
		position = 0;
		loadSupport();
		loadBanner();
	}

	protected void onPause(){
		super.onPause();
		// Detaches while paused; onResume re-attaches it if the request is still in progress.
		if(mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case -1: // home item
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		// The back icon asks the page to go back, but unlike onBackPressed it leaves position
		// unchanged.
		case 0:
			if (webview != null) {
				webview.loadUrl("javascript:jQT.goBack()");
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Example: after two MoveForward calls, back goes back twice in the page, and a third
		// press closes the activity.
		if(position != 0) {
			if (webview != null) {
				position--;
				webview.loadUrl("javascript:jQT.goBack()");
			}
		} else {
			finish();
		}
	}

	private void loadSupport(){
		webview = (WebView) findViewById(R.id.webview_support);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		try{
			mProgressDialog =  ProgressDialog.show(this, "", getResources().getText(R.string.loading), true, true);
		} catch(Exception e){}
		// Must be registered before the page loads so its script can call Android.MoveForward and
		// Android.showTicketDialog.
		webview.addJavascriptInterface(new JavaScriptInterface(SupportActivity.this), "Android");
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					final StringBuilder strHttpHtml = new HttpHtmlWorker().GetHtmlFromUrl(SupportActivity.this,"https://www.app-support.example/support/index.html?isAndroid=true");
					if (strHttpHtml == null) {
						//KO => le fichier n'a pas pu être récupéré
						try{
							mProgressDialog.dismiss();
						} catch(Exception e){}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SupportActivity.this, SupportActivity.this.getResources().getString(R.string.error_connexion), Toast.LENGTH_LONG).show();
								finish();
							}
						});
					} else {
						//OK => on charge la page html
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webview.loadDataWithBaseURL("file:///android_asset/",strHttpHtml.toString(), "text/html", "UTF-8",null);
							}
						});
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
				}catch (Exception e) {

				}
			}
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean retour = true;
				// URLs containing these keywords open in an external browser, and returning true
				// keeps them out of the WebView.
				if (url.contains("facebook") || url.contains("twitter") || url.contains("bankin-cgu")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
					retour = true;
				} else {
					// Returning false lets the WebView load every other URL itself.
					retour = false;
				}

				return retour;
			}
		});
	}

	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void MoveForward(){
			// Page script calls this on the JavaScript bridge thread, not the UI thread.
			SupportActivity.this.position++;
		}


		@JavascriptInterface
		public void showTicketDialog(String msg){
			SupportActivity.this.message = msg;
			try{
				// Shows the dialog through a fragment; an IllegalStateException, for example after
				// the activity state is saved, drops the request silently.
				Bundle bundle = CustomDialogFragment.newBundle(4, 11, SupportActivity.DIALOG_TICKET);
				CustomDialogFragment df = CustomDialogFragment.newInstance(bundle,SupportActivity.this);
				df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
			}
			catch(IllegalStateException e){

			}

		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_TICKET:
			String title = "Support";
			if(message != null){
				// Underscores in the page message stand for apostrophes, so "l_aide" becomes the
				// title "l'aide".
				title = message.replace("_", "\'");
			}
			dialog.setTitle(title);
			// Clears text left from an earlier ticket; this relies on onCreateDialog having
			// created editTicket for this id.
			editTicket.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog alertEditTicket; 
		switch (id) {
		case DIALOG_TICKET:
			editTicket = new EditText(this);
			editTicket.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			editTicket.setHint(getResources().getString(R.string.support_hint));
			alertEditTicket = new AlertDialog.Builder(this).create();
			String title = "";
			if(message != null){
				title = message.replace("_", "\'");
			}
			alertEditTicket.setTitle(title);
			alertEditTicket.setView(editTicket,10,0,10,0);
			alertEditTicket.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.ok),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Empty input sends nothing, so no listener or progress dialog is added.
					if(editTicket != null && !editTicket.getText().toString().equals("")) {
						mRequestManager.addOnRequestFinishedListener(SupportActivity.this);
						String infos = "";
						try {
							// Appends app version, language, OS release and device identifiers; if
							// the package lookup throws, the ticket is sent without them.
							infos = "\n\n\n Android - Version : "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName +" - Language : "+Locale.getDefault().getDisplayLanguage()+" - Platform : "+Build.VERSION.RELEASE +" - Device : "+Build.MODEL +"_"+ Build.MANUFACTURER +"_"+Build.PRODUCT;
						} catch (Exception e) {
						}
						mProgressDialog =  ProgressDialog.show(SupportActivity.this, "", getResources().getText(R.string.loading), true, true);
						mRequestType = REQUEST_TICKET;
						// Stores the returned id so onRequestFinished can pick out this request's
						// result.
						mRequestId = mRequestManager.support(4,message+"\n"+editTicket.getText().toString()+infos);
						dialog.dismiss();
					}
				}
			});

			alertEditTicket.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return alertEditTicket;
		default:
			return null;
		}
	}

	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Ignores results for other requests; resetting to -1 stops onResume and onPause from
		// touching the listener.
		if(mRequestId == requestId) {
			mProgressDialog.dismiss();
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			// The success toast appears only for a valid response to a ticket request.
			if(BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				switch (mRequestType) {
				case REQUEST_TICKET:
					Toast.makeText(this, R.string.support_success, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		}
	}

}
