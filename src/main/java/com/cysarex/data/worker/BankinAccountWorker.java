/*
 * Runs the app's calls to its web service, one static method per operation. Each public method
 * builds a parameter map, usually sends it through executeApiCommand, hands the reply text to
 * BankinAccountFactory (or the transaction list factory) for parsing, and returns a Bundle of
 * results; many return an empty Bundle, so success is signalled only by not throwing. Some methods
 * then write to the content provider through BankinContent URIs or to SharedPreferences. These
 * writes happen only after parsing, so if parsing throws, local data is left as it was. The
 * "Username" and "Password" entries in the CysarexPrefs file are shared state: registration,
 * account creation and password change write them, and executeApiCommand reads them back to log in
 * again when the server replies NOT_LOGGED_IN.
 */
package com.cysarex.data.worker;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cysarex.data.factory.BankinAccountFactory;
import com.cysarex.data.factory.ListAllAccountsAndAlertsAndTransactionsFactory;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.model.AccountDailyPush;
import com.cysarex.data.model.AccountRefresh;
import com.cysarex.data.model.Category;
import com.cysarex.data.model.FbUser;
import com.cysarex.data.model.PremiumProduct;
import com.cysarex.data.model.Transaction;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.cysarex.utils.tools.EncryptionTools;
import com.foxykeep.datadroid.exception.RestClientException;
import com.foxykeep.datadroid.network.NetworkConnection;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class calling the web services and storing their results.
 */
@SuppressLint("InlinedApi")
public class BankinAccountWorker {

    private static final String LOG_TAG = BankinAccountWorker.class.getSimpleName();

    /**
     * The request's path on the server that the system property cysarex.syncUrl names (the setting
     * that app.util.InjectionKeys.syncUrl reads), when it is set; the fixed host otherwise.
     */
    static String onServer(String url) throws URISyntaxException {
        // A null property returns url unchanged; otherwise only the raw path of url is appended to
        // the property value, so a query string or fragment in url is dropped. For example, a
        // property value S and a url ending in /items/refreshAll give S followed by
        // /items/refreshAll. The URI is parsed only when the property is set, so a malformed url
        // throws URISyntaxException only in that case.
        String server = System.getProperty("cysarex.syncUrl");
        return server == null ? url : server + new java.net.URI(url).getRawPath();
    }

    /**
     * Sends params to URL with request type 1 through the shared NetworkConnection instance. If
     * the JSON reply has a status of NOT_LOGGED_IN, it authenticates again with the stored
     * credentials and resends the same request once. The reply to that second send is returned
     * even if it again says NOT_LOGGED_IN. Most public methods below go through here rather than
     * calling NetworkConnection directly.
     */
    public static NetworkConnection.NetworkConnectionResult executeApiCommand(String URL, HashMap<String, String> params, Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException{
        NetworkConnection.NetworkConnectionResult wsResult;
        // The rewritten URL is kept in the parameter variable, so the first send and the resend go
        // to the same place.
        URL = onServer(URL);
        for(Map.Entry<String, String> entry : params.entrySet()) {
        }

        wsResult = NetworkConnection.getInstance().retrieveResponseFromService(URL, 1, params);
        try {
            // The reply is parsed here only to read its status. A reply that is not JSON, has no
            // status, or causes any exception during the re-login path is caught below, and the
            // reply already held in wsResult is returned.
            JSONObject jsonObject = new JSONObject(wsResult.wsResponse);
            // The comparison ignores case, so a status of "not_logged_in" also starts the
            // re-login.
            if (jsonObject.getString("status").equalsIgnoreCase("NOT_LOGGED_IN")) {
                //We need to reconnect with new accessToken
                SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
                // Missing entries default to empty strings and are still sent. The stored password
                // is encrypted, so it is decrypted with the same Context before use.
                String email = sharedPref.getString("Username","");
                String pass = sharedPref.getString("Password","");
                pass = EncryptionTools.decryptPassword(pass,ctx);
                HashMap<String, String> paramsAuth = new HashMap<String, String>();
                paramsAuth.put("email", email);
                paramsAuth.put("password", pass);
                paramsAuth.put("autoLogged", String.valueOf(true));
                // This sets a JVM-wide system property, so it stays in force for every later
                // connection in the process, not just this request.
                System.setProperty("http.keepAlive", "false");
                // The reply to the authentication request is not read or parsed. Only the resend
                // below decides what the caller gets back.
                NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/application/authenticate", 1, paramsAuth);
                //Then we resend the request
                wsResult = NetworkConnection.getInstance().retrieveResponseFromService(URL, 1, params);
            }
        }
        catch (Exception ex) {
        }
        // Holds the resend's reply when a re-login happened and succeeded, and the first reply
        // otherwise.
        return wsResult;
    }

    /**
     * Works like the three-argument form, except that the request type is 4 when isGet is true and
     * 1 otherwise. The resend reuses that type, while the re-login request always uses type 1.
     */
    public static NetworkConnection.NetworkConnectionResult executeApiCommand(String URL, HashMap<String, String> params, Context ctx, boolean isGet) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException{
        NetworkConnection.NetworkConnectionResult wsResult;
        int type = isGet ? 4 : 1;
        URL = onServer(URL);

        for(Map.Entry<String, String> entry : params.entrySet()) {
        }

        wsResult = NetworkConnection.getInstance().retrieveResponseFromService(URL, type, params);
        try {
            JSONObject jsonObject = new JSONObject(wsResult.wsResponse);
            if (jsonObject.getString("status").equalsIgnoreCase("NOT_LOGGED_IN")) {
                //We need to reconnect with new accessToken
                SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
                String email = sharedPref.getString("Username","");
                String pass = sharedPref.getString("Password","");
                pass = EncryptionTools.decryptPassword(pass,ctx);
                HashMap<String, String> paramsAuth = new HashMap<String, String>();
                paramsAuth.put("email", email);
                paramsAuth.put("password", pass);
                paramsAuth.put("autoLogged", String.valueOf(true));
                System.setProperty("http.keepAlive", "false");
                NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/application/authenticate", 1, paramsAuth);
                //Then we resend the request
                wsResult = NetworkConnection.getInstance().retrieveResponseFromService(URL, type, params);
            }
        }
        catch (Exception ex) {
        }
        return wsResult;
    }

    /**
     * Calls the authenticate endpoint directly, so neither the onServer rewrite nor the
     * NOT_LOGGED_IN retry applies. autoLogged is sent as the string "true" or "false". The factory
     * reads the account list from the reply body and receives the response headers in a separate
     * call, and both calls get the Context.
     */
    public static Bundle startAuthenticate(Context ctx, String email, String password, boolean autoLogged) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        params.put("autoLogged", String.valueOf(autoLogged));
        NetworkConnection.NetworkConnectionResult wsResult = NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/application/authenticate", 1, params);

        ArrayList<AccountBalance> listAccount  = BankinAccountFactory.parseAuthenticateJSON(ctx, wsResult.wsResponse);

        BankinAccountFactory.parseAuthenticateHeaders(ctx, wsResult.headerArray);

        int listSize = listAccount != null ? listAccount.size() : 0;
        if ( listAccount != null && listSize > 0) {

            ContentValues[] valuesArray = new ContentValues[listSize];
            for (int i = 0; i < listSize; i++) {
                valuesArray[i] = BankinContent.AccountDao.getContentValues(listAccount.get(i));
            }
        }

        // The returned Bundle is built entirely by the factory from the parsed list, which may be
        // null when the factory returns none.
        Bundle result = BankinAccountFactory.parseAuthenticateResult(listAccount);

        return result;
    }


