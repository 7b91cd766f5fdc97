/*
 * Turns the web service's JSON replies and its HTTP headers into values the app uses, with one
 * static parser per kind of request. Nearly every parser first reads the top-level msg_type and
 * status strings and compares status, ignoring case, against that request's own list of failure
 * codes. On a match it throws WSException carrying both strings; any other status, including
 * unknown ones, counts as success. Some parsers then lift data out of the reply into model
 * objects, Bundles or plain values. parseAuthenticateJSON, parseAuthenticateHeaders,
 * parseVerifyPaymentJSON and parseActiveProTrial also persist what they read in SharedPreferences,
 * which is the only state shared between calls.
 */
package com.cysarex.data.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.model.AccountRefresh;
import com.cysarex.data.model.Category;
import com.cysarex.data.model.FbUser;
import com.cysarex.data.model.PremiumProduct;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.cysarex.utils.remindtorate.RemindToRate;
import com.cysarex.utils.remindtoshare.RemindToShare;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless holder of static parse methods and two constants; NewApi lint warnings are
 * suppressed for the whole class, so API-level checks on platform calls made here are not
 * reported.
 */
@SuppressLint("NewApi")
public class BankinAccountFactory {


    /**
     * The only status tested for a positive match: parseCheckInfoRequired and
     * parseExportJSONResult return true just when status equals it, ignoring case.
     */
    private static final String STATUS_OK = "OK";
    /**
     * Bundle key under which parseRefreshAllStatusJSON stores the numeric id of the item that
     * needs user input.
     */
    private  static final String ITEMID = "itemId";

    /**
     * Packs an already built balance list into a Bundle under the authenticate extras key so it
     * can travel as parcelable extras; no JSON is read here.
     */
    public static Bundle parseAuthenticateResult(ArrayList<AccountBalance> listAccountBalance) throws JSONException {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.cysarex.extras.authenticate", listAccountBalance);
        return bundle;
    }
    
