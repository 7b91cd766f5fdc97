/*
 * Edits transaction alert settings and saves them after a 300 ms pause. Each setter replaces
 * settings with the result of a with… call and schedules a save. The debounced tick runs on the
 * main looper and saves the current settings only if their hash code differs from the last one
 * saved or shown. attachView registers this presenter as the interactor's view and subscribes to
 * observeProfile. Load states pass through changeSubject into onSettingsLoaded, which drives the
 * loading, error and close views and shows any data. Save outcomes come back through showCount,
 * detachView unregisters this presenter, and dispose ends the subscriptions.
 */
package com.cysarex.ui.preferences.alerts.transaction;

import analytics.AnalyticsEvent;
import analytics.OnboardingTracker;

import app.preferences.contract.CountView;
import app.preferences.contract.ObjectView;
import app.preferences.contract.PreferencesView;
import app.preferences.contract.ProfileDataPresenter;
import app.preferences.contract.DailyAlertPresenter;

import app.util.ErrorReporter;

import com.cysarex.data.entity.NotificationMethods;
import com.cysarex.data.entity.TransactionNotificationSetting;
import com.cysarex.ui.preferences.alerts.daily.NotificationMethodsSection;
import com.cysarex.utils.Resource2;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import mvp.BasePresenter2;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

class TransactionAlertPresenterImpl extends BasePresenter2<
        PreferencesView,
        ProfileDataPresenter,
        ObjectView> implements DailyAlertPresenter, CountView,
        NotificationMethodsSection.NotificationMethodsListener {

    private CompositeDisposable disposables;
    private final Subject<Resource2<TransactionNotificationSetting>> changeSubject;
    private final Subject<Integer> debounceSubject;
    /**
     * Emits at most one tick per burst of edits, on the main thread.
     */
    private Observable<Integer> debounced;
    /**
     * Hash code of the settings last saved or shown; equal hash codes mean there is nothing to
     * save.
     */
    private int settingsHash;
    private final OnboardingTracker analytics;

    private TransactionNotificationSetting settings;

    /**
     * True lets scheduleSave queue a save; it is false only while loaded settings are pushed to
     * the view.
     */
    private boolean ignoreUpdates = true;

    TransactionAlertPresenterImpl(ProfileDataPresenter profileLoads,
                                  ObjectView objectView,
                                  TransactionNotificationSetting settings,
                                  OnboardingTracker analytics) {
        super(profileLoads, objectView);
        this.settings = settings;
        this.analytics = analytics;
        this.settingsHash = settings.hashCode();
        disposables = new CompositeDisposable();
        // The load state goes through a BehaviorSubject, while save requests go through a separate
        // PublishSubject that is debounced.
        changeSubject = BehaviorSubject.create();
        debounceSubject = PublishSubject.create();
        // debounce emits on RxJava's computation scheduler by default; posting through a
        // main-looper Handler moves onDebounced and the save request to the main thread.
        debounced = debounceSubject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    private void onSettingsLoaded(Resource2<TransactionNotificationSetting> data) {
        // A failed state shows the error, and any other state calls onRetry first.
        if (data.isFailed()) {
            getView().showError();
        } else {
            getView().onRetry();
        }
        // While loading, this returns before onClose, so the loading view stays up.
        if (data.isLoading()) {
            getView().showLoading();
            return;
        }
        getView().onClose();
        if (data.hasData()) {
            // Changes triggered while showing the loaded settings are not saved back
            ignoreUpdates = false;
            settings = data.getData();
            // Taking the loaded hash means the loaded settings themselves are never saved back.
            settingsHash = settings.hashCode();
            getView().showData(settings);
            ignoreUpdates = true;
        }
    }

    /**
     * The tick value is ignored; settings as they are when the tick fires get saved. Setting the
     * debit flag and then the debit threshold within 300 ms therefore gives one save holding both
     * changes.
     */
    private void onDebounced(Integer v) {
        notifySettingsChanged(settings);
    }

    private void onSettingsUpdated(Resource2<TransactionNotificationSetting> value) {
        changeSubject.onNext(value);
    }

    private void scheduleSave() {
        if (!ignoreUpdates) {
            return;
        }
        debounceSubject.onNext(1);
    }

    private void notifySettingsChanged(TransactionNotificationSetting value) {
        // Edits that cancel out within a burst are not saved: turning credit alerts on and then
        // off again yields the last saved hash.
        if (value.hashCode() == settingsHash) {
            return;
        }
        settingsHash = value.hashCode();
        getInteractor().saveSettings(value);
    }

    @Override
    public void setDebitAlertEnabled(boolean enabled) {
        settings = settings.withDebitActivated(enabled);
        scheduleSave();
    }

    @Override
    public void showCount(Resource2<Integer> result) {
        // A failed save calls onBack, and a successful one hides the loading view.
        if (result.isError()) {
            getView().onBack();
        }
        if (result.isSuccess()) {
            getView().hideLoading();
        }
    }

    @Override
    public void setCreditAlertEnabled(boolean enabled) {
        settings = settings.withCreditActivated(enabled);
        scheduleSave();
    }

    @Override
    public void setDebitThreshold(double amount) {
        settings = settings.withDebitThreshold(amount);
        scheduleSave();
    }

    @Override
    public void setCreditThreshold(double amount) {
        settings = settings.withCreditThreshold(amount);
        scheduleSave();
    }

    @Override
    public void onMethodsChanged(NotificationMethods methods) {
        // The analytics event is sent on every methods change, before the settings are updated.
        analytics.trackAndObserve(new AnalyticsEvent.AlertsSettingsChannelPreferencesChoice("stories",
                false, "transaction", null));
        settings = settings.withNotificationMethods(methods);
        scheduleSave();
    }

    @Override
    public void attachView(PreferencesView view) {
        super.attachView(view);
        // The save results reach showCount only while this presenter is the interactor's view.
        getInteractor().attachView(this);

        // changeSubject is a BehaviorSubject, so after a reattach the latest load state is
        // delivered to onSettingsLoaded again at once.
        Disposable changes = changeSubject.subscribe(this::onSettingsLoaded, ErrorReporter.INSTANCE::onError);
        disposables.add(changes);

        Disposable d = debounced.subscribe(this::onDebounced, ErrorReporter.INSTANCE::onError);
        disposables.add(d);

        // Each attach subscribes again, and each subscription starts its own load of the stored
        // settings.
        Disposable updates = getInteractor()
                .observeProfile()
                .subscribe(this::onSettingsUpdated, ErrorReporter.INSTANCE::onError);

        disposables.add(updates);
    }

    @Override
    public void detachView() {
        // Unregisters this presenter from the interactor so save results stop reaching showCount.
        getInteractor().detachView();
        super.detachView();
    }

    @Override
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added later at once, so subscriptions
        // made by a later attachView would end immediately.
        disposables.dispose();
    }

}
