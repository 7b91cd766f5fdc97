/*
 * Realm accessors for a long id and three boolean settings: isPushNotificationEnabled,
 * isMailNotificationEnabled and isShowBalances, each with a getter and setter of matching type.
 */
package io.realm;

public interface com_cysarex_data_local_model_RDailyNotificationSettingRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isPushNotificationEnabled();
    public void realmSet$isPushNotificationEnabled(boolean value);
    public boolean realmGet$isMailNotificationEnabled();
    public void realmSet$isMailNotificationEnabled(boolean value);
    public boolean realmGet$isShowBalances();
    public void realmSet$isShowBalances(boolean value);
}
