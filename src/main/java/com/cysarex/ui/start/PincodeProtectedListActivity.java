/*
 * Gives list screens the same banner handling and pause bookkeeping as PincodeProtectedActivity.
 * On each resume it marks the window with FLAG_SECURE where the API level allows and calls
 * AppResumeManager.checkPincode, discarding its result. Unlike the plain activity, it does no code
 * migration and does not set "needPincode". loadBanner shows the active banner as the last child
 * of the content view, with bannerLoaded guarding both adding and removing.
 */
package com.cysarex.ui.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.analytics.TrackedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.banner.Banner;
import com.cysarex.utils.banner.BannerManager;
import com.cysarex.utils.ui.FontsTools;
import com.cysarex.utils.ui.PincodeProtectedCommon;

import java.util.Calendar;

public class PincodeProtectedListActivity extends TrackedListActivity {

	private static final String LOG_TAG = PincodeProtectedActivity.class
			.getSimpleName();
	/**
	 * True while the banner view is attached; removeBannerInViewGroup checks it, so a removal runs
	 * at most once per added banner.
	 */
	private boolean bannerLoaded = false;

	protected void loadBanner() {
		final View bannerLayout = getLayoutInflater().inflate(R.layout.banner,
				null);
		final ViewGroup contentView = (ViewGroup) findViewById(R.id.gd_action_bar_content_view);
		final Banner banner = BannerManager.getActiveBanner(this);
		if (banner != null) {
			if (bannerLoaded == false) {
				TextView bannerMsgView = (TextView) bannerLayout
						.findViewById(R.id.banner_message);
				Button bannerButton = (Button) bannerLayout
						.findViewById(R.id.banner_button);
				// An empty message adds nothing, so bannerLoaded stays false and a later call
				// retries.
				if (!banner.getMessage().equals("")) {
					FontsTools.applyFont(this,
							"fonts/HelveticaNeueLTS_65_medium.otf",
							bannerMsgView);
					FontsTools.applyFont(this,
							"fonts/HelveticaNeueLTS_65_medium.otf",
							bannerButton);
					bannerLayout
							.setAnimation(PincodeProtectedCommon
									.loadAnimations(this, bannerLayout,
											banner.getType()));
					bannerMsgView.setText(banner.getMessage());
					bannerMsgView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// On a tap, the banner is closed in BannerManager at once, and the
							// view is detached when the slide-down ends.
							Animation slideDown = AnimationUtils
									.loadAnimation(
											PincodeProtectedListActivity.this,
											R.anim.banner_slide_down);
							slideDown
									.setAnimationListener(new AnimationListener() {

										@Override
										public void onAnimationStart(
												Animation animation) {
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {
											// There is no parent check here; the bannerLoaded
											// guard in removeBannerInViewGroup makes this call do
											// nothing if the button has already removed the
											// banner.
											removeBannerInViewGroup(contentView);
										}
									});

							bannerLayout.startAnimation(slideDown);
							BannerManager
									.closeActiveBanner(PincodeProtectedListActivity.this);
						}
					});

					bannerButton = PincodeProtectedCommon.setButtonText(
							banner.getType(), bannerButton);
					bannerButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The banner type selects the action; the view is then removed without
							// animation.
							PincodeProtectedCommon.onButtonClick(
									PincodeProtectedListActivity.this,
									banner.getType());
							removeBannerInViewGroup(contentView);
						}
					});
					// Added as the last child, which removeBannerInViewGroup depends on.
					contentView.addView(bannerLayout, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
					bannerLoaded = true;
				}
			}

		} else if (banner == null && bannerLoaded == true) {
			removeBannerInViewGroup(contentView);
		}
	}

	private void removeBannerInViewGroup(ViewGroup vg) {
		// Without this guard, a second call would remove whichever view is now last in the content
		// view.
		if (!bannerLoaded) {
			return;
		}
		bannerLoaded = false;
		// Removes the final child, so no view may be added to vg after the banner while it is
		// shown.
		vg.removeViewAt(vg.getChildCount() - 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// FLAG_SECURE is applied only from API level 11; it marks the window content as secure,
		// which keeps it out of screenshots and off non-secure displays.
		if (Build.VERSION.SDK_INT >= 11) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
		// The returned boolean is not kept here.
		AppResumeManager.checkPincode(this);
	}

	@Override
	protected void onPause() {
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs",
				Context.MODE_MULTI_PROCESS);
		// "pincodeOK" defaults to true, so the pause time is saved unless the pin screen has
		// cleared the flag and no correct code has followed.
		if (prefs.getBoolean("pincodeOK", true)) {
			Editor edit = prefs.edit();
			edit.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
			AppTools.apply(edit);
		}
		super.onPause();
	}

}
