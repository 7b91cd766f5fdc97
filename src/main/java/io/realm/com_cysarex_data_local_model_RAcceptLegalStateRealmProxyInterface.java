/*
 * Realm accessors for an int id and two boxed Boolean flags, acceptCGU and cashbackOptIn, which
 * can hold null as well as true or false.
 */
package io.realm;

public interface com_cysarex_data_local_model_RAcceptLegalStateRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Boolean realmGet$acceptCGU();
    public void realmSet$acceptCGU(Boolean value);
    public Boolean realmGet$cashbackOptIn();
    public void realmSet$cashbackOptIn(Boolean value);
}
