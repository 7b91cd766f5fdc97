package billing;

import androidx.annotation.NonNull;

import billing.BillingResult;

/**
 * onDisconnected carries no result, so callers must reconnect on their own.
 */
public interface BillingConnectionListener {
    void onSetupFinished(@NonNull BillingResult result);

    void onDisconnected();
}
