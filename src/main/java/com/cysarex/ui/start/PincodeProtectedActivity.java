/*
 * Base activity for protected screens. On each resume it copies a code left in "CysarexPrefs" into
 * "CysarexAppPrefs", sets "needPincode" whenever a code is stored, and keeps the boolean from
 * AppResumeManager.checkPincode for isPincodeOpened. On pause it records "lastPause" while
 * "pincodeOK" is true. loadBanner adds the active banner from BannerManager as the last child of
 * the action bar content view. It removes the banner when it is closed, acted on or no longer
 * active, with bannerLoaded tracking whether one is shown.
 */
package com.cysarex.ui.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.analytics.TrackedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.banner.Banner;
import com.cysarex.utils.banner.BannerManager;
import com.cysarex.utils.ui.FontsTools;
import com.cysarex.utils.ui.PincodeProtectedCommon;

import java.util.Calendar;

@SuppressLint("InlinedApi")
public class PincodeProtectedActivity extends TrackedActivity {
	
	private static final String LOG_TAG = PincodeProtectedActivity.class.getSimpleName();
	/**
	 * True while a banner view added by loadBanner is attached; it keeps repeated calls from
	 * adding a second copy.
	 */
	private boolean bannerLoaded = false;
	/**
	 * Result of the last checkPincode call in onResume; false before the first resume.
	 */
	private boolean isPincodeOpened = false;
	protected void loadBanner() {
		final View bannerLayout = getLayoutInflater().inflate(R.layout.banner, null);
		final ViewGroup contentView = (ViewGroup) findViewById(R.id.gd_action_bar_content_view);
		final Banner banner = BannerManager.getActiveBanner(this);
		if(banner != null) {
			if(bannerLoaded == false) {
				TextView bannerMsgView = (TextView) bannerLayout.findViewById(R.id.banner_message);
				Button bannerButton = (Button) bannerLayout.findViewById(R.id.banner_button);
				// A banner with an empty message adds nothing and leaves bannerLoaded false, so
				// the next call tries again.
				if(!banner.getMessage().equals("")) {
					FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", bannerMsgView);
					FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", bannerButton);
					bannerLayout.setAnimation(PincodeProtectedCommon.loadAnimations(this, bannerLayout, banner.getType()));
					bannerMsgView.setText(banner.getMessage());
					bannerMsgView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping the message slides the banner out and closes it in
							// BannerManager right away; the view is only detached once the
							// animation ends.
							Animation slideDown = AnimationUtils.loadAnimation(PincodeProtectedActivity.this, R.anim.banner_slide_down);
							slideDown.setAnimationListener(new AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									// The parent check skips the removal if the banner is no
									// longer attached to the content view, for example after the
									// button has already removed it.
									if(bannerLayout.getParent() == contentView) {
										removeBannerInViewGroup(contentView);
									}
								}
							});
		
							bannerLayout.startAnimation(slideDown);
							BannerManager.closeActiveBanner(PincodeProtectedActivity.this);
						}
					});
					
					bannerButton = PincodeProtectedCommon.setButtonText(banner.getType(), bannerButton);
					bannerButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The banner type decides the action; the banner view is then removed
							// at once, without animation.
							PincodeProtectedCommon.onButtonClick(PincodeProtectedActivity.this, banner.getType());
							removeBannerInViewGroup(contentView);
						}
					});
					// Added last, so removeBannerInViewGroup can find it as the final child.
					contentView.addView(bannerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					bannerLoaded = true;
				}
			}
			
		}
		else if(banner == null && bannerLoaded == true) {
			// Once no banner is active, a banner that is still shown is taken down.
			removeBannerInViewGroup(contentView);
		}
	}
	
	private void removeBannerInViewGroup(ViewGroup vg) {
		bannerLoaded = false;
		// Removes whatever view is last in vg, so the banner must stay the final child; a view
		// added after it would be removed instead.
		vg.removeViewAt(vg.getChildCount() - 1);
	}
	
	public boolean isPincodeOpened() {
		return this.isPincodeOpened;
	}

	@Override
	public void onResume() {
		super.onResume();
		getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
		SharedPreferences sharedPrefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		// Move a pincode stored in the old preferences to the app preferences
		if(appPrefs.getString("PinCode", "").equals("")) {
			// Copies the old value as is, which may be empty when neither file holds a code.
			AppTools.apply(appPrefs.edit().putString("PinCode", sharedPrefs.getString("PinCode", "")));
		}
		// Any stored code makes "needPincode" true in "CysarexPrefs" before checkPincode is
		// called.
		if(!appPrefs.getString("PinCode", "").equals("")) {
			AppTools.apply(sharedPrefs.edit().putBoolean("needPincode", true));
		}
		this.isPincodeOpened = AppResumeManager.checkPincode(this);
	}

	@Override
	protected void onPause() {
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs",
				Context.MODE_MULTI_PROCESS);
		// Same rule as the pin screen: with "pincodeOK" absent or true, the pause time is saved;
		// while it is false, it is not.
		if (prefs.getBoolean("pincodeOK", true)) {
			Editor edit = prefs.edit();
			edit.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
			AppTools.apply(edit);
		}
		super.onPause();
	}
}
