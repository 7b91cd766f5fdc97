/*
 * Loads and saves transaction notification settings through NotificationSettingsDataSource for a
 * CountView. saveSettings runs the save on the io scheduler and moves to the main thread. It drops
 * results once no view is attached and passes the remaining Resource2 values to showCount. Errors
 * go to ErrorReporter.
 */
package com.cysarex.ui.preferences.alerts.transaction;

import app.preferences.contract.CountView;
import app.preferences.contract.ProfileDataPresenter;

import com.cysarex.data.entity.TransactionNotificationSetting;
import com.cysarex.data.repository.NotificationSettingsDataSource;
import com.cysarex.utils.Resource2;

import app.util.ErrorReporter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import base.BasePresenter;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

class TransactionAlertPresenter extends BasePresenter<CountView> implements ProfileDataPresenter {

    private NotificationSettingsDataSource repository;

    TransactionAlertPresenter(NotificationSettingsDataSource repository) {
        this.repository = repository;
    }

    private boolean isActive(Resource2 data) {
        // The data is not inspected; only whether a view is attached decides if it passes.
        return isViewAttached();
    }

    private void showResult(Resource2 data) {
        getView().showCount(data);
    }

    /**
     * Work runs on the io scheduler and results are delivered on the main thread.
     */
    @Override
    public void saveSettings(TransactionNotificationSetting data) {
        repository.saveTransactionNotificationSettings(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::isActive)
                .subscribe(this::showResult, ErrorReporter.INSTANCE::onError);
    }

    @Override
    public Observable<Resource2<TransactionNotificationSetting>> observeProfile() {
        // Each subscriber gets its own load of the stored settings, delivered on the main thread.
        return repository.loadTransactionNotificationSettings()
                .observeOn(AndroidSchedulers.mainThread());
    }

}
