/*
 * Lazily created singleton that reads and writes balance-hiding flags in encrypted preferences. It
 * keeps no state of its own, so each call fetches the preferences for the context passed in, and
 * absent flags read as false.
 */
package app.prefs.premium;

import android.content.Context;

import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;

@kotlin.Deprecated(message = "Consider injecting EncryptedPreferences instead of using this helper")
public class HideBalancePrefs {

    private static HideBalancePrefs instance;

    private HideBalancePrefs() {
    }

    /**
     * Drops the shared object so the next getInstance call builds a fresh one; both methods lock
     * on the class.
     */
    public synchronized static void clearInstance() {
        instance = null;
    }

    public synchronized static HideBalancePrefs getInstance() {
        if (instance == null) {
            instance = new HideBalancePrefs();
        }
        return instance;
    }

    // region hide balances

    public Boolean isInternalTransferHidden(Context context) {
        return EncryptedPreferences.getInstance(context).getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER,
                false);
    }

    public Boolean isBalanceHidden(Context context) {
        return EncryptedPreferences.getInstance(context).getBoolean(Entry.HIDE_BALANCE, false);
    }

    /**
     * Static, unlike the getters, so it works without going through getInstance.
     */
    public static void setHideBalance(Context context, Boolean hideBalance) {
        EncryptedPreferences.getInstance(context).putBoolean(Entry.HIDE_BALANCE, hideBalance);
    }

    // endregion hide balances

}
