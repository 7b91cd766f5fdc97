package dailyalert;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;
import com.cysarex.utils.Resource2;

import java.util.List;

/**
 * What the daily alert's presenter hears back from its interactor: the loaded settings and account
 * alerts, and the outcome of an edit or a delete.
 */
public interface DailyAlertPresenterContract {

    void onAlertsLoaded(Resource2<List<DailyPush>> state);

    void onAlertLoaded(Resource2<DailyNotificationSetting> state);

    void onEditResult(Resource2<Integer> result);

    void onDeleteResult(Resource2<Integer> result);
}
