package com.cysarex.ui.preferences.alerts.daily;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;

/**
 * What the daily alert screen reports to its presenter: a change of the settings and of one account's
 * switch.
 */
public interface DailyNotificationView {

    void onSettingsChanged(DailyNotificationSetting value);

    void onItemChanged(DailyPush item);
}
