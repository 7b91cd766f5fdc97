/*
 * Lets the user share a sponsorship code through the address book, a Facebook app request, a
 * Facebook wall post or a Twitter post, and loads the invitation text shown above them. Each
 * network action goes through the request manager, which returns an id kept in mRequestId, with
 * mRequestType recording what that id is for. When a request completes, onRequestFinished matches
 * the id, clears it and branches on the type; some branches chain a second request, such as
 * authenticate and then post. The fb and tw flags come from shared preferences and are written
 * back after a successful server authentication; they decide whether a click logs in first or
 * posts at once. Facebook login goes through the SDK session and FacebookSessionStateCallback, and
 * callbackType tells that callback which button started the login.
 */
package com.cysarex.ui.sponsorship;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.FontsTools;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import greendroid.widget.ActionBar;

import java.util.Arrays;

/**
 * Pincode-guarded screen that is its own action bar listener and request listener. Only one
 * request is tracked at a time, because each new request overwrites mRequestId and mRequestType.
 */
@SuppressLint("NewApi")
public class SponsorshipActivity extends PincodeProtectedActivity implements
ActionBar.OnActionBarListener,BankinRequestManager.OnRequestFinishedListener{

	private final static String LOG_TAG = SponsorshipActivity.class.getSimpleName();

	/**
	 * Values for mRequestType. onRequestFinished uses them to pick the branch for a finished
	 * request, so each request must set its type just before its id is stored.
	 */
	private static final int REQUEST_FB_POST = 1;
	private static final int REQUEST_FB_AUTHENTICATE_POST_WALL = 2;

	private static final int REQUEST_FB_AUTHENTICATE_APP_REQUEST = 3;
	private static final int REQUEST_TW_AUTHENTIFICATION = 4;
	private static final int REQUEST_TW_POST = 5;
	private static final int REQUEST_INVITE_TEXT = 6;
	private static final int REQUEST_TW = 7;
	/**
	 * -1 means no request is pending. onResume and onPause re-register or unregister the listener
	 * only while an id is stored, and onRequestFinished ignores any id that does not match this
	 * one.
	 */
	private int mRequestId = -1;

	/**
	 * Type of the request whose id is in mRequestId. Because an id must match before the type is
	 * read, a late result from an older request is ignored instead of being handled under the
	 * wrong type.
	 */
	private int mRequestType;

	private TextView invite;
	private TextView inviteDescription;
	private TextView twitterTxt;
	private WebView webView;
	private ProgressBar progress;
	private ProgressBar facebookProgress;
	private ProgressBar facebookAppRequestProgress;
	private ProgressBar twitterProgress;
	private TextView sponsorshipCode;
	private TextView facebook2Txt;
	private LinearLayout adressBookLayout;
	private LinearLayout facebookLayout;
	private LinearLayout facebook2Layout;
	private LinearLayout twitterLayout;
	private View.OnClickListener onClickTwitter;
	/**
	 * fb and tw are true once the account has been linked with Facebook or Twitter on the server.
	 * They are read in bindValues and set after an authentication succeeds; while false, a click
	 * starts a login before any post.
	 */
	private boolean fb;
	private boolean tw;

	private SharedPreferences sharedPref;
	private BankinRequestManager mRequestManager;


	/**
	 * Filled in by the Graph "me" callback and sent to fbAuthenticate to link the Facebook account
	 * on the server.
	 */
	private String fbToken;
	private String fbUid;

	private Session.StatusCallback sessionStateCallback = new FacebookSessionStateCallback();

	/**
	 * Records which Facebook button started a session open. NONE makes the session callback ignore
	 * state changes, including those from the session restore in bindValues, because the field
	 * starts as NONE.
	 */
	private enum CallbackType {
		NONE,
		WALL,
		INVITE
	}

	private CallbackType callbackType = CallbackType.NONE;
	private ProgressDialog mProgressDialog;

	/**
	 * bindValues must run before bindViews, because bindViews reads sharedPref, which only
	 * bindValues assigns; reversing them throws a NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.invite));
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

		mRequestManager = BankinRequestManager.from(this);
		bindValues(savedInstanceState);
		bindViews();

	}

	/**
	 * Passes every result to the active Facebook session so that login and permission dialogs can
	 * finish and fire sessionStateCallback. This relies on bindValues having set an active
	 * session.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * The listener is re-added only while a request is pending, which pairs with the removal in
	 * onPause, so a result that arrives while paused is not delivered here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mRequestId != -1) {
			mRequestManager.addOnRequestFinishedListener(this);
		}
		AppResumeManager.checkResume(this);
		loadBanner();
	}
	
	@Override
	public int createLayout(){
		return R.layout.sponsorship;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
	}

	/**
	 * Position -1 is the home button: it returns to the dashboard and clears the activities above
	 * it. The layout is set again whatever the position.
	 */
	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case (-1):
			Intent intent4 = new Intent(this, DashboardActivity.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			break;
		default:
			break;
		}
		this.setContentView(R.layout.sponsorship);


	}


	/**
	 * Stores the Facebook session in the saved state, so bindValues can bring it back through
	 * Session.restoreSession after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session.saveSession(Session.getActiveSession(), outState);
	}

	/**
	 * Looks up the views, applies fonts, starts the invitation-text request and installs the click
	 * handlers for the four sharing options.
	 */
	private void bindViews() {
		invite = (TextView) findViewById(R.id.invitation);
		inviteDescription = (TextView) findViewById(R.id.description_invitation);
		progress = (ProgressBar) findViewById(R.id.invitProgress);
		sponsorshipCode = (TextView) findViewById(R.id.sponsorship_code);
		facebook2Layout = (LinearLayout) findViewById(R.id.facebook2);
		adressBookLayout= (LinearLayout) findViewById(R.id.adressBook);
		twitterLayout = (LinearLayout) findViewById(R.id.twitterLayout);
		
		TextView mycode1=(TextView) findViewById(R.id.my_code1);
		TextView mycode2=(TextView) findViewById(R.id.my_code2);
		facebookLayout = (LinearLayout) findViewById(R.id.facebook);
		
		TextView sendSponsorshipText=(TextView) findViewById(R.id.sendSponsorshipText);
		TextView confidential=(TextView) findViewById(R.id.confidential);
		
		TextView adressBookTxt=(TextView) findViewById(R.id.adressBookTxt);
		TextView adressBookTxtShare=(TextView) findViewById(R.id.adressBookTxtShare);
		TextView facebookTxt=(TextView) findViewById(R.id.facebookTxt);
		TextView facebookTxtShare=(TextView) findViewById(R.id.facebookTxtShare);
		facebook2Txt=(TextView) findViewById(R.id.facebook2Txt);
		TextView facebook2TxtShare=(TextView) findViewById(R.id.facebook2TxtShare);
		twitterTxt=(TextView) findViewById(R.id.twitterTxt);
		TextView twitterTxtShare=(TextView) findViewById(R.id.twitterTxtShare);
		
		
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", adressBookTxt);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", adressBookTxtShare);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", facebookTxt);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", facebookTxtShare);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", facebook2Txt);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", facebook2TxtShare);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", twitterTxt);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", twitterTxtShare);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf", mycode1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mycode2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", sponsorshipCode);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_76_bold_italic.otf", invite);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_76_bold_italic.otf", inviteDescription);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", sendSponsorshipText);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_56_italic.otf", confidential);


		// The listener is registered before the request starts, so the result cannot arrive
		// unheard. The type is set before the id is stored, because onRequestFinished reads the
		// type only once the id matches.
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_INVITE_TEXT;
		mRequestId = mRequestManager.getMessageInvite();

		// The code is read from the preferences saved elsewhere under "sponsorship_code"; when the
		// key is absent, the fixed fallback string is shown.
		String scode =sharedPref.getString("sponsorship_code", "erreur");

		sponsorshipCode.setText(scode);

		facebookProgress=(ProgressBar) findViewById(R.id.facebookProgress);	
		facebookAppRequestProgress=(ProgressBar) findViewById(R.id.facebookAppRequestProgress);
		twitterProgress=(ProgressBar) findViewById(R.id.twitterProgress);	

		// Wall-post button. When fb is false it opens a Facebook session with callbackType WALL,
		// and the callback then links the account and posts. When fb is true it posts directly as
		// REQUEST_FB_POST.
		facebook2Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				facebookProgress.setVisibility(View.VISIBLE);
				Session session = Session.getActiveSession();
				callbackType = CallbackType.WALL;
				if(!fb){
					// A session that is neither opened nor closed, such as the one newly made in
					// bindValues, can be opened in place. Any other session is replaced through
					// openActiveSession, whose true flag allows the login UI.
					if (!session.isOpened() && !session.isClosed()) {
						session.openForRead(new Session.OpenRequest(SponsorshipActivity.this).setCallback(sessionStateCallback));
					} else {
						Session.openActiveSession(SponsorshipActivity.this, true, sessionStateCallback);
					}
					facebook2Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_off));


				}else{
					mRequestManager.addOnRequestFinishedListener(SponsorshipActivity.this);
					mRequestType = REQUEST_FB_POST;
					mRequestId =  mRequestManager.postOnFacebook("", true);
					facebook2Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_on));

				}

			}
		});


		// App-request button. It always goes through the session with type INVITE; a successful
		// fbAuthenticate then opens the friend screen through startAppRequest.
		facebookLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				trackEvent("ui_actions", "button_press", "invite_facebook_app_request");
				Session session = Session.getActiveSession();
				callbackType = CallbackType.INVITE;
				if (!session.isOpened() && !session.isClosed()) {
					session.openForRead(new Session.OpenRequest(SponsorshipActivity.this).setCallback(sessionStateCallback));
				} else {
					Session.openActiveSession(SponsorshipActivity.this, true, sessionStateCallback);
				}

			}
		});

		adressBookLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent;
				intent = new Intent(SponsorshipActivity.this, SponsorshipAdressBookFriendsActivity.class);
				startActivity(intent);
			}
		});

		// Twitter button. When not linked, it shows a cancellable loading dialog and asks the
		// server for the authentication page. When linked, it posts at once. After either choice
		// the listener is removed to block repeated taps, and only the error branches in
		// onRequestFinished put onClickTwitter back.
		onClickTwitter = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				twitterProgress.setVisibility(View.VISIBLE);
				if (!tw) {
					mProgressDialog = ProgressDialog.show(SponsorshipActivity.this,"",
							getResources().getText(R.string.chargement), true, true);


					mRequestManager.addOnRequestFinishedListener(SponsorshipActivity.this);
					mRequestType = REQUEST_TW_AUTHENTIFICATION;
					mRequestId =  mRequestManager.twAuthenticate();
				} else {
					mRequestManager.addOnRequestFinishedListener(SponsorshipActivity.this);
					mRequestType = REQUEST_TW_POST;
					mRequestId =  mRequestManager.postOnTwitter();
				}
				twitterLayout.setOnClickListener(null);
				twitterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_on));

			}
		};

		twitterLayout.setOnClickListener(onClickTwitter);

	}


	/**
	 * Loads the preferences and the two link flags, then makes sure an active Facebook session
	 * exists: it reuses the current one, otherwise restores one from the saved state, otherwise
	 * creates a new one.
	 */
	public void bindValues(Bundle savedInstanceState) {
		sharedPref = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);

		fb = sharedPref.getBoolean("fb",false);
		tw = sharedPref.getBoolean("tw",false);

		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(SponsorshipActivity.this, null, sessionStateCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(SponsorshipActivity.this);
			}
			Session.setActiveSession(session);
			
			//reopen a session restored from a cached token, for publishing if it already has the permission
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				  // With a cached token that already has publish_actions, the session is reopened
				  // for publishing. Otherwise it is reopened for reading only, and a wall post
				  // later asks for the permission.
				  if (session.getPermissions().contains("publish_actions")) {
				      session.openForPublish(new Session.OpenRequest(this)
				      .setPermissions(Arrays.asList(new String[]{"publish_actions"}))
				      .setCallback(sessionStateCallback));
				   } else {
					   session.openForRead(new Session.OpenRequest(SponsorshipActivity.this).setCallback(sessionStateCallback));
				   }
				}
		}
		//clear the WebView cookies
		CookieSyncManager.createInstance(this);
		// removeAllCookie clears cookies for every site in the app's WebViews, so the Twitter page
		// loaded later starts without cookies from earlier sessions.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}


	/**
	 * Reached only after an INVITE authentication succeeds; the actual friend selection happens on
	 * the opened screen.
	 */
	private void startAppRequest() {
		Intent intent = new Intent(SponsorshipActivity.this,SponsorshipFacebookPostOnFriendWallActivity.class);
		startActivity(intent);
	}


	/**
	 * Receives every Facebook session state change but acts only after one of the two Facebook
	 * buttons has set callbackType.
	 */
	private class FacebookSessionStateCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {

			if(callbackType!=CallbackType.NONE){

				if (state.isOpened()) {
					// The type is copied and reset to NONE before any asynchronous work starts. A
					// later state change, for example the session updating after a permission
					// grant, then finds NONE and does not start a second authentication.
					final CallbackType type = callbackType;
					callbackType = CallbackType.NONE;
					// For a wall post without publish_actions, the permission is requested. The
					// "me" request below starts straight away and does not wait for the answer.
					if ((type == CallbackType.WALL) && (!session.getPermissions().contains("publish_actions"))) {
						Session.NewPermissionsRequest newPermissionsRequest = new Session
								.NewPermissionsRequest(SponsorshipActivity.this, Arrays.asList("publish_actions"));

						session.requestNewPublishPermissions(newPermissionsRequest);
					}

					// Fetches the user's id asynchronously. The id and the current access token
					// are then sent to the server through fbAuthenticate, tagged by type as either
					// an app-request or a wall-post authentication.
					Request.newMeRequest(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null && response.getError() == null) {

								fbUid = user.getId();
								fbToken = Session.getActiveSession().getAccessToken();
								mRequestManager.addOnRequestFinishedListener(SponsorshipActivity.this);

								if(type == CallbackType.INVITE){
									mRequestType = REQUEST_FB_AUTHENTICATE_APP_REQUEST;
								}else if(type == CallbackType.WALL){
									mRequestType = REQUEST_FB_AUTHENTICATE_POST_WALL;
								}

								mRequestId = mRequestManager.fbAuthenticate(fbUid, fbToken);
							} else {
								// If the user is null but no error is reported, nothing is shown
								// and the spinners stay visible.
								if (response.getError() != null) {
									Toast.makeText(SponsorshipActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
									facebookAppRequestProgress.setVisibility(View.GONE);
									facebookProgress.setVisibility(View.GONE);
								}
							}
						}
					}).executeAsync();
				}
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			if(resultCode == Activity.RESULT_OK){
				// RESULT_OK (-1) is the service's error code, so this is where a failed request
				// ends its flow: the spinner goes, the invite text falls back to the default and
				// the Twitter button and its loading dialog are given back.
				if (mRequestType == REQUEST_INVITE_TEXT) {
					invite.setText(getString(R.string.description_invitation));
					progress.setVisibility(View.GONE);
					invite.setVisibility(View.VISIBLE);
				} else if (mRequestType == REQUEST_TW_AUTHENTIFICATION || mRequestType == REQUEST_TW || mRequestType == REQUEST_TW_POST) {
					twitterProgress.setVisibility(View.GONE);
					twitterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_off));
					twitterLayout.setOnClickListener(onClickTwitter);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				} else {
					// A Facebook request; TOKEN_EXPIRED below shows the spinner again for the new login.
					facebookProgress.setVisibility(View.GONE);
				}


				// Both keys may be missing. A null status still ends in the generic error toast,
				// and a null payload also shows that toast.
				if(payload!=null){
					String errorStatus = payload.getString("error_status");
					String errorData = payload.getString("error_data");

					// An error_data value ending in FACEBOOK_AUTHENTICATE adds a not-authenticated
					// toast, which appears on top of any toast chosen from error_status.
					if(errorData!=null && errorData.endsWith("FACEBOOK_AUTHENTICATE")){
						Toast.makeText(this, R.string.fbNotAuthenticated,Toast.LENGTH_SHORT).show();
					}
					if(errorStatus!=null){
						if(errorStatus.equalsIgnoreCase("ERROR")){
							Toast.makeText(this, R.string.error_unknown,Toast.LENGTH_SHORT).show();
						}else if(errorStatus.equalsIgnoreCase("TOKEN_EXPIRED")){
							//facebook token expired: trigger authentication again
							fb=false;
							facebook2Layout.performClick();
							facebook2Layout.setOnClickListener(null);

						}else{
							Toast.makeText(this, R.string.error_unknown,Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this, R.string.error_unknown,Toast.LENGTH_SHORT).show();
					}

				}else{
					Toast.makeText(this, R.string.error_unknown,Toast.LENGTH_SHORT).show();
				}
			}else{

				//validate the response
				if(!BankinRequestResponseManager.isValidResponse(resultCode, payload,this)){
					// An invalid response only hides all three spinners. The Twitter button keeps
					// whatever listener and background it had.
					twitterProgress.setVisibility(View.GONE);
					facebookProgress.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					this.mRequestManager.removeOnRequestFinishedListener(this);
				}else{
					// Wall authentication succeeded: fb is saved as true, then the post is chained
					// as REQUEST_FB_POST. Removing and re-adding the listener keeps a single
					// registration for the new id.
					if(mRequestType == REQUEST_FB_AUTHENTICATE_POST_WALL){

						mRequestManager.removeOnRequestFinishedListener(this);
						SharedPreferences.Editor editor =sharedPref.edit();
						editor.putBoolean("fb", true);
						AppTools.apply(editor);
						Session.getActiveSession();
						fb=true;
						mRequestManager.addOnRequestFinishedListener(this);
						mRequestType = REQUEST_FB_POST;
						mRequestId = mRequestManager.postOnFacebook("", true);

					}else if(mRequestType == REQUEST_FB_AUTHENTICATE_APP_REQUEST){

						mRequestManager.removeOnRequestFinishedListener(this);
						SharedPreferences.Editor editor=sharedPref.edit();
						editor.putBoolean("fb", true);
						AppTools.apply(editor);
						fb=true;
						startAppRequest();

					}else if(mRequestType == REQUEST_FB_POST){
						// Posted: the wall button is disabled for the rest of this screen's life.
						// Its arrow is hidden, its text turns grey and a green tick is shown.
						trackEvent("ui_actions", "button_press", "invite_facebook_post");
						this.mRequestManager.removeOnRequestFinishedListener(this);
						facebook2Layout.setOnClickListener(null);
						facebook2Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_off));
						facebookProgress.setVisibility(View.GONE);
						facebook2Layout.findViewById(R.id.facebook2Arrow).setVisibility(View.GONE);
						facebook2Txt.setTextColor(getResources().getColor(R.color.grey_update));
						facebook2Layout.findViewById(R.id.facebook2GreenTick).setVisibility(View.VISIBLE);
						Toast.makeText(this, R.string.fbPostWall,Toast.LENGTH_SHORT).show();
					}else if(mRequestType == REQUEST_INVITE_TEXT){
						this.mRequestManager.removeOnRequestFinishedListener(this);
						try {
							// The invite message holds a title and a description split by a pipe,
							// e.g. "Join us|Get a bonus" fills the two views with "Join us" and
							// "Get a bonus". A null message or a message with no pipe ends in a
							// catch that shows the default text.
							invite.setText(payload.getString("com.cysarex.inviteMessage").split("\\|")[0]);
							inviteDescription.setText(payload.getString("com.cysarex.inviteMessage").split("\\|")[1]);
							progress.setVisibility(View.GONE);
							invite.setVisibility(View.VISIBLE);
							inviteDescription.setVisibility(View.VISIBLE);
						} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
							invite.setText(getString(R.string.description_invitation));
							progress.setVisibility(View.GONE);
							invite.setVisibility(View.VISIBLE);
						}
					}else if(mRequestType == REQUEST_TW_AUTHENTIFICATION){

						this.mRequestManager.removeOnRequestFinishedListener(this);
						// The payload holds an HTML page, not a URL, so it goes through loadDataWithBaseURL.
						String webViewSource = payload.getString("com.cysarex.twitterAuthenticate");

						// JavaScript and script-opened windows are enabled for the authentication
						// page, and the keyboard is forced up so the user can type credentials.
						webView = (WebView) findViewById(R.id.wv);
						webView.getSettings().setJavaScriptEnabled(true);
						webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

						//force keyboard to show
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
						webView.requestFocus(View.FOCUS_DOWN);
						webView.setWebViewClient(new WebViewClient() {

							@Override
							public void onPageFinished(WebView view, String url) {
								Handler handler = new Handler();
								//after one second, dismiss the progress dialog and refocus the webview
								Runnable r = new Runnable() {
									@Override
									public void run() {
										try {
											mProgressDialog.dismiss();
										} catch(Exception e) {

										}
										webView.requestFocus(View.FOCUS_BACKWARD);
									}
								};
								handler.postDelayed(r, 1000);

							}
							@Override
							public boolean shouldOverrideUrlLoading(WebView webView, String url) {
								if (url.contains("teltaren.com")) {

									SponsorshipActivity.this.webView.loadUrl(url);

									mRequestManager.addOnRequestFinishedListener(SponsorshipActivity.this);
									mRequestType = REQUEST_TW;
									mRequestId = mRequestManager.response(url);
									SponsorshipActivity.this.webView.requestFocus(View.FOCUS_DOWN);
									SponsorshipActivity.this.webView.setVisibility(View.GONE);



								}
								return true;
							}
							@Override
							public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
								handler.cancel();
							}
						});

						webView.setVisibility(View.VISIBLE);
						// The HTML is loaded from the payload with a null base URL, so relative
						// links in it have no base to resolve against.
						webView.loadDataWithBaseURL(null, webViewSource, "text/html", "UTF-8", null);

					}else if(mRequestType == REQUEST_TW){
						this.mRequestManager.removeOnRequestFinishedListener(this);
						// The server's answer under this key must contain the success marker. If
						// it does, tw is saved as true and the tweet is chained. Otherwise the
						// button is reset so the user can try again.
						if((payload.getString("com.cysarex.tw")).contains("BANKIN_TWITTER_SUCCESS")){

							SharedPreferences.Editor editor =sharedPref.edit();
							editor.putBoolean("tw", true);
							AppTools.apply(editor);
							tw = true;
							mRequestManager.addOnRequestFinishedListener(this);
							mRequestType = REQUEST_TW_POST;
							mRequestId = mRequestManager.postOnTwitter();

						}else{
							tw = false;
							twitterProgress.setVisibility(View.GONE);
							twitterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_off));
							twitterLayout.setOnClickListener(onClickTwitter);
							Toast.makeText(this, R.string.twNotAuthenticated,Toast.LENGTH_SHORT).show();
						}
						// The WebView is hidden in both outcomes, since the authentication flow
						// has ended either way.
						webView.setVisibility(View.GONE);

					}else if(mRequestType == REQUEST_TW_POST){
						// Tweet posted: the spinner and arrow are hidden and the text turns grey.
						// The click listener removed in onClickTwitter is not restored, so the
						// button stays inactive.
						trackEvent("ui_actions", "button_press", "invite_twitter_post");
						this.mRequestManager.removeOnRequestFinishedListener(this);
						twitterProgress.setVisibility(View.GONE);
						twitterLayout.findViewById(R.id.twitterArrow).setVisibility(View.GONE);
						twitterTxt.setTextColor(getResources().getColor(R.color.grey_update));


						twitterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_social_off));
						Toast.makeText(this, R.string.twPost,Toast.LENGTH_SHORT).show();				
					}
				}
			}
			
			
		}

	}

}
