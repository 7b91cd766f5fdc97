// Stand-in for the Android Cloud to Device Messaging sample library com.google.android.c2dm.C2DMBaseReceiver: the application's push service base; it turns REGISTRATION and RECEIVE intents into onRegistered / onUnregistered / onError / onMessage calls on a worker thread.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

public abstract class C2DMBaseReceiver extends IntentService {

    public static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String TAG = "C2DM";
    private static final String C2DM_RECEIVER_CLASS = ".C2DMReceiver";

    private final String senderId;

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
        this.senderId = senderId;
    }

    protected abstract void onMessage(Context context, Intent intent);

    public abstract void onError(Context context, String errorId);

    public void onRegistered(Context context, String registrationId) throws IOException {
    }

    public void onUnregistered(Context context) {
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // Unlike the C2DM library, no wake lock is held around this dispatch, and a RETRY action,
        // which the library answers by registering again, is dropped.
        if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
            handleRegistration(context, intent);
        } else if (C2DM_INTENT.equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }

    /** Hands an intent to the application's push service, the class named ".C2DMReceiver" in its package. */
    static void runIntentInService(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + C2DM_RECEIVER_CLASS);
        context.startService(intent);
    }

    private void handleRegistration(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        String error = intent.getStringExtra(EXTRA_ERROR);
        String removed = intent.getStringExtra(EXTRA_UNREGISTERED);
        if (removed != null) {
            C2DMessaging.clearRegistrationId(context);
            onUnregistered(context);
        } else if (error != null) {
            // The library also schedules a backoff retry alarm when the error is
            // SERVICE_NOT_AVAILABLE; here every error only clears the id.
            C2DMessaging.clearRegistrationId(context);
            Log.e(TAG, "Registration error " + error);
            onError(context, error);
        } else {
            try {
                onRegistered(context, registrationId);
                C2DMessaging.setRegistrationId(context, registrationId);
            } catch (IOException e) {
                Log.e(TAG, "Registration error " + e.getMessage());
            }
        }
    }
}
