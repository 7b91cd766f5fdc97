/*
 * Realm getter and setter pairs for an account record. It has three long identifiers (accountId,
 * itemId and bankId) and Strings for accountName, currencyCode, bankName and bankLogo. It also has
 * int type and statusCode, a double amount, and the booleans isPro, isHidden and isSelected. Each
 * setter takes exactly the type its getter returns. Apart from the Strings, every field here is
 * primitive and cannot hold null.
 */
package io.realm;

public interface com_cysarex_data_local_model_RAccountBankTempRealmProxyInterface {
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public String realmGet$accountName();
    public void realmSet$accountName(String value);
    public long realmGet$itemId();
    public void realmSet$itemId(long value);
    public long realmGet$bankId();
    public void realmSet$bankId(long value);
    public String realmGet$currencyCode();
    public void realmSet$currencyCode(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public boolean realmGet$isPro();
    public void realmSet$isPro(boolean value);
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public int realmGet$statusCode();
    public void realmSet$statusCode(int value);
    public String realmGet$bankName();
    public void realmSet$bankName(String value);
    public String realmGet$bankLogo();
    public void realmSet$bankLogo(String value);
    public boolean realmGet$isHidden();
    public void realmSet$isHidden(boolean value);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
}
