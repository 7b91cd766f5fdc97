/*
 * Turns web-service JSON responses into model objects for transactions, accounts, alerts, alert
 * transactions, custom categories and budgets. It also handles side responses: status checks that
 * raise WSException, banner messages and a version check that stack banners, and the loaded
 * transaction year and month, which are saved to preferences. Each static method parses its own
 * string independently. Required keys are read with get* methods, so a missing one raises
 * JSONException. Optional keys are wrapped in try/catch or read with opt* and receive defaults.
 */
package com.cysarex.data.factory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cysarex.R;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.model.Alert;
import com.cysarex.data.model.AlertTransaction;
import com.cysarex.data.model.Budget;
import com.cysarex.data.model.Category;
import com.cysarex.data.model.Transaction;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.cysarex.utils.banner.Banner;
import com.cysarex.utils.banner.BannerManager;
import com.cysarex.utils.tools.StringTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAllAccountsAndAlertsAndTransactionsFactory {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = ListAllAccountsAndAlertsAndTransactionsFactory.class
            .getSimpleName();
	
	/**
	 * wraps the transactions in a Bundle
	 * @param listTransactions the transactions
	 * @return a Bundle containing the list of transactions
	 * @throws JSONException 
	 */
	public static Bundle parseResult(ArrayList<Transaction> listTransactions) throws JSONException {
		// Stored as a parcelable list, so Transaction must be Parcelable for this call to compile.
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("com.cysarex.extras.listAccountsAndAlertsAndTransactions",
				listTransactions);
		return bundle;
	}

	/**
	 * obj names the top-level array to read, so one parser serves responses that list transactions
	 * under different keys. A missing required field or a malformed element throws, and no list is
	 * returned.
	 */
	public static ArrayList<Transaction> parseListTransactionJSON(Context ctx, String jsonString, String obj) throws JSONException {
		ArrayList<Transaction>	listTransaction = new ArrayList<Transaction>();
    	JSONObject parser = new JSONObject(jsonString);

		JSONArray      jsonTransactionArray   = parser.getJSONArray(obj);

        int lentr               = jsonTransactionArray.length();
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 		= jsonTransactionArray.getJSONObject(n);


            Transaction transaction = new Transaction();
            transaction.id 			= jsonPerson.getLong("ti");		// Transaction ID
            transaction.description = jsonPerson.getString("td");	// Transaction Description
            transaction.fullDescription = jsonPerson.getString("tf");	// Transaction Full Description
            transaction.amount 		= jsonPerson.getDouble("ta");	// Transaction Amount
            transaction.date 		= StringTools.formatDate(jsonPerson.getString("tt"));	// Transaction Date
            transaction.transactionCreditDebit = jsonPerson.getString("tc");   // CREDIT / DEBIT
            transaction.categoryId 	= jsonPerson.getInt("tci");	// Category id
            transaction.accountId 	= jsonPerson.getInt("tai");	// Account id
            transaction.timestampLastUpdate = jsonPerson.getLong("ttslu");	// Timestamp
            transaction.moveToMonth = jsonPerson.getInt("tm");	// Move to Month
            // ts and tdel are integer flags, and any non-zero value counts as true; for example, 2
            // gives true.
            transaction.showInApp = jsonPerson.getInt("ts") != 0;	// Show in App
            transaction.isDeleted	= jsonPerson.getInt("tdel") != 0;	// IsDeleted //

            // optional note
            try{
                // A missing note leaves the field at whatever Transaction initialises it to.
                transaction.note =   jsonPerson.getString("tn");
            } catch(Exception e) {

            }

            try {
                // opt* calls do not throw on absent keys: optString returns an empty string and
                // optBoolean returns false.
                transaction.adImgUrl = jsonPerson.optString("tadui");
                transaction.adUrl = jsonPerson.optString("tadur");
                transaction.adOpenExternally = jsonPerson.optBoolean("tadue");
            } catch(Exception ex) {

            }

			listTransaction.add(transaction);
		}
        // The year and month of the loaded range are optional; each is saved only if present and
        // readable, independently of the other.
        try {
        	long fy = parser.getLong("tfy");
        	AppTools.saveLongPreference(ctx, "TransactionLoadedYear", fy);
        } catch (Exception e) {
        	
        }
    	
		try {
        	long fm = parser.getLong("tfm");
        	AppTools.saveLongPreference(ctx, "TransactionLoadedMonth", fm);
    	} catch (Exception e) {
    		
    	}
		return listTransaction;
    }

	
	public static ArrayList<AccountBalance> parseListAccountJSON(String jsonString) throws JSONException {
		ArrayList<AccountBalance>	listAccount = new ArrayList<AccountBalance>();
    	JSONObject parser = new JSONObject(jsonString);

		// Accounts are always read from array "a"; a missing array throws JSONException.
		JSONArray      jsonTransactionArray   = parser.getJSONArray("a");   
        int lentr               = jsonTransactionArray.length();
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 		= jsonTransactionArray.getJSONObject(n);
			AccountBalance accountBalance 	= new AccountBalance();
			
            accountBalance.id 			= jsonPerson.getLong("ai");		// Account ID
            accountBalance.name 		= jsonPerson.getString("an");	// Account Name
            accountBalance.amount 		= jsonPerson.getDouble("aa");	// Account Amount
            // "aec" fills both status and errorCode with the same value.
            accountBalance.status 		= jsonPerson.getString("aec");	// Account Error Code
            accountBalance.lastRefreshDate 	= jsonPerson.getString("alr");	// Account Last refresh Date
            accountBalance.lastRefreshTime 	= jsonPerson.getString("atlr");	// Account Last refresh Time
            accountBalance.itemId 		= jsonPerson.getInt("aiid");	// Account Item ID
            accountBalance.bankId 		= jsonPerson.getInt("abi");		// Account Bank ID
            accountBalance.dailyPush 	= jsonPerson.getBoolean("ad");	// Daily Push
            accountBalance.timestampLastUpdate= jsonPerson.getLong("atslu");	// Timestamp
            accountBalance.errorCode 	= jsonPerson.getString("aec");	// Account Error Code
            accountBalance.bankName 	= jsonPerson.getString("abn");	// Bank Name
            
            // "ah" and "ap" are optional and default to false when missing or not boolean.
            try {
            	accountBalance.isHidden = jsonPerson.getBoolean("ah");	// Account Hide
	        } catch (Exception e) {
	        	accountBalance.isHidden = false;
	        }
            
            try {
            	accountBalance.isPro = jsonPerson.getBoolean("ap");	// Account Pro
	        } catch (Exception e) {
	        	accountBalance.isPro = false;
	        }
            
            listAccount.add(accountBalance);			
		}
		return listAccount;
    }
	
	public static Transaction parseJSONUpdateTransactionCategory(String jsonString) throws JSONException, WSException {
		JSONObject       parser       = new JSONObject(jsonString);
        String msg_type = parser.getString("msg_type");
        String status   = parser.getString("status");
        
        // Any status other than OK (case-insensitive) is raised as a WSException carrying the
        // message type and status.
        if (!status.equalsIgnoreCase("OK")) {
        	throw new WSException(msg_type, status);
        } else {
        	JSONArray      jsonTransactionArray   = parser.getJSONArray("tr");
        	
        	// Only the first element of "tr" is parsed; an empty array yields null.
        	if (jsonTransactionArray.length() == 0){
        		return null;
        	} else {
        		JSONObject 	jsonPerson 		= jsonTransactionArray.getJSONObject(0);     

	    		Transaction transaction 	= new Transaction();
	            transaction.id 				= jsonPerson.getLong("ti");		// Transaction ID
	            transaction.description 	= jsonPerson.getString("td");	// Transaction Description
	            transaction.fullDescription = jsonPerson.getString("tf");	// Transaction Full Description
	            transaction.amount 			= jsonPerson.getDouble("ta");	// Transaction Amount
	            transaction.date 			= StringTools.formatDate(jsonPerson.getString("tt"));	// Transaction Date
	            transaction.transactionCreditDebit = jsonPerson.getString("tc");   // CREDIT / DEBIT
	            transaction.categoryId 		= jsonPerson.getInt("tci");	// Category id
	            transaction.accountId 		= jsonPerson.getInt("tai");	// Account id
	            transaction.timestampLastUpdate = jsonPerson.getLong("ttslu");	// Timestamp
	            transaction.moveToMonth 	= jsonPerson.getInt("tm");	// Move to Month
	            transaction.showInApp 		= jsonPerson.getInt("ts") != 0;	// Show in App
	            transaction.isDeleted 		= jsonPerson.getInt("tdel") != 0;	// IsDeleted //
	            
	            // optional note
	            try{
	            	transaction.note =   jsonPerson.getString("tn");
	            } catch(Exception e) {
	            	
	            }
	
	            // These ad fields are read with get*, and "tadue" is an integer flag. A missing
	            // key stops at that field, so earlier fields stay assigned and later ones are left
	            // untouched.
	            try {
	                transaction.adImgUrl = jsonPerson.getString("tadui");
	                transaction.adUrl = jsonPerson.getString("tadur");
	                transaction.adOpenExternally = jsonPerson.getInt("tadue") != 0;
	            } catch(Exception ex) {
	
	            }

			return transaction;
        	}  
        }       
    }
	
	/**
	 * @param jsonString
	 * @return listCustomCategory, or null when the list is empty
	 */
	public static ArrayList<Category> parseJSONCustomCategory(String jsonString) throws WSException {
		ArrayList<Category> listCustomCategory = new ArrayList<Category>();
		// A JSONException at any point returns the categories parsed so far, which may be an empty
		// list.
		try {
			JSONObject parser = new JSONObject(jsonString);
			JSONArray jsonCustomCatArray = parser.getJSONArray("ccat");
			if(jsonCustomCatArray.length() == 0){
        		return null;
        	} else {
        		int lentr = jsonCustomCatArray.length();
        		for (int n = 0; n < lentr; ++n) {
        			JSONObject jsonPerson = jsonCustomCatArray.getJSONObject(n);
					Category customCategory = new Category();
        			customCategory.id = jsonPerson.getInt("cci");
        			customCategory.parentId = jsonPerson.getInt("ccp");
        			customCategory.name = jsonPerson.getString("ccn");
        			// Every entry from this array is marked custom.
        			customCategory.isCustom = true;
        			customCategory.isOther = jsonPerson.getBoolean("cco");
        			customCategory.isDeleted = jsonPerson.getBoolean("ccd");
        			listCustomCategory.add(customCategory);
        		}
        	}
		} catch (JSONException e) {
			return listCustomCategory;
		}
		return listCustomCategory;
	}
	
	public static ArrayList<Alert> parseJSONAlert(String jsonString) throws JSONException {
		ArrayList<Alert>	listAlert = new ArrayList<Alert>();
    	JSONObject parser = new JSONObject(jsonString);

		JSONArray      jsonAlertArray   = parser.getJSONArray("al");   
        int lentr               = jsonAlertArray.length();
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 		= jsonAlertArray.getJSONObject(n);
			Alert alert 	= new Alert();
			
            alert.ali 			= jsonPerson.getLong("ali");		// Alert ID
            alert.ala         = jsonPerson.getInt("ala");
            
            // "all" and "alh" are optional; -1 is stored when they are missing or not integers.
            try {
                alert.all_ = jsonPerson.getInt("all");
            } catch (Exception e) {
               alert.all_ = -1;
            }
            try {
                alert.alh = jsonPerson.getInt("alh");
            } catch(Exception e) {
                alert.alh = -1;
            }
            alert.timestampLastUpdate= jsonPerson.getLong("altslu");	// Timestamp                   
            listAlert.add(alert);			
		}
		return listAlert;
	}
	
	public static ArrayList<AlertTransaction> parseJSONAlertTransaction(String jsonString) throws JSONException {
		ArrayList<AlertTransaction>	listAlert = new ArrayList<AlertTransaction>();
    	JSONObject parser = new JSONObject(jsonString);

		JSONArray      jsonAlertArray   = parser.getJSONArray("at");
        int lentr               = jsonAlertArray.length();
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 		= jsonAlertArray.getJSONObject(n);
			AlertTransaction alert 		= new AlertTransaction();
            alert.ati        = jsonPerson.getLong("ati");		// AlertTransaction ID
            alert.atla       = jsonPerson.getInt("atla");		// AlertTransaction alerted
            alert.att        = jsonPerson.getInt("att");		// AlertTransaction transaction
            listAlert.add(alert);			
		}
		return listAlert;
    }


	
	/**
	 * Only the status is checked; nothing else in the response is read.
	 */
	public static void parseJSONUpdateTransactionDetail(String jsonString) throws JSONException, WSException {
		JSONObject parser = new JSONObject(jsonString);
        String msg_type = parser.getString("msg_type");
        String status   = parser.getString("status");
        
        if ( !status.equalsIgnoreCase("OK") ) {
        	throw new WSException(msg_type, status);
        }
    }
	
	
	public static ArrayList<Budget> parseListBudgetJSON(String jsonString) {
		ArrayList<Budget>	listBudget = new ArrayList<Budget>();
		
    	// Never throws: on a JSONException, the budgets parsed before the failure are returned.
    	try {
    		JSONObject parser = new JSONObject(jsonString);

    		JSONArray      jsonBudgetArray   = parser.getJSONArray("bud");   
            
    		int lentr               = jsonBudgetArray.length();
            for (int n = 0; n < lentr; ++n) {
            	JSONObject jsonBudget = jsonBudgetArray.getJSONObject(n);
            	
    			Budget budget = new Budget();
    			budget.id = jsonBudget.getLong("budi");
    			budget.amount = jsonBudget.getDouble("buda");
    			budget.category = jsonBudget.getLong("budcati");
    			budget.averageUser = jsonBudget.getLong("buduav");	
    			budget.averageOthers = jsonBudget.getLong("budbav");	
            	budget.timestampLastUpdate = jsonBudget.getLong("budtslu");
                listBudget.add(budget);			
    		}
    		return listBudget;
    	} catch (JSONException e) {
    		return listBudget;
    	}
    }
	
	public static String parseSelectedAccountJSON(String jsonString) {
		// Builds a comma-separated list of the "bacai" ids. For ids 12 and 34 the loop yields "12,
		// 34, ", and dropping the trailing two characters gives "12, 34".
		String accountsList = "";
		
    	try {
    		JSONObject parser = new JSONObject(jsonString);

    		JSONArray      jsonBudgetArray   = parser.getJSONArray("bac");   
            
    		int lentr               = jsonBudgetArray.length();
            for (int n = 0; n < lentr; ++n) {
            	JSONObject jsonBudget = jsonBudgetArray.getJSONObject(n);
            	accountsList += jsonBudget.getLong("bacai") + ", ";
    		}
    	} catch (JSONException e) {
    		// keep the ids parsed so far
    	}
		// Each id adds at least three characters, so a length of two or less means no id was read,
		// and "-1" is returned.
		if (accountsList.length() > 2) {
			accountsList = accountsList.substring(0,accountsList.length() - 2);
		} else {
			accountsList = "-1";
		}
    	 return accountsList;
    }
	
	
	public static int parseActionToDo(String jsonString) throws JSONException, WSException {
		JSONObject       parser       = new JSONObject(jsonString);
        String msg_type = parser.getString("msg_type");
        String status   = parser.getString("status");
        
        if (!status.equalsIgnoreCase("OK")) {
        	throw new WSException(msg_type, status);
        } else {
        	int toDo = 0;

        	// ActionToDo is required on an OK response; its absence throws JSONException.
        	toDo = parser.getInt("ActionToDo");
        	
        	return toDo;
        }
    }
	
	// parse the Banner from the response
	public static void parseBannerMessageJSON(Context ctx, String jsonString) throws JSONException {
    	// A string that is not a JSON object throws; a missing or unparseable "bm" object is
    	// ignored.
    	JSONObject object = new JSONObject(jsonString);
    	try{
	    	JSONObject bannerObject   = object.getJSONObject("bm");
	    	BannerManager.stackBanner(ctx, new Banner(bannerObject));
	    	
    	} catch(JSONException e) {
    	
    	}
    }
	
	public static void parseVersionNumberJSON(Context ctx, String jsonString) throws JSONException{
		JSONObject object = new JSONObject(jsonString);
    	String vn = object.getString("v"); 
    	// This default is kept only if the package info lookup fails.
    	String appVersion = "100";
    	
 	   try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
 	   
 	   // Versions are compared as integers after the dots are removed. For example, versionName
 	   // "2.4.1" becomes 241, so a server "v" of "250" stacks the new-version banner and "241"
 	   // does not.
 	   appVersion = appVersion.replace(".", "");
 	   int currentAppVersion = Integer.valueOf(appVersion);
 	   int newVersion = Integer.valueOf(vn);
 	   
 	   if (currentAppVersion < newVersion ) {
 		   Banner newVersionBanner = new Banner(ctx.getString(R.string.new_app_available), "", "new_app");
 		   BannerManager.stackBanner(ctx, newVersionBanner);
 	   }
	}
}
