/*
 * Realm accessors for a balance entry: int id, long accountId, double balance, and String
 * updatedAt and date. year and monthOfYear are separate ints, so nothing here keeps them in step
 * with the date string.
 */
package io.realm;

public interface com_cysarex_data_local_model_RBalanceHistoryRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public double realmGet$balance();
    public void realmSet$balance(double value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public int realmGet$year();
    public void realmSet$year(int value);
    public int realmGet$monthOfYear();
    public void realmSet$monthOfYear(int value);
}
