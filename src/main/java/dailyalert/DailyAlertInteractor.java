package dailyalert;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;

/**
 * The daily alert's data side, as its presenter calls it: saves the alert settings and one account's
 * daily push.
 */
public interface DailyAlertInteractor {

    void saveSettings(DailyNotificationSetting settings);

    void updateAlert(DailyPush item);
}
