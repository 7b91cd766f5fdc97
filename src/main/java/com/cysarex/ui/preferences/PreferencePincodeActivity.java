/*
 * Lets the user turn the app PIN on or off, or change it, from a pincode-protected settings
 * screen. The PinCode value in the app preferences decides the state: a non-empty string means a
 * PIN is active, while null or an empty string means none. onResume reads that value each time to
 * set the switch label, the visibility of the modify button and hasPincode. The click handlers
 * then act on that flag. Turning the PIN off writes an empty string; setting or changing it opens
 * PincodeActivity with settingUp set to true.
 */
package com.cysarex.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppTools;

import greendroid.widget.ActionBar;

/**
 * Setup app PIN Code
 * 
 */

public class PreferencePincodeActivity extends PincodeProtectedActivity
implements ActionBar.OnActionBarListener {

    private Button mBtnSwitch;
    private Button mBtnModify;
    private boolean hasPincode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGDActionBar().setTitle(getString(R.string.pincode_pref));
        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setOnActionBarListener(this);
        ((ImageButton) getGDActionBar().getChildAt(0))
                .setImageResource(R.drawable.gd_action_bar_home);
        bindViews();
        SharedPreferences appPrefs = getSharedPreferences(
                "CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
        String pincode = appPrefs.getString("PinCode", null);
        // When a PIN exists, PincodeActivity opens on top at once without the settingUp extra.
        if(pincode != null && !pincode.equals("")){
            Intent intent = new Intent(this, PincodeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int createLayout() {
        return R.layout.pincode_preference;
    }

    @Override
    public void onActionBarItemClicked(int position) {
        switch (position) {
        case -1:
            Intent homeIntent = new Intent(this, DashboardActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences appPrefs = getSharedPreferences(
                "CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
        String pincode = appPrefs.getString("PinCode", null);
        // Null and an empty string both count as no PIN, which matches the empty string that
        // deactivation writes.
        if(pincode != null && !pincode.equals("")){
            mBtnSwitch.setText(getText(R.string.pincode_deactivate));
            mBtnModify.setVisibility(View.VISIBLE);
            hasPincode = true;
        }else{
            mBtnSwitch.setText(getText(R.string.pincode_activate));
            // INVISIBLE hides the modify button but keeps its space in the layout.
            mBtnModify.setVisibility(View.INVISIBLE);
            hasPincode = false;
        }
        loadBanner();
    }

    public void bindViews() {
        mBtnSwitch = (Button) findViewById(R.id.pincode_switch);
        mBtnModify = (Button) findViewById(R.id.pincode_modifiy);

        mBtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasPincode){
                    trackEvent("ui_actions", "button_press", "pincode_deactivate");
                    SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = appPrefs.edit();
                    // Deactivation stores an empty string rather than removing the key.
                    editor.putString("PinCode", "");
                    AppTools.apply(editor);
                    Toast.makeText(PreferencePincodeActivity.this,
                            PreferencePincodeActivity.this.getText(R.string.pincode_deactivated),
                            Toast.LENGTH_LONG).show();
                    // Refreshes the label, the modify button and hasPincode by running onResume
                    // again, which also reruns the base class resume and the banner load.
                    onResume();
                }else{
                    trackEvent("ui_actions", "button_press", "pincode_setup");
                    Intent intent = new Intent(PreferencePincodeActivity.this, PincodeActivity.class);
                    // settingUp marks the launch as setting a new PIN; returning to this screen
                    // runs onResume, which picks up the stored result.
                    intent.putExtra("settingUp", true);
                    startActivity(intent);
                }
            }
        });

        mBtnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("ui_actions", "button_press", "pincode_modify");
                Intent intent = new Intent(PreferencePincodeActivity.this, PincodeActivity.class);
                intent.putExtra("settingUp", true);
                startActivity(intent);

            }
        });

    }
}
