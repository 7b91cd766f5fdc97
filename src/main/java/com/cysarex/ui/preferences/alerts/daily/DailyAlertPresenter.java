/*
 * Saves daily notification settings after edits settle and relays load, edit and delete results to
 * the view. Each value passed to onSettingsChanged enters a subject; once attachView subscribes, a
 * value left unchanged for 300 ms reaches notifySettingsChanged, which asks the interactor to save
 * it only if its hash code differs from lastHash. lastHash starts from the constructor's item and
 * is reset whenever loaded settings are shown, so showing them causes no save. onDestroy disposes
 * the subscription that attachView created.
 */
package com.cysarex.ui.preferences.alerts.daily;

import dailyalert.DailyAlertInteractor;
import dailyalert.DailyAlertPresenterContract;
import dailyalert.DailyAlertScreen;
import dailyalert.DailyAlertViewContract;

import com.cysarex.R;
import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;
import com.cysarex.utils.Resource2;

import mvp.BasePresenter2;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DailyAlertPresenter extends BasePresenter2<
        DailyAlertScreen,
        DailyAlertInteractor,
        DailyAlertViewContract> implements DailyNotificationView, DailyAlertPresenterContract {

    /**
     * Hash code of the settings last saved or shown; a value with the same hash code is not saved
     * again.
     */
    private int lastHash;

    private Disposable subscription;
    private Subject<DailyNotificationSetting> changeSubject;
    private Observable<DailyNotificationSetting> debouncedChanges;

    DailyAlertPresenter(DailyAlertInteractor interactor, DailyAlertViewContract viewContract, DailyNotificationSetting item) {
        super(interactor, viewContract);
        changeSubject = PublishSubject.create();
        // Only the last value of a burst passes: changes at 0, 100 and 200 ms emit just the third
        // one, at 500 ms.
        debouncedChanges = changeSubject.debounce(300, TimeUnit.MILLISECONDS);
        this.lastHash = item.hashCode();
    }

    private void notifySettingsChanged(DailyNotificationSetting value) {
        if (value.hashCode() == lastHash) {
            return;
        }
        lastHash = value.hashCode();
        getInteractor().saveSettings(value);
    }

    @Override
    public void onDeleteResult(Resource2<Integer> result) {
        if (result.isError()) {
            getView().showError(R.string.error_generic);
        }
        if (result.isSuccess()) {
            getView().showSuccess(R.string.edit_alert_success);
        }
    }

    @Override
    public void attachView(DailyAlertScreen view) {
        super.attachView(view);
        subscription = debouncedChanges
                .subscribe(this::notifySettingsChanged);
    }

    @Override
    public void onSettingsChanged(DailyNotificationSetting value) {
        // PublishSubject does not replay, so values sent before attachView subscribes are dropped.
        changeSubject.onNext(value);
    }

    @Override
    public void onDestroy() {
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onAlertsLoaded(Resource2<List<DailyPush>> state) {
        if (state.hasData()) {
            getView().showAlerts(state.getData());
        }
    }

    @Override
    public void onAlertLoaded(Resource2<DailyNotificationSetting> state) {
        // Every state either shows or hides the loading indicator, so a finished load always
        // clears it.
        if (state.isLoading()) {
            getView().showLoading();
        } else {
            getView().hideLoading();
        }
        if (state.isError()) {
            getView().showError(R.string.error_generic);
        }
        if (state.hasData()) {
            getView().showSettings(state.getData());
            // Records the loaded settings so that a debounced value equal to them does not trigger
            // a save.
            lastHash = state.getData().hashCode();
        }
    }

    @Override
    public void onItemChanged(DailyPush item) {
        // Per-account switch changes skip the debounce and the hash check and go straight to the
        // interactor.
        getInteractor().updateAlert(item);
    }

    @Override
    public void onEditResult(Resource2<Integer> result) {
        if (result.isError()) {
            getView().showError(R.string.error_generic);
        }
        if (result.isSuccess()) {
            getView().showSuccess(R.string.edit_alert_success);
        }
    }
}
