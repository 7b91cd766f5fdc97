/*
 * Decides the user's paid tier from encrypted preferences. A stored plan type counts only while
 * its stored expiration lies after now, and a QA status entry can force PLUS or PRO. The
 * constructor clears that QA entry, so an override lasts only until the next instance is built.
 * The many can and has methods are aliases of isPremium or isPro, and every check rereads the
 * preferences instead of caching.
 */
package app.prefs.premium;

import android.content.Context;
import android.text.format.DateUtils;

import com.cysarex.utils.date.BkDateTime;
import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;
import app.product.ProductType2;

public class PremiumStatus {

    private static final BkDateTime FAR_FUTURE_DATE = new BkDateTime("2110-01-01T00:00:00.000Z");

    private final EncryptedPreferences prefs;

    public PremiumStatus(EncryptedPreferences prefs) {
        this.prefs = prefs;
        prefs.remove(Entry.QA_PREMIUM_STATUS);
    }

    public boolean isPlus() {

        String qaPremiumStatus = prefs.getString(Entry.QA_PREMIUM_STATUS, "");
        boolean qaPremiumStatusIsPlus = qaPremiumStatus.equals("PLUS");

        // Reading with the default "RESET" gives true when the entry is absent or holds RESET. Any
        // other stored value, such as "PRO", stops the real plan from counting as PLUS.
        boolean qaReset = prefs.getString(Entry.QA_PREMIUM_STATUS, "RESET").equals("RESET");
        boolean userPlanIsPlus = getPlanType().isPlus() && isPlanActive() && qaReset;

        return qaPremiumStatusIsPlus || userPlanIsPlus;
    }

    public boolean isPremium() {
        return isPlus() || isPro();
    }

    public boolean isPro() {

        String qaPremiumStatus = prefs.getString(Entry.QA_PREMIUM_STATUS, "");
        boolean qaPremiumStatusIsPro = qaPremiumStatus.equals("PRO");

        boolean qaReset = prefs.getString(Entry.QA_PREMIUM_STATUS, "RESET").equals("RESET");
        boolean userPlanIsPro = getPlanType().isPro() && isPlanActive() && qaReset;

        return qaPremiumStatusIsPro || userPlanIsPro;
    }

    /**
     * Parsed as isPro() || (acceptPlus && isPremium()), so an active PLUS plan gives true only
     * when acceptPlus is true.
     */
    public boolean hasProAccess(boolean acceptPlus) {
        return isPro() || acceptPlus && isPremium();
    }

    public boolean hasPaidPlan() {
        return isPremium();
    }

    public boolean canUsePlusFeatures() {
        return isPremium();
    }

    public boolean canUseProFeatures() {
        return isPro();
    }

    public boolean hasProSubscription() {
        return isPro();
    }

    public String getPlanName() {
        // A QA override alone is not enough here; an unexpired plan is also required, otherwise
        // the name is empty.
        if (isPlanActive() && isPremium()) {
            return getPlanType().name();
        }
        return "";
    }

    public String getExpirationText(Context context) {
        BkDateTime expirationDate = getExpirationDate();
        if (expirationDate == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, expirationDate.getMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public boolean isFreeUser() {
        return !isPremium() && !isTrialUsed();
    }

    /**
     * Ignores the QA override and checks only the stored plan type and its expiry.
     */
    public boolean isPlusTrialUser() {
        return getPlanType().isTrial() && isPlanActive();
    }

    private BkDateTime getExpirationDate() {
        String expirationString = prefs.getString(Entry.USER_PLAN_EXPIRATION_DATE, "");
        return BkDateTime.formatOrNull(expirationString);
    }

    private ProductType2 getPlanType() {
        return ProductType2.get(prefs.getString(Entry.USER_PLAN_TYPE, ""));
    }

    private boolean isPlanActive() {
        BkDateTime expirationDate = getExpirationDate();
        return expirationDate != null && expirationDate.isAfter(BkDateTime.now());
    }

    private boolean isTrialUsed() {
        return prefs.getBoolean(Entry.USER_TRIAL_USED, false);
    }
}
