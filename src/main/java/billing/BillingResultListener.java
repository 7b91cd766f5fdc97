/*
 * A single-method callback that receives a non-null BillingResult from the billing library.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
    void onResult(@NonNull BillingResult result);
}
