/*
 * Sells subscriptions through Google Play billing and reports each step to the screen through
 * ResponseHandler. checkBillingSupported builds the client when needed and connects it.
 * requestPurchase needs that connection to be ready; it looks up the product and opens the store's
 * purchase page. The store then calls onPurchasesUpdated, which sends each purchased item's JSON
 * and signature to the server through BankinRequestManager and keeps the purchase and the request
 * id. onRequestFinished matches that id, acknowledges the purchase when the result counts as
 * validated, and reports the final state. unbind ends the connection and stops listening to the
 * request manager.
 */
package com.cysarex.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.cysarex.config.Constants;
import com.cysarex.data.requestmanager.BankinRequestManager;

import java.util.Collections;
import java.util.List;

/**
 * The store for the premium and pro subscriptions. Requests go to Google Play billing; every
 * answer reaches the registered {@link PurchaseObserver} through {@link ResponseHandler}. A bought
 * subscription is validated by the server (verifyPayment) before the screen is told it is
 * PURCHASED.
 */
public class BillingService implements PurchasesUpdatedListener, BankinRequestManager.OnRequestFinishedListener {

	/** One purchase request: the product and type asked for. */
	public static class RequestPurchase {
		/**
		 * These values are handed back to the observer with each store answer, so the screen can
		 * tell which product a response code is for.
		 */
		public final String mProductId;
		public final String mProductType;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String productType, String developerPayload) {
			mProductId = productId;
			mProductType = productType;
			mDeveloperPayload = developerPayload;
		}
	}

	/**
	 * Used both to build the BillingClient and to get the request manager, so setContext must run
	 * before checkBillingSupported or before a purchase update arrives.
	 */
	private Context mContext;
	/**
	 * Built by ensureClient and cleared by unbind; requestPurchase returns false and the
	 * acknowledgement is skipped while it is null.
	 */
	private BillingClient mBillingClient;
	private BankinRequestManager mRequestManager;
	/**
	 * Id of the verifyPayment request in flight, or -1 when there is none; onRequestFinished
	 * ignores every other id.
	 */
	private int mVerifyRequestId = -1;
	/**
	 * The purchase waiting for the server's answer, kept so it can be acknowledged afterwards; it
	 * is cleared after each answer.
	 */
	private Purchase mPendingPurchase;

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Starts the check; the answer comes through onBillingSupported. Returns false when the store
	 * cannot be reached at all.
	 */
	public boolean checkBillingSupported(final String type) {
		// Any RuntimeException while building or starting the client becomes a false return
		// instead of a crash.
		try {
			ensureClient().startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult result) {
					// A subscription check needs both a successful setup and the SUBSCRIPTIONS
					// feature, while any other type only needs the setup. Example: setup OK with
					// type "subs" but a feature answer other than OK reports false.
					boolean supported = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
					if (supported && BillingClient.ProductType.SUBS.equals(type)) {
						supported = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
								.getResponseCode() == BillingClient.BillingResponseCode.OK;
					}
					// The answer is posted to the observer's handler, or dropped when no screen is
					// registered.
					ResponseHandler.checkBillingSupportedResponse(supported, type);
				}

				@Override
				public void onBillingServiceDisconnected() {
				}
			});
			// True only means the connection was started; whether billing is supported arrives
			// later through the listener.
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Opens the store's purchase page for the product. Returns false when the store is not
	 * connected; the store's answer comes through onRequestPurchaseResponse.
	 */
	public boolean requestPurchase(String productId, final String type, String developerPayload) {
		// This method never connects by itself: it relies on a client already made ready by
		// checkBillingSupported.
		if (mBillingClient == null || !mBillingClient.isReady()) {
			return false;
		}
		final RequestPurchase request = new RequestPurchase(productId, type, developerPayload);
		// The product details must be fetched first, because the purchase page is launched from
		// them and not from the bare id.
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
				.setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId).setProductType(type).build()))
				.build();
		mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
				// The activity is read when the details arrive, so the page opens on whichever
				// screen is registered then; with none registered, the request is reported as item
				// unavailable.
				Activity activity = ResponseHandler.getActivity();
				if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					ResponseHandler.responseCodeReceived(request, toResponseCode(result.getResponseCode()));
					return;
				}
				if (details == null || details.isEmpty() || activity == null) {
					ResponseHandler.responseCodeReceived(request, Constants.ResponseCode.RESULT_ITEM_UNAVAILABLE);
					return;
				}
				// The query asked for a single product, so the first entry is that product.
				ProductDetails product = details.get(0);
				BillingFlowParams.ProductDetailsParams.Builder productParams =
						BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
				// A subscription purchase needs an offer token, and the first offer's token is
				// taken; a product with no offers gets none.
				if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
					productParams.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
				}
				BillingResult launch = mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(Collections.singletonList(productParams.build())).build());
				// This reports the launch result, not the purchase: OK means the page opened, and
				// the bought item arrives later in onPurchasesUpdated.
				ResponseHandler.responseCodeReceived(request, toResponseCode(launch.getResponseCode()));
			}
		});
		return true;
	}

	/**
	 * After this, requestPurchase returns false until checkBillingSupported connects a new client,
	 * and a verification answer still in flight is no longer received.
	 */
	public void unbind() {
		if (mBillingClient != null) {
			mBillingClient.endConnection();
			mBillingClient = null;
		}
		if (mRequestManager != null) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		// A canceled or failed flow, or an update without purchases, sends nothing to the screen
		// from here.
		if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
			return;
		}
		for (Purchase purchase : purchases) {
			// Purchases in any other state, such as pending, are not sent for verification.
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				// The screen waits (showDial) until the server has validated the receipt.
				ResponseHandler.purchaseResponse(Constants.PurchaseState.WAITING, true);
				mPendingPurchase = purchase;
				// The listener is added before verifyPayment starts, so the id it returns can be
				// matched when the request finishes.
				mRequestManager = BankinRequestManager.from(mContext);
				mRequestManager.addOnRequestFinishedListener(this);
				mVerifyRequestId = mRequestManager.verifyPayment(purchase.getOriginalJson(), purchase.getSignature());
			}
		}
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle resultData) {
		// The request manager is shared, so answers to unrelated requests also arrive here and are
		// skipped.
		if (requestId != mVerifyRequestId) {
			return;
		}
		// Resetting the id and removing the listener means each verification answer is handled
		// once.
		mVerifyRequestId = -1;
		mRequestManager.removeOnRequestFinishedListener(this);
		// The service answers -1 (Activity.RESULT_OK) for a failure and 0 for a success.
		boolean validated = resultCode != Activity.RESULT_OK;
		// Only a purchase not yet acknowledged is acknowledged, and only while the client still
		// exists, that is, not after unbind.
		if (validated && mPendingPurchase != null && !mPendingPurchase.isAcknowledged() && mBillingClient != null) {
			mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
					.setPurchaseToken(mPendingPurchase.getPurchaseToken()).build(),
					new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
						}
					});
		}
		mPendingPurchase = null;
		// showDial false ends the waiting state that the screen entered in onPurchasesUpdated.
		ResponseHandler.purchaseResponse(validated ? Constants.PurchaseState.PURCHASED
				: Constants.PurchaseState.CANCELED, false);
	}

	/**
	 * The client is built once with this class as its purchase listener, so every purchase update
	 * reaches onPurchasesUpdated; pending purchases are enabled for one-time products.
	 */
	private BillingClient ensureClient() {
		if (mBillingClient == null) {
			mBillingClient = BillingClient.newBuilder(mContext).setListener(this)
					.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
					.build();
		}
		return mBillingClient;
	}

	/**
	 * Two service codes share one result and two availability codes share another, and any code
	 * not listed, such as ITEM_ALREADY_OWNED, becomes RESULT_ERROR.
	 */
	private static Constants.ResponseCode toResponseCode(int billingResponseCode) {
		switch (billingResponseCode) {
		case BillingClient.BillingResponseCode.OK:
			return Constants.ResponseCode.RESULT_OK;
		case BillingClient.BillingResponseCode.USER_CANCELED:
			return Constants.ResponseCode.RESULT_USER_CANCELED;
		case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
		case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
			return Constants.ResponseCode.RESULT_SERVICE_UNAVAILABLE;
		case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
		case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
			return Constants.ResponseCode.RESULT_BILLING_UNAVAILABLE;
		case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
			return Constants.ResponseCode.RESULT_ITEM_UNAVAILABLE;
		case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
			return Constants.ResponseCode.RESULT_DEVELOPER_ERROR;
		default:
			return Constants.ResponseCode.RESULT_ERROR;
		}
	}
}
