/*
 * Lets the user pick the day their month starts, from 1 to 30, by dragging an arrow along a bar,
 * then sends that day through the request manager. When the window gains focus, the day saved
 * under "startOfMonth" places the arrow, and dragging updates the arrow and the day label. The OK
 * button or Back reads the label, clamps it, shows a progress dialog, registers this activity as a
 * listener and keeps the request id. When the matching request finishes, a valid response saves
 * the day to the preferences, and the dashboard is started either way with a "needUpdate" extra.
 */
package com.cysarex.ui.selection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

@SuppressLint("NewApi")
public class ChangeMonthActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener{
	
	private static final int REQUEST_CHANGE_START_OF_MONTH = 1;
	private int mRequestType;
	private BankinRequestManager mRequestManager;
	private TextView mSelectedMonth;
	private ProgressDialog mProgressDialog;
	
	private View.OnTouchListener gestureListener;
	private ImageView llMonth;
	private ImageView mArrow;
	/**
	 * Id of the pending start-of-month request, or -1 when none is pending; onRequestFinished
	 * ignores other ids.
	 */
	private int mRequestId = -1;
	private SharedPreferences prefs;
	
	/**
	 * Day sent by saveNewValue; onRequestFinished reads it again to store it after a valid
	 * response.
	 */
	private int month;
	private int currentSavedMonth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Empty);
		getGDActionBar().setTitle(getResources().getText(R.string.configuration));
		prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);

		mRequestManager = BankinRequestManager.from(this);
		bindViews();
	}
	
	@Override
	public int createLayout() {
		return R.layout.change_month;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the current selection as well and is consumed, so the activity stays until the request finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			saveNewValue();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadBanner();
	}

	public void bindViews(){
		llMonth = (ImageView) findViewById(R.id.field_change_month);
		mArrow = (ImageView) findViewById(R.id.arrow_month);
		mSelectedMonth = (TextView) findViewById(R.id.field_change_month_selected);
		TextView txTitle1 = (TextView) findViewById(R.id.title_change_month_1);
		TextView txTitle2 = (TextView) findViewById(R.id.title_change_month_2);
		TextView txSelected = (TextView) findViewById(R.id.title_change_month_selected_text);
		TextView txFirstDay = (TextView) findViewById(R.id.change_month_first_day);
		TextView txLastDay = (TextView) findViewById(R.id.change_month_last_day);
		TextView txArrowInfo = (TextView) findViewById(R.id.arrow_month_info_text);
		Button btnOK = (Button) findViewById(R.id.change_month_btn_ok);
		
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf",txTitle1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",txTitle2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",txArrowInfo);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",mSelectedMonth);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",txSelected);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",txFirstDay);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",txLastDay);
		
		// Dragging along the bar moves the arrow and maps its position to a day from 1 to 30
		gestureListener = new View.OnTouchListener(){
						public boolean onTouch(View v, MotionEvent event) {
							float x = event.getX();
							int action = event.getAction();
							if (action == MotionEvent.ACTION_MOVE) {
								float FnlResX = x;
								 int tst1=(int)FnlResX;
								  int width= llMonth.getWidth();
								  // Maps the touch x to a day: with width 300 and x 150,
								  // 150/300*30 is 15, so the day is 16; x 0 gives 1.
								  int diff = Math.round(((float)tst1/(float)width)*(float)30)+1;
								  
								  if (diff>0 && diff <31){
								     // Only moves the arrow while it stays at least 15 pixels
								     // short of the right edge, so with width 300, x 284 gives day
								     // 29 and x 285 is ignored.
								     if (tst1>-1 && tst1 <width-15){
								      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)mArrow.getLayoutParams();
								      mlp.setMargins(tst1, 0, 0, 0);
								      mArrow.setLayoutParams(mlp);
								      mArrow.invalidate();
								      mSelectedMonth.setText(""+diff);
								     }
								  }
							}
							// Consumes every event, since a view must accept the initial down
							// event to receive the move events that follow.
							return true;
						}
		};
		llMonth.setOnTouchListener(gestureListener);
		btnOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				saveNewValue();
			}
		});
	}
	
	/**
	 * Values are bound here rather than in onCreate because getWidth returns 0 until the bar has
	 * been laid out, which would pin the arrow at the left edge.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			bindValues();
		}
	}
	
	public void bindValues(){
		int beginMonth = prefs.getInt("startOfMonth",0);
		currentSavedMonth=beginMonth;
		// An unset key reads as 0, and any value outside 1 to 30 falls back to day 1.
		if(!(beginMonth>0 && beginMonth<31)){
			beginMonth=1;
		}
		setUIDate(beginMonth);
	}
	
	private void saveNewValue() {
		try{
			// The label is the only record of the dragged day; empty or non-numeric text throws
			// and falls back to 1.
			month = Integer.parseInt(mSelectedMonth.getText().toString());	    			
		}
		catch(NumberFormatException e){
			month = 1;
		}
		if(month<1 || month>30){
			month=1;
		}
		// The final true makes the dialog cancelable, but cancelling it does not cancel the
		// request.
		mProgressDialog=ProgressDialog.show(this, "", getResources().getText(R.string.please_wait), true, true);
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType=REQUEST_CHANGE_START_OF_MONTH;
		mRequestId = mRequestManager.changeStartOfMonth(month);
	}
	
	
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Unregisters and clears the id first, so a later callback with the same id cannot start
		// the dashboard twice.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);		
			try{mProgressDialog.dismiss();}catch (Exception e) {}
			Intent intent = new Intent(this, DashboardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TOP reuses an existing dashboard and removes the activities above it,
			// including this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			if(BankinRequestResponseManager.isValidResponse(resultCode, payload, this)){
				if (mRequestType==REQUEST_CHANGE_START_OF_MONTH){
					trackEvent("ui_actions","button_press",   "change_start_of_month (->"+month+")");
					SharedPreferences.Editor edit = prefs.edit();
					edit.	 putInt("startOfMonth", month);
					AppTools.apply(edit);
					try {
						// Passes on the caller's flag; an intent started without extras makes
						// getExtras() null, and that case defaults to true.
						intent.putExtra("needUpdate", getIntent().getExtras().getBoolean("needUpdate"));
					} catch(NullPointerException e) {
						intent.putExtra("needUpdate", true);
					}
					Toast.makeText(this, getString(R.string.change_month_succeed), Toast.LENGTH_SHORT).show();
				}
			} else {
				intent.putExtra("needUpdate", false);
			}
			
			startActivity(intent);
		}
	}
	
	public void setUIDate(int date)
	{
		int width= llMonth.getWidth();
		// Inverse of the touch mapping, using integer division: with width 300, day 16 gives
		// 15*300/30 = 150 pixels of left margin.
		int diff = (int) (((int)(date-1)*(int)width)/(int)30);
		ViewGroup.MarginLayoutParams mlp = 
				 (ViewGroup.MarginLayoutParams)mArrow.getLayoutParams();
		 mlp.setMargins(diff, 0, 0, 0);
		 mArrow.setLayoutParams(mlp);
		 mArrow.invalidate();
		 mSelectedMonth.setText(""+date);
	}
	
}
