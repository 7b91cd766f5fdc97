package com.cysarex.billing;

import android.app.Activity;
import android.os.Handler;

import com.cysarex.config.Constants;

/**
 * Receives the billing answers for one screen. The callbacks run on the thread of the Handler
 * given to the constructor, so they may touch the screen's views. Register it with
 * {@link ResponseHandler#register(PurchaseObserver)}.
 */
public abstract class PurchaseObserver {

	private final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	/** Whether the store can sell the given product type ("subs" or "inapp") on this device. */
	public abstract void onBillingSupported(boolean supported, String type);

	/**
	 * A purchase changed state. showDial is true while the purchase waits for the server's
	 * validation, and false once the server has answered (purchaseState then tells the outcome).
	 */
	public abstract void onPurchaseStateChange(Constants.PurchaseState purchaseState, boolean showDial);

	/** The store answered a purchase request. */
	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Constants.ResponseCode responseCode);

	Activity getActivity() {
		return mActivity;
	}

	void postBillingSupported(final boolean supported, final String type) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onBillingSupported(supported, type);
			}
		});
	}

	void postPurchaseStateChange(final Constants.PurchaseState purchaseState, final boolean showDial) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseStateChange(purchaseState, showDial);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
			final Constants.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}
