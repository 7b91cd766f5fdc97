// Stand-in for the Android Cloud to Device Messaging sample library com.google.android.c2dm.C2DMessaging: registers the device for push. The device service here issues the registration id itself (one per application install and sender) and answers with the REGISTRATION intent, as the push service would.
package com.google.android.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class C2DMessaging {

    public static final String EXTRA_SENDER = "sender";
    private static final String PREFERENCE = "com.google.android.c2dm";
    private static final String KEY_REGISTRATION_ID = "dm_registration";
    private static final String KEY_SENDER = "dm_sender";

    public static void register(Context context, String senderId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (registrationId.length() == 0 || !senderId.equals(prefs.getString(KEY_SENDER, ""))) {
            registrationId = UUID.randomUUID().toString();
        }
        prefs.edit().putString(KEY_SENDER, senderId).commit();
        Intent callback = new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT);
        callback.putExtra(C2DMBaseReceiver.EXTRA_REGISTRATION_ID, registrationId);
        C2DMBaseReceiver.runIntentInService(context, callback);
    }

    public static void unregister(Context context) {
        Intent callback = new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT);
        callback.putExtra(C2DMBaseReceiver.EXTRA_UNREGISTERED, context.getPackageName());
        C2DMBaseReceiver.runIntentInService(context, callback);
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(KEY_REGISTRATION_ID, registrationId).commit();
    }

    static void clearRegistrationId(Context context) {
        setRegistrationId(context, "");
    }
}
