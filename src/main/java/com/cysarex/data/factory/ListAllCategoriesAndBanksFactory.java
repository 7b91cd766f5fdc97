/*
 * Parses category and bank list responses into Category and Bank models, and wraps categories in a
 * Bundle. Categories come from array "c" and must carry all their fields. Banks come from an array
 * whose key the caller passes, and their optional fields receive defaults.
 */
package com.cysarex.data.factory;

import android.os.Bundle;

import com.cysarex.data.model.Bank;
import com.cysarex.data.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAllCategoriesAndBanksFactory {
	/**
	 * wraps the categories in a Bundle
	 * @param listCategories the categories
	 * @return a Bundle containing the list of categories
	 * @throws JSONException 
	 */
	public static Bundle parseResult(ArrayList<Category> listCategories) throws JSONException {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("com.cysarex.extras.listAllCategoriesAndBanks",
				listCategories);
		return bundle;
	}

	public static ArrayList<Category> parseJSONCategories(String jsonString) throws JSONException {
		ArrayList<Category>	listCategories = new ArrayList<Category>();
    	JSONObject parser = new JSONObject(jsonString);

		// A missing "c", or a missing ci, cp or cn in any element, throws JSONException.
		JSONArray      jsonTransactionArray   = parser.getJSONArray("c");   
         
        int lentr               			= jsonTransactionArray.length();
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 			= jsonTransactionArray.getJSONObject(n);
			Category category 	= new Category();
			
			category.id 		= jsonPerson.getInt("ci");		// category ID
			category.parentId	= jsonPerson.getInt("cp");		// category Parent ID
			category.name 		= jsonPerson.getString("cn");	// category Name  
			
			listCategories.add(category);			
		}
		return listCategories;
    }
	
	public static ArrayList<Bank> parseJSONBank(String bankType, String jsonString) throws JSONException {
		ArrayList<Bank>  listBanks 			= new ArrayList<Bank>();
		int lentr               			= 0;
		JSONArray      jsonTransactionArray = null;
		
		JSONObject parser = new JSONObject(jsonString);
        
        // A missing or non-array bankType entry leaves lentr at 0, so the result is an empty list
        // rather than an error.
        try {
        	jsonTransactionArray = parser.getJSONArray(bankType);
			lentr = jsonTransactionArray.length();
		} catch (JSONException e) {
			
		}
		
        
        for (int n = 0; n < lentr; ++n) {
			JSONObject 	jsonPerson 			= jsonTransactionArray.getJSONObject(n);
			Bank bank 	= new Bank();
			
            bank.id 		= jsonPerson.getInt("bi");	// bank ID
            bank.code 		= jsonPerson.getInt("bcd");	// bank Code
            bank.name 		= jsonPerson.getString("bn");	// bank Name
            bank.country	= jsonPerson.getString("bc");	// bank Country
            bank.form 		= jsonPerson.getString("bf");	// bank Form
            bank.currency	= jsonPerson.getString("bcurr");	// bank Currency
            // Any positive "bcurrleft" sets currencyOnLeft; zero or negative clears it.
            bank.currencyOnLeft = jsonPerson.getInt("bcurrleft") > 0;
            
            try {
            	bank.loginURL = jsonPerson.getString("bulm");	// bank login URL mobile
	        } catch (Exception e) {
	        	bank.loginURL = "";
	        }
          
            try {
            	bank.urlConnect = jsonPerson.getString("url");	// bank connect URL
	        } catch (Exception e) {
	        	bank.urlConnect = "";
	        }
            
            bank.status 	= jsonPerson.getString("bs");
            try {
            	// Without "bpn", the parent name falls back to the bank's country, except for
            	// "France", where it is empty; for example, country "Belgium" gives "Belgium".
            	bank.bankParentName = jsonPerson.getString("bpn");
            } catch (Exception e) {
            	if (!bank.country.equals("France")) {
            		bank.bankParentName = bank.country;
            	} else {
            		bank.bankParentName = "";
            	}
            }
            
            // isPro is derived from which array was read and is true only for key "bp".
            bank.isPro = bankType.equals("bp");
           
            listBanks.add(bank);			
		}
		
		return listBanks;
    }
}
