/*
 * Runs the account, transaction and settings sync against the remote API and mirrors the replies
 * into the app's content provider. Each public method makes one call through
 * BankinAccountWorker.executeApiCommand and hands the raw response to
 * ListAllAccountsAndAlertsAndTransactionsFactory for parsing. The results are then written through
 * the ContentResolver. Incremental sync depends on timestamps kept in AppTools long preferences,
 * which start() both reads and advances. The private helpers build the WHERE clauses used for
 * deletes and unselects.
 */
package com.cysarex.data.worker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.cysarex.data.factory.ListAllAccountsAndAlertsAndTransactionsFactory;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.model.Alert;
import com.cysarex.data.model.AlertTransaction;
import com.cysarex.data.model.Budget;
import com.cysarex.data.model.Category;
import com.cysarex.data.model.Transaction;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.service.BankinService;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.foxykeep.datadroid.exception.RestClientException;
import com.foxykeep.datadroid.network.NetworkConnection;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/* Work and send result to the factory, get result from service */

public class ListAllAccountAndAlertsAndTransactionWorker {

	/**
	 * Tag borrowed from BankinService, so log lines from here would be grouped under that class
	 * name.
	 */
	@SuppressWarnings("unused")
	private static final String LOG_TAG = BankinService.class.getSimpleName();

	/**
	 * Full sync. Sections run in a fixed order: custom categories, transactions, accounts, alerts,
	 * alert transactions, budgets, account selection, banner and version. An exception thrown in
	 * any section stops the remaining ones. Timestamps that were already saved stay saved.
	 */
	public static Bundle start(Context context) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
		
		// Handle TimeStamp
		long timestampAccount = AppTools.getLongPreference(context, "AccountTimeStamp");
		// A stored value of 0 means this data set has never been synced, and later branches test
		// for that.
		long timestampBudgets = AppTools.getLongPreference(context, "BudgetTimeStamp");
		long timestampTransactions = AppTools.getLongPreference(context, "TransactionTimeStamp");
		long timestampCustomCat = AppTools.getLongPreference(context, "CustomCategoryTimeStamp");
		
		// if the value is 0, this is the first time 
		if (timestampTransactions == 0) {
			timestampTransactions = 1;
		}
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The account timestamp is always sent as 0, whatever value is stored under
		// AccountTimeStamp.
		parameters.put("tsaccounts", String.valueOf(0));
		parameters.put("tstransactions", String.valueOf(timestampTransactions));
		parameters.put("tsbudgets", String.valueOf(timestampBudgets));

		NetworkConnection.NetworkConnectionResult wsResult = BankinAccountWorker.executeApiCommand("https://api.moneyapp.example/requests/listAllAccountsAndAlertsAndTransactions", parameters, context);

		// Parse JSON
		long newMaxTimestampCC = 0;
		ArrayList<ContentValues> contentCCArray = new ArrayList<ContentValues>();
		// Custom categories come from the same response as everything else. A null list skips the
		// whole section.
		ArrayList<Category>listCC = ListAllAccountsAndAlertsAndTransactionsFactory.parseJSONCustomCategory(wsResult.wsResponse);
		if(listCC != null) {
            // Create content values for insertion
			int listSizeCC = listCC.size();
			ArrayList<Integer>ccIds = new ArrayList<Integer>();
			if (listSizeCC > 0) { 
				// On a first custom-category sync, rows are either queued for insert or marked for
				// deletion. Later syncs only rename rows that already exist.
				if (timestampCustomCat == 0) {
					for (int i = 0; i < listSizeCC; i++) {
						Category customCat = listCC.get(i);
						if (customCat.isDeleted) {
							ccIds.add(listCC.get(i).id);
						} else {
							contentCCArray.add(BankinContent.CategoryDao.getContentValues(customCat));
						}
						if (customCat.lastUpdate > newMaxTimestampCC) {
							newMaxTimestampCC = customCat.lastUpdate;
						}
					}
				} else {
					// Incremental path: each category, including deleted ones, gets a name-only
					// update on the row matching its id. Deleted ids are also queued for removal,
					// and nothing is added to the insert batch.
					for (int i = 0; i < listSizeCC; i++) {
						if (listCC.get(i).isDeleted) {
							ccIds.add(listCC.get(i).id);
						}
						ContentValues values = new ContentValues();
						values.put("cn", listCC.get(i).name);
						String where = "_id = " + listCC.get(i).id;
						context.getContentResolver().update(BankinContent.CategoryDao.CONTENT_URI, values, where, null);
						if (listCC.get(i).lastUpdate > newMaxTimestampCC) {
							newMaxTimestampCC = listCC.get(i).lastUpdate;
						}
					}
				}
				// Create Array for bulk insertion in list
				ContentValues[] valuesList = new ContentValues[contentCCArray.size()];
				// The list is copied into an array because bulkInsert takes an array. On the
				// incremental path the array is empty.
				for (int j = 0; j < contentCCArray.size(); j++) {
					valuesList[j] = contentCCArray.get(j);
				}
				// bulk insert the categories in the content provider
				context.getContentResolver().bulkInsert(BankinContent.CategoryDao.CONTENT_URI, valuesList);
				// Clean Deleted Categories
				removeCustomCategories(ccIds, context);
			}
		}
		