    /**
     * Validation only: the six listed statuses raise WSException with msg_type and status, and any
     * other status returns normally. A reply lacking msg_type or status fails earlier with
     * JSONException from getString.
     */
    public static void parseSimRegisterJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("REFUSED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("EMAIL_EXISTS") || status.equalsIgnoreCase("EMAIL_WRONG_FORMAT") || status.equalsIgnoreCase("NOT_VALID") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Checks the same six failure statuses as the registration parsers, then maps each entry of
     * the data array onto a Category. An empty data array yields null rather than an empty list,
     * so callers must handle null as well as a list.
     */
    public static ArrayList<Category> parseAddCustomCatJSON(String wsResponse) throws JSONException,
            WSException {
    	
    	JSONObject parser = new JSONObject(wsResponse);
    	String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        
        if(status.equalsIgnoreCase("REFUSED") || 
           status.equalsIgnoreCase("ERROR") ||
           status.equalsIgnoreCase("EMAIL_EXISTS") ||
           status.equalsIgnoreCase("EMAIL_WRONG_FORMAT") ||
           status.equalsIgnoreCase("NOT_VALID") ||
           status.equalsIgnoreCase("NOT_LOGGED_IN")){
        	
        	throw new WSException(msg_type, status);
        }

        ArrayList<Category> customCategoryList = new ArrayList<Category>();
        
        // A JSONException while reading data is swallowed by the empty catch below, so a missing
        // data array returns the empty list created above instead of failing.
        try {
        	
        	/* Get data structure */
        	JSONArray jsonCustomCatArray = parser.getJSONArray("data");
        	Category customCategory;
        	
        	if (jsonCustomCatArray.length() == 0)
        		customCategoryList = null;
            else {
            	
                int i = 0;
                int size = jsonCustomCatArray.length();
                
                /* Loop in data item */
                for (; i < size; i++) {
                	
                	/* Get item */
                    JSONObject jsonPerson = jsonCustomCatArray.getJSONObject(i);
                    
                    /* Set custom cat obj */
                    customCategory = new Category();
                    // The short keys map as cci to id, ccp to parentId, ccn to name, cco to
                    // isOther and ccd to isDeleted; getInt, getString and getBoolean throw on a
                    // missing key, which ends the loop through the catch.
                    customCategory.id = jsonPerson.getInt("cci");
                    customCategory.parentId = jsonPerson.getInt("ccp");
                    customCategory.name = jsonPerson.getString("ccn");
                    // isCustom is not read from the reply; every Category built by this parser is
                    // marked custom.
                    customCategory.isCustom = true;
                    customCategory.isOther = jsonPerson.getBoolean("cco");
                    customCategory.isDeleted = jsonPerson.getBoolean("ccd");
                    
                    /* Push to list */
                    customCategoryList.add(customCategory);
                }
            }
            
        } catch (JSONException e) { }
        
        /* Return list */
    	return customCategoryList;
    }
    
    /**
     * Same status check as parseAddCustomCatJSON, but here data is a single object instead of an
     * array, and the same short keys are copied onto one Category. A JSONException while reading
     * data is swallowed, and the Category object is returned instead of null.
     */
    public static Category parseRenameCustomCatJSON(String wsResponse) throws JSONException,
            WSException {
    	
    	JSONObject parser = new JSONObject(wsResponse);
    	String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        
        if(status.equalsIgnoreCase("REFUSED") || 
           status.equalsIgnoreCase("ERROR") ||
           status.equalsIgnoreCase("EMAIL_EXISTS") ||
           status.equalsIgnoreCase("EMAIL_WRONG_FORMAT") ||
           status.equalsIgnoreCase("NOT_VALID") ||
           status.equalsIgnoreCase("NOT_LOGGED_IN")){
        	
        	throw new WSException(msg_type, status);
        }
        
        // Created before the try so there is still something to return when data cannot be read.
        Category customCategory = new Category();
        try {
        	/* Get data structure */
        	JSONObject jsonCustomCatArray = parser.getJSONObject("data");
        	
        	// length() counts keys, so an empty {} gives null, while an object with any key goes
        	// on to the field reads.
        	if (jsonCustomCatArray.length() == 0)
        		customCategory = null;
            else {
                    
	            /* Set custom cat obj */
	            customCategory.id = jsonCustomCatArray.getInt("cci");
	            customCategory.parentId = jsonCustomCatArray.getInt("ccp");
	            customCategory.name = jsonCustomCatArray.getString("ccn");
	            customCategory.isCustom = true;
	            customCategory.isOther = jsonCustomCatArray.getBoolean("cco");
	            customCategory.isDeleted = jsonCustomCatArray.getBoolean("ccd");
                    
            }
            
        } catch (JSONException e) { }
        
        /* Return category */
    	return customCategory;

    }
    
    /**
     * Validation-only parser with the same six failure statuses as the registration reply; nothing
     * is returned on success.
     */
    public static void parseCreateAccountJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("REFUSED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("EMAIL_EXISTS") || status.equalsIgnoreCase("EMAIL_WRONG_FORMAT") || status.equalsIgnoreCase("NOT_VALID") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Treats ITEM_EXISTS, ERROR and NOT_LOGGED_IN as failures; on success data holds the new
     * item's id. JSONObject.getInt also accepts a numeric string, so data of "57" returns 57,
     * while a missing or non-numeric data throws JSONException.
     */
    public static int parseAddBankAccountJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ITEM_EXISTS") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
        int itemId = parser.getInt("data");
        return itemId;
    }

    /**
     * Only ERROR and NOT_LOGGED_IN fail; no payload is read.
     */
    public static void parseUpdateBankAccountJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

    /**
     * Email updates also fail on EMAIL_EXISTS, EMAIL_WRONG_FORMAT and NOT_VALID. REFUSED is not in
     * this list, so it returns normally.
     */
    public static void parseUpdateUserEmailJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("EMAIL_EXISTS") || status.equalsIgnoreCase("EMAIL_WRONG_FORMAT") || status.equalsIgnoreCase("NOT_VALID") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

    /**
     * Fails on ERROR, NOT_VALID and NOT_LOGGED_IN; any other status, for example OK, returns
     * without reading more of the reply.
     */
    public static void parseUpdateUserPasswordJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_VALID") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

    /**
     * Minimal check: only ERROR and NOT_LOGGED_IN raise WSException, and the rest of the reply is
     * ignored.
     */
    public static void parseUpdateUserAlertEmailJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

    /**
     * Same two failure statuses as parseUpdateUserAlertEmailJSON; no payload is read.
     */
    public static void parseUpdateUserDailyBalanceEmailJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Same two-status check; success is signalled only by returning without an exception.
     */
    public static void parseRegisterDeviceTokenJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Same two-status check as the other settings replies.
     */
    public static void parseRemoveAlertFromBalanceJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Same two-status check as parseRemoveAlertFromBalanceJSON.
     */
    public static void parseRemoveAlertFromTransactionJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * After the two-status check, returns the id held in data for the alert just created. A reply
     * without numeric data throws JSONException even when status is OK.
     */
    public static int parseAddAlertOnTransactionJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
        int itemId = parser.getInt("data");
        return itemId;
    }
    
