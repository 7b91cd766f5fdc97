/*
 * Screen that shows premium subscription offers and handles their purchase. onCreate registers a
 * PurchaseObserver subclass with ResponseHandler, creates a BillingService and checks subscription
 * support. Each onResume runs checkPremium, which shows the offer or active-plan panel and asks
 * BankinRequestManager for the product list. onRequestFinished matches the saved request id,
 * stores the products, and updateUI wires the first two to the purchase buttons, which call
 * BillingService.requestPurchase. Billing results come back through PremiumObserver, which uses
 * mPendingPurchaseState to manage a waiting dialog and re-runs checkPremium after a completed
 * purchase.
 */
package com.cysarex.billing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.config.Constants;
import com.cysarex.data.model.PremiumProduct;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.ui.sponsorship.SponsorshipActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.ui.support.KnowMoreActivity;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;
import com.facebook.AppEventsLogger;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Activity displaying the premium subscription offers.
 */
public class PremiumActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener, ActionBar.OnActionBarListener {

	private static final String 		TAG 						= "PremiumActivity";
	
	/**
	 * Saved in mRequestType when the product request starts; onRequestFinished only processes
	 * results when the type matches.
	 */
	private static final int 			REQUEST_GET_PRODUCTS		= 1;
	/**
	 * Dialog ids that onCreateDialog maps to a title and message pair; any other id yields no
	 * dialog.
	 */
	private static final int			DIALOG_CANNOT_CONNECT_ID 	= 1;
	private static final int			DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	/**
	 * WAITING is set only when the observer itself opens the validation dialog; VOID means no such
	 * dialog is pending.
	 */
	private static final int 			PURCHASE_STATE_WAITING 		= 0;
	private static final int			PURCHASE_STATE_VOID		 	= -1;

	private int							mRequestType;
	private int 						mPendingPurchaseState;
	/**
	 * -1 means no product request is in flight; set to the id returned by getPremiumProducts and
	 * reset when that request finishes.
	 */
	private int							mRequestId 					= -1;
	
	private BankinRequestManager 		mRequestManager;
	private ProgressDialog				mProgressDialog;
		
	private Handler						mHandler;
	private BillingService 				mBillingService;
	private PremiumObserver 			mPremiumObserver;
	ArrayList<PremiumProduct> 			premiumProducts;
	/**
	 * Set by a purchase button click and read back in PremiumObserver to log the product's price
	 * and identifier once the purchase completes.
	 */
	private PremiumProduct 				currentProduct;

	private Button						mBtnOne;
	private Button						mBtnTwo;
	private TextView					mPremiumBtnInfo1;
	private TextView					mPremiumBtnInfo2;
	private LinearLayout				mPremiumDeactivated;
	private LinearLayout				mPremiumActivated;
	private TextView					mPremiumDetails;
	private TextView					mPremiumExpiration;
	private TextView					mPremiumInfo;
	
