/*
 * Wraps a category entity and a budget limit rule, and exposes the category's fields through
 * getters that fall back to neutral values when the entity is missing or no longer valid.
 */
package app.budget;

import app.billing.store.Category;

import com.cysarex.data.entity.BudgetLimitInfo;

public class CategoryHolder {

    private BudgetLimitInfo rule;

    private Category entity;

    /**
     * The null check runs first, so isValid is never called on null. With no usable entity this
     * returns false, the string getters return "" and the id getters return null.
     */
    public boolean isCustom() {
        return entity == null || !entity.isValid() ? false : entity.isCustom();
    }

    public String getColor() {
        return entity == null || !entity.isValid() ? "" : entity.getColor();
    }

    public String getIcon() {
        return entity == null || !entity.isValid() ? "" : entity.getIcon();
    }

    public Long getId() {
        return entity == null || !entity.isValid() ? null : entity.getId();
    }

    public String getName() {
        return entity == null || !entity.isValid() ? "" : entity.getName();
    }

    public Long getParentId() {
        return entity == null || !entity.isValid() ? null : entity.getParentId();
    }

    public void setRule(BudgetLimitInfo rule) {
        this.rule = rule;
    }

    public void setEntity(Category entity) {
        this.entity = entity;
    }
}
