/*
 * Displays the title and content of a single notification, taken from the extras of the intent
 * that launched the screen, on a pincode-protected activity with an empty-type action bar. The
 * text views get their font before their text is set. A tap anywhere on the notification container
 * goes back to the dashboard.
 */
package com.cysarex.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

/**
 * Shows a notification's title and content; tapping it opens the dashboard
 * 
 */

public class NotificationActivity extends PincodeProtectedActivity {

    private TextView TxtVwContent;
    private TextView TxtVwTitle;
    private LinearLayout LayoutNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGDActionBar().setType(ActionBar.Type.Empty);
        getGDActionBar().setTitle(getString(R.string.new_notif));
        // Views must be bound before values, because bindValues writes into the text views that
        // bindViews stores.
        bindViews();
        bindValues();
    }

    @Override
    public int createLayout() {
        return R.layout.notification_result;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppResumeManager.checkResume(this);
        loadBanner();
    }

    public void bindValues() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Title and content come from the launching intent's extras under the keys title and
        // content.
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        FontsTools.applyFont(NotificationActivity.this,
                "fonts/HelveticaNeueLTS_65_medium.otf", TxtVwContent);
        FontsTools.applyFont(NotificationActivity.this,
                "fonts/HelveticaNeueLTS_65_medium.otf", TxtVwTitle);
        TxtVwContent.setText(content);
        TxtVwTitle.setText(title);
    }

    public void bindViews() {
        TxtVwContent = (TextView) findViewById(R.id.notification_content);
        TxtVwTitle = (TextView) findViewById(R.id.notification_title);
        LayoutNotification = (LinearLayout) findViewById(R.id.notification_container);
        LayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActivity.this,
                        DashboardActivity.class);
                // CLEAR_TOP returns to an existing dashboard and finishes the activities above it,
                // including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
