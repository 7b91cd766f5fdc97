/*
 * Declares the calls a presenter makes to show settings and alerts, toggle loading and report
 * outcomes.
 */
package dailyalert;

import androidx.annotation.StringRes;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;

import java.util.List;

/**
 * The daily alert screen, as its presenter drives it.
 */
public interface DailyAlertScreen {

    void showSettings(DailyNotificationSetting settings);

    void showAlerts(List<DailyPush> alerts);

    void showLoading();

    void hideLoading();

    /**
     * Takes a string resource id, not the text itself.
     */
    void showError(@StringRes int message);

    void showSuccess(@StringRes int message);
}
