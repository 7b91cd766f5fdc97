package com.cysarex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.utils.notifications.NotificationsLauncher;
import com.cysarex.utils.tools.EncryptionTools;
import com.google.android.c2dm.C2DMBaseReceiver;
import com.google.android.c2dm.C2DMessaging;

import java.io.IOException;

/** 
 * Registration of the C2DM service. 
 */
public class C2DMReceiver extends C2DMBaseReceiver {
    static final String TAG = "C2DMReceiver";
    private BankinRequestManager mRequestManager;
    
    public C2DMReceiver() {
    	// The sender string must match the one passed to C2DMessaging.register below, or
    	// registrations and messages for this receiver will not line up.
    	super("sender@push.example");
    }

    @Override
	public void onError(Context context, String errorId) {}
    
    @Override
    protected void onMessage(Context context, Intent intent) {
    	Bundle extras = intent.getExtras();
    	// Messages without a "message" extra are dropped; a missing title is passed on as null.
    	String strMessage = extras.getString("message");
    	String strTitle = extras.getString("title");
    	if (strMessage != null) {
			NotificationsLauncher.generateNotification(context, strMessage, strTitle);
    	}
    }

    @Override
    public void onRegistered(Context context, String registrationId) throws IOException {
        super.onRegistered(context, registrationId);
        String uniqueId = EncryptionTools.getUniqueSeed(context);
        
        //on lance la requête d'enregistrement du deviceToken auprès de l'API Cysarex
        mRequestManager = BankinRequestManager.from(this);
        SharedPreferences prefs = this.getSharedPreferences("CysarexPrefs",Context.MODE_MULTI_PROCESS);
        // An empty default means the first registration always differs from the stored token and
        // is always sent.
        String oldDeviceToken = prefs.getString("DeviceToken", "");
        
        // Re-sends the token only when it changed, so a repeated registration with the same id
        // makes no request.
        if((registrationId != null) && !registrationId.equals(oldDeviceToken)) {
        	mRequestManager.registerDeviceToken(registrationId, uniqueId);
        }
    }

    @Override
    public void onUnregistered(Context context) {
        super.onUnregistered(context);
    }
    
    
    /**
     * Refreshes registration state of application for C2DM service.
     * 
     * @param context
     *          Valid {@link Context}.
     * @param register
     *          Registers the application for the C2DM service if {@code true}, unregisters it otherwise.
     */
    public static void refreshAppC2DMRegistrationState(Context context, boolean register) {
    	//On vérifie tout d'abord si le client possede la derniere version du protocole GSF
    	//aka Google Service Framework
    	if ((Build.VERSION.SDK_INT) >= 8) {
            // Below API level 8 this method does nothing in either direction.
            if (register) {
                C2DMessaging.register(context, "sender@push.example");
            }
            else {
                C2DMessaging.unregister(context);
            }
    	}
    }
}