    /**
     * Calls the simRegister endpoint directly. The credentials are stored only after
     * parseSimRegisterJSON returns, so if parsing throws, the preferences are left untouched.
     */
    public static Bundle startSimRegister(Context ctx, String email, String password) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        NetworkConnection.NetworkConnectionResult wsResult = NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/application/simRegister", 1, params);

        BankinAccountFactory.parseSimRegisterJSON(wsResult.wsResponse);

        SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        // These are the entries executeApiCommand reads to log in again. The password is stored
        // encrypted and decrypted there with the same Context.
        editor.putString("Username", email);
        editor.putString("Password",EncryptionTools.encryptPassword(password, ctx));
        AppTools.apply(editor);


        Bundle result = new Bundle();

        return result;
    }

    /**
     * Creates a custom category on the server and bulk-inserts the categories from the reply into
     * the local category table. The reply's status string is returned under "com.cysarex.status".
     */
    public static Bundle addCustomCat(Context ctx, String customCatName, int customCatParent) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customCatName", customCatName);

        // A parent of 0 sends no parentCatId at all. Any other value is sent as its decimal
        // string, for example 12 becomes "12".
        if (customCatParent != 0)
        {
            params.put("parentCatId", String.valueOf(customCatParent));
        }

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/categories/addCustom", params, ctx);

        ArrayList<Category> listCC  = BankinAccountFactory.parseAddCustomCatJSON(wsResult.wsResponse);
        // The status is read by parsing the reply a second time. If the key is missing, getString
        // throws JSONException after the factory has parsed the reply but before anything is
        // inserted.
        String status = new JSONObject(wsResult.wsResponse).getString("status");
        long newMaxTimestampCC = 0;


        //CC section
        ArrayList<ContentValues> contentCCArray = new ArrayList<ContentValues>();
        // A null list writes nothing. An empty list still calls bulkInsert, with a zero-length
        // array.
        if ( listCC != null) {
            int listSizeCC = listCC.size();
            if (listSizeCC > 0) {
                for (int i = 0; i < listSizeCC; i++) {
                    Category customCat = listCC.get(i);
                    contentCCArray.add(BankinContent.CategoryDao.getContentValues(customCat));
                    if (customCat.lastUpdate > newMaxTimestampCC) {
                        newMaxTimestampCC = customCat.lastUpdate;
                    }
                }
            }
            // The list is copied into an array because ContentResolver.bulkInsert takes a
            // ContentValues[].
            ContentValues[] valuesList = new ContentValues[contentCCArray.size()];
            for (int i = 0; i < contentCCArray.size(); i++) {
                valuesList[i] = contentCCArray.get(i);
            }
            ctx.getContentResolver().bulkInsert(BankinContent.CategoryDao.CONTENT_URI, valuesList);
        }

        //create the return bundle
        Bundle result = new Bundle();
        result.putString("com.cysarex.status", status);
        return result;
    }

    /**
     * Renames a custom category on the server, then updates the "cn" column locally. The reply's
     * status string is returned under "com.cysarex.status".
     */
    public static Bundle renameCustomCat(Context ctx, int customCatId, String customCatNewName) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customCatId", String.valueOf(customCatId));
        params.put("customNewName", customCatNewName);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/categories/renCustom", params,ctx);

        Category customCat  = BankinAccountFactory.parseRenameCustomCatJSON(wsResult.wsResponse);
        String status = new JSONObject(wsResult.wsResponse).getString("status");
        long newMaxTimestampCC = 0;


        //CC section
        ContentValues valuesList = new ContentValues();

        // The first local update uses the id and name that the server sent back. It is skipped
        // when the factory returns null.
        if ( customCat != null) {
                    valuesList.put("cn", customCat.name);
                    ctx.getContentResolver().update(BankinContent.CategoryDao.CONTENT_URI, valuesList,"_id = " + customCat.id,null);
                    if (customCat.lastUpdate > newMaxTimestampCC) {
                        newMaxTimestampCC = customCat.lastUpdate;
                    }
                }

        // This update runs after the one above and writes the requested name to the requested id,
        // so the requested name wins when both target the same row. For example, a reply of id 7
        // named "Food" and a request of id 7 named "Groceries" leave row 7 as "Groceries".
        ContentValues valuesUpdateCustomCat = new ContentValues();
        valuesUpdateCustomCat.put("cn", customCatNewName);
        ctx.getContentResolver().update(BankinContent.CategoryDao.CONTENT_URI, valuesUpdateCustomCat,"_id = " + customCatId,null);


        //create the return bundle
        Bundle result = new Bundle();
        result.putString("com.cysarex.status", status);
        return result;
    }

    /**
     * Deletes a custom category on the server and locally. It then bulk-inserts the transactions
     * returned in the reply, and returns the reply's status under "com.cysarex.status".
     */
    public static Bundle delCustomCat(Context ctx, int customCatId) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customCatId", String.valueOf(customCatId));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/categories/delCustom", params, ctx);

        // The transactions are read from the reply's "tr" entry before anything local changes. The
        // status read that follows can still throw before the deletion happens.
        ArrayList<Transaction> listTransaction  = ListAllAccountsAndAlertsAndTransactionsFactory.parseListTransactionJSON(ctx, wsResult.wsResponse,"tr");
        String status = new JSONObject(wsResult.wsResponse).getString("status");

        ArrayList<Integer> ccToRemove = new ArrayList<Integer>();
        // A single-element list lets the one id go through the same OR-clause builder as a batch.
        ccToRemove.add(customCatId);

        removeCustomCategories(ccToRemove,ctx);

        //Transaction section
        if ( listTransaction != null) {
            int listSizeTr = listTransaction.size();
            if (listSizeTr > 0) {
                ContentValues[] valuesArray = null;
                valuesArray = new ContentValues[listSizeTr];
                for (int i = 0; i < listSizeTr; i++) {
                    Transaction transaction = listTransaction.get(i);
                    valuesArray[i] = BankinContent.TransactionDao.getContentValues(transaction);
                }
                // A NullPointerException from bulkInsert reaches the caller as a failure. The
                // category deletion above has already happened and is not undone.
                ctx.getContentResolver().bulkInsert(BankinContent.TransactionDao.CONTENT_URI, valuesArray);

            }
        }

        //create the return bundle
        Bundle result = new Bundle();
        result.putString("com.cysarex.status", status);


        return result;
    }

    /**
     * Builds a selection of _id equalities joined with OR and deletes the matching rows from the
     * category table. For the list [3, 5], the first pass adds " _id = 3" and " OR ", and the last
     * pass adds " _id = 5" and a trailing space, which gives " _id = 3 OR  _id = 5 ".
     */
    private static void removeCustomCategories(ArrayList<Integer> listIdCC, Context ctx) {
        String whereClause = "";

        for (int i = 0; i < listIdCC.size(); i++) {
            whereClause += " _id = " + listIdCC.get(i);
            whereClause += (i == listIdCC.size() - 1) ? " " : " OR ";
        }

        // Remove previous categories
        if (!whereClause.equals(""))
            ctx.getContentResolver().delete(BankinContent.CategoryDao.CONTENT_URI, whereClause, null);

    }

    /**
     * Calls the register endpoint directly, with no onServer rewrite and no retry. On success it
     * clears the stored referrer and saves the new credentials, as startSimRegister does.
     * optInAccepted is sent as "true" or "false".
     */
    public static Bundle startCreateAccount(Context ctx, String email, String password, boolean optInAccepted) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        params.put("optInAccepted", String.valueOf(optInAccepted));
        SharedPreferences preferencesRef = ctx.getSharedPreferences("referrer", Context.MODE_MULTI_PROCESS);
        // When no referrer was ever stored, this is null, and null is what goes into the
        // mktCampaign parameter.
        String referrerTracking = preferencesRef.getString("referrer",null);
        params.put("mktCampaign", referrerTracking);
        NetworkConnection.NetworkConnectionResult wsResult = NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/application/register", 1, params);

        BankinAccountFactory.parseCreateAccountJSON(wsResult.wsResponse);

        SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Two preference files are edited and applied one after the other, so the referrer removal
        // and the credential save are not one combined write. Neither runs if
        // parseCreateAccountJSON throws.
        SharedPreferences.Editor editorReferrer = ctx.getSharedPreferences("referrer", Context.MODE_MULTI_PROCESS).edit();
        editorReferrer.remove("referrer");
        editor.putString("Username", email);
        editor.putString("Password",EncryptionTools.encryptPassword(password, ctx));
        AppTools.apply(editor);
        AppTools.apply(editorReferrer);


        Bundle result = new Bundle();

        return result;
    }


    /**
     * Adds a bank connection and returns the id the factory parsed from the reply, under
     * "com.cysarex.extras.addBankAccount", so the caller knows which item to refresh.
     */
    public static Bundle startAddBankAccount(Context ctx, String bcd, String credentials) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bcd", bcd);
        params.put("credentials", credentials);

        // The bcd and credentials strings are sent exactly as the caller passes them. No account
        // rows are written here.
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/addItemWithBCode", params,ctx);

        int bankToRefresh = BankinAccountFactory.parseAddBankAccountJSON(wsResult.wsResponse);


        Bundle result = new Bundle();
        result.putInt("com.cysarex.extras.addBankAccount",bankToRefresh);


        return result;
    }

    /**
     * Goes straight to NetworkConnection instead of executeApiCommand, so an expired session is
     * not renewed and the onServer rewrite does not apply. aiid is sent as the "itemId" parameter.
     */
    public static Bundle startGetBankAccountStatus(Context ctx, String aiid) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("itemId", aiid);

        NetworkConnection.NetworkConnectionResult wsResult = NetworkConnection.getInstance().retrieveResponseFromService("https://api.finapp.example/items/getStatus", 1, params);

        // The Bundle comes entirely from the factory's parsing of the reply.
        Bundle result  = BankinAccountFactory.parseGetBankAccountStatusJSON(wsResult.wsResponse);

        return result;
    }

    /**
     * Deletes a bank connection on the server, and once the reply parses, deletes every local
     * BankAccount row whose aiid column equals the given id.
     */
    public static Bundle startDeleteBankAccount(Context ctx, int aiid) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("itemId", String.valueOf(aiid));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/deleteItem", params, ctx);

        BankinAccountFactory.parseDeleteBankAccountJSON(wsResult.wsResponse);

        // The selection matches on the aiid column, not _id, so every account row under that
        // connection is removed, whatever its count.
        ctx.getContentResolver().delete(BankinContent.BankAccount.CONTENT_URI, "aiid = " + aiid,null);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Sends new credentials for the connection and returns aiid under
     * "com.cysarex.extras.updateBankAccount". No local rows are changed.
     */
    public static Bundle startUpdateBankAccount(Context ctx, int aiid, String credentialsToUpdate) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("itemId", String.valueOf(aiid));
        params.put("credentials", credentialsToUpdate);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/editItem", params, ctx);

        BankinAccountFactory.parseUpdateBankAccountJSON(wsResult.wsResponse);

        Bundle result = new Bundle();
        result.putInt("com.cysarex.extras.updateBankAccount",aiid);

        return result;
    }


    /**
     * Changes the login email on the server, sending the password as "pwd". After the reply
     * parses, the new address is saved under the "Username" preference key through
     * AppTools.saveStringPreference.
     */
    public static Bundle startUpdateUserEmail(Context ctx, String newEmail, String password) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("newEmail", newEmail);
        params.put("pwd", password);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Users/editEmail", params, ctx);

        BankinAccountFactory.parseUpdateUserEmailJSON(wsResult.wsResponse);

        AppTools.saveStringPreference(ctx, "Username", newEmail);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Changes the password on the server and, after the reply parses, stores the new password
     * encrypted under "Password" in CysarexPrefs. A later re-login in executeApiCommand then uses
     * the new value.
     */
    public static Bundle startUpdateUserPassword(Context ctx, String oldPassword, String newPassword) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("newPwd", newPassword);
        params.put("oldPwd", oldPassword);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Users/editPwd", params, ctx);

        BankinAccountFactory.parseUpdateUserPasswordJSON(wsResult.wsResponse);

        SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Password",EncryptionTools.encryptPassword(newPassword, ctx));
        AppTools.apply(editor);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Sets the notification email preference through the shared emailings preferences endpoint,
     * sending a JSON object in the "settings" parameter. receiveAlert goes in as a JSON boolean,
     * so true becomes status true, whereas the daily-balance and balance-in-push methods send the
     * string "true". A null Boolean removes the status key, so only the type is sent.
     */
    public static Bundle startUpdateUserEmailAlert(Context ctx, Boolean receiveAlert) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status",receiveAlert);
        jsonObject.put("type","notifications");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("settings", jsonObject.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/emailings/preferences", params, ctx);

        BankinAccountFactory.parseUpdateUserAlertEmailJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Removes a balance alert on the server, then deletes the local row with that _id from the
     * RemoveDalroTia table. The local delete runs only if the reply parses without throwing.
     */
    public static Bundle startRemoveAlertFromBalance(Context ctx, long alert_balance_id) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("alert_balance_id", String.valueOf(alert_balance_id));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/alerts/removeFromBalance", params, ctx);

        BankinAccountFactory.parseRemoveAlertFromBalanceJSON(wsResult.wsResponse);

        //Delete Alert
        ctx.getContentResolver().delete(BankinContent.RemoveDalroTia.CONTENT_URI, "_id  = " + alert_balance_id,null);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Works the same way for transaction alerts, deleting by _id from the RemoveAlertTransaction
     * table after the reply parses.
     */
    public static Bundle startRemoveAlertFromTransaction(Context ctx, long alert_transaction_id) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("alert_transaction_id", String.valueOf(alert_transaction_id));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/alerts/removeFromTransaction", params, ctx);

        BankinAccountFactory.parseRemoveAlertFromTransactionJSON(wsResult.wsResponse);

        //Delete Alert
        ctx.getContentResolver().delete(BankinContent.RemoveAlertTransaction.CONTENT_URI, "_id  = " + alert_transaction_id,null);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Creates a transaction alert and returns the new id from the reply under
     * "com.cysarex.extras.addAlert" as an int. Nothing is stored locally.
     */
    public static Bundle startaddAlertOnTransaction(Context ctx, int type, int limit_amount) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("limit_amount", String.valueOf(limit_amount));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/alerts/addOnTransaction", params,ctx);

        int alertId = BankinAccountFactory.parseAddAlertOnTransactionJSON(wsResult.wsResponse);

        Bundle result = new Bundle();
        result.putInt("com.cysarex.extras.addAlert",alertId);


        return result;
    }

    /**
     * Creates a balance alert and returns its id under the same key as startaddAlertOnTransaction,
     * but stored with putLong. A reader must use getLong for this result and getInt for the
     * transaction one.
     */
    public static Bundle startaddAlertOnBalance(Context ctx, long account_id, int limit_lower, int limit_higher) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf(account_id));

        // limit_lower of -1 acts as a marker, and exactly one of the two limits is sent. For
        // example, (100, 500) sends only limit_lower=100, and (-1, 500) sends only
        // limit_higher=500.
        if (limit_lower != -1) {
            params.put("limit_lower",String.valueOf(limit_lower));
        } else {
            params.put("limit_higher", String.valueOf(limit_higher));
        }

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/alerts/addOnBalance", params,ctx);

        long dalroTiaId = BankinAccountFactory.parseAddAlertOnBalanceJSON(wsResult.wsResponse);

        Bundle result = new Bundle();
        result.putLong("com.cysarex.extras.addAlert",dalroTiaId);


        return result;
    }

    /**
     * Sends every account's daily push flag as one packed string and parses the reply. It returns
     * an empty Bundle and changes nothing locally.
     */
    public static Bundle startEditDailyPush(Context ctx, ArrayList<AccountDailyPush> listofaccountsDailyPush) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // Each entry becomes id:flag followed by a semicolon, so accounts 12 (true) and 15 (false)
        // give "12:true;15:false;". An empty list sends an empty string.
        String listofaccounts ="";
        for (int i = 0; i < listofaccountsDailyPush.size(); i++) {
            listofaccounts += listofaccountsDailyPush.get(i).id + ":" +   (listofaccountsDailyPush.get(i).dailyPush ? "true" : "false") + ';';
        }

        params.put("params", listofaccounts);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/alerts/editDailyPush", params, ctx);

        BankinAccountFactory.parseEditDailyPushJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Even this request goes through executeApiCommand, so a NOT_LOGGED_IN reply triggers a
     * re-login with whatever credentials are stored.
     */
    public static Bundle startForgottenPassword(Context ctx, String login) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("login", login);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Application/forgottenPassword", params, ctx);

        BankinAccountFactory.parseForgottenPasswordJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Sends an empty parameter map to the logout endpoint and parses the reply. The stored
     * credentials and device token are not touched here.
     */
    public static Bundle startDisconnect(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Application/logout", params, ctx);

        BankinAccountFactory.parseDisconnect(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * The product list is returned under "com.cysarex.extras.premiumProducts", whatever
     * parseGetProducts produced.
     */
    public static Bundle startGetProducts(Context ctx, boolean internationalOnly) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The subscriptions flag is always sent as "true". internationalOnly is sent as "true" or
        // "false".
        params.put("subscriptions","true");
        params.put("internationalOnly", String.valueOf(internationalOnly));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/premium/getProducts", params, ctx);

        ArrayList<PremiumProduct> result = BankinAccountFactory.parseGetProducts(wsResult.wsResponse);


        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.cysarex.extras.premiumProducts", result);

        return bundle;
    }

    /**
     * Sends subscriptions=true to the trial activation endpoint. The Context goes to the parser,
     * and an empty Bundle is returned.
     */
    public static Bundle startActiveTrial(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("subscriptions","true");

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/premium/activateFreeProTrial", params, ctx);

        BankinAccountFactory.parseActiveProTrial(ctx, wsResult.wsResponse);

        Bundle bundle = new Bundle();

        return bundle;
    }

    /**
     * Registers the device token with deviceId on the server. Only the token is then saved, under
     * "DeviceToken" in CysarexPrefs, and only after the reply parses.
     */
    public static Bundle startRegisterDeviceToken(Context ctx, String deviceToken, String deviceId) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("deviceToken",deviceToken);
        params.put("deviceId", deviceId);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Pushes/registerDeviceTokenAndroid", params, ctx);

        BankinAccountFactory.parseRegisterDeviceTokenJSON(wsResult.wsResponse);
        SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DeviceToken", deviceToken);
        AppTools.apply(editor);
        Bundle result = new Bundle();

        return result;
    }

    /**
     * Wraps the signature, the signed data and a fixed store value of 2 in one JSON object, sent
     * as the "payment" parameter. The reply goes to parseVerifyPaymentJSON with the Context, and
     * an empty Bundle is returned.
     */
    public static Bundle startVerifyPayment(Context ctx, String signedData, String signature) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("signature",signature);
        jsonObject.put("signedData",signedData);
        jsonObject.put("store",2);

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("payment",jsonObject.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/premium/verifyReceipt", params, ctx);

        BankinAccountFactory.parseVerifyPaymentJSON(ctx, wsResult.wsResponse);

        Bundle bundle = new Bundle();

        return bundle;
    }

    /**
     * Sends the requested info for connection aiid as "itemId" and "info". The reply is parsed
     * with the Context, and an empty Bundle is returned.
     */
    public static Bundle startCheckInfoRequired(Context ctx, int aiid, String infoRequired) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("itemId", String.valueOf(aiid));
        params.put("info", infoRequired);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/setInfoRequired", params, ctx);

        BankinAccountFactory.parseCheckInfoRequired(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Packs the account id and the month string into one JSON object sent as "itemToExport". For
     * example, (42, "2") yields fields aiid 42 and month "2". The result is whatever
     * parseExportJSON does with the reply.
     */
    public static Bundle startExport(Context ctx, long bankAccountID, String newSinceDate) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("aiid",bankAccountID);
        jsonObject.put("month",newSinceDate);

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("itemToExport",jsonObject.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/export", params, ctx);

        BankinAccountFactory.parseExportJSON(ctx, wsResult.wsResponse);

        Bundle bundle = new Bundle();

        return bundle;
    }

    public static Bundle startFbPost(Context ctx, String postText, boolean newFBmethod) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The reply is checked by parseSocial, the same parser used by the other social posting
        // and authorisation calls.
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/postfbwall", params, ctx);

        BankinAccountFactory.parseSocial(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }


    /**
     * Sends the social account uid and access token as fbUid and fbAccessToken. The reply goes
     * through parseSocial, and nothing is stored locally.
     */
    public static Bundle startFbAuthenticate(Context ctx, String uid, String token) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("fbUid", uid);
        params.put("fbAccessToken", token);
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/fbSetAccessCreds", params, ctx);

        BankinAccountFactory.parseSocial(wsResult.wsResponse);

        Bundle result = new Bundle();
        return  result;
    }

    /**
     * index is sent with the request, passed to parsePostSocial, and echoed back under
     * "com.cysarex.sponsorship.Facebook.index", so the caller can tell which entry the result
     * belongs to.
     */
    public static Bundle startPostOnFriendWall(Context ctx, String friendUID, int index) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fbUserIdString",friendUID);
        params.put("index",String.valueOf(index));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/postOnFriendWall", params, ctx);

        BankinAccountFactory.parsePostSocial(wsResult.wsResponse, index);

        Bundle bundle = new Bundle();
        bundle.putInt("com.cysarex.sponsorship.Facebook.index", index);

        return  bundle;

    }

    public static Bundle startLoadFriend(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/fetchFbFriends", params, ctx);

        // The factory's result is copied into a new ArrayList, a Serializable type that
        // putSerializable can store. A null result from parseFbFriends would make this constructor
        // throw NullPointerException.
        ArrayList<FbUser> result = new ArrayList<FbUser>(BankinAccountFactory.parseFbFriends(wsResult.wsResponse));

        Bundle bundle = new Bundle();
        bundle.putSerializable("com.cysarex.sponsorship.fbFriends", result);

        return  bundle;

    }

    public static Bundle startGetMessageInvite(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/SponsoredUsersSocial", params, ctx);

        // The parsed invite text is returned under "com.cysarex.inviteMessage".
        String result = BankinAccountFactory.parseInviteMessage(wsResult.wsResponse);

        Bundle bundle = new Bundle();
        bundle.putString("com.cysarex.inviteMessage", result);

        return  bundle;

    }

    /**
     * sponsorId is sent under the "index" parameter and echoed back under
     * "com.cysarex.sponsorship.Mail.index".
     */
    public static Bundle startEmailFriends(Context ctx, String emailListString, int sponsorId) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email",emailListString);
        params.put("index",String.valueOf(sponsorId));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/emailFriends", params, ctx);

        // This uses the same parsePostSocial as startPostOnFriendWall, with sponsorId in the index
        // role.
        BankinAccountFactory.parsePostSocial(wsResult.wsResponse, sponsorId);

        Bundle bundle = new Bundle();
        bundle.putInt("com.cysarex.sponsorship.Mail.index", sponsorId);

        return  bundle;

    }

    public static Bundle startPostOnTwitter(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();


        // Sends no parameters. The reply goes through parseSocial, and an empty Bundle is
        // returned.
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/twitterpost", params, ctx);

        BankinAccountFactory.parseSocial(wsResult.wsResponse);

        Bundle result = new Bundle();
        return  result;
    }

    public static Bundle startTwAuthenticate(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();


        // isGet true selects request type 4. The raw reply text is returned under
        // "com.cysarex.twitterAuthenticate" after parseStartTwitterAuthenticate has checked it.
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/authorizeTwitter", params, ctx, true);

        BankinAccountFactory.parseStartTwitterAuthenticate(wsResult.wsResponse);

        Bundle result = new Bundle();
        result.putString("com.cysarex.twitterAuthenticate",wsResult.wsResponse);
        return  result;
    }

    /**
     * redirecturl is whatever URL the caller received. It still passes through onServer, so when
     * the sync property is set, only its path is kept and sent to that server.
     */
    public static Bundle startTwitter(Context ctx, String redirecturl) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand(redirecturl, params, ctx, true);

        BankinAccountFactory.parseStartTwitterAuthenticate(wsResult.wsResponse);

        Bundle result = new Bundle();
        // The raw reply is returned under "com.cysarex.tw", after the same parser as
        // startTwAuthenticate has checked it.
        result.putString("com.cysarex.tw",wsResult.wsResponse);
        return  result;
    }

    /**
     * fromLogin is sent as "true" or "false". The refresh list parsed from the reply is returned
     * under "com.cysarex.extras.refreshAllAccounts".
     */
    public static Bundle startRefreshAll(Context ctx, boolean fromLogin) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("fromLogin", String.valueOf(fromLogin));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/refreshAll", params, ctx);

        // The factory receives the Context along with the reply. The list it returns goes into the
        // Bundle as is, even when it is null.
        ArrayList<AccountRefresh> accountRefreshList = BankinAccountFactory.parseRefreshAllJSON(ctx, wsResult.wsResponse);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.cysarex.extras.refreshAllAccounts",accountRefreshList);

        return bundle;
    }

    public static Bundle startRefreshAllStatus(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/items/refreshAllStatus", params, ctx);

        // The status Bundle is produced entirely by the factory from the reply.
        Bundle bundle  = BankinAccountFactory.parseRefreshAllStatusJSON(ctx, wsResult.wsResponse);

        return bundle;
    }

    /**
     * Edits one account's settings on the server, then applies the same change to the local
     * account row with that _id. The status string parsed from the reply is returned.
     */
    public static Bundle startEditAccount(Context ctx, int typeOfEdit, long ai, String accountName, boolean hideAccount) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        // The id is sent as a string inside a one-element JSON array. For example, typeOfEdit 1,
        // ai 42 and name "Main" send [{"accid":"42","accname":"Main"}]. typeOfEdit 2 sends acchide
        // instead, and any other value sends only accid.
        jsonObject.put("accid",String.valueOf(ai));
        if (typeOfEdit == 1)
        {
            jsonObject.put("accname",accountName);
        }
        if (typeOfEdit == 2)
        {
            jsonObject.put("acchide",hideAccount);
        }
        

        jsonArray.put(jsonObject);

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("newsettings",jsonArray.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/accounts/settings", params, ctx);

        String status = BankinAccountFactory.parseEditAccountJSON(ctx, wsResult.wsResponse);

        ContentValues valuesArray = new ContentValues();
        // The local columns mirror the request: "an" for a rename (1) and "ah" for the hide flag
        // (2). Any other typeOfEdit leaves the ContentValues empty.
        if (typeOfEdit == 1)
        {
            valuesArray.put("an", accountName);
        }
        if (typeOfEdit == 2)
        {
            valuesArray.put("ah", hideAccount);
        }


        // The local update runs only after parseEditAccountJSON returns, so a rejected edit leaves
        // the row unchanged.
        ctx.getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, valuesArray,"_id = " + ai,null);




        Bundle result = new Bundle();
        // The status string from the server goes under the "com.cysarex.extras.refreshAllStatus"
        // key.
        result.putString("com.cysarex.extras.refreshAllStatus",status);

        return result;
    }

    public static Bundle startUseSCode(Context ctx, String scodeTyped) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The typed code is sent as is under "code". The reply goes to parseUseSCodeJSON with the
        // Context, and an empty Bundle is returned.
        params.put("code", scodeTyped);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/usersocials/useSponsorshipCode", params, ctx);

        BankinAccountFactory.parseUseSCodeJSON(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();
        return  result;

    }

    public static Bundle startSupport(Context ctx, String message, int predefined) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();

        // predefined is sent as its decimal string under "type", next to the free-text message.
        params.put("type", String.valueOf(predefined));
        params.put("text", message);

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/support/longTicket", params, ctx);

        BankinAccountFactory.parseSupportJSON(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Uses the same preferences endpoint as startUpdateUserEmailAlert, with type "daily_balance".
     * Here the status is the string "true" or "false", not a JSON boolean.
     */
    public static Bundle startUpdateDailyBalanceEmail(Context ctx, boolean receiveEmail) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status",String.valueOf(receiveEmail));
        jsonObject.put("type","daily_balance");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("settings", jsonObject.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/emailings/preferences", params, ctx);

        BankinAccountFactory.parseUpdateUserDailyBalanceEmailJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    /**
     * Uses type "balance_in_push" with a string status on the same endpoint. The reply is checked
     * by the daily-balance parser as well.
     */
    public static Bundle startUpdateBalanceInPush(Context ctx, boolean update) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status",String.valueOf(update));
        jsonObject.put("type","balance_in_push");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("settings", jsonObject.toString());

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/emailings/preferences", params, ctx);

        BankinAccountFactory.parseUpdateUserDailyBalanceEmailJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    public static Bundle startResetTransactionsMoveToMonth(Context ctx) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();

        // Clears the move-to-month setting on the server first. The local reset below runs only if
        // the reply parses.
        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/transactions/resetMoveToMonth", params, ctx);

        BankinAccountFactory.parseResetTransactionsMoveToMonthJSON(wsResult.wsResponse);

        ContentValues valuesArray = new ContentValues();

        valuesArray.put("tm", 0);
        // A null selection applies the update to every transaction row the provider matches,
        // setting the "tm" column to 0.
        ctx.getContentResolver().update(BankinContent.TransactionDao.CONTENT_URI, valuesArray, null,null);

        Bundle result = new Bundle();

        return result;
    }

    public static Bundle startChangeStartOfMonth(Context ctx, int date) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();
        // The start day is sent as its decimal string. Nothing is stored locally, so the caller
        // must refresh any local copy.
        params.put("date", String.valueOf(date));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Users/changeMonthStart", params, ctx);

        BankinAccountFactory.parseChangeStartOfMonthJSON(wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    public static Bundle startUpdateBudget(Context ctx, double amount, long budgetId) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        // String.valueOf on a double always keeps a decimal part, so 100 becomes "100.0" and 12.5
        // becomes "12.5". isGet true below selects request type 4.
        params.put("amount", String.valueOf(amount));
        params.put("budgetId", String.valueOf(budgetId));


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/Budgets/updateBudget", params, ctx, true);

        BankinAccountFactory.parseBudgetJSON(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    public static Bundle startUpdateAccountBudget(Context ctx, String accountList) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();
        // accountList is forwarded unchanged. Its format is decided by the caller and the server.
        params.put("accountList", accountList);


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/BudgetAccounts/editBudgetAccounts", params, ctx, true);

        BankinAccountFactory.parseAccountBudgetJSON(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }

    public static Bundle startCheckCGUVersion(Context ctx, int version) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {

        HashMap<String, String> params = new HashMap<String, String>();

        // The version number is sent as a string with isGet true. The returned Bundle comes
        // entirely from parseCGUVersionJSON.
        params.put("version",String.valueOf(version));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/application/cgu", params, ctx, true);

        Bundle bundle  = BankinAccountFactory.parseCGUVersionJSON(ctx, wsResult.wsResponse);

        return bundle;
    }

    public static Bundle acceptCGU(Context ctx, boolean optinAccepted) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // optinAccepted goes out as "true" or "false", and an empty Bundle is returned once the
        // reply parses.
        params.put("optInAccepted", String.valueOf(optinAccepted));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/users/acceptCgu", params, ctx, true);

        BankinAccountFactory.parseAcceptCGUJSON(ctx, wsResult.wsResponse);

        Bundle result = new Bundle();

        return result;
    }


    public static Bundle changeExcludeInternalTransfert(Context ctx, boolean exclude) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The exclude flag is sent under the name "hide". The Bundle comes from the factory
        // parser.
        params.put("hide", String.valueOf(exclude));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/users/hideInternalWires", params, ctx, true);

        Bundle bundle  = BankinAccountFactory.parserChangeExcludeInternalTransfert(ctx, wsResult.wsResponse);

        return bundle;
    }

    public static Bundle changeMoveWages(Context ctx, boolean move) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The move flag is sent as "true" or "false", and the factory builds the returned Bundle.
        params.put("move", String.valueOf(move));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/users/moveWages", params, ctx, true);

        Bundle bundle  = BankinAccountFactory.parserMoveWages(ctx, wsResult.wsResponse);

        return bundle;
    }

    public static Bundle changeHideSpecialOffer(Context ctx, boolean hide) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // Same pattern as changeExcludeInternalTransfert, using the hideSpecialOffers endpoint and
        // its own parser.
        params.put("hide", String.valueOf(hide));

        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/users/hideSpecialOffers", params, ctx, true);

        Bundle bundle  = BankinAccountFactory.parserHideSpecialOffer(ctx, wsResult.wsResponse);

        return bundle;
    }

    public static Bundle trackAndroidDownload(Context ctx, String referrer, String jsondeviceinfo) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException,WSException {
        HashMap<String, String> params = new HashMap<String, String>();

        // The device info JSON string goes under the "androidID" parameter. isGet false below
        // means request type 1, exactly as in the three-argument executeApiCommand.
        params.put("androidID", jsondeviceinfo);
        params.put("referrer", referrer);


        NetworkConnection.NetworkConnectionResult wsResult = executeApiCommand("https://api.finapp.example/requests/trackAndroidDownloads", params, ctx, false);

        Bundle bundle  = BankinAccountFactory.parseTrackAndroidDownload(ctx, wsResult.wsResponse);

        return bundle;
    }
}