	/**
	 * When the screen was opened from ProActivity, the action item closes this screen instead of
	 * opening ProActivity, and onDestroy skips unbinding the billing service.
	 */
	private String caller;
	private String pplanExp;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.premium);

		//Mise en place des boutons dans la barre d'action
		getGDActionBar().setTitle(getResources().getString(R.string.premium));
		getGDActionBar().setType(ActionBar.Type.Normal);
		
		//Redéfinition du bouton home
		ImageButton b = (ImageButton) getGDActionBar().getChildAt(0);
		b.setImageResource(R.drawable.gd_action_bar_home);

		// The single item added here is the one reported as position 0 in onActionBarItemClicked.
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.btn_b_pro));
		getGDActionBar().setOnActionBarListener(this);

		caller = getIntent().getStringExtra("caller");
		// No purchase is pending until the observer reports one.
		mPendingPurchaseState = PURCHASE_STATE_VOID;
		
		mHandler = new Handler();
		
		mPremiumObserver = new PremiumObserver(mHandler);
		
	    // Registration is repeated in onStart, which also runs after onCreate; the observer is
	    // only unregistered from the home action.
	    ResponseHandler.register(mPremiumObserver);
		mBillingService = new BillingService();
		mBillingService.setContext(getApplicationContext());
		
		// When subscriptions are reported unsupported, a CustomDialogFragment built from the
		// bundle (4, 10, 1) is shown, while setup continues.
		if(!mBillingService.checkBillingSupported("subs")){
    		Bundle extras = CustomDialogFragment.newBundle(4, 10, 1);
    		CustomDialogFragment df = CustomDialogFragment.newInstance(extras,this);
    		df.show(getSupportFragmentManager().beginTransaction(),"CustomDialogFragment");
    	}
		
		// Views must be bound here because onResume, which always follows onCreate, calls
		// checkPremium and uses these fields.
		bindView();
	}

	
	@Override
	public void onResume() {
		super.onResume();
    	loadBanner();
    	// Running on every resume refreshes the panels and product list after the user returns,
    	// for example from a purchase flow.
    	checkPremium();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    ResponseHandler.register(mPremiumObserver);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must mirror the caller check in the action-bar handler.
		if(!"ProActivity".equals(caller)){
			mBillingService.unbind();
		}
	}
	
	
	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// Position -1 is handled as the home button; FLAG_ACTIVITY_CLEAR_TOP returns to an
		// existing dashboard and drops the activities above it.
		case -1:
			//Bouton HOME
			ResponseHandler.unregister(mPremiumObserver);
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		case 0:
			//Premium button
			String caller = getIntent().getStringExtra("caller");
			if ("ProActivity".equals(caller)) {
				finish();
			} else {
				Intent pro = new Intent(this, ProActivity.class);
				pro.putExtra("caller", "PremiumActivity");
				startActivity(pro);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both branches show a cancelable progress dialog and request the product list; they differ
	 * only in which panel is visible and in the hidden purchase buttons for premium users.
	 */
	public void checkPremium(){
		
		pplanExp = PremiumTools.getPremiumExpiration(this);
		
		if(!PremiumTools.isPremium(this)){
			mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.update_in_progress), true, true);

			this.mPremiumInfo.setText(getString(R.string.premium_activated_paid_plus));
			mPremiumDeactivated.setVisibility(View.VISIBLE);
			mPremiumActivated.setVisibility(View.GONE);
			mRequestManager = BankinRequestManager.from(this);    	    			
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestType = REQUEST_GET_PRODUCTS;
			// The id is matched in onRequestFinished, which dismisses the dialog opened above.
			mRequestId = mRequestManager.getPremiumProducts(false);
		} else if (PremiumTools.isPremium(this)){
			this.mBtnOne.setVisibility(View.GONE);
			this.mBtnTwo.setVisibility(View.GONE);
			this.mPremiumBtnInfo1.setVisibility(View.GONE);
			this.mPremiumBtnInfo2.setVisibility(View.GONE);
			this.mPremiumDeactivated.setVisibility(View.GONE);
			this.mPremiumActivated.setVisibility(View.VISIBLE);
			this.mPremiumInfo.setText(getString(R.string.premium_activated_paid_plus));
			// If the stored expiration is "X", the text becomes the expiration label, a space,
			// "X", then " (Plus+)".
			this.mPremiumExpiration.setText(getString(R.string.premium_expiration_info)+" "+pplanExp+" (Plus+)");
			mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.update_in_progress), true, true);
			mRequestManager = BankinRequestManager.from(this);    	    			
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestType = REQUEST_GET_PRODUCTS;
			mRequestId = mRequestManager.getPremiumProducts(false);
		}		
	}
	
	
	/*
	 * Creates the dialogs for connection problems and unsupported billing.
	 */
    @Override
    public Dialog onCreateDialog(int id) {
    	
    	// An unknown id falls through and returns null.
    	Dialog dialog = null;
        
        switch(id) {
            case DIALOG_CANNOT_CONNECT_ID:
                dialog = createDialog(R.string.cannot_connect_title,R.string.cannot_connect_message);
                break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                dialog = createDialog(R.string.billing_not_supported_title,R.string.billing_not_supported_message);
                break;
        }
        
        return dialog;
    }

	/*
	 * shows different dialogs given parameters
	 */
    private Dialog createDialog(int titleId, int messageId) {
    	
	    // Placeholders in the help URL are filled from the device locale before parsing.
	    String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        final Uri helpUri = Uri.parse(helpUrl);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                        startActivity(intent);
                    }
                });
        return builder.create();
        }

    
	/*
	 * Replace the parameters by the user's language and region
	 */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            // For a French-language locale in France, "%lang%" and "%region%" both become "fr"; an
            // empty country yields an empty region.
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
	
   /**
    * Bind the view components with the layout XML file
    */
	private void bindView() {
		
		Button 		btnKnowMore		 		= (Button) 		findViewById(R.id.know_more);
		TextView 	premiumSlogan1 			= (TextView) 	findViewById(R.id.premium_slogan_1);
		TextView 	premiumSlogan2 			= (TextView) 	findViewById(R.id.premium_slogan_2);
		TextView 	premiumSlogan3 			= (TextView) 	findViewById(R.id.premium_slogan_3);
		Button 		btnInvite				= (Button) 		findViewById(R.id.premium_btn_invite);
		
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_35_thin.otf", premiumSlogan1);
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_35_thin.otf", premiumSlogan3);
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTStd_55_Roman.otf", premiumSlogan2);
		
		this.mBtnOne = (Button) findViewById(R.id.buy_one);
		this.mBtnTwo = (Button) findViewById(R.id.buy_two);
		this.mPremiumBtnInfo1 = (TextView) findViewById(R.id.buy_one_info);
		this.mPremiumBtnInfo2 = (TextView) findViewById(R.id.buy_two_info);
		
		// INVISIBLE keeps the buttons' layout space while the product list loads; updateUI later
		// makes them visible, or checkPremium hides them with GONE for premium users.
		this.mBtnOne.setVisibility(View.INVISIBLE);
		this.mBtnTwo.setVisibility(View.INVISIBLE);
		this.mPremiumBtnInfo1.setVisibility(View.INVISIBLE);
		this.mPremiumBtnInfo2.setVisibility(View.INVISIBLE);

		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_66_medium_italic.otf", mPremiumBtnInfo1);
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_66_medium_italic.otf", mPremiumBtnInfo2);
		
		mPremiumDetails 				= (TextView) findViewById(R.id.premium_details);
		mPremiumDeactivated 			= (LinearLayout) findViewById(R.id.premium_deactivated);
		// Both panels start invisible; checkPremium picks which one to show.
		mPremiumDeactivated.setVisibility(View.INVISIBLE);
		
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_56_italic.otf", mPremiumDetails);		
		
		btnInvite.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(PremiumActivity.this, SponsorshipActivity.class);
				startActivity(intent);
			}
		});
		
		mPremiumExpiration      = (TextView) findViewById(R.id.premium_info_expiration);
		mPremiumActivated 		= (LinearLayout) findViewById(R.id.premium_activated);
		mPremiumInfo 			= (TextView) findViewById(R.id.premium_info);
		mPremiumActivated.setVisibility(View.INVISIBLE);
		
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_66_medium_italic.otf", mPremiumInfo);
		FontsTools.applyFont(this,"fonts/HelveticaNeueLTS_76_bold_italic.otf", mPremiumExpiration);		
		
		btnKnowMore.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View view) {
	    		Intent intent = new Intent(PremiumActivity.this, KnowMoreActivity.class);
	    		startActivity(intent);
	    	}
	    });
		
	}
	
	/**
	 * Shows a purchase button for each available premium product
	 * when the user is not premium yet.
	 */
	private void updateUI() {
		
		// getSymbol uses the default locale, so the price suffix may be the euro sign or the
		// currency code depending on the device.
		Currency c = Currency.getInstance("EUR");
		
		// With no product list, or when the user is already premium, the buttons keep whatever
		// visibility they already have.
		if(this.premiumProducts==null||PremiumTools.isPremium(this)){
			//We don't show the buttons and the user can't buy premium
		}else{
			
			// Only list positions 0 and 1 have buttons; any further products are skipped by the
			// switch. A price of 4.99 displays as "4.99" followed by the symbol.
			for(int i = 0; i < this.premiumProducts.size(); i++){
				
				// Captured as finals so each click listener keeps its own product after the loop
				// moves on.
				final PremiumProduct pp = this.premiumProducts.get(i);
				final String pId = this.premiumProducts.get(i).product_identifier;
				
				switch(i){
				case 0:
					//1 month button used for display
					mBtnOne.setVisibility(View.VISIBLE);
					mPremiumBtnInfo1.setVisibility(View.VISIBLE);
					
					mBtnOne.setText(premiumProducts.get(i).price+c.getSymbol());
					
					mPremiumBtnInfo1.setText(getString(R.string.premium_one_month));
					
					mBtnOne.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
				    		// Must be set before requesting the purchase, because the observer
				    		// reads it when the purchase is confirmed.
				    		currentProduct = pp;
				    		AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
				    		Bundle param = new Bundle();
				    		param.putString("fb_mobile_initiated_checkout", "1");
				    		param.putString("fb_content_id", currentProduct.product_identifier);
				    		// Logs the start of checkout with the product price in euros; the
				    		// completed purchase is logged separately by the observer.
				    		logger.logPurchase(BigDecimal.valueOf(currentProduct.price), Currency.getInstance("EUR"), param);
				    		
				    		trackEvent("ui_actions", "button_press", "billing_button_one");
				    		
				    		mProgressDialog = ProgressDialog.show(PremiumActivity.this, "", getResources().getText(R.string.premium_waiting_validation), true, true);
							
							// A false return means the purchase request could not be sent, so the
							// dialog built from (4, 10, 2) is shown.
							if(!mBillingService.requestPurchase(pId, "subs", null)){
					    		Bundle extras = CustomDialogFragment.newBundle(4, 10, 2);
					    		CustomDialogFragment df = CustomDialogFragment.newInstance(extras,PremiumActivity.this);
					    		df.show(getSupportFragmentManager().beginTransaction(),"CustomDialogFragment");
							}
						}
					});
					
					break;
				case 1:
					//1 year button used for display
					mBtnTwo.setVisibility(View.VISIBLE);
					mPremiumBtnInfo2.setVisibility(View.VISIBLE);
					
					mBtnTwo.setText(premiumProducts.get(i).price+c.getSymbol());
					
					mPremiumBtnInfo2.setText(getString(R.string.premium_one_year));
					
					mBtnTwo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							currentProduct = pp;
							AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
				    		Bundle param = new Bundle();
				    		param.putString("fb_mobile_initiated_checkout", "1");
				    		param.putString("fb_content_id", currentProduct.product_identifier);
				    		logger.logPurchase(BigDecimal.valueOf(currentProduct.price), Currency.getInstance("EUR"), param);
						
							trackEvent("ui_actions", "button_press", "billing_button_two");
							// Unlike the first button, no waiting dialog is opened here before the
							// request; the observer can open one when it reports a pending state.
							if(!mBillingService.requestPurchase(pId, "subs", null)){
					    		Bundle extras = CustomDialogFragment.newBundle(4, 10, 2);
					    		CustomDialogFragment df = CustomDialogFragment.newInstance(extras,PremiumActivity.this);
					    		df.show(getSupportFragmentManager().beginTransaction(),"CustomDialogFragment");
							}
						}
					});
					
					break;
				}
			}
		}
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle options) {
		// Results for other request ids are ignored; the listener is removed once its own request
		// finishes.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			
			// The dialog may already be dismissed or its window gone, so any failure here is
			// swallowed.
			try{mProgressDialog.dismiss();}catch(Exception e){};
			
			// -1 is treated as failure; any other code is read as success.
			if (resultCode != -1) {
				if (mRequestType == REQUEST_GET_PRODUCTS) {
					// The product list arrives in the result bundle under this key and may be
					// null, which updateUI tolerates.
					this.premiumProducts = options.getParcelableArrayList("com.cysarex.extras.premiumProducts");
					updateUI();
				}
			} else {
				// the request failed, inform the user
				if (options != null) {
					String errorStatus = options.getString("error_status");
					// Only an error_status of "REFUSED", in any letter case, gets the specific
					// connection message; every other failure shows the generic error.
					if (errorStatus != null && errorStatus.equalsIgnoreCase("REFUSED")) {
						Toast.makeText(this, R.string.error_connexion_refused,
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Receives billing callbacks, posted through the activity's Handler, and reacts on this
	 * screen's fields.
	 */
	private class PremiumObserver extends PurchaseObserver {
		
	    public PremiumObserver(Handler handler) {
	      super(PremiumActivity.this, handler);
	    }
	    
	    //Vérifier que la version Android supporte API de Google 
	    @Override
	    public void onBillingSupported(boolean supported, String type) {
	    	// The dialog can fail to show after the activity has closed; that
	    	// IllegalStateException is swallowed.
	    	if (!supported) {
	    		try {
		    		Bundle extras = CustomDialogFragment.newBundle(4, 10, 2);
		    		CustomDialogFragment df = CustomDialogFragment.newInstance(extras,PremiumActivity.this);
		    		df.show(getSupportFragmentManager().beginTransaction(),"CustomDialogFragment");
	    		} catch (IllegalStateException e) {
	    			//the activity is not longer running (closed)
	    		}
	    	}
	    }
			
	    @Override
	    public void onPurchaseStateChange(Constants.PurchaseState purchaseState,boolean showDial) {
	    	// While the billing flow asks for a dialog, one is opened only if none is showing, and
	    	// the pending state is marked so the later callback knows to close it.
	    	if(showDial){
	    		if(!mProgressDialog.isShowing()){
	    			mPendingPurchaseState = PURCHASE_STATE_WAITING;
	    			mProgressDialog = ProgressDialog.show(PremiumActivity.this, "", getResources().getText(R.string.premium_waiting_validation), true, true);
	    		} 
    			
	    	} else if (mPendingPurchaseState == PURCHASE_STATE_WAITING && !showDial) {
	    		// Reached only when this observer opened the waiting dialog; the state goes back
	    		// to VOID so a repeated callback does nothing.
	    		try{mProgressDialog.dismiss();}catch(Exception e){};
	    		mPendingPurchaseState = PURCHASE_STATE_VOID;
	    		// Only PURCHASED counts as success; every other state shows the invalid-payment
	    		// message.
	    		if(purchaseState==Constants.PurchaseState.PURCHASED){	
	    			AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
		    		Bundle param = new Bundle();
		    		param.putString("fb_mobile_purchase", "1");
		    		param.putString("fb_content_id", currentProduct.product_identifier);
		    		logger.logPurchase(BigDecimal.valueOf(currentProduct.price), Currency.getInstance("EUR"), param);
		    		
    				// Re-running checkPremium switches to the active-plan panel if PremiumTools
    				// now reports premium, and reloads the product list.
    				checkPremium();
    				Toast.makeText(PremiumActivity.this, R.string.premium_confirm_payment, 3).show();
	    		} else {
	    			Toast.makeText(PremiumActivity.this, R.string.premium_invalid_payment, 6).show();
	    		}
	    	}
	    }
	    
	    @Override
	    public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Constants.ResponseCode responseCode) {
	    	// The waiting dialog is dismissed whatever response code arrives; dismissal errors are
	    	// swallowed.
	    	if(mProgressDialog!=null) {
	    		try{mProgressDialog.dismiss();
	    		}catch(Exception e){}
	    	}
	    	if (responseCode == Constants.ResponseCode.RESULT_OK) {
	    		
	    	} else if (responseCode == Constants.ResponseCode.RESULT_USER_CANCELED) {
	    		
	    	} else {
	    		
	    	}
	    }
	    
	}
}
