/*
 * Fetches remote notification settings and writes them into the local settings store, reporting
 * each sync as a resource stream. Each public sync method turns a remote fetch into a Completable
 * with flatMapCompletable, using one of the private mappers to convert the JSON into local
 * entities and save them. The result then goes through the shared result mapper's fromRequest. The
 * local store receives only what a successful fetch delivered.
 */
package com.cysarex.data.repository;

import androidx.annotation.NonNull;

import com.cysarex.data.entity.DailyNotificationSetting;
import com.cysarex.data.entity.TransactionNotificationSetting;
import com.cysarex.utils.Resource2;
import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;
import com.cyrotia.network.dto.notification.AccountSettingJson;
import com.cyrotia.network.dto.notification.DailyNotificationSettingJson;
import com.cyrotia.network.dto.notification.TransactionNotificationSettingJson;

import app.data.result.ResultSource;

import app.realm.SettingsRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

import io.reactivex.rxjava3.core.Observable;

import repository.AlertSettingsRepository;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsRepository {
    public NotificationSettingsRepository(
            AlertSettingsRepository remoteApi,
            SettingsRepository localDao,
            ResultSource resultMapper,
            EncryptedPreferences preferences
    ) {
        this.remoteApi = remoteApi;
        this.localDao = localDao;
        this.resultMapper = resultMapper;
        this.preferences = preferences;
    }

    private final AlertSettingsRepository remoteApi;
    private final SettingsRepository localDao;
    private final ResultSource resultMapper;
    private final EncryptedPreferences preferences;

    /**
     * A null dailyNotification flag is stored as false, so an account missing the flag is treated
     * as disabled.
     */
    private CompletableSource  mapAccountSetting(AccountSettingJson json) {
        return localDao.setAccountEnabled(json.getAccountId(), json.getDailyNotification() != null ? json.getDailyNotification() : false);
    }

    /**
     * Saves the general daily settings and every per-account flag; resource.getData() must be
     * non-null, since it is dereferenced before any check.
     */
    private CompletableSource mapDailyNotificationSettings(Resource2<DailyNotificationSettingJson> resource) {
        Completable settings = localDao.saveSettings(toDailyEntity(resource.getData()));
        // A null or empty account list becomes an already-completed Completable; otherwise each
        // account yields its own setAccountEnabled write, and the writes are merged.
        Completable accounts = (resource.getData().getAccountSettings() == null || resource.getData().getAccountSettings().isEmpty())
                ? Completable.complete()
                : Observable.fromIterable(resource.getData().getAccountSettings()).flatMapCompletable(this::mapAccountSetting);
        List<CompletableSource> completables = new ArrayList<>(2);
        completables.add(settings);
        completables.add(accounts);
        // merge subscribes to both writes at once and completes only when both complete; if either
        // fails, the merged Completable fails.
        return Completable.merge(completables);
    }

    private CompletableSource  mapTransactionNotificationSettings(Resource2<TransactionNotificationSettingJson> resource) {
        return localDao.saveAlertSettings(toTransactionEntity(resource.getData()));
    }

    @NonNull
    private DailyNotificationSetting toDailyEntity(DailyNotificationSettingJson json) {
        return new DailyNotificationSetting(
                json.isEmail(),
                json.isPushNotification(),
                json.isShowBalances()
        );
    }

    /**
     * Both thresholds must be non-null, because doubleValue is called on each without a check.
     */
    private TransactionNotificationSetting toTransactionEntity(TransactionNotificationSettingJson json) {
        return new TransactionNotificationSetting(
                json.getCoachFeed(),
                json.getEmail(),
                json.getPushNotification(),
                json.getDebitThreshold().doubleValue(),
                json.getDebitActivated(),
                json.getCreditThreshold().doubleValue(),
                json.getCreditActivated()
        );
    }

    public Observable<Resource2<Void>> syncDailyNotificationSettings() {
        preferences.getBoolean(Entry.IS_EVOLUTIONS_STORIES_ENABLED, true);
        // The fetched daily settings are saved before the returned stream can complete, so a
        // failed fetch or save surfaces through the result mapper.
        return resultMapper.fromRequest(remoteApi.fetchDailyNotificationSettings().flatMapCompletable(this::mapDailyNotificationSettings));
    }

    public Observable<Resource2<Void>> syncTransactionNotificationSettings() {
        // Same path as the daily sync, but with a single local write of the transaction alert
        // settings.
        return resultMapper.fromRequest(remoteApi.fetchTransactionNotificationSettings().flatMapCompletable(this::mapTransactionNotificationSettings));
    }
}
