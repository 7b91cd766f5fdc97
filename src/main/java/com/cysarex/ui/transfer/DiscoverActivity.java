/*
 * A dialog-styled screen with a title, a subtitle, a close button and a start button. Close just
 * finishes the screen. Start slides the start button out and then replaces this screen with
 * InfoPincodeActivity using a right-to-left slide. The start button is kept in a field because the
 * animation callbacks change its visibility and clickability after initViews has run.
 */
package com.cysarex.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.ui4.BaseDialogActivity;
import com.cysarex.R;
import app.date.FontLoader;
import app.views.AnimationListenerAdapter;
import app.util.ErrorReporter;

import org.jetbrains.annotations.NotNull;

public class DiscoverActivity extends BaseDialogActivity {

    private TextView startButton;

    private void initViews() {
        TextView closeBtn = findViewById(R.id.btn_close_discover);
        TextView title = findViewById(R.id.title_discover);
        TextView subtitle = findViewById(R.id.subtitle_discover);
        startButton = findViewById(R.id.btn_start_discover);
        FontLoader.applyFont("fonts/BankinAndroidFont.ttf", closeBtn);
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", title);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", subtitle);
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", startButton);
        // The startButton field is assigned above before this listener exists, so
        // animateAndOpenPincode always finds it set.
        startButton.setOnClickListener(view -> this.onStartClicked(view));
        closeBtn.setOnClickListener(view -> this.onCloseClicked(view));
    }

    private void closeDiscover() {
        finish();
    }

    private void onStartClicked(View view) {
        this.animateAndOpenPincode();
    }

    private void onCloseClicked(View view) {
        this.closeDiscover();
    }

    private void animateAndOpenPincode() {
        try {
            Animation hide = AnimationUtils.loadAnimation(this,
                    R.anim.transfer_discover_slide_out);

            // The timing and interpolator set here replace the values from the animation resource.
            hide.setDuration(200);
            hide.setInterpolator(new AccelerateInterpolator());
            hide.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // hide the start button and open the next screen
                    DiscoverActivity.this.startButton.setVisibility(View.INVISIBLE);
                    final Intent intent = new Intent(DiscoverActivity.this, InfoPincodeActivity.class);
                    startNextActivity(intent);
                    // Clicks are enabled again here, but the button stays invisible while the
                    // screen finishes.
                    DiscoverActivity.this.startButton.setClickable(true);
                }

                // Disabling clicks for the 200 ms slide stops a second tap from starting another
                // animation and a second launch.
                @Override
                public void onAnimationStart(Animation animation) {
                    // here we disable clickability
                    DiscoverActivity.this.startButton.setClickable(false);
                }
            });
            this.startButton.startAnimation(hide);
        } catch (Exception e) {
            // If loading or starting the animation throws, the error is reported and the next
            // screen opens without the slide, so the tap still moves on.
            ErrorReporter.INSTANCE.onError(e);
            final Intent i = new Intent(DiscoverActivity.this, InfoPincodeActivity.class);
            startNextActivity(i);
        }

    }

    private void startNextActivity(Intent intent) {
        // Because finish comes first, Back from the pincode screen does not return here.
        // overridePendingTransition right after startActivity applies the slide to this switch.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @NotNull
    @Override
    public String getScreenName() {
        return "Discover";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views the layout
        // creates.
        setTheme(R.style.Theme_Dark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_discover);
        initViews();
    }
}