		// Handle all transactions on the first synchronization (timestamp equal to 1)
		// Handle updated transactions otherwise
		ArrayList<Transaction> listTransaction = ListAllAccountsAndAlertsAndTransactionsFactory.parseListTransactionJSON(context, wsResult.wsResponse, "t");
		// Tracks the newest lastUpdate seen. It is compared with the stored timestamp only after
		// the inserts.
		long newMaxTimestampTransaction = 0;
		if (listTransaction != null) {
			int listSizeTr = listTransaction.size();
			if (listSizeTr > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listSizeTr];
				// First sync: every transaction is stored with isUpdated false, so none of the
				// initial history is flagged as new.
				if (timestampTransactions == 1) {
					for (int i = 0; i < listSizeTr; i++) {
						Transaction transaction = listTransaction.get(i);
						transaction.isUpdated = false;
						valuesArray[i] = BankinContent.TransactionDao.getContentValues(transaction);
						if(transaction.timestampLastUpdate > newMaxTimestampTransaction){
							newMaxTimestampTransaction = transaction.timestampLastUpdate;
						}
					}
				} else {
					// Every row's "tup" flag is cleared before the batch is inserted. After this,
					// only rows in this batch can carry the flag from their own isUpdated value.
					// Clearing after the insert would wipe the new flags too.
					ContentValues args = new ContentValues();
					args.put("tup", 0);
					context.getContentResolver().update(BankinContent.TransactionDao.CONTENT_URI, args, null, null);
					for (int i = 0; i < listSizeTr; i++) {
						Transaction transaction = listTransaction.get(i);
						valuesArray[i] = BankinContent.TransactionDao.getContentValues(transaction);
						if(transaction.timestampLastUpdate > newMaxTimestampTransaction){
							newMaxTimestampTransaction = transaction.timestampLastUpdate;
						}
					}
				}
				// bulk insert the transactions in the content provider
				try {
					// A NullPointerException is rethrown here, so the timestamp below only
					// advances after a successful insert.
					context.getContentResolver().bulkInsert(BankinContent.TransactionDao.CONTENT_URI, valuesArray);
				} catch (NullPointerException e) {
					throw e;
				}
				// Update Account
				ContentValues args = new ContentValues();				
				// Once any transaction has arrived, "ain" is set to false on every account row,
				// not just on the accounts those transactions belong to.
				args.put("ain", Boolean.FALSE);
				context.getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, args, null, null);
			}
		}
		// The saved value only moves forward. Example: stored 1, batch max 1500, so 1500 is saved.
		// If the batch max is 0 or not larger, nothing is written.
		if (newMaxTimestampTransaction > timestampTransactions) {
			AppTools.saveLongPreference(context, "TransactionTimeStamp", newMaxTimestampTransaction);
		}
		
		
		// Oldest loaded date of the transactions
		Calendar calListBefore = Calendar.getInstance();
	    // Builds a date from the loaded year and month preferences and today's day of month, at
	    // midnight.
	    calListBefore.set((int)AppTools.getLongPreference(context, "TransactionLoadedYear"), (int)AppTools.getLongPreference(context, "TransactionLoadedMonth"),
	    		Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		
		// Parse Account
		ArrayList<AccountBalance> listAccount = ListAllAccountsAndAlertsAndTransactionsFactory.parseListAccountJSON(wsResult.wsResponse);
		long newMaxTimestampAccount = 0;
		// Every itemId is collected so that local rows for accounts that are no longer returned
		// can be deleted.
		int listSizeAccount = listAccount.size();
		int[] listIds = new int[listSizeAccount];
		if (listAccount != null) {
			if (listSizeAccount > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listSizeAccount];;
				for (int i = 0; i < listSizeAccount; i++ ) {
					AccountBalance account = listAccount.get(i);
					listIds[i] = account.itemId;
					// On the first account sync, every account starts selected.
					if (timestampAccount == 0) {
						account.isSelected = true;
					} else {
						// get status of selection to keep it if not first synchronization after registration
						String where = "_id = " + account.id;
						// Later syncs keep the selection the user already made. A
						// NullPointerException raised inside this block is swallowed, and the
						// account keeps whatever isSelected value it was parsed with.
						try {
							Cursor cursor = context.getContentResolver().query(BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, 
									where, null, null);
							// An account with no local row yet starts selected. Otherwise the flag
							// is read from projection column 12, where 1 means selected.
							if (cursor.getCount() > 0) { 
								cursor.moveToNext();
								// column 12 of the projection holds the selection flag
								account.isSelected = cursor.getInt(12) == 1;
								cursor.deactivate();
							} else {
								account.isSelected = true;
							}
							cursor.close();
						} catch (NullPointerException e) {}
					}
					// Accounts are written with every column, because rows for accounts not
					// returned are deleted just below.
					valuesArray[i] = BankinContent.AccountDao.getContentValuesAllFields(account);
					if(account.timestampLastUpdate > newMaxTimestampAccount){
						newMaxTimestampAccount = account.timestampLastUpdate;
					}
				}
				// remove others accounts
				removeOthersAccounts(listIds, context);
				// Update Account
				context.getContentResolver().bulkInsert(BankinContent.AccountDao.CONTENT_URI, valuesArray);
			}
		}

		// Same forward-only rule as the transaction timestamp.
		if(newMaxTimestampAccount > timestampAccount){
			AppTools.saveLongPreference(context, "AccountTimeStamp", newMaxTimestampAccount);
		}

		// Handle Alert
		ArrayList<Alert> listAlert = ListAllAccountsAndAlertsAndTransactionsFactory.parseJSONAlert(wsResult.wsResponse);
		int listAlertSize = listAlert.size();
		// Alerts are inserted as received, with no timestamp check and no deletion.
		if (listAlert != null) {
			if (listAlertSize > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listAlertSize];;
				for (int i = 0; i < listAlertSize; i++) {
					Alert alert = listAlert.get(i);
					valuesArray[i] = BankinContent.AlertDao.getContentValues(alert);
				}
				// bulk insert the alerts in the content provider
				context.getContentResolver().bulkInsert(BankinContent.AlertDao.CONTENT_URI, valuesArray);
			}
		}

		// Handle AlertTransaction
		ArrayList<AlertTransaction> listAlertTransaction = ListAllAccountsAndAlertsAndTransactionsFactory.parseJSONAlertTransaction(wsResult.wsResponse);
		int listAlertTransactionSize = listAlertTransaction.size();
		// Alert transactions follow the same plain insert path as alerts.
		if (listAlertTransaction != null) {
			if (listAlertTransactionSize > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listAlertTransactionSize];;
				for (int i = 0; i < listAlertTransactionSize; i++) {
					AlertTransaction alertTransaction = listAlertTransaction.get(i);
					valuesArray[i] = BankinContent.AlertTransactionDao.getContentValues(alertTransaction);
				}
				// bulk insert the alert transactions in the content provider
				context.getContentResolver().bulkInsert(BankinContent.AlertTransactionDao.CONTENT_URI, valuesArray);
			}
		}

		// Handle Budgets
		ArrayList<Budget> listBudgets = ListAllAccountsAndAlertsAndTransactionsFactory.parseListBudgetJSON(wsResult.wsResponse);
		int listBudgetsSize = listBudgets.size();
		long newMaxTimestampBudget = 0;
		if (listBudgets != null) {
			if (listBudgetsSize > 0) {
				// A full budget insert happens only while the stored budget timestamp is 0. After
				// that, only the two averages of rows matching "bi" change, and a budget with no
				// local row is not added.
				if (timestampBudgets == 0) {
					// Create content values for insertion
					ContentValues[] valuesArray = new ContentValues[listBudgetsSize];;
					for (int i = 0; i < listBudgetsSize; i++) {
						Budget budget = listBudgets.get(i);
						valuesArray[i] = BankinContent.BudgetDao.getContentValues(budget);
						if (budget.timestampLastUpdate > newMaxTimestampBudget) {
							newMaxTimestampBudget = budget.timestampLastUpdate;
						}
					}
					// bulk insert the budgets in the content provider
					context.getContentResolver().bulkInsert(BankinContent.BudgetDao.CONTENT_URI, valuesArray);
				} else {
					// Only Update all budgets
					for (Budget budget: listBudgets) {
						ContentValues values = new ContentValues();
						values.put("bau", budget.averageUser);
						values.put("bao", budget.averageOthers);
						String where = "bi = " + budget.id;
						// update the budget averages in the content provider
						context.getContentResolver().update(BankinContent.BudgetDao.CONTENT_URI, values, where, null);
						if (budget.timestampLastUpdate > newMaxTimestampBudget) {
							newMaxTimestampBudget = budget.timestampLastUpdate;
						}
					}					
				}
			}
		}

		// Unselect accounts not listed right now
		String accountIds = ListAllAccountsAndAlertsAndTransactionsFactory.parseSelectedAccountJSON(wsResult.wsResponse);
		// The response holds a comma-separated id list. Ids are trimmed and blanks dropped, so "3,
		// 5," gives ["3","5"]. Every account whose _id is not in that list gets "ais" set to
		// false.
		if (accountIds != null) {
			ArrayList<String> accountIdArgs = new ArrayList<String>();
			for (String accountId : accountIds.split(",")) {
				String trimmedId = accountId.trim();
				if (trimmedId.length() > 0) {
					accountIdArgs.add(trimmedId);
				}
			}
			ContentValues values = new ContentValues();
			values.put("ais", false);
			// The ids are bound as "?" arguments rather than joined into the SQL. Two ids give
			// "_id NOT IN (?,?)".
			String where = "_id NOT IN (" + buildPlaceholders(accountIdArgs.size()) + ")";
			context.getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, values, where,
					accountIdArgs.toArray(new String[accountIdArgs.size()]));
		}
		
		
		// Banner message
		ListAllAccountsAndAlertsAndTransactionsFactory.parseBannerMessageJSON(context, wsResult.wsResponse);
		
		// Version number
		ListAllAccountsAndAlertsAndTransactionsFactory.parseVersionNumberJSON(context, wsResult.wsResponse);

		// The Bundle is built from the transaction list parsed above, which may be null.
		return ListAllAccountsAndAlertsAndTransactionsFactory.parseResult(listTransaction);

	}

	/**
	 * Sends a category change for one transaction. The name argument is not sent or stored.
	 */
	public static Bundle startUpdateTransactionCategory(Context context, long idTransaction, int idCategory, String name) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {

		// Handle parameters
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("transactionid", String.valueOf(idTransaction));
		parameters.put("categoryid", String.valueOf(idCategory));

		NetworkConnection.NetworkConnectionResult wsResult = BankinAccountWorker.executeApiCommand("https://api.moneyapp.example/transactions/updateCategory", parameters, context);

		// Parse JSON for Transactions
		Transaction transaction = ListAllAccountsAndAlertsAndTransactionsFactory.parseJSONUpdateTransactionCategory(wsResult.wsResponse);
		// If the server returns the updated transaction, it is re-inserted locally.
		if (transaction != null) {
			ContentValues[] valuesArray = new ContentValues[1];
			valuesArray[0] = BankinContent.TransactionDao.getContentValues(transaction);
			// bulk insert the transaction in the content provider
			context.getContentResolver().bulkInsert(BankinContent.TransactionDao.CONTENT_URI, valuesArray);
		}
		
		// Update Transaction
		ContentValues valuesArrayChangeCat = new ContentValues();
		// The local category is set to idCategory whether or not the response held a transaction.
		valuesArrayChangeCat.put("tci", idCategory);
		context.getContentResolver().update(BankinContent.TransactionDao.CONTENT_URI, valuesArrayChangeCat, "_id = " + idTransaction, null);

		return new Bundle();
	}

	/**
	 * Sends the move-to month, visibility and note as one JSON string, with every value encoded as
	 * a string.
	 */
	public static Bundle startUpdateTransactionDetail(Context context, long idTransaction, int month, boolean includes, String note) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {

		JSONObject jsonDetail = new JSONObject();
		jsonDetail.put("trmovetomonth", String.valueOf(month));
		// The boolean is sent as "1" or "0", not as a JSON boolean.
		jsonDetail.put("trshowinapp", includes ? "1" : "0");
		jsonDetail.put("trnote", note);
		jsonDetail.put("trid", String.valueOf(idTransaction));
		// Handle parameters
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("details", jsonDetail.toString());

		NetworkConnection.NetworkConnectionResult wsResult = BankinAccountWorker.executeApiCommand("https://api.moneyapp.example/transactions/update", parameters, context);

		// Parse JSON for Transactions
		ListAllAccountsAndAlertsAndTransactionsFactory.parseJSONUpdateTransactionDetail(wsResult.wsResponse);
		
		// Update Transaction
		ContentValues valuesArray = new ContentValues();
		// The local row takes the same month, note and visibility that were sent, once the request
		// and parse have returned.
		valuesArray.put("tm", month);
		valuesArray.put("tcnote", note);
		valuesArray.put("ts", includes);
		context.getContentResolver().update(BankinContent.TransactionDao.CONTENT_URI, valuesArray, "_id = " + idTransaction, null);
		return new Bundle();
	}

	/**
	 * Loads older transactions for one month and year. These are stored but no sync timestamp
	 * changes.
	 */
	public static Bundle startListBefore(Context context, long month, long year) throws IllegalStateException, IOException, URISyntaxException, RestClientException, JSONException, WSException {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("month", String.valueOf(month));
		parameters.put("year", String.valueOf(year));
		
		// The range check runs before any network call: month must be 1 to 12 and year at least
		// 1900. Otherwise a WSException is thrown. The parameter map built above is then
		// discarded.
		if (month < 1 || month > 12 || year < 1900) {
			throw new WSException("error_status", "CONTACT_SUPPORT");
		}

		NetworkConnection.NetworkConnectionResult wsResult = BankinAccountWorker.executeApiCommand("https://api.moneyapp.example/transactions/listBefore", parameters, context);

		ArrayList<Transaction> listTransaction = ListAllAccountsAndAlertsAndTransactionsFactory.parseListTransactionJSON(context, wsResult.wsResponse, "t");
		int listSize = listTransaction.size();
		if (listTransaction != null) {
			if (listSize > 0) {
				// Create content values for insertion
				ContentValues[] valuesArray = new ContentValues[listSize];
				for (int i = 0; i < listSize; i++) {
					Transaction transaction = listTransaction.get(i);
					// Older transactions are stored with isUpdated false so they are not flagged
					// as new.
					transaction.isUpdated = false;
					valuesArray[i] = BankinContent.TransactionDao.getContentValues(transaction);
				}
				// bulk insert the transactions in the content provider
				try {
					context.getContentResolver().bulkInsert(BankinContent.TransactionDao.CONTENT_URI, valuesArray);
				} catch (NullPointerException e) {
					throw e;
				}
			}
		}
		
		// Oldest loaded date of the transactions
		Calendar calListBefore = Calendar.getInstance();
	    calListBefore.set((int)AppTools.getLongPreference(context, "TransactionLoadedYear"), (int)AppTools.getLongPreference(context, "TransactionLoadedMonth"),
	    		Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		
		return new Bundle();
	}
	
	
	/**
	 * Returns count comma-joined "?" marks: 3 gives "?,?,?", and 0 gives an empty string.
	 */
	private static String buildPlaceholders(int count) {
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < count; i++) {
			placeholders.append(i == 0 ? "?" : ",?");
		}
		return placeholders.toString();
	}
	
	/**
	 * Deletes every account row whose "aiid" matches none of the ids. Ids 4 and 7 give " aiid <> 4
	 * AND  aiid <> 7". It is only called with a non-empty array.
	 */
	private static void removeOthersAccounts(int[] listIds, Context context) {
		String where = "";
		for (int i = 0; i< listIds.length; i++) {
			where += " aiid <> " + listIds[i];
			where += i == (listIds.length - 1) ? "" : " AND ";
		}
		context.getContentResolver().delete(BankinContent.AccountDao.CONTENT_URI, where, null);
	}
	
	/**
	 * Deletes category rows by _id, joined with OR. Ids 2 and 9 give " _id = 2 OR  _id = 9 ". An
	 * empty list builds no clause, and nothing is deleted.
	 */
	private static void removeCustomCategories(ArrayList<Integer> listIds, Context context) {
		String where = "";
		for (int i = 0; i< listIds.size(); i++) {
			where += " _id = " + listIds.get(i);
			where += i == (listIds.size() - 1) ? " " : " OR ";
		}
		if (!where.equals("")) {
			context.getContentResolver().delete(BankinContent.CategoryDao.CONTENT_URI, where, null);
		}
	}

}
