package com.cysarex.ui.preferences.alerts.daily;

import android.view.View;

import com.cysarex.R;
import com.cysarex.data.entity.NotificationMethods;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the feed, e-mail and push switches of a notification methods section in sync with a
 * {@link NotificationMethods} value, and reports the user's toggles to its listener.
 */
public class NotificationMethodsSection extends SwitchGroupBinder<NotificationMethods, NotificationMethodsSection.NotificationMethodsListener> {

    public interface NotificationMethodsListener {

        void onMethodsChanged(NotificationMethods methods);

    }

    private MaterialSwitch feedSwitch;
    private MaterialSwitch mailSwitch;
    private MaterialSwitch pushSwitch;

    public NotificationMethodsSection(NotificationMethods value) {
        super(value);
    }

    @Override
    public void applyValue(NotificationMethods value) {
        feedSwitch.setChecked(value.getFeed());
        mailSwitch.setChecked(value.getMail());
        pushSwitch.setChecked(value.getPush());
    }

    @Override
    public NotificationMethods readValue() {
        return new NotificationMethods(feedSwitch.isChecked(), mailSwitch.isChecked(), pushSwitch.isChecked());
    }

    /**
     * A new list each time, because unbind clears the list it was given.
     */
    @Override
    public List<MaterialSwitch> findSwitches(View view) {
        feedSwitch = view.findViewById(R.id.msFeed);
        mailSwitch = view.findViewById(R.id.msEmail);
        pushSwitch = view.findViewById(R.id.msNotification);
        return new ArrayList<>(Arrays.asList(feedSwitch, mailSwitch, pushSwitch));
    }

    @Override
    public void notifyListener(NotificationMethods value, NotificationMethodsListener listener) {
        listener.onMethodsChanged(value);
    }
}
