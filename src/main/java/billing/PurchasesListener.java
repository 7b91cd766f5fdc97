/*
 * A callback for purchase updates: it receives a non-null BillingResult plus a purchase list whose
 * parameter has no non-null annotation, so handlers should allow for null.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases);
}
