package com.cysarex.utils.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.cysarex.R;
import com.cysarex.ui.banner.WebviewActivity;
import com.cysarex.ui.preferences.myaccount.PreferenceChangeEmailActivity;
import com.cysarex.utils.banner.BannerManager;

public class PincodeProtectedCommon {

	/**
	 * Define animation for banner elements.
	 * 
	 * @param ctx : current context.
	 * @param banner : current banner.
	 * @param bannerType : banner type.
	 * 
	 * @return animation banner.
	 */
	public static Animation loadAnimations(Context ctx, View banner, String bannerType) {

		// The banner view must contain R.id.banner_logo, otherwise logo is null and the next calls
		// fail.
		ImageView logo = (ImageView) banner.findViewById(R.id.banner_logo);
		
		/** ANIMATION FOR THE BANNER **/
		Animation slideUp =  AnimationUtils.loadAnimation(ctx, R.anim.banner_slide_up);
		Animation logoSlideIn = AnimationUtils.loadAnimation(ctx, R.anim.banner_logo);

		/** We get the right background image for the logo **/
		if (bannerType.equals("message")) {
			logo.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.banner_push));
		} else if (bannerType.equals("email_invalid")) {
			logo.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.banner_push));
		} else if (bannerType.equals("new_app")) {
			logo.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.banner_new_version));
		}
		// The logo animation is only attached here; the caller starts the returned slide-up
		// animation.
		logo.setAnimation(logoSlideIn);

		return slideUp;
	}

	/**
	 * Start the action matching the banner type, then close the banner
	 * through BannerManager.
	 * 
	 * @param ctx : current context.
	 * @param bannerType : banner type.
	 */
	public static void onButtonClick(Context ctx, String bannerType) {
		// bannerType must not be null, since equals is called on it.
		if (bannerType.equals("message")) {
			ctx.startActivity(new Intent(ctx, WebviewActivity.class));
		} else if (bannerType.equals("email_invalid")) {
			ctx.startActivity(new Intent(ctx,PreferenceChangeEmailActivity.class));
		}else if (bannerType.equals("new_app")) {
			// The market: scheme opens the Play Store app; without it ActivityNotFoundException
			// triggers the web fallback.
			try{
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cysarex")));
			}catch(ActivityNotFoundException anfe) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cysarex")));
			} 
		} 
		
		/** CLOSE BANNER**/
		BannerManager.closeActiveBanner(ctx);
	}

	/**
	 * Set button text corresponding to the banner type
	 * @param bannerType	:	banner type
	 * @param bannerButton	:	banner button
	 * @return the banner button
	 */
	public static Button setButtonText(String bannerType, Button bannerButton){
		// Unknown types leave the button text unchanged; the button is returned for chaining.
		if (bannerType.equals("message")) {
			bannerButton.setText(R.string.banner_button_message);
		} else if (bannerType.equals("email_invalid")) {
			bannerButton.setText(R.string.banner_button_email_invalid);
		} else if (bannerType.equals("new_app")) {
			bannerButton.setText(R.string.banner_button_new_version);
		}
		return bannerButton;
	}
}
