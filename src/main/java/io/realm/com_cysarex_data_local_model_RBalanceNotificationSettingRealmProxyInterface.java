/*
 * Realm accessors for an int id and four boolean flags (push, mail, feed and stories), each with a
 * getter and setter of matching type.
 */
package io.realm;

public interface com_cysarex_data_local_model_RBalanceNotificationSettingRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$push();
    public void realmSet$push(boolean value);
    public boolean realmGet$mail();
    public void realmSet$mail(boolean value);
    public boolean realmGet$feed();
    public void realmSet$feed(boolean value);
    public boolean realmGet$stories();
    public void realmSet$stories(boolean value);
}
