/*
 * Shows and hides a sliding loading bar at the top of a GDActivity's action-bar content frame,
 * driven by broadcasts whose action is INTENT_SERVICE_NAME. The int extra INTENT_SERVICE_ACTION
 * picks the step: START builds the bar, adds it to the frame and slides it down; END slides it up
 * and removes it once the animation ends. A broadcast without the extra counts as IN_PROGRESS and
 * is ignored. currentView and currentContext hold the bar and its activity between the two
 * broadcasts, so an END only has an effect after a START reached this same receiver instance.
 */
package greendroid.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarex.R;

import greendroid.app.GDActivity;

public class DataUpdateReceiver extends BroadcastReceiver {
	
	public static final String INTENT_SERVICE_NAME = "RefreshDataIntent";
	public static final String INTENT_SERVICE_ACTION = "RefreshDataIntentAction";
	public static final String INTENT_SERVICE_VALUE = "RefreshDataIntentValue";
	public static final int INTENT_SERVICE_START = 1;
	public static final int INTENT_SERVICE_IN_PROGRESS = 2;
	public static final int INTENT_SERVICE_END = 3;
	
	public static final String HELVETICA_NEUE_75_BOLD = "fonts/HelveticaNeueLTS_75_bold.otf";
	
	protected View currentView;
	protected Context currentContext;
	protected boolean isRefreshed = false;
	
	public DataUpdateReceiver() {
		super();
		currentView = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(INTENT_SERVICE_NAME)) {
			
			switch (intent.getIntExtra(INTENT_SERVICE_ACTION, INTENT_SERVICE_IN_PROGRESS)) {
			case INTENT_SERVICE_IN_PROGRESS :
				break;
			case INTENT_SERVICE_START :	{
				// Display the loading bar
				if (currentView == null) {
					// The flag is set only when a new bar is built, so a repeated START while a
					// bar is showing changes nothing; it stays true until notifyRefresh clears it.
					isRefreshed = true;
					currentContext = context;
					
					RelativeLayout loadingContainer = new RelativeLayout(context);
					TextView loadedText = new TextView(context);
					loadingContainer.setGravity(Gravity.CENTER);
					loadedText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gd_loading_bar_v3));
					loadedText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					loadedText.setText("Chargement...");
					loadedText.setTextColor(Color.BLACK);
					loadedText.setPadding(0, 0, 0, 10);
					loadedText.setGravity(Gravity.CENTER);
					
					// Apply the font
					applyFont(currentContext, HELVETICA_NEUE_75_BOLD, loadedText);
					
					loadingContainer.addView(loadedText);
					
					// The context must be a GDActivity or this cast throws. The bar takes the
					// frame's current pixel width, which is 0 if the frame has not been laid out
					// yet.
					int width = ((GDActivity)context).getContentView().findViewById(R.id.gd_action_bar_content_view).getWidth();
					loadingContainer.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
					
					FrameLayout currentFrame = (FrameLayout)((GDActivity)context).getContentView().findViewById(R.id.gd_action_bar_content_view);
					currentFrame.addView(loadingContainer);
					
					// Slides the bar from 150 pixels above its place down to it over 500 ms.
					// setFillAfter keeps the bar at its end position after the animation finishes.
					TranslateAnimation slide = new TranslateAnimation(0, 0, -1 * 150, 0);
			        slide.setDuration(500);
			        slide.setInterpolator(new DecelerateInterpolator(1f));
			        slide.setFillAfter(true);
			        
			        loadingContainer.startAnimation(slide);
			        
			        currentView = loadingContainer;
				}
				break; }
			case INTENT_SERVICE_END : {
				// Hide the loading bar because the service has ended
				TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -1 * 150);
				// Mirrors the START slide, moving 150 pixels up while accelerating. An END when no
				// bar is shown does nothing.
				if (currentView != null) {
					slide.setDuration(500);
			        slide.setInterpolator(new AccelerateInterpolator(1f));
			        slide.setFillAfter(true);
			        slide.setAnimationListener(new Animation.AnimationListener() {
						@Override 
						public void onAnimationStart(Animation animation) { }
						@Override 
						public void onAnimationRepeat(Animation animation) { }
						@Override
						public void onAnimationEnd(Animation animation) {
							// The bar leaves the layout, and the reference and context are dropped,
							// only after the slide-up finishes, so a START that arrives during the
							// animation does not add a second bar.
							removeLoadingContainer();
							currentView = null;
							currentContext = null;
						}
					});
					
					currentView.startAnimation(slide);
				}
				break; }
			}
		}
	}
	
	public void removeLoadingContainer() {
		// Any exception is swallowed, for example when currentContext is null or is not a
		// GDActivity, and the view then simply stays in the frame.
		try {
			FrameLayout currentFrame = (FrameLayout)((GDActivity)currentContext).getContentView().findViewById(R.id.gd_action_bar_content_view);
			currentFrame.removeView(currentView);
		} catch(Exception e) {	}
	}
	
	/**
	 * True from a START that built a bar until a caller acknowledges it with notifyRefresh.
	 */
	public boolean isRefreshed() {
		return isRefreshed;
	}
	
	public void notifyRefresh() {
		this.isRefreshed = false;
	}
	
	public static void applyFont(Context ctx, String font, TextView txtVw) {
		// The typeface is loaded again from the app's assets on every call. createFromAsset throws
		// if no asset exists at that path.
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), font);
		txtVw.setTypeface(tf);
	}
}
