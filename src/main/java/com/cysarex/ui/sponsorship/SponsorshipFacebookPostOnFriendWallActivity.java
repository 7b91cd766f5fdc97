/*
 * Loads the user's Facebook friends through the request manager and lets the user invite each one
 * with a Facebook app request dialog, then report the invite to the server. onCreate restores or
 * opens the Facebook session in bindValues, then bindViews shows a loading dialog and starts
 * fbLoadFriends; onRequestFinished fills FbUserAdapter with the returned friends. Tapping a row
 * opens the requests dialog through postOnFriendWall; its completion either marks the row failed
 * or, through appRequestSucceed, starts a server postOnFriendWall request whose id is mapped to
 * the row in mInviteRequests. The server answer marks the row sent or failed in positions, and
 * getView redraws rows from that map.
 */
package com.cysarex.ui.sponsorship;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.FbUser;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class SponsorshipFacebookPostOnFriendWallActivity extends
		PincodeProtectedActivity implements ActionBar.OnActionBarListener,
		BankinRequestManager.OnRequestFinishedListener {

	// Request IDs
	private static final int REQUEST_FB_LOAD_FRIENDS = 1;
	private static final int REQUEST_FB_APP_REQUEST = 2;

	private BankinRequestManager mRequestManager;
	/**
	 * Id of the latest request, the friend load or a wall post, or -1 when none is tracked.
	 */
	private int mRequestId = -1;
	/**
	 * Row position to Facebook uid; written on every bind and removed when that row's invite is
	 * tapped.
	 */
	private HashMap<Integer, String> fbUidMatcher;
	/**
	 * Type of the latest request only; onRequestFinished uses it to decide how to read a
	 * successful payload.
	 */
	private int mRequestType;
	private ListView fbFriendList;
	// Invite state per row position: 0 pending, 1 failed, 2 sent
	private HashMap<Integer, Integer> positions;
	/**
	 * Row position to the view that showed the row when its invite was tapped; appRequestFailed
	 * and the success path update it directly.
	 */
	private HashMap<Integer, View> views;
	// Pending invite server calls: request id to row position
	private HashMap<Integer, Integer> mInviteRequests;
	private ProgressDialog mProgressDialog;
	/**
	 * Uid and row of the requests dialog currently open; the dialog callback reads fbPosition and
	 * appRequestSucceed reads both, so one dialog at a time is tracked.
	 */
	private String fbUid;
	private int fbPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Action bar
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.invite));
		bindValues(savedInstanceState);

		bindViews();

		ImageButton homeBtn = (ImageButton) getGDActionBar().getChildAt(0);
		homeBtn.setImageResource(R.drawable.gd_action_bar_home);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the active Facebook session can finish a login started from this
		// screen; bindValues has already set an active session.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		loadBanner();
		// The listener is attached again while the friend load or any server invite call is
		// outstanding.
		if (mRequestId != -1 || !mInviteRequests.isEmpty()) {
			mRequestManager.addOnRequestFinishedListener(this);
		}
	}

	@Override
	public int createLayout() {
		return R.layout.facebook_friends_list;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);

		}
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case -1:
			Intent intent_home = new Intent(this, DashboardActivity.class);
			intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_home);
			break;

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved so bindValues can restore the session through restoreSession when the activity is
		// recreated.
		Session.saveSession(session, outState);
	}

	private void bindViews() {
		// The last argument makes the loading dialog cancelable by the user.
		mProgressDialog = ProgressDialog.show(this, "", getResources()
				.getText(R.string.chargement), true, true);

		fbFriendList = (ListView) findViewById(R.id.friendsList);

		mRequestManager = BankinRequestManager.from(this);
		// Attached before the request starts so its result cannot arrive unheard.
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_FB_LOAD_FRIENDS;
		// The progress dialog shown above is dismissed when this load succeeds or returns -1.
		mRequestId = mRequestManager.fbLoadFriends();
	}

	public void bindValues(Bundle savedInstanceState) {
		// An existing active session is kept as is; otherwise it is restored from saved state or
		// created new, made active, and opened for reading if it already loaded a cached token.
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session
						.restoreSession(this, null, null, savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}

			Session.setActiveSession(session);
			if (session.getState().equals(
					SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this));
			}
		}
		// The state maps start empty on every creation, so row states are not carried over a
		// recreation.
		positions = new HashMap<Integer, Integer>();
		fbUidMatcher = new HashMap<Integer, String>();
		views = new HashMap<Integer, View>();
		mInviteRequests = new HashMap<Integer, Integer>();
		fbUid = "";
		fbPosition = 0;
	}

	/**
	 * Opens the Facebook requests dialog addressed to fbUid, with the invite text followed by the
	 * stored sponsorship code as the message.
	 */
	public void postOnFriendWall(String fbUid, int position) {
		Bundle params = new Bundle();
		params.putString("to", fbUid);
		params.putString("title", getString(R.string.invite));
		params.putString("message", getString(R.string.fbAppRequestInviteText)
				+ AppTools.getStringPreference(this, "sponsorship_code"));

		// Stored in fields because the completion callback runs later, after the user acts on the
		// dialog.
		this.fbUid = fbUid;
		this.fbPosition = position;

		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// A non-null error marks the row failed.
						if (error == null) {
							// Builds a text of "key"="value", pairs from the returned bundle; a
							// bundle with one key k holding v gives "k"="v", and an empty result
							// means the bundle had no keys.
							String result = "";

							Set<String> keySet = values.keySet();

							for (String key : keySet) {
								result += '"';
								result += key;
								result += "\"=\"";
								result += values.get(key);
								result += "\", ";
							}

							if (result.equals("")) {
								// User clicked the Cancel button
								result = getString(R.string.fbAppRequestCanceled);
								Toast.makeText(
										SponsorshipFacebookPostOnFriendWallActivity.this,
										result, Toast.LENGTH_SHORT).show();
								appRequestFailed(fbPosition);

							} else if (values.getString("error_code") != null
									&& values.getString("error_code").equals(
											"110")) {
								// User is not logged to Facebook
								result = getString(R.string.fbAppRequestLogout);

								Toast.makeText(
										SponsorshipFacebookPostOnFriendWallActivity.this,
										result, Toast.LENGTH_SHORT).show();
								appRequestFailed(fbPosition);
							} else if (values.getString("error_code") != null) {
								result = getString(R.string.fbAppRequestUnknownError);

								Toast.makeText(
										SponsorshipFacebookPostOnFriendWallActivity.this,
										result, Toast.LENGTH_SHORT).show();
								appRequestFailed(fbPosition);

							} else {
								// No cancel and no error code: the request went out on Facebook,
								// so the server is told next and the row stays pending until it
								// answers.
								appRequestSucceed();
							}

						} else {
							Toast.makeText(
									SponsorshipFacebookPostOnFriendWallActivity.this,
									getString(R.string.error_generic), Toast.LENGTH_SHORT)
									.show();
							appRequestFailed(fbPosition);
						}
					}

				}).build();
		requestsDialog.show();
	}

	private void appRequestSucceed() {
		// The manager is fetched and the listener attached again right before the call, since
		// onPause may have detached it while the dialog was open.
		mRequestManager = BankinRequestManager.from(this);
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_FB_APP_REQUEST;
		// mRequestId now points at this call; the id to row entry in mInviteRequests still matches
		// its answer after a later request replaces mRequestId.
		mRequestId = mRequestManager.postOnFriendWall(fbUid, fbPosition);
		mInviteRequests.put(mRequestId, fbPosition);
	}

	/**
	 * The click handler stores the row view before the dialog can complete, so views has an entry
	 * for position here; the view is updated without a recycling check and the redraw fixes any
	 * other row it now shows.
	 */
	private void appRequestFailed(int position) {
		views.get(position).findViewById(R.id.friendProgress)
				.setVisibility(View.GONE);
		views.get(position).findViewById(R.id.imageInviteResult)
				.setVisibility(View.VISIBLE);
		positions.remove(position);
		((ImageView) views.get(position).findViewById(R.id.imageInviteResult))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.orange_cross));
		// State 1 marks the row failed, and the click handler refuses any further invite for it.
		positions.put(position, 1);
		((BaseAdapter) fbFriendList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Answers for the latest request or for any pending invite call are handled; all others
		// are ignored.
		if (mRequestId == requestId || mInviteRequests.containsKey(requestId)) {
			// remove yields the row for an invite call and null for the friend load, which decides
			// the failure handling below.
			final Integer invitePosition = mInviteRequests.remove(requestId);
			if (mRequestId == requestId) {
				mRequestId = -1;
			}

			// A result code of -1 shows a toast, then marks the row failed or closes the
			// loading dialog.
			if (resultCode == -1) {
				if (payload != null) {
					String error_status = payload.getString("error_status");

					if (error_status != null) {
						if (error_status.equalsIgnoreCase("ERROR")) {

							Toast.makeText(this, R.string.error_unknown,
									Toast.LENGTH_SHORT).show();
						} else {

							Toast.makeText(this, R.string.error_unknown,
									Toast.LENGTH_SHORT).show();
						}
					} else {

						Toast.makeText(this, R.string.error_unknown,
								Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(this, R.string.error_unknown,
							Toast.LENGTH_SHORT).show();
				}
				// A null row means the friend load failed, so the loading dialog is closed; an
				// exception from dismissing an already gone dialog is ignored.
				if (invitePosition != null) {
					appRequestFailed(invitePosition);
				} else {
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}
			} else {
				if (BankinRequestResponseManager.isValidResponse(resultCode,
						payload, this)) {

					if (mRequestType == REQUEST_FB_LOAD_FRIENDS) {
						try {
							mProgressDialog.dismiss();
						} catch (Exception e) {
						}
						// The serialized friend list is wrapped in FbUser, whose friends become
						// the adapter's rows.
						FbUser fbUser = new FbUser(
								(ArrayList<FbUser>) payload
										.getSerializable("com.cysarex.sponsorship.fbFriends"));
						fbFriendList.setAdapter(new FbUserAdapter(this, fbUser
								.getFriends()));
					} else if (mRequestType == REQUEST_FB_APP_REQUEST) {
						// The index is the position passed to postOnFriendWall in
						// appRequestSucceed.
						final int position = payload
								.getInt("com.cysarex.sponsorship.Facebook.index");

						views.get(position)
								.findViewById(R.id.friendProgress)
								.setVisibility(View.GONE);
						views.get(position)
								.findViewById(R.id.imageInviteResult)
								.setVisibility(View.VISIBLE);
						// Replaces the pending 0 with 2, so getView shows the tick on any view
						// that later displays this row.
						positions.remove(position);
						((ImageView) views.get(position).findViewById(
								R.id.imageInviteResult))
								.setImageDrawable(getResources().getDrawable(
										R.drawable.tick_green));
						positions.put(position, 2);
						((BaseAdapter) fbFriendList.getAdapter())
								.notifyDataSetChanged();

						Toast.makeText(this,
								getString(R.string.fbAppRequestSent),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (mRequestType == REQUEST_FB_APP_REQUEST) {
						// The failure payload carries the row index as a decimal string, for
						// example "5", parsed back into the position.
						final int position = Integer.parseInt(payload
								.getString("error_data"));

						appRequestFailed(position);

						Toast.makeText(this, R.string.error_unknown,
								Toast.LENGTH_SHORT).show();

					}

				}
			}

		}

	}

	/**
	 * Adapter over the friends returned by the load; an item's id is its position.
	 */
	public class FbUserAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<FbUser> fbUserList;

		public FbUserAdapter(Context context, List<FbUser> fbUserList) {
			inflater = LayoutInflater.from(context);
			this.fbUserList = fbUserList;
		}

		public int getCount() {
			return fbUserList != null ? fbUserList.size() : 0;
		}

		public Object getItem(int position) {
			return fbUserList != null ? fbUserList.get(position) : 0;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its ViewHolder tag, binds the friend's name, installs a click
		 * listener for this position, then sets the button, progress bar and result image from
		 * positions. Every branch below sets all three widgets, because a recycled view still
		 * shows the previous row's state.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.friend_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.friendName);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.friendProgress);
				holder.invite = (Button) convertView
						.findViewById(R.id.friendInviteButton);
				holder.image = (ImageView) convertView
						.findViewById(R.id.imageInviteResult);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// Recorded on every bind, so the entry follows the row that is being displayed.
			final String fbUid = fbUserList.get(position).getFbUid();
			fbUidMatcher.put(position, fbUid);
			final String stFbUid = fbUid;
			// Final copy so the click listener can store this row view in views.
			final View view = convertView;

			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/HelveticaNeueLTS_65_medium.otf");

			holder.name.setText(fbUserList.get(position).getName());
			holder.name.setTypeface(tf);

			// Replaced on every bind so the captured position and uid match the row the view now
			// shows.
			holder.invite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any recorded state blocks a second invite for the row, including a failed
					// one. The request manager runs one wall request at a time and hands back the
					// pending id for a second one without sending it, so a tap waits until the
					// previous invite has answered.
					if (!positions.containsKey(position)
							&& !mRequestManager.isRequestInProgress(mRequestId)) {

						// The dialog opens first and the pending state and view are recorded right
						// after, still before any dialog answer can arrive, so its callback finds
						// them.
						postOnFriendWall(stFbUid, position);
						fbUidMatcher.remove(position);
						positions.put(position, 0);
						views.put(position, view);

						holder.progress.setVisibility(View.VISIBLE);
						holder.invite.setVisibility(View.GONE);

					}

				}
			});

			// No entry means no invite was started for this row, so only the invite button shows.
			if (!positions.containsKey(position)) {

				holder.progress.setVisibility(View.GONE);

				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.field_friend));

				holder.invite.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
			} else {
				holder.invite.setVisibility(View.GONE);
				if (positions.get(position) == 0) {
					holder.invite.setVisibility(View.GONE);
					holder.progress.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
				} else if (positions.get(position) == 1) {
					holder.invite.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.image.setImageDrawable(getResources().getDrawable(
							R.drawable.orange_cross));
				} else if (positions.get(position) == 2) {
					holder.invite.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.image.setImageDrawable(getResources().getDrawable(
							R.drawable.tick_green));

				}
			}

			return convertView;
		}

		/**
		 * Keeps the row's widgets so findViewById runs once per inflated view.
		 */
		private class ViewHolder {
			TextView name;
			Button invite;
			ProgressBar progress;
			ImageView image;

		}
	}

}
