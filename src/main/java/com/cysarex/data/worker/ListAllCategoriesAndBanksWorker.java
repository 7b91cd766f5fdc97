/*
 * Syncs the reference categories and banks. It sends the stored category and bank timestamps,
 * bulk-inserts whatever the response holds, and then stores the new timestamps that the server
 * returned in the same reply. The timestamps are written last. If an insert throws, the old values
 * stay and the next run asks again from the same point.
 */
package com.cysarex.data.worker;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.cysarex.data.factory.ListAllCategoriesAndBanksFactory;
import com.cysarex.data.model.Bank;
import com.cysarex.data.model.Category;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.foxykeep.datadroid.exception.RestClientException;
import com.foxykeep.datadroid.network.NetworkConnection;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/* Work and send result to the factory, get result from service */

public class ListAllCategoriesAndBanksWorker {

	public static Bundle start(Context context) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {

		// Handle Categories
		long timestampCategories = AppTools.getLongPreference(context, "CategoryTimeStamp");
		long timestampBanks = AppTools.getLongPreference(context, "BankTimeStamp");

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("tscategories", String.valueOf(timestampCategories));
		parameters.put("tsbanks", String.valueOf(timestampBanks));
		parameters.put("international", String.valueOf(true));
		
		// Turns off HTTP keep-alive through a JVM system property. The setting is process-wide, so
		// it also affects connections made elsewhere after this point.
		System.setProperty("http.keepAlive", "false");
		NetworkConnection.NetworkConnectionResult wsResult = BankinAccountWorker.executeApiCommand("https://api.moneyapp.example/requests/listAllBksCtgs_v2", parameters, context);

		ArrayList<Category> listCategories = ListAllCategoriesAndBanksFactory.parseJSONCategories(wsResult.wsResponse);
		// Banks come from two response keys, "b" and "bp". Both lists are bulk-inserted as one
		// batch.
		ArrayList<Bank> listBank = ListAllCategoriesAndBanksFactory.parseJSONBank("b", wsResult.wsResponse);
		ArrayList<Bank> listBankPro = ListAllCategoriesAndBanksFactory.parseJSONBank("bp", wsResult.wsResponse);
		JSONObject jsonResult = new JSONObject(wsResult.wsResponse);
		// Both new timestamps are read before any insert. If "cts" or "bts" is missing, a
		// JSONException is thrown and nothing is written.
		timestampCategories = jsonResult.getLong("cts");
		timestampBanks = jsonResult.getLong("bts");

		int listSize = listCategories.size();
		// Categories
        if (listCategories != null) {
            if (listSize > 0) {
                // Create content values for insertion
                ContentValues[] valuesArray = new ContentValues[listSize];;
                for (int i = 0; i < listSize; i++ ) {
                    Category cat = listCategories.get(i);
                    valuesArray[i] = BankinContent.CategoryDao.getContentValues(cat);
                }
                // bulk insert the categories in the content provider
                context.getContentResolver().bulkInsert(BankinContent.CategoryDao.CONTENT_URI, valuesArray);
            }
        }
        
        // The "bp" banks are appended after the "b" banks, in the same content provider table.
        listBank.addAll(listBankPro);
		int listSizeBank = listBank.size();
		if (listBank != null) {
			if (listSizeBank > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listSizeBank];;
				for (int i = 0; i < listSizeBank; i++) {
					valuesArray[i] = BankinContent.BankDao.getContentValues(listBank.get(i));
				}
				// bulk insert the banks in the content provider
				context.getContentResolver().bulkInsert(BankinContent.BankDao.CONTENT_URI, valuesArray);
			}
		}

		// Each preference is overwritten with the server's value, even if that value is older or
		// equal. The write happens only after both inserts have returned.
		AppTools.saveLongPreference(context, "BankTimeStamp", timestampBanks);
		AppTools.saveLongPreference(context, "CategoryTimeStamp", timestampCategories);
		
		// The Bundle is built from the parsed category list. Banks play no part in it.
		return ListAllCategoriesAndBanksFactory.parseResult(listCategories);

	}

}
