/*
 * Realm accessor pairs, each realmSet$ taking the type its realmGet$ returns: an int id and int
 * remaining, plus String status, merchantId, cashbackType and expirationDateStr. The expiration
 * date is held as text.
 */
package io.realm;

public interface com_cysarex_data_cashback_local_RCashbackRewardBoostRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$remaining();
    public void realmSet$remaining(int value);
    public String realmGet$merchantId();
    public void realmSet$merchantId(String value);
    public String realmGet$cashbackType();
    public void realmSet$cashbackType(String value);
    public String realmGet$expirationDateStr();
    public void realmSet$expirationDateStr(String value);
}
