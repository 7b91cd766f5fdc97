/*
 * A callback pair for a billing connection: one call delivers the setup BillingResult, the other
 * signals that the connection dropped.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingConnectionListener {
    void onSetupFinished(@NonNull BillingResult result);

    void onDisconnected();
}
