/*
 * Realm accessor pairs for an action entry. It has long id, ordinal and themeId. Its Strings are
 * name, title, subtitle, ctaLabel, ctaUrl, validationLabel, imageUrl, themeColor and themeName. It
 * also has an int ctaType and the booleans showValidation, animateThenComplete and completed.
 */
package io.realm;

public interface com_cysarex_data_local_model_RCoachActionRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public long realmGet$ordinal();
    public void realmSet$ordinal(long value);
    public String realmGet$ctaLabel();
    public void realmSet$ctaLabel(String value);
    public String realmGet$ctaUrl();
    public void realmSet$ctaUrl(String value);
    /**
     * ctaType is an int here, while the accessor interface for RAction keeps ctaType as a String,
     * so the two values are not interchangeable.
     */
    public int realmGet$ctaType();
    public void realmSet$ctaType(int value);
    public String realmGet$validationLabel();
    public void realmSet$validationLabel(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * Theme data is spread over themeColor, themeName and themeId as plain fields rather than a
     * reference to another stored object.
     */
    public String realmGet$themeColor();
    public void realmSet$themeColor(String value);
    public String realmGet$themeName();
    public void realmSet$themeName(String value);
    public long realmGet$themeId();
    public void realmSet$themeId(long value);
    public boolean realmGet$showValidation();
    public void realmSet$showValidation(boolean value);
    public boolean realmGet$animateThenComplete();
    public void realmSet$animateThenComplete(boolean value);
    public boolean realmGet$completed();
    public void realmSet$completed(boolean value);
}
