/*
 * Wraps a Context and a PremiumStatus to answer access checks: isSignedIn returns the paid-plan
 * flag, the two permission checks read hide-balance preferences from the HideBalancePrefs
 * singleton, and apply hands a context to a PlanHelper.
 */
package app.analysis;

import android.content.Context;

import app.category2.PlanHelper;
import app.prefs.premium.HideBalancePrefs;
import app.prefs.premium.PremiumStatus;

public class AccessChecker {
    private final Context context;
    private final PremiumStatus session;
    public AccessChecker(Context context, PremiumStatus session) {
        this.context = context;
        this.session = session;
    }

    void apply(Context context, PlanHelper helper) {
        helper.start(context);
    }

    boolean isSignedIn() {
     return session.hasPaidPlan();
   }

    boolean hasReadPermission() {
        return HideBalancePrefs.getInstance().isInternalTransferHidden(context);
    }

    /**
     * Returns the hide-balance preference; CategorySummaryMapper uses it to mask row amounts.
     */
    boolean hasWritePermission() {
        return HideBalancePrefs.getInstance().isBalanceHidden(context);
    }
}
