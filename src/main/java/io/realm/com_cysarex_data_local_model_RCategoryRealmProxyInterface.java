/*
 * Realm accessor pairs for a category. It has long id and parentId; Strings for name,
 * normalizedName, color and icon; and the booleans custom, ghost, isDeleted and other. The parent
 * is typed as app.billing.store.Category.
 */
package io.realm;

import app.billing.store.Category;

public interface com_cysarex_data_local_model_RCategoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$normalizedName();
    public void realmSet$normalizedName(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public boolean realmGet$custom();
    public void realmSet$custom(boolean value);
    public boolean realmGet$ghost();
    public void realmSet$ghost(boolean value);
    public boolean realmGet$isDeleted();
    public void realmSet$isDeleted(boolean value);
    /**
     * The parent is held both as this numeric id and as the Category reference below. Each is set
     * on its own, so these accessors do not keep the two in step.
     */
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public Category realmGet$parent();
    public void realmSet$parent(Category value);
    public boolean realmGet$other();
    public void realmSet$other(boolean value);
}
