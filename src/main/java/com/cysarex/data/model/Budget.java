package com.cysarex.data.model;

/**
 * A monthly budget on one category, with the user's own average and the average of the other
 * users for that category.
 */
public class Budget {
    public long id;
    public double amount;
    public long category;
    public long averageUser;
    public long averageOthers;
    public long timestampLastUpdate;

    public Budget() {
    }
}
