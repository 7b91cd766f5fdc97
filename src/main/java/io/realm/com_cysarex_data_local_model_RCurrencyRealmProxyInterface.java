/*
 * Realm accessors for a currency keyed by a String isoCode, with a long updatedAt and a double
 * exchangeRateFromEur.
 */
package io.realm;

public interface com_cysarex_data_local_model_RCurrencyRealmProxyInterface {
    public String realmGet$isoCode();
    public void realmSet$isoCode(String value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public double realmGet$exchangeRateFromEur();
    public void realmSet$exchangeRateFromEur(double value);
}
