/*
 * Lists every email address in the device contacts by display name and lets the user send a
 * sponsorship email invite for each row through the request manager. onCreate creates the state
 * maps, queries the contacts into a list and hands that list to ContactAdapter. Tapping a row's
 * button starts an emailFriends request, records the row as pending in positions and keeps its
 * view in views. onRequestFinished reads the row index back from the payload, updates that view if
 * it still shows the row, stores sent or failed, and refreshes the list. getView redraws each row
 * from positions, so a row's invite state outlives the recycling of its view.
 */
package com.cysarex.ui.sponsorship;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;

import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class SponsorshipAdressBookFriendsActivity extends PincodeProtectedActivity
		implements ActionBar.OnActionBarListener, BankinRequestManager.OnRequestFinishedListener {

	// Request IDs
	private static final int REQUEST_EMAIL_FRIENDS = 1 ;
	
	/**
	 * Id of the outstanding email request, or -1 when none is tracked; onResume, onPause and
	 * onRequestFinished all compare it with -1.
	 */
	private int mRequestId = -1 ;
	/**
	 * Set to REQUEST_EMAIL_FRIENDS before each request so onRequestFinished knows how to read the
	 * payload.
	 */
	private int mRequestType ;
	/**
	 * Each entry is {display name, email address} in query order; an entry's index is the row
	 * position used as the key in positions and views.
	 */
	private ArrayList<String[]> contacts;
	private BankinRequestManager mRequestManager ;
	// Invite state per row position: 0 pending, 1 failed, 2 sent
	private HashMap<Integer,Integer> positions;
	/**
	 * Row position to the view that showed the row when its invite was tapped. ListView recycles
	 * views, so the stored view may later show another row, which onRequestFinished checks before
	 * touching it.
	 */
	private HashMap<Integer,View> views;
	private ListView lvList;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Action bar
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.invite));
		// Must run before bindViews, which fills the contacts list created here and builds the
		// adapter over it.
		bindValues();
		// The manager must exist before bindViews, because the click handlers set up in getView
		// call it.
		mRequestManager = BankinRequestManager.from(this) ;
		
		bindViews();

		 ImageButton homeBtn = (ImageButton) getGDActionBar().getChildAt(0);
		 homeBtn.setImageResource(R.drawable.gd_action_bar_home);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		loadBanner();
		// onPause detached the listener while a request was outstanding; it is attached again so
		// the result still reaches its row.
		if (mRequestId != -1) {
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				mRequestManager.addOnRequestFinishedListener(this);
			} else {
				// The request is no longer running while no listener was attached, so the id is
				// dropped; the row keeps whatever state positions already holds.
				mRequestId = -1;
			}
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
			// onResume attaches the listener again only if the request is still running.
			mRequestManager.removeOnRequestFinishedListener(this);

		}
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// -1 is the case this switch handles; it opens the dashboard, and FLAG_ACTIVITY_CLEAR_TOP
		// removes activities above an existing dashboard instead of stacking a new one.
		case -1:
			Intent intent_home = new Intent(this, DashboardActivity.class);
			intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_home);
			break;

		}
	}
	
	
	private void bindValues() {
		contacts = new ArrayList<String[]>();
		positions=new HashMap<Integer,Integer>();
		views=new HashMap<Integer,View>();
	
	}
	
	private void bindViews() {
		 ContentResolver cr = getContentResolver();

        // Columns are read back by index below: 0 is the display name, 1 the email address.
        String []projection = new String[]{
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.PHOTO_ID
        };
		    
		    // One row per email address, so a contact with several emails appears several times.
		    // The cursor is read to the end and then closed.
		    Cursor cursor= cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC"); 
		    while (cursor.moveToNext()) {
		    	contacts.add(new String[] { cursor.getString(0), cursor.getString(1) });

		       
		    }
		    cursor.close();
		    
		    // The adapter keeps a reference to the same contacts list, so its count follows that
		    // list's size.
		    lvList = (ListView)findViewById(R.id.friendsList) ;
			lvList.setAdapter(new ContactAdapter(this, contacts)) ;
			
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Only one invite is outstanding at a time (see the click handler), so its id is enough.
		if (mRequestId == requestId) {
			 mRequestId = -1;

			// isValidResponse picks the branch; on success the row index is an int under the
			// Mail.index key, on failure a string under "error_data".
			if (BankinRequestResponseManager.isValidResponse(resultCode,
					payload, this)) {
				if (mRequestType == REQUEST_EMAIL_FRIENDS) {
					// The index is the position the click handler passed to emailFriends, so
					// tapping row 3 comes back here as 3.
					int position=payload.getInt("com.cysarex.sponsorship.Mail.index");
					// Direct update only when the stored view still displays this row; if the view
					// stored for row 3 now shows row 12, getPositionForView returns 12 and the
					// redraw through getView is left to do the work.
					if (lvList.getPositionForView(views.get(position)) == position) {
						views.get(position).findViewById(R.id.friendProgress).setVisibility(View.GONE);
						views.get(position).findViewById(R.id.imageInviteResult).setVisibility(View.VISIBLE);
						((ImageView)views.get(position).findViewById(R.id.imageInviteResult)).setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
					}
					// Replaces the pending 0 with 2, so getView shows the tick and the click
					// handler keeps refusing a new invite for this row.
					positions.remove(position);
					positions.put(position,2);
					// Redraws the row wherever it now shows, in case its stored view was recycled.
					((BaseAdapter) lvList.getAdapter()).notifyDataSetChanged();
								
					Toast.makeText(this, R.string.emailFriends, Toast.LENGTH_SHORT).show();
				}
				
			} else {
				if (mRequestType == REQUEST_EMAIL_FRIENDS) {
					// The failure payload carries the row index as a decimal string, for example
					// "3", which parseInt turns back into the position.
					int position = Integer.parseInt(payload.getString("error_data"));
					if (lvList.getPositionForView(views.get(position)) == position) {
						views.get(position).findViewById(R.id.friendProgress).setVisibility(View.GONE);
						views.get(position).findViewById(R.id.imageInviteResult).setVisibility(View.VISIBLE);
						((ImageView)views.get(position).findViewById(R.id.imageInviteResult)).setImageDrawable(getResources().getDrawable(R.drawable.orange_cross));
					}
					positions.remove(position);
					positions.put(position,1);
					((BaseAdapter) lvList.getAdapter()).notifyDataSetChanged();
					
					Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
					
				}
			
			}

		}

	}
	

	/**
	 * Adapter over the {name, email} pairs; an item's id is its position.
	 */
	public class ContactAdapter extends BaseAdapter {     

		LayoutInflater inflater;     
		List<String[]> fbUserList;      

		public ContactAdapter(Context context, List<String[]> adressList) {
			inflater=LayoutInflater.from(context);  
			this.fbUserList = adressList; 
		}   
		public int getCount() {     
			return fbUserList != null ? fbUserList.size() : 0;     
		}    
		public Object getItem(int position) {     
			return fbUserList.get(position);         
		}    
		public long getItemId(int position) {     
			return position;        
		}      
		/**
		 * Reuses convertView through its ViewHolder tag, binds the name, installs a click listener
		 * for this position, then sets the button, progress bar and result image from positions. A
		 * recycled view still shows the previous row's widgets, so each branch below sets all
		 * three.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {     
			final  ViewHolder holder;   
			if(convertView==null){     
				holder = new ViewHolder();     
				convertView= inflater.inflate(R.layout.friend_item, null);     
				holder.name=(TextView)convertView.findViewById(R.id.friendName);   
				holder.progress = (ProgressBar)convertView.findViewById(R.id.friendProgress);
				holder.invite = (Button)convertView.findViewById(R.id.friendInviteButton);
				holder.image = (ImageView)convertView.findViewById(R.id.imageInviteResult);
				
				convertView.setTag(holder);
			}else{    
				holder= (ViewHolder)convertView.getTag();     

			} 
			// Final copy so the click listener can store this row view in views.
			final View view=convertView;

			
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/HelveticaNeueLTS_65_medium.otf");
			
			holder.name.setText(fbUserList.get(position)[0]);
			holder.name.setTypeface(tf);
			
			// The listener is replaced on every bind so its captured position matches the row the
			// view now shows.
			holder.invite.setOnClickListener(new View.OnClickListener() {                    
				@Override
				public void onClick(View v) {
					// Any recorded state (pending, failed or sent) blocks a new request for this
					// row. The request manager runs one email request at a time and hands back the
					// pending id for a second one without sending it, so a tap waits until the
					// previous invite has answered.
					if(!positions.containsKey(position) && !mRequestManager.isRequestInProgress(mRequestId)){
	            	    
						trackEvent("ui_actions", "button_press", "invite_adress_book");
						mRequestManager.addOnRequestFinishedListener(SponsorshipAdressBookFriendsActivity.this) ;
						mRequestType =REQUEST_EMAIL_FRIENDS ;
						
						// emailFriends returns the request id and sends the row position along,
						// which onRequestFinished reads back from the payload.
						mRequestId=mRequestManager.emailFriends(fbUserList.get(position)[1],position);
						holder.invite.setVisibility(View.GONE);
						holder.progress.setVisibility(View.VISIBLE);
						// Pending state and view are recorded only once a request has started, so
						// onRequestFinished always finds a view for the index it receives.
						positions.put(position,0);
						views.put(position,view);
						
					}
					
				}           
		 });		
			// No entry means no invite was started for this row on this screen, so the invite
			// button is shown.
			if(!positions.containsKey(position)){
				
				holder.progress.setVisibility(View.GONE);
				holder.invite.setVisibility(View.VISIBLE);
				
				convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.field_friend));
				
				holder.image.setVisibility(View.GONE);
			}else{
				holder.invite.setVisibility(View.GONE);
				if(positions.get(position)==0){
					holder.invite.setVisibility(View.GONE);
					holder.progress.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
				}else if(positions.get(position)==1){
					holder.invite.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.image.setImageDrawable(getResources().getDrawable(R.drawable.orange_cross));
				}else if(positions.get(position)==2){
					holder.invite.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.image.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));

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
