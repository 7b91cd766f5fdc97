/*
 * Decides how to treat a service result and tells the user what went wrong. All three public
 * wrappers call _isValidResponse and differ only in the message shown for NOT_VALID and in whether
 * a REFUSED status sends the user back to the launcher. The method returns true only when
 * resultCode differs from RESULT_OK. With RESULT_OK it returns false and, when a Bundle is
 * present, shows a message for its error_status string.
 */
package com.cysarex.data.requestmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.common.activities.core.LauncherActivity;

public class BankinRequestResponseManager {

    /**
     * Uses the connection-refused string for NOT_VALID and restarts the launcher on REFUSED.
     */
    public static boolean isValidResponse(int resultCode, Bundle result, Context ctx) {
        return _isValidResponse(resultCode, result, ctx, R.string.error_connexion_refused, true);
    }

    public static boolean isValidResponse(int resultCode, Bundle result, Context ctx, int notValidString) {
        return _isValidResponse(resultCode, result, ctx, notValidString, true);
    }

    /**
     * Passes delog as false, so REFUSED shows notValidString instead of opening the launcher.
     */
    public static boolean isValidResponseConnect(int resultCode, Bundle result, Context ctx, int notValidString) {
        return _isValidResponse(resultCode, result, ctx, notValidString, false);
    }

    /**
     * Matches error_status case-insensitively, so "refused" and "REFUSED" take the same branch; a
     * missing or unrecognised status shows the generic unknown-error toast.
     */
    public static boolean _isValidResponse(int resultCode, Bundle result, Context ctx, int notValidString, boolean delog) {
        boolean ret = false;
        if (resultCode == Activity.RESULT_OK) {
            // With a null Bundle no message is shown, and false is still returned.
            if (result != null) {
                String errorStatus = result.getString("error_status");
                if (errorStatus == null) {
                    Toast.makeText(ctx, R.string.error_unknown, Toast.LENGTH_LONG).show();
                } else if (errorStatus.equalsIgnoreCase("ERROR")) {
                    Toast.makeText(ctx, R.string.error_unknown, Toast.LENGTH_LONG).show();
                } else if (errorStatus.equalsIgnoreCase("NOT_VALID")) {
                    Toast.makeText(ctx, notValidString, Toast.LENGTH_LONG).show();
                } else if (errorStatus.equalsIgnoreCase("NO_DATA")) {
                    Toast.makeText(ctx, R.string.error_no_data, Toast.LENGTH_LONG).show();
                } else if (errorStatus.equalsIgnoreCase("DATA_ERROR")) {
                    Toast.makeText(ctx, R.string.error_no_data, Toast.LENGTH_LONG).show();
                } else if (errorStatus.equalsIgnoreCase("NOT_LOGGED_IN")) {
                    Toast.makeText(ctx, R.string.error_not_connected, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("ITEM_EXISTS")) {
                    Toast.makeText(ctx, R.string.error_bank_account_exists, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("ITEM_NOT_DELETED")) {
                    Toast.makeText(ctx, R.string.error_item_no_delete, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("EMAIL_EXISTS")) {
                    Toast.makeText(ctx, R.string.error_email_exist, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("EMAIL_WRONG_FORMAT")) {
                    Toast.makeText(ctx, R.string.error_email_format, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("CONTACT_SUPPORT")) {
                    Toast.makeText(ctx, R.string.error_contact_support, Toast.LENGTH_SHORT).show();
                } else if (errorStatus.equalsIgnoreCase("REFUSED")) {
                    if (delog) {
                        // The clear-task and new-task flags together start the launcher in a fresh
                        // task with the old activity stack removed, and NEW_TASK also lets a
                        // non-Activity context start it; the intent carries the boolean extra
                        // RefreshDataIntentError set to true.
                        Intent i = new Intent(ctx, LauncherActivity.class);
                        i.putExtra("RefreshDataIntentError", true);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(i);
                    } else {
                        Toast.makeText(ctx, notValidString, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(ctx, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Any code other than RESULT_OK, for example RESULT_CANCELED, returns true here and
            // shows nothing.
            ret = true;
        }
        return ret;
    }

}
