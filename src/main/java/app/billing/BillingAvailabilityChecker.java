/*
 * Reports availability as whether HideBalancePrefs says the balance is hidden, checked against the
 * application Context stored at construction.
 */
package app.billing;

import android.app.Application;
import android.content.Context;

import app.prefs.premium.HideBalancePrefs;

public class BillingAvailabilityChecker {
    private final Context context;

    public BillingAvailabilityChecker(Application context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return HideBalancePrefs.getInstance().isBalanceHidden(this.context);
    }
}
