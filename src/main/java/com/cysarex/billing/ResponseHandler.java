/*
 * Keeps one static observer behind synchronized methods, so that billing callbacks and the
 * screen's register and unregister calls see the same value. Each answer goes to the observer's
 * post method, which runs the callback on the observer's handler.
 */
package com.cysarex.billing;

import android.app.Activity;

import com.cysarex.config.Constants;

/**
 * Hands the billing answers of {@link BillingService} to the one registered
 * {@link PurchaseObserver}, the screen in front. Answers that arrive with no observer are dropped.
 */
public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	/**
	 * A new registration replaces any previous observer.
	 */
	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Only the registered observer can clear itself, so a screen that unregisters late does
		// not remove a newer one.
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized Activity getActivity() {
		return sPurchaseObserver != null ? sPurchaseObserver.getActivity() : null;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported, String type) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported, type);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			Constants.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void purchaseResponse(Constants.PurchaseState purchaseState, boolean showDial) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postPurchaseStateChange(purchaseState, showDial);
		}
	}
}
