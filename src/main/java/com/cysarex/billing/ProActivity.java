/*
 * Shows the pro subscription screen: on each resume it asks the request manager for premium
 * products, and when the matching answer arrives it rebuilds the view, filters the list to pro
 * products and shows them through ProductAdapter. Tapping a priced row starts a "subs" purchase
 * through BillingService, while a row whose price is NaN or zero starts a free trial through a
 * second request. ProObserver receives billing callbacks on the handler's thread, shows or
 * dismisses the shared progress dialog, and re-runs checkPro once a purchase is confirmed.
 * mRequestId and mRequestType tie each finished request to the call that made it, and
 * mPendingPurchaseState records whether a validation dialog is waiting for a purchase state.
 */
package com.cysarex.billing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.config.Constants;
import com.cysarex.data.model.PremiumProduct;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.ui.support.KnowMoreActivity;
import com.cysarex.utils.tools.DateTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;
import com.facebook.AppEventsLogger;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * The DefaultLocale suppression covers the toLowerCase calls without a locale argument in
 * replaceLanguageAndRegion.
 */
@SuppressLint({ "DefaultLocale", "NewApi" })
public class ProActivity extends PincodeProtectedActivity implements
		BankinRequestManager.OnRequestFinishedListener,
		ActionBar.OnActionBarListener,
		AdapterView.OnItemClickListener {

    private static final String TAG = "ProActivity";

   // Values for mRequestType; onRequestFinished uses it to decide whether a successful payload
   // holds a product list or confirms a trial.
   private static final int REQUEST_GET_PRODUCTS = 1;
   private static final int REQUEST_ACTIVE_PRO_TRIAL = 2;
   // Id of the request whose answer is awaited; -1 means none, and onRequestFinished resets it to
   // -1 so a repeated answer with the same id is ignored.
   private int mRequestId = -1;
   private int mRequestType;
   // Reassigned on every checkPro or activeProTrial call, which also adds this activity as a
   // listener; onRequestFinished removes it again.
   private BankinRequestManager mRequestManager;

   // Created in onCreate with the application context and unbound in onDestroy unless
   // PremiumActivity opened this screen.
   private BillingService mBillingService;
   // Created in onCreate, registered with ResponseHandler in onStart and unregistered when the
   // home action is used.
   private ProObserver mProObserver;
   private Handler mHandler;
   private PremiumProduct currentProduct;
   private LinearLayout llProWindowContainer;
   private TextView rowNoProduct;
   private ImageView ivProWindow;
   private ImageView ivProWindowSpinner;
    
   private ProductAdapter adapter;
   // Products from the last successful product request; ProductAdapter removes non-pro entries
   // from this same list in place.
   ArrayList<PremiumProduct> proProducts;
   private ListView mListViewPro;
   // Shared by the product request, the trial request, the purchase flow and ProObserver; each new
   // show replaces the reference, so only the latest dialog can be dismissed through it.
   private ProgressDialog mProgressDialog;
   
   // WAITING is set when ProObserver opens the validation dialog; onPurchaseStateChange reports an
   // outcome only while the state is WAITING, then returns it to VOID.
   private static final int PURCHASE_STATE_VOID = -1;
   private static final int PURCHASE_STATE_WAITING = 0;
   private int mPendingPurchaseState;
   // Intent extra naming the screen that opened this one; "PremiumActivity" changes both the plus
   // button behaviour and onDestroy.
   private String caller;

	// Ids handled by onCreateDialog.
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro);
        
        getGDActionBar().setTitle(getResources().getString(R.string.pro_title));
        getGDActionBar().setType(ActionBar.Type.Normal);
        ImageButton logo = (ImageButton) getGDActionBar().getChildAt(0);        
        logo.setImageResource(R.drawable.gd_action_bar_home);
        addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(
        		R.drawable.btn_b_plus));
        getGDActionBar().setOnActionBarListener(this);
        
        ResponseHandler.unregister(mProObserver);

        caller = getIntent().getStringExtra("caller");

		mPendingPurchaseState = PURCHASE_STATE_VOID;
        mHandler = new Handler();
        
		// The observer posts its callbacks through mHandler, created just above on the thread
		// running onCreate, so the callbacks can update views.
		mProObserver = new ProObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(getApplicationContext());
	
        bindView();
        
		// Check if billing is supported.
		if (!mBillingService.checkBillingSupported("subs")) {
			// When the subscription type is reported unsupported, a CustomDialogFragment is shown;
			// the activity still stays open and products still load in onResume.
			Bundle bundle = CustomDialogFragment.newBundle(4, 15, 1);
			CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, this);
			df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
		}
    }
    
    @Override
    public void onActionBarItemClicked(int position) {
        // Position -1 is the home logo and 0 is the plus item added in onCreate.
        switch (position) {
        case -1:
			// The observer is unregistered before leaving, and CLEAR_TOP returns to an existing
			// DashboardActivity by removing the activities above it.
			ResponseHandler.unregister(mProObserver);
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
            break;
        case 0:
        	String caller = this.getIntent().getStringExtra("caller");

        	// When PremiumActivity opened this screen, finishing returns to it instead of stacking
        	// a new copy; otherwise a PremiumActivity is started that is told it came from here.
        	if ("PremiumActivity".equals(caller))
        		finish();
        	else {
				Intent prem = new Intent(this, PremiumActivity.class);
				prem.putExtra("caller", "ProActivity");
				startActivity(prem);
        	}
            break;
        default:
        	break;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from KnowMoreActivity or a purchase refetches the
		// products and shows the progress dialog again.
		loadBanner();
		checkPro();
	}
    
	@Override
	protected void onStart() {
		ResponseHandler.register(mProObserver);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When PremiumActivity opened this screen the billing service is left bound.
		if ("PremiumActivity".equals(caller) == false)
			mBillingService.unbind();
	}
	
	public void checkPro()
	{
		// The cancelable dialog stays until onRequestFinished dismisses it; the returned id is
		// stored so only the matching answer is handled.
		mProgressDialog = ProgressDialog.show(ProActivity.this, "",
				getResources().getText(R.string.update_in_progress), true, true);
		
	    mRequestManager = BankinRequestManager.from(this);
	    mRequestManager.addOnRequestFinishedListener(this);
	    mRequestType = REQUEST_GET_PRODUCTS;
	    mRequestId = mRequestManager.getPremiumProducts(false);
	}

	public void activeProTrial()
	{
		// mRequestType is set first so the finished answer is routed to the trial branch of
		// onRequestFinished.
		mRequestType = REQUEST_ACTIVE_PRO_TRIAL;
		mProgressDialog = ProgressDialog.show(ProActivity.this, "",
				getResources().getText(R.string.update_in_progress), true, true);
		
	    mRequestManager = BankinRequestManager.from(this);
	    mRequestManager.addOnRequestFinishedListener(this);
	    mRequestId = mRequestManager.activeTrial();
	}

   @Override
   public Dialog onCreateDialog(int id) {
       Dialog dialog;
       // Ids other than the two dialog constants give null.
       switch (id) {
           case DIALOG_CANNOT_CONNECT_ID:
               dialog = createDialog(R.string.cannot_connect_title,
                       R.string.cannot_connect_message);
               break;
           case DIALOG_BILLING_NOT_SUPPORTED_ID:
               dialog = createDialog(R.string.billing_not_supported_title,
                       R.string.billing_not_supported_message);
               break;
           default:
               dialog = null;
               break;
       }

       return dialog;
   }
   
   private Dialog createDialog(int titleId, int messageId) {
       // Placeholders in the help URL string are filled from the device locale before parsing.
       String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
       final Uri helpUri = Uri.parse(helpUrl);

       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       // Not cancelable: it closes only through OK, which just dismisses, or learn more, which
       // opens the help URI with ACTION_VIEW.
       builder.setTitle(titleId)
           .setIcon(android.R.drawable.stat_sys_warning)
           .setMessage(messageId)
           .setCancelable(false)
           .setPositiveButton(android.R.string.ok, null)
           .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                   startActivity(intent);
               }
           });
       return builder.create();
   }

   private String replaceLanguageAndRegion(String str) {
       // Substitute language and or region if present in string
       if (str.contains("%lang%") || str.contains("%region%")) {
           Locale locale = Locale.getDefault();
           str = str.replace("%lang%", locale.getLanguage().toLowerCase());
           str = str.replace("%region%", locale.getCountry().toLowerCase());
       }
       return str;
   }
   
    private void bindView() {
        Button btnKnowMore;
        
        btnKnowMore = (Button)findViewById(R.id.know_more);

        ivProWindow = (ImageView)findViewById(R.id.pro_window);
        ivProWindowSpinner = (ImageView)findViewById(R.id.pro_window_spinner);
        // Non-pro users see a rotating spinner until setWindowDaysLeft's banner download stops it;
        // pro users never load the banner, so the spinner is hidden at once.
        if (!PremiumTools.isPro(getApplicationContext()))
        	ivProWindowSpinner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));
        else
        	ivProWindowSpinner.setVisibility(View.GONE);
        
        llProWindowContainer = (LinearLayout)findViewById(R.id.pro_window_container);
        
        rowNoProduct = (TextView)findViewById(R.id.row_no_product);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_66_medium_italic.otf", rowNoProduct);

		// Runs again whenever bindView is repeated after a request, refreshing the pro window.
		setWindowDaysLeft();
		mListViewPro = (ListView)findViewById(R.id.list_view_product_pro);
		// Subscribers get no product list; everyone else can tap a row to buy or start a trial.
		if (PremiumTools.isProSubscription(this) == false)
			mListViewPro.setOnItemClickListener(this);
		else {
			mListViewPro.setVisibility(View.GONE);
		}

		btnKnowMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProActivity.this, KnowMoreActivity.class);
				startActivity(intent);
			}
		});
		
    }

	// Fills the pro window for pro users with the days left and the optional third line, and for
	// other users loads the banner image that replaces the spinner.
	private void setWindowDaysLeft() {
		if (PremiumTools.isPro(this)) {
			TextView firstLine = (TextView)findViewById(R.id.first_line_txt_pro_window);
			TextView secondLine = (TextView)findViewById(R.id.second_line_txt_pro_window1);
			TextView secondLine2 = (TextView)findViewById(R.id.second_line_txt_pro_window2);
			TextView secondLine3 = (TextView)findViewById(R.id.second_line_txt_pro_window3);
			TextView thirdLine = (TextView)findViewById(R.id.third_line_txt_pro_window);
			String datePremExp = PremiumTools.getPremiumExpiration(this);
			String dateProExp = PremiumTools.getProExpiration(this);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			firstLine.setText(getResources().getString(R.string.first_line_pro_activated));
			secondLine.setText(getResources().getString(R.string.second_line_pro_activated1));
			// Shows the absolute day difference between the pro expiration and today formatted as
			// yyyy-MM-dd, so the sign DateTools returns is ignored; dates ten days apart show " 10
			// " followed by the days text.
			secondLine2.setText(" " + (Math.abs(DateTools.getDaysFrom("yyyy-MM-dd", dateProExp, sdf.format(cal.getTime())))) + " " + getResources().getString(R.string.days) + " ");
			
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", firstLine);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", secondLine);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", secondLine2);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", secondLine3);

			// The third line appears only when DateTools reports a positive difference between the
			// pro and premium expirations.
			if (DateTools.getDaysFrom("yyyy-MM-dd", dateProExp, datePremExp) > 0) {
				thirdLine.setVisibility(View.VISIBLE);
				FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_56_italic.otf", thirdLine);
				thirdLine.setTextSize(12);
			}
			llProWindowContainer.setVisibility(View.VISIBLE);
			// The title band above the list stays visible only while the trial state is 1.
			if (PremiumTools.istrialActiv(this) != 1) {
				LinearLayout vl = (LinearLayout)findViewById(R.id.titleBackground);
				vl.setVisibility(View.GONE);
			}
		}
		// The banner comes from a remote image; if the download yields no bitmap the spinner keeps
		// rotating and the image stays hidden.
		if (!PremiumTools.isPro(getApplicationContext())) {
			UrlImageViewHelper.loadUrlDrawable(this, "https://api.app.example/public/images/iphone/bk_premium_pro_main_win.png", new UrlImageViewCallback() {

				@Override
				public void onLoaded(ImageView imageView, Bitmap imgLoaded,
						String imageUrl, boolean loadedFromCache) {
					if (imgLoaded != null) {
						ivProWindowSpinner.clearAnimation();
						ivProWindowSpinner.setVisibility(View.GONE);
						ivProWindow.setImageBitmap(imgLoaded);
						ivProWindow.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

    private void updateUI() {
		// The list is built only when products arrived and the user is not subscribed; otherwise
		// the title band is hidden.
		if (proProducts != null && PremiumTools.isProSubscription(this) == false) {
	    	TextView majTitle = (TextView)findViewById(R.id.majTitle);
	    	TextView title = (TextView)findViewById(R.id.title);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", majTitle);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", title);
			
			// A new adapter is created each time, and its constructor filters proProducts and
			// toggles rowNoProduct.
			adapter = new ProductAdapter(this, proProducts);
			mListViewPro.setAdapter(adapter);
		}
		else {
			LinearLayout vl = (LinearLayout)findViewById(R.id.titleBackground);
			vl.setVisibility(View.GONE);
		}

    }
    
    @Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Answers for other ids, including any arriving after mRequestId was reset to -1, are
		// dropped.
		if (mRequestId != requestId)
			return;
		
		// The listener is removed on each matched answer, so every request call adds it again.
		mRequestId = -1;
		mRequestManager.removeOnRequestFinishedListener(this);
		try {
		mProgressDialog.dismiss();
		} catch (Exception e) {}
		// A result code of -1 is the failure path; an error_status of REFUSED in any letter case
		// gives the connection-refused message, any other failure the generic one.
		if (resultCode == -1) {
			// Premium users also see the no-product row when the request fails.
			if (PremiumTools.isPremium(this))
				rowNoProduct.setVisibility(View.VISIBLE);
			if (payload != null) {
				String errorStatus = payload.getString("error_status");
				if (errorStatus != null && errorStatus.equalsIgnoreCase("REFUSED")) {
					Toast.makeText(this, R.string.error_connexion_refused, Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
			}
		}
		else if (mRequestType == REQUEST_GET_PRODUCTS) {
			// A successful product request is expected to carry the list under this key; the views
			// are rebound before the list is rebuilt so the pro window reflects the current state.
			proProducts = payload.getParcelableArrayList("com.cysarex.extras.premiumProducts");

			bindView();
			updateUI();
		}
		else if (mRequestType == REQUEST_ACTIVE_PRO_TRIAL && PremiumTools.isPro(this))
		{
			// A finished trial request is acknowledged only if PremiumTools now reports pro,
			// otherwise nothing is shown; the trial is logged as a zero-price purchase of the
			// selected product.
			try {
		        AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
				Bundle param = new Bundle();
				param.putString("fb_mobile_purchase", "1");
				param.putString("fb_content_id", currentProduct.product_identifier);
				logger.logPurchase(BigDecimal.valueOf(0),
						  Currency.getInstance("EUR"),
						  param);                
	        } catch (Exception e) {
	        }   
			Toast.makeText(this, R.string.start_trial, Toast.LENGTH_SHORT).show();
			bindView();
			updateUI();
		}

    }

    /**
     * A {@link PurchaseObserver} that receives billing callbacks. These methods
     * will be run on the thread that created the {@link Handler}.
     */
    private class ProObserver extends PurchaseObserver {

        /**
         * Passes the activity and the handler to PurchaseObserver, whose callbacks run on the
         * handler's thread.
         */
        public ProObserver(Handler handler) {
            super(ProActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported, String type) {
            if (!supported) {
            	// An IllegalStateException from showing the fragment is ignored, leaving no
            	// dialog.
            	try {
            		Bundle bundle = CustomDialogFragment.newBundle(4, 15, 2);
            		CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, ProActivity.this);
            		df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
            	} catch (IllegalStateException e) {
				}
            }

        }

        @Override
        public void onPurchaseStateChange(Constants.PurchaseState purchaseState, boolean showDial) {
        	// showDial true opens the validation dialog only if the current one is not showing,
        	// and marks the purchase as waiting.
        	if (showDial) {
        		if (mProgressDialog.isShowing() == false) {
        			mPendingPurchaseState = PURCHASE_STATE_WAITING;
        		
        			mProgressDialog = ProgressDialog.show(ProActivity.this, "",
        					getResources().getText(R.string.premium_waiting_validation),
        					true, true);
        		}
        	}
        	else if (mPendingPurchaseState == PURCHASE_STATE_WAITING) {
        		// In this branch showDial is false, so the dialog is always dismissed and the
        		// state reset before the outcome is reported.
        		if (!showDial) {
        			try {
        			mProgressDialog.dismiss();
        			} catch (Exception e) {}
        			mPendingPurchaseState = PURCHASE_STATE_VOID;
        		}
        		// A PURCHASED state refreshes products through checkPro, which opens its own
        		// progress dialog; any other state reports an invalid payment.
        		if (purchaseState == Constants.PurchaseState.PURCHASED) {
        			checkPro();
                	Toast.makeText(ProActivity.this, R.string.premium_confirm_payment, 3).show();
        		}
        		else
        			Toast.makeText(ProActivity.this, R.string.premium_invalid_payment, 6).show();
        	}
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Constants.ResponseCode responseCode) {
            // The purchase response closes whichever progress dialog is current.
            if (mProgressDialog != null)
            try {
            	mProgressDialog.dismiss();
            } catch (Exception e) {
			}
            // On RESULT_OK the product price is logged as a purchase in euros and checkPro
            // refreshes the screen; a user cancel and every other code do nothing further.
            if (responseCode == Constants.ResponseCode.RESULT_OK) {
                try {
	        	      AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
	      			Bundle param = new Bundle();
	      			param.putString("fb_mobile_purchase", "1");
	      			param.putString("fb_content_id", currentProduct.product_identifier);
	      			logger.logPurchase(BigDecimal.valueOf(currentProduct.price),
	      					  Currency.getInstance("EUR"),
	      					  param);                
					} catch (Exception e) {
					}   
				checkPro();
            } else if (responseCode == Constants.ResponseCode.RESULT_USER_CANCELED) {
            }
        }
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// currentProduct is kept for the later logging in ProObserver and in the trial branch of
		// onRequestFinished.
		ProductAdapter pa = adapter;
		currentProduct = (PremiumProduct)pa.getItem(position);
		trackEvent("ui_actions", "view_touch", "Billing List View Pro");
		// A price that is neither NaN nor zero takes the purchase path, so 4.99 starts a
		// subscription, while NaN or 0 goes to the free trial branch.
		if (!Double.isNaN(currentProduct.price) && currentProduct.price != 0) {
			try {
		        AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
				Bundle param = new Bundle();
				param.putString("fb_mobile_initiated_checkout", "1");
				param.putString("fb_content_id", currentProduct.product_identifier);
				logger.logPurchase(BigDecimal.valueOf(currentProduct.price),
								  Currency.getInstance("EUR"),
								  param);                
	        } catch (Exception e) {
	        }   
			mProgressDialog = ProgressDialog.show(ProActivity.this, "",
					getResources().getText(R.string.premium_waiting_validation), true, true);
			// Start the subscription purchase; show an error dialog if it cannot be sent.
			if (!mBillingService.requestPurchase(currentProduct.product_identifier, "subs", null)) {
				// If requestPurchase returns false, the same error dialog as an
				// unsupported-billing callback is shown.
				Bundle bundle = CustomDialogFragment.newBundle(4, 15, 2);
				CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, ProActivity.this);
				df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
			}
			else
				try {
	    			// When the request is accepted the progress dialog is dismissed at once;
	    			// ProObserver opens the validation dialog later through onPurchaseStateChange.
	    			mProgressDialog.dismiss();
	    			}
    			catch (Exception e) {}
		}
		else {
			// Any trial state above zero blocks another trial with a toast.
			if (PremiumTools.istrialActiv(this) > 0) {
				Toast.makeText(this, R.string.trial_already_used, Toast.LENGTH_LONG).show();
				return ;
			}
			try {
		        AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
				Bundle param = new Bundle();
				param.putString("fb_mobile_initiated_checkout", "1");
				param.putString("fb_content_id", currentProduct.product_identifier);
				logger.logPurchase(BigDecimal.valueOf(0),
								  Currency.getInstance("EUR"),
								  param);                
			} catch (Exception e) {
			}   
			// Starts the trial request; its answer arrives in onRequestFinished under
			// REQUEST_ACTIVE_PRO_TRIAL.
			activeProTrial();
		}
	}

    // Lists the pro products and renders each row's duration, price or trial state.
    public class ProductAdapter extends BaseAdapter {
		
		private Context mContext;
		private LayoutInflater mInflater;
		private List<PremiumProduct> mListP;
		
		public ProductAdapter(Context context, List<PremiumProduct> budgets) {
			this.mContext = context;
			mListP = budgets;
			// Keep only pro products (type 3)
			for (int i = 0; i < mListP.size(); ++i) {
				// Removing at i and then stepping i back keeps the next element from being
				// skipped, so types 3,1,1,3 become 3,3; the list passed in is changed in place.
				if (mListP.get(i).product_type == 3)
					;
				else
					mListP.remove(i--);
			}
			// The no-product row is shown when nothing of type 3 remains.
			if (mListP.size() == 0)
	        	rowNoProduct.setVisibility(View.VISIBLE);
			else
	        	rowNoProduct.setVisibility(View.GONE);
			mInflater = LayoutInflater.from(this.mContext);
		}

		@Override
		public int getCount() {
			return mListP.size();
		}

		@Override
		public Object getItem(int position) {
			return mListP.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layoutItem;
			Currency currency = Currency.getInstance("EUR");

			// convertView is reused when the list recycles a row; otherwise the row layout is
			// inflated without attaching it to the parent.
			if (convertView == null) {
				layoutItem = (RelativeLayout)mInflater.inflate(R.layout.pro_product, parent, false);
			} else {
				layoutItem = (RelativeLayout)convertView;
			}
			TextView tvProDuration = (TextView)layoutItem.findViewById(R.id.pro_duration);
			ImageView ivProType = (ImageView)layoutItem.findViewById(R.id.pro_type);
			ImageView ivArrow = (ImageView)layoutItem.findViewById(R.id.pro_product_arrow);
			TextView tvProPrice = (TextView)layoutItem.findViewById(R.id.pro_price);
			TextView tvProUnderline = (TextView)layoutItem.findViewById(R.id.pro_underline_text);
			ImageView ivFreeButton = (ImageView)layoutItem.findViewById(R.id.pro_free_btn);
			
			String sDuration = mListP.get(position).renew_period;
			String sDurationRes = sDuration;
			// "1m" maps to the one-month text, "1y" to one year, and a value ending in d to its
			// number plus the days text, so "14d" shows "14 " and that text; other values are
			// shown as they are.
			if (sDuration.compareTo("1m") == 0)
				sDurationRes = getResources().getString(R.string.one_month);
			else if (sDuration.compareTo("1y") == 0)
				sDurationRes = getResources().getString(R.string.one_year);
			else if (sDuration.endsWith("d"))
				sDurationRes = sDuration.subSequence(0, sDuration.length()-1) + " " + getResources().getString(R.string.days);
			tvProDuration.setText(sDurationRes);
			tvProPrice.setTextColor(ProActivity.this.getResources().getColor(R.color.price_green));
			// A price renders as the number followed by the euro symbol from the default locale,
			// such as 4.99 giving "4.99€" there, and such rows also show the underline message.
			if (!Double.isNaN(mListP.get(position).price)) {
				tvProPrice.setText(String.valueOf(mListP.get(position).price + currency.getSymbol()));
				tvProUnderline.setText(getResources().getString(R.string.underline_pro_message));
				tvProUnderline.setVisibility(View.VISIBLE);
			}
			else {
				// Without a price the row shows the trial state: 1 shows active, 2 already used,
				// and anything else hides the price and arrow and shows the free button.
				if (PremiumTools.istrialActiv(mContext) == 1) {
					FontsTools.applyFont(mContext, "fonts/HelveticaNeueLTS_65_medium.otf", tvProPrice);
					tvProPrice.setTextColor(ProActivity.this.getResources().getColor(R.color.blue_price));
					tvProPrice.setText(getResources().getString(R.string.is_active));
				} else if (PremiumTools.istrialActiv(mContext) == 2) {
					tvProPrice.setTextColor(ProActivity.this.getResources().getColor(R.color.blue_price));
					tvProPrice.setText(getResources().getString(R.string.already_used));
					
				} else {				
					tvProPrice.setVisibility(View.GONE);
					ivFreeButton.setVisibility(View.VISIBLE);
					ivArrow.setVisibility(View.GONE);
				}
			}
			FontsTools.applyFont(mContext, "fonts/HelveticaNeueLTS_65_medium.otf", tvProDuration);
			FontsTools.applyFont(mContext, "fonts/HelveticaNeueLTS_56_italic.otf", tvProUnderline);
			tvProUnderline.setTextSize(10);
			FontsTools.applyFont(mContext, "fonts/HelveticaNeueLTS_66_medium_italic.otf", tvProPrice);
			// Type 3 rows get the pro icon and any other type the small plus logo, although the
			// constructor leaves only type 3 in the list.
			ivProType.setBackgroundDrawable(getResources().getDrawable(mListP.get(position).product_type == 3 ? R.drawable.bankin_pro_product : R.drawable.bankin_plus_logo_small));
			return layoutItem;
		}
    }
}