    /**
     * Same contract as parseAddAlertOnTransactionJSON, applied to balance alerts.
     */
    public static int parseAddAlertOnBalanceJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
        int itemId = parser.getInt("data");
        return itemId;
    }

    /**
     * Copies status and the optional data and data2 strings into a Bundle. optString gives "" when
     * either of them is absent.
     */
    public static Bundle parseGetBankAccountStatusJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        Bundle res = new Bundle();

        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        String title = parser.optString("data");
        String keyboardType = parser.optString("data2");

        // The Bundle is filled before the status check, but a failing status throws, so a caller
        // only receives it for a non-failing status and branches on the stored status value.
        res.putString("com.accountInfoRequested.title", title);
        res.putString("com.accountInfoRequested.keyboardType", keyboardType);
        res.putString("com.cysarex.extras.getBankAccountStats", status);

        // BANK_INVALID_CRED counts as a failure only for this request.
        if (status.equalsIgnoreCase("BANK_INVALID_CRED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

        return res;
    }
    
	/**
	 * Handles the login reply. After the failure check it reads user settings from the top level,
	 * saves them and updates the rate and share reminders. Only then does it build the
	 * AccountBalance list from the ab array.
	 */
	public static ArrayList<AccountBalance> parseAuthenticateJSON(Context ctx, String wsResponse) throws JSONException,
			WSException {
		
		ArrayList<AccountBalance> accountBalanceList = new ArrayList<AccountBalance>();
		
		JSONObject parser = new JSONObject(wsResponse);
		
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		
		if (status.equalsIgnoreCase("REFUSED")||status.equalsIgnoreCase("ERROR")||status.equalsIgnoreCase("NOT_LOGGED_IN")) {
			throw new WSException(msg_type, status);
		}
		
        // Fields read with get* are required: any missing one throws JSONException here, before
        // anything is saved, so the stored preferences stay as they were.
        boolean rate=parser.getBoolean("rate");
        boolean ren =parser.getBoolean("ren")  ;
        boolean redb =parser.getBoolean("redb");
        boolean balinpush =parser.getBoolean("balinpush");
        boolean refreshall =parser.getBoolean("refreshall");
        boolean share=parser.getBoolean("share");
        String scode=parser.getString("scode");
        String pplan=parser.getString("pplan");
        String pplanExp=parser.getString("pplan_exp");
        int mkpicon= parser.getInt("mkpicon");
        int mkpbadge=parser.getInt("mkpbadge");
        // The opt* reads have defaults: a missing trial_pro_used becomes "", show_pro_balance
        // false, move_wages true, hide_so false, hide_it true and monthstart 0.
        String trialExp= parser.optString("trial_pro_used");
        Boolean showProBalance= parser.optBoolean("show_pro_balance",false);
        Boolean moveWages= parser.optBoolean("move_wages",true);
        Boolean hideSpecialOffer= parser.optBoolean("hide_so",false);
        boolean hideTransfert=parser.optBoolean("hide_it",true);
        int startOfMonth=parser.optInt("monthstart",0);

		// usoc is read inside try blocks with catch-all handlers, so a missing usoc object or a
		// missing fb or tw flag leaves that flag false instead of failing the login.
		boolean fb=false;
        try{
		    fb=parser.getJSONObject("usoc").getBoolean("fb");
		}catch(Exception e){}

		boolean tw=false;
		try{
			tw=parser.getJSONObject("usoc").getBoolean("tw");
		}catch(Exception e){}
		
		// cgutoaccept defaults to -1 when absent, admsg to "" and has_budget_access to true.
		int cguVersion=parser.optInt("cgutoaccept",-1);
		String adMsg=parser.optString("admsg");
        boolean hasBudgetAccess =parser.optBoolean("has_budget_access",true);


		// Every preference write in this class goes to the same file, "CysarexPrefs", so keys
		// written here are shared with the other parsers.
		SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", 4);
		// All values are put on one editor and handed to AppTools.apply together at the end;
		// nothing is put until every required field above has been read.
		SharedPreferences.Editor sharedEditor = sharedPref.edit();
        sharedEditor.putBoolean("email_notification", ren);
		sharedEditor.putBoolean("email_daily_balance", redb);
        // PPlan and PPlanExp are also written by parseVerifyPaymentJSON, and TrialExp by
        // parseActiveProTrial, so whichever of these replies is parsed last decides the stored
        // value.
        sharedEditor.putString("PPlan", pplan);
        sharedEditor.putString("PPlanExp", pplanExp);
		sharedEditor.putString("TrialExp", trialExp);

        sharedEditor.putString("sponsorship_code", scode);
        
        sharedEditor.putBoolean("fb", fb);
        sharedEditor.putBoolean("tw", tw);
        sharedEditor.putBoolean("refreshall", refreshall);
        // Preference keys differ from the JSON names: hide_it is stored as hideInternalTranferts,
        // balinpush as balance_in_push, ren as email_notification and redb as email_daily_balance.
        sharedEditor.putBoolean("hideInternalTranferts", hideTransfert);
        sharedEditor.putBoolean("moveWages", moveWages);
        sharedEditor.putBoolean("hideSpecialOffer", hideSpecialOffer);

        sharedEditor.putInt("startOfMonth", startOfMonth);

        sharedEditor.putInt("cguVersion", cguVersion);

        sharedEditor.putInt("mkpicon",mkpicon);
        sharedEditor.putInt("mkpbadge",mkpbadge);
        sharedEditor.putBoolean("balance_in_push",balinpush);
        sharedEditor.putBoolean("showProBalance",showProBalance);
        sharedEditor.putBoolean("hasBudgetAccess",hasBudgetAccess);
		sharedEditor.putString("adMsg",adMsg);
        // Saving happens before ab is read, so a reply with valid settings but no ab array still
        // updates the preferences and reminders, then throws JSONException.
        AppTools.apply(sharedEditor);

        // share and rate are handed to the reminder helpers rather than written to the preferences
        // file.
        RemindToShare.set(ctx, share);
        RemindToRate.set(ctx, rate);
		 
		/* Get data structure */
		JSONArray jsonAccountBalanceArray = parser.getJSONArray("ab");
		AccountBalance accountBalance;
		int i = 0;
		int size = jsonAccountBalanceArray.length();
		/* Loop in data item */
		for (; i < size; i++) {

			/* Get item */
			JSONObject jsonPerson = jsonAccountBalanceArray.getJSONObject(i);

			/* Set account balance obj */
			accountBalance = new AccountBalance();
			// ai, an, aa, aec, alr and atlr are all required for each entry; one incomplete entry
			// throws JSONException and the whole list is lost.
			accountBalance.id = jsonPerson.getInt("ai");
			accountBalance.name = jsonPerson.getString("an");
			accountBalance.amount = jsonPerson.getDouble("aa");
            accountBalance.status = jsonPerson.getString("aec");
			accountBalance.lastRefreshDate = jsonPerson.getString("alr");
            accountBalance.lastRefreshTime = jsonPerson.getString("atlr");

			/* Push to list */
			accountBalanceList.add(accountBalance);
		}

		return accountBalanceList;
	}
	
    /**
     * Scans the response headers for the first Set-Cookie whose value begins with sess=, splits
     * that value at its first dash into sign and sessid, and saves both for later requests.
     * Non-matching headers are skipped, and nothing is written if none matches.
     */
    public static void parseAuthenticateHeaders(Context ctx, Header[] wsHeaders) throws JSONException  {
        
    	 String sign, sessid;
    	
    	for (Header header : wsHeaders) {
    		if (header.getName().equals("Set-Cookie") && header.getValue().startsWith("sess=")) {
    		 
 	            String sessCookie = header.getValue();
 	            // Takes the text between sess= and the first semicolon; for sess=ab12-9f3c; Path=/
 	            // this gives ab12-9f3c.
 	            sessCookie = sessCookie.substring(sessCookie.indexOf("sess=")+5, sessCookie.indexOf(";")); 
 	            
 	            /* Parse session cookie */
 	            if(sessCookie != null && sessCookie.indexOf("-") > 0) {
 	            
 		            // The indexOf > 0 test above requires a dash after at least one character. So
 		            // ab12-9f3c splits into sign ab12 and sessid 9f3c, while a value that starts
 		            // with a dash or has none is passed over and the scan continues.
 		            sign = sessCookie.substring(0,sessCookie.indexOf("-"));
 		            sessid = sessCookie.substring(sessCookie.indexOf("-")+1); 
 		        
 					// store your cookie for future reuse
 		        	SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", 4);
 					SharedPreferences.Editor sharedEditor = sharedPref.edit();
 					sharedEditor.putString("sign", sign);
 					sharedEditor.putString("sessid", sessid);
                    AppTools.apply(sharedEditor);

                    // Stops after the first cookie that was saved, so a later sess cookie in the
                    // same response does not overwrite it.
                    break;
 	            }
    		}
    	}

    }
    
    /**
     * ITEM_NOT_DELETED marks a failed deletion, alongside ERROR and NOT_LOGGED_IN.
     */
    public static void parseDeleteBankAccountJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ITEM_NOT_DELETED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Uses the same three failure statuses as parseDeleteBankAccountJSON; nothing is returned.
     */
    public static void parseEditDailyPushJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ITEM_NOT_DELETED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * Same three failure statuses as parseDeleteBankAccountJSON.
     */
    public static void parseForgottenPasswordJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ITEM_NOT_DELETED") || status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

    /**
     * Logout reply: only ERROR and NOT_LOGGED_IN raise WSException.
     */
    public static void parseDisconnect(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * After the check, data and data2 are required strings holding the plan and its expiry. They
     * overwrite the PPlan and PPlanExp values stored at login.
     */
    public static void parseVerifyPaymentJSON(Context ctx, String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
        String pplan=parser.getString("data");
        String pplanExp=parser.getString("data2");
        // Mode 4 is Context.MODE_MULTI_PROCESS, the same mode every getSharedPreferences call in
        // this class passes.
        SharedPreferences sharedPref = ctx.getSharedPreferences("CysarexPrefs", 4);
        SharedPreferences.Editor sharedEditor = sharedPref.edit();
        sharedEditor.putString("PPlan", pplan);
        sharedEditor.putString("PPlanExp", pplanExp);
        AppTools.apply(sharedEditor);
    }

    /**
     * Returns true only for OK. Any other non-failing status yields false, and the two failure
     * statuses throw.
     */
    public static boolean parseCheckInfoRequired(Context ctx, String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

        return status.equalsIgnoreCase(STATUS_OK);
    }

    /**
     * Validation only; parseExportJSONResult applies the same check and also reports whether
     * status was OK.
     */
    public static void parseExportJSON(Context ctx, String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    
    /**
     * True only when status is OK, ignoring case; ERROR and NOT_LOGGED_IN throw instead.
     */
    public static boolean parseExportJSONResult(Context ctx, String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

        return status.equalsIgnoreCase(STATUS_OK);
    }

    /**
     * The reply is either a status object or a bare array of friends. It is parsed as an object
     * first: a failing status throws WSException past the catch, and a non-failing one falls
     * through to the empty set at the end. Only when the text is not a JSON object does the catch
     * parse it as an array.
     */
    public static TreeSet<FbUser> parseFbFriends(String wsResponse) throws JSONException, WSException {


		//check if there was an error
        try {
            final JSONObject parser = new JSONObject(wsResponse);
            String msg_type = parser.getString("msg_type");
            String status = parser.getString("status");
            if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
                throw new WSException(msg_type, status);
            }
        } catch (JSONException e ) {
            // If the text is not an array either, this JSONException leaves the method.
            final JSONArray jArray = new JSONArray(wsResponse);
            // Friends are ordered by name with String.compareTo, which is case-sensitive, so a
            // name starting with Z sorts before one starting with a.
            final Comparator<FbUser> customComp = new Comparator<FbUser>() {
                @Override
                public int compare(final FbUser lhs, final FbUser rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            };

            // TreeSet treats names that compare equal as the same element, so of two friends with
            // identical names only the first added is kept.
            TreeSet<FbUser> fbUserTreeSet = new TreeSet<FbUser>(customComp);

            for (int i=0; i<jArray.length(); i++) {
                try {
                    // id and name are converted with toString, so a numeric id becomes its decimal
                    // text; an entry missing either key, or one that is not an object, is skipped
                    // by the catch.
                    final FbUser temp = new FbUser(jArray.getJSONObject(i).get("id").toString(),jArray.getJSONObject(i).get("name").toString());
                    fbUserTreeSet.add(temp);

                } catch (JSONException e1) {
                    // Oops incomplete or invalid record - ignore it
                }
            }
            return fbUserTreeSet;
        }
        return  new TreeSet<FbUser>();

    }

	/**
	 * Returns the text in data only for OK, with each newline replaced by a space, so Hi\nall
	 * becomes Hi all. A missing data or any other non-failing status gives an empty string.
	 */
	public static String parseInviteMessage(String wsResponse) throws JSONException, WSException {
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
			throw new WSException(msg_type, status);
		}
		if (status.equalsIgnoreCase("OK"))
			try {
				return parser.get("data").toString().replaceAll("\n"," ");
			} catch (JSONException e) {
				return "";
			}
		else	return "";
	}


    /**
     * No status is checked: the reply is read as a bare array of products. Every field uses opt*,
     * so missing ones default to 0, "" or NaN for price, and only a non-array reply or a
     * non-object entry throws JSONException.
     */
    public static ArrayList<PremiumProduct> parseGetProducts(String wsResponse) throws JSONException, WSException {

        JSONArray jsonPremiumProductArray = new JSONArray(wsResponse);

        ArrayList<PremiumProduct> premiumProductList = new ArrayList();
        PremiumProduct premiumProduct;
        int i = 0;
        int size = jsonPremiumProductArray.length();
        /* Loop in data item */
        for (; i < size; i++) {
            /* Get item */
            JSONObject jsonPerson = jsonPremiumProductArray.getJSONObject(i);
            /* Set premium product obj */
            premiumProduct = new PremiumProduct();
            premiumProduct.id = jsonPerson.optInt("id");
            premiumProduct.product_identifier = jsonPerson.optString("identifier");

            // product_order keeps each entry's position in the reply, so sorting by it restores
            // the server's order: the third entry gets 2.
            premiumProduct.product_order = i;

            premiumProduct.renew_period = jsonPerson.optString("duration");
            premiumProduct.price = jsonPerson.optDouble("price");
            premiumProduct.product_type = jsonPerson.optInt("type");
            premiumProductList.add(premiumProduct);
        }

        return premiumProductList;
    }


	/**
	 * Reads the reply twice: stat and date through optString, which do not throw, and msg_type and
	 * status through getString, which throw JSONException if either is missing, before anything is
	 * saved. Comparisons here are exact and case-sensitive, unlike in the other parsers.
	 */
	public static String parseActiveProTrial(Context ctx, String wsResponse) throws JSONException, WSException {


        JSONObject jsonActiveTrial = new JSONObject(wsResponse);
        String stat = jsonActiveTrial.optString("status");
        String date = jsonActiveTrial.optString("data");


		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		// Only an exact OK saves data as TrialExp. REFUSED and NOT_LOGGED_IN throw, and every
		// other status returns date, which is empty if data is absent, without saving it.
		if ("OK".equals(stat)) {
			SharedPreferences.Editor editor = ctx.getSharedPreferences("CysarexPrefs", 4).edit();
			editor.putString("TrialExp", date);
			// This write calls Editor.apply directly rather than going through AppTools.apply.
			editor.apply();
		} else if ("REFUSED".equals(stat) || "NOT_LOGGED_IN".equals(stat)) {
			throw new WSException(msg_type, status);
		}
		return date;
	}

	/**
	 * Reads a bare array without a status check. Each entry needs integer ii and time, and one
	 * incomplete entry throws JSONException for the whole reply; an empty array gives an empty
	 * list.
	 */
	public static ArrayList<AccountRefresh> parseRefreshAllJSON(Context ctx, String wsResponse) throws JSONException, WSException {

        JSONArray jsonAccountRefreshArray = new JSONArray(wsResponse);

		ArrayList<AccountRefresh> accountRefreshList = new ArrayList<AccountRefresh>();
        AccountRefresh accountRefresh;
        int i = 0;
		int size = jsonAccountRefreshArray.length();
		/* Loop in data item */
		for (; i < size; i++) {

			/* Get item */
			JSONObject jsonPerson = jsonAccountRefreshArray.getJSONObject(i);

			/* Set account refresh obj */
			accountRefresh = new AccountRefresh();
            accountRefresh.ii = jsonPerson.getInt("ii");
            accountRefresh.time = jsonPerson.getInt("time");
            accountRefreshList.add(accountRefresh);

		}

		return accountRefreshList;
    }

    /**
     * Condenses a refresh-all reply into a Bundle under the refreshAllStatus key. It holds either
     * the top-level status or, if some item waits for user input, INFO_REQUIRED together with that
     * item's prompt and id.
     */
    public static Bundle parseRefreshAllStatusJSON(Context ctx, String wsResponse) throws JSONException, WSException {


        JSONObject parser = new JSONObject(wsResponse);

        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        // A raw text search, not a field read: INFO_REQUIRED anywhere in the reply, such as inside
        // an item's message_status, replaces status before the failure check, so such a reply does
        // not throw.
        if (wsResponse.contains("INFO_REQUIRED"))
            status="INFO_REQUIRED";

        Bundle bundle = new Bundle();

        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

        /* Get data structure */
        try {
            // Scans data in order and returns at the first item whose message_status has status
            // INFO_REQUIRED. For data [{iid:"42", message_status:{status:"INFO_REQUIRED",
            // data:"Code", data2:"numeric"}}] the Bundle gets title Code, keyboardType numeric and
            // itemId 42.
            JSONArray data = parser.getJSONArray("data");
            for(int i=0; i<data.length();i++){
                final JSONObject jo = data.getJSONObject(i);
                JSONObject subStatus = jo.getJSONObject("message_status");
                if(subStatus != null && subStatus.getString("status").equals("INFO_REQUIRED")){
                        final String itemId = jo.getString("iid");
                        final String message = subStatus.getString("data");
                        final String keyboard = subStatus.getString("data2");

                    bundle.putString("com.accountInfoRequested.title", message);
                    bundle.putString("com.accountInfoRequested.keyboardType", keyboard);
                    // iid is read as a string and parsed. A non-numeric iid throws
                    // NumberFormatException, which the catch-all below absorbs, so the scan stops
                    // and only the top-level status is returned.
                    bundle.putInt(ITEMID, Integer.parseInt(itemId));
                    bundle.putString("com.cysarex.extras.refreshAllStatus", "INFO_REQUIRED");
                    return bundle;
                }

            }
        } catch (Exception e) {
        }

        // Reached when data is absent, holds no item needing input, or could not be read; status
        // may already be INFO_REQUIRED from the text search.
        bundle.putString("com.cysarex.extras.refreshAllStatus", status);
        return bundle;
    }

    /**
     * Hands back the raw status for the caller to branch on, once ERROR and NOT_LOGGED_IN have
     * been ruled out.
     */
    public static String parseEditAccountJSON(Context ctx, String wsResponse) throws JSONException, WSException {


        JSONObject parser = new JSONObject(wsResponse);
        
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

        return status;
    }

	/**
	 * Same contract as parseEditAccountJSON: the caller receives the non-failing status string,
	 * such as OK.
	 */
	public static String parseUseSCodeJSON(Context ctx, String wsResponse) throws JSONException, WSException {


        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }

		return status;
    }

    
    /**
     * Same contract again: returns the non-failing status for the caller to interpret.
     */
    public static String parseSupportJSON(Context ctx, String wsResponse) throws JSONException, WSException  {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
        
		return status;
    }

  /**
   * Two-status check only; no payload is read.
   */
  public static void parseResetTransactionsMoveToMonthJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
    /**
     * Two-status check only; the new start day is not read back from this reply.
     */
    public static void parseChangeStartOfMonthJSON(String wsResponse) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }

	/**
	 * TOKEN_EXPIRED counts as a failure only here, in addition to ERROR and NOT_LOGGED_IN.
	 */
	public static void parseSocial(String wsResponse) throws JSONException, WSException {
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")||status.equalsIgnoreCase("TOKEN_EXPIRED")) {
			throw new WSException(msg_type, status);
		}

	}

    /**
     * index is passed to WSException as its third argument in decimal text, so 3 becomes "3".
     */
    public static void parsePostSocial(String wsResponse, int index) throws JSONException, WSException {
        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status, String.valueOf(index));
        }

    }

	/**
	 * Tags its WSException with FACEBOOK_AUTHENTICATE as the third argument, unlike the plain
	 * two-argument form used elsewhere.
	 */
	public static void parseFacebookAuthenticate(String wsResponse) throws JSONException, WSException {
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN") ) {
			throw new WSException(msg_type, status, "FACEBOOK_AUTHENTICATE");
		}

	}

	public static void parseStartTwitterAuthenticate(String wsResponse) throws JSONException, WSException {
		try{
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
			throw new WSException(msg_type, status, "TWITTER_AUTHENTICATE");
		} catch (Exception e){
			return;
		}

	}

	/**
	 * Two-status check only; the budget data in the reply is not read here.
	 */
	public static void parseBudgetJSON(Context ctx, String wsResponse) throws JSONException, WSException {

		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
		if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
			throw new WSException(msg_type, status);
		}
	}
    /**
     * Same two-status check as parseBudgetJSON.
     */
    public static void parseAccountBudgetJSON(Context ctx, String wsResponse) throws JSONException, WSException {

        JSONObject parser = new JSONObject(wsResponse);
        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
    }
	/**
	 * After the failure check, copies cgu and optin into a Bundle as strings. A missing value
	 * becomes an empty string instead of failing; cgu is guarded by a catch-all, optin only by a
	 * JSONException catch.
	 */
	public static  Bundle parseCGUVersionJSON(Context ctx, String wsResponse) throws JSONException, WSException  {

		Bundle bundle=new Bundle();
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");

		if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
   			throw new WSException(msg_type, status);
		}

        /* Get cgu version */
        try {
        	/* Get data structure */
        	bundle.putString("com.cysarex.cguVersion",  parser.getString("cgu"));
		} catch (Exception e) {
        	bundle.putString("com.cysarex.cguVersion", "");
        }

        /* Get optin value */
        try {
            /* Get data structure */
            bundle.putString("com.register.optIn", parser.getString("optin"));
        } catch (JSONException e) {
            bundle.putString("com.register.optIn","");
        }



        return  bundle;
    }

  	/**
  	 * Acceptance reply: only ERROR and NOT_LOGGED_IN raise WSException.
  	 */
  	public static void parseAcceptCGUJSON(Context ctx, String wsResponse) throws JSONException, WSException {
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
        
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }
		
	}

    /**
     * Returns an empty Bundle for any non-failing status; nothing from the reply is copied into
     * it.
     */
    public  static  Bundle parserChangeExcludeInternalTransfert(Context ctx, String wsResponse) throws JSONException, WSException {

        JSONObject parser = new JSONObject(wsResponse);

        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }


        return new Bundle();
    }

    /**
     * Same shape as parserChangeExcludeInternalTransfert: an empty Bundle on success.
     */
    public  static  Bundle parserMoveWages(Context ctx, String wsResponse) throws JSONException, WSException {

        JSONObject parser = new JSONObject(wsResponse);

        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }


        return new Bundle();
    }


    /**
     * Same shape again: a failing status throws, anything else yields an empty Bundle.
     */
    public  static  Bundle parserHideSpecialOffer(Context ctx, String wsResponse) throws JSONException, WSException {

        JSONObject parser = new JSONObject(wsResponse);

        String msg_type = parser.getString("msg_type");
        String status = parser.getString("status");

        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }


        return new Bundle();
    }

 
 /**
  * Same two-status check, returning an empty Bundle when the status does not fail.
  */
 public	static  Bundle parseTrackAndroidDownload(Context ctx, String wsResponse) throws JSONException, WSException  {
		JSONObject parser = new JSONObject(wsResponse);
		String msg_type = parser.getString("msg_type");
		String status = parser.getString("status");
        
        if (status.equalsIgnoreCase("ERROR") || status.equalsIgnoreCase("NOT_LOGGED_IN")) {
            throw new WSException(msg_type, status);
        }


		return new Bundle();
	}


}
