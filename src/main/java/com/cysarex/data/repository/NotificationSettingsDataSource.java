package com.cysarex.data.repository;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.DailyPush;
import com.cysarex.data.entity.TransactionNotificationSetting;
import com.cysarex.utils.Resource2;

import app.data.result.ResultSource;

import app.realm.SettingsRepository;

import app.period2.NotificationRequestFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Reads combine a remote request with a local observation, and saves write locally first, then
 * send the change to the server.
 */
public class NotificationSettingsDataSource {
    public NotificationSettingsDataSource(SettingsRepository localDao, NotificationRequestFactory remoteApi, ResultSource resultMapper) {
        this.localDao = localDao;
        this.remoteApi = remoteApi;
        this.resultMapper = resultMapper;
    }

    private final SettingsRepository localDao;
    private final NotificationRequestFactory remoteApi;
    private final ResultSource resultMapper;

    public Observable<Resource2<DailyNotificationSetting>> loadDailyNotificationSettings() {
        // The remote request comes first: the local observation never completes, so a source
        // placed after it would never be subscribed. The local part is subscribed on the main thread, as below.
        return Observable.concat(remoteApi.requestDailyNotificationSettings(),
                        localDao.observeNotificationSettings().subscribeOn(AndroidSchedulers.mainThread()))
                .compose(resultMapper::fromOptionalObservable);
    }

    public Observable<Resource2<List<DailyPush>>> loadAccountNotificationSettings() {
        return localDao.observeAccountItems().compose(resultMapper::fromObservable);
    }

    public Observable<Resource2<TransactionNotificationSetting>> loadTransactionNotificationSettings() {
        // The local observation adds a Realm change listener, which needs a Looper: it is subscribed on the main
        // thread, where its results are made, not on the thread where the remote request ends.
        return Observable.concat(remoteApi.requestTransactionNotificationSettings(),
                        localDao.observeAlertSettings().subscribeOn(AndroidSchedulers.mainThread()))
                .compose(resultMapper::fromOptionalObservable);
    }

    /**
     * The local save must complete before the remote save request is sent, so the UI reflects the
     * change even if the network call fails.
     */
    public Observable<Resource2<Integer>> saveDailyNotificationSettings(DailyNotificationSetting data) {
        return resultMapper.fromRequest(localDao.saveSettings(data)
                .andThen(remoteApi.createDailySaveRequest(data)));
    }

    /**
     * The account flag is changed locally first, then the same accountId and value are sent to the
     * server.
     */
    public Observable<Resource2<Integer>> saveAccountNotificationSettings(long accountId, boolean isDailyNotificationEnabled) {
        return resultMapper.fromRequest(localDao.setAccountEnabled(accountId, isDailyNotificationEnabled)
                .andThen(remoteApi.createAccountSaveRequest(accountId, isDailyNotificationEnabled)));
    }

    public Observable<Resource2<Integer>> saveTransactionNotificationSettings(TransactionNotificationSetting data) {
        return resultMapper.fromRequest(localDao.saveAlertSettings(data)
                .andThen(remoteApi.createTransactionSaveRequest(data)));
    }
}
