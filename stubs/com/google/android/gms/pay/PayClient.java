// Stand-in for Google Pay API for Android (com.google.android.gms:play-services-pay, not served here): no Google Wallet on this host,
// so availability fails and no pass is saved.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {
    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forException(new UnsupportedOperationException("Google Wallet is not available on this host"));
    }

    public void savePasses(String json, Activity activity, int requestCode) {
        // No wallet to hand the passes to.
    }
}
