/*
 * Realm accessor pairs for a record keyed by a String identifier. It has String ctaType, ctaUrl,
 * iconUrl, description, amount and status, plus one boolean isMandatory. amount is held as a
 * String, so any numeric use needs a conversion outside these accessors.
 */
package io.realm;

public interface com_cysarex_data_local_model_RActionRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$ctaType();
    public void realmSet$ctaType(String value);
    public String realmGet$ctaUrl();
    public void realmSet$ctaUrl(String value);
    public String realmGet$iconUrl();
    public void realmSet$iconUrl(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$amount();
    public void realmSet$amount(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public boolean realmGet$isMandatory();
    public void realmSet$isMandatory(boolean value);
}
