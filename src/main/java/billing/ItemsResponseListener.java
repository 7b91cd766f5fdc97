/*
 * A callback receiving a BillingResult together with a non-null list of the Google Play Billing
 * Library's ProductDetails.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ItemsResponseListener {
    void onItemsResponse(@NonNull BillingResult result, @NonNull List<com.android.billingclient.api.ProductDetails> items);
}
