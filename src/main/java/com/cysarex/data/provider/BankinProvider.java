/*
 * Exposes the seven tables listed in TABLE_NAMES through a content provider. A static UriMatcher
 * routes each request URI either to plain table operations or to hand-written aggregate SQL. Match
 * codes carry a family number in the bits above BASE_SHIFT, and for table-backed families that
 * number is also the index into TABLE_NAMES, so generic query, insert, update and delete share one
 * code path. All operations use one lazily opened writable database held in mDatabase. onCreate
 * must run first, because it overwrites the static DATABASE_VERSION with the package version code
 * before any helper is built.
 */
package com.cysarex.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;

import com.cysarex.utils.app.AppResumeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BankinProvider extends ContentProvider {
	
	private static final String LOG_TAG = BankinProvider.class.getSimpleName();
	
	// Database
	public static final String DATABASE_NAME = "CysarexProvider.db";
	/**
	 * Starting value only: onCreate replaces it with the package version code. Helpers read it
	 * when they are constructed, so a helper built before onCreate would use 29.
	 */
	public static int DATABASE_VERSION = 29;
	
	// Authority
	public static final String AUTHORITY = "com.lavapps.cysarex.CysarexProvider";
    public static final Uri INTEGRITY_CHECK_URI = Uri.parse("content://" + AUTHORITY + "/integrityCheck");
	    
	/**
	 * Each match code is family << 12 plus a small variant, so families sit 4096 apart and match
	 * >> BASE_SHIFT recovers the family. Example: BUDGET_ID is 6 * 4096 + 1 = 24577, and 24577 >>
	 * 12 = 6, which picks "Budget" from TABLE_NAMES.
	 */
	private static final int BASE_SHIFT = 12;

	/**
	 * Families 0 to 6 are table-backed, and their number is the position of their table in
	 * TABLE_NAMES, so that array's order must match these families. Custom-query families start at
	 * 16, well clear of that range, and are only handled by explicit switch cases that never index
	 * the array.
	 */
	private static final int ACCOUNT_BASE = 0 << BASE_SHIFT;
	private static final int ACCOUNT = ACCOUNT_BASE;
	private static final int ACCOUNT_ID = ACCOUNT_BASE + 1;

	private static final int BANK_BASE = 1 << BASE_SHIFT;
	private static final int BANK = BANK_BASE;
	private static final int BANK_ID = BANK_BASE + 1;

	private static final int TRANSACTION_BASE = 2 << BASE_SHIFT;
	private static final int TRANSACTION = TRANSACTION_BASE;
	private static final int TRANSACTION_ID = TRANSACTION_BASE + 1;

	// custom query
	private static final int TRANSACTION_INFO = TRANSACTION_BASE + 2;
	
	private static final int CATEGORY_BASE = 3 << BASE_SHIFT;
	private static final int CATEGORY = CATEGORY_BASE;
	private static final int CATEGORY_ID = CATEGORY_BASE + 1;
	
	// custom queries
	private static final int CATEGORY_SUM_BASE = 16 << BASE_SHIFT;
	private static final int CATEGORY_SUM = CATEGORY_SUM_BASE;
	private static final int CATEGORY_UNCATEGORIZED_SUM = CATEGORY_SUM_BASE + 1;
	private static final int CATEGORY_ALL_SUM = CATEGORY_SUM_BASE + 2;
	private static final int CATEGORY_ALL_EARNINGS = CATEGORY_SUM_BASE + 3;
	
	
	private static final int CATEGORY_DETAIL_BASE = 17 << BASE_SHIFT;
	private static final int CATEGORY_DETAIL = CATEGORY_DETAIL_BASE;
	private static final int CATEGORY_DETAIL_ALL = CATEGORY_DETAIL_BASE + 1;
	
	private static final int BALANCE_BASE = 18 << BASE_SHIFT;
	private static final int BALANCE = BALANCE_BASE;

	// custom query
	private static final int BANK_ACCOUNT_BASE = 19 << BASE_SHIFT;
	private static final int BANK_ACCOUNT = BANK_ACCOUNT_BASE;
	
	// custom query
	private static final int ALERT_BALANCE_BASE = 20 << BASE_SHIFT;
	private static final int ALERT_BALANCE = ALERT_BALANCE_BASE;

	/**
	 * Families 4, 5 and 6 index TABLE_NAMES exactly like families 0 to 3, even though they are
	 * declared after the custom codes.
	 */
	private static final int ALERT_BASE = 4 << BASE_SHIFT;
	private static final int ALERT = ALERT_BASE;
	private static final int ALERT_ID = ALERT_BASE + 1;
	
	private static final int ALERT_TRANSACTION_BASE = 5 << BASE_SHIFT;
	private static final int ALERT_TRANSACTION = ALERT_TRANSACTION_BASE;
	private static final int ALERT_TRANSACTION_ID = ALERT_TRANSACTION_BASE + 1;

	// custom query
	private static final int REMOVE_ALERT_BALANCE_BASE = 21 << BASE_SHIFT;
	private static final int REMOVE_ALERT_BALANCE = REMOVE_ALERT_BALANCE_BASE;
	
	// custom query
	private static final int REMOVE_ALERT_TRANSACTION_BASE = 22 << BASE_SHIFT;
	private static final int REMOVE_ALERT_TRANSACTION = REMOVE_ALERT_TRANSACTION_BASE;
	
	private static final int ACCOUNT_DAILY_PUSH_BASE = 23 << BASE_SHIFT;
	private static final int ACCOUNT_DAILY_PUSH = ACCOUNT_DAILY_PUSH_BASE;
	
	private static final int BANK_LIST_PARENT_NAME_BASE = 24 << BASE_SHIFT;
	private static final int BANK_LIST_PARENT_NAME = BANK_LIST_PARENT_NAME_BASE;
	
	private static final int BANK_LIST_WITH_NO_PARENT_BASE = 25 << BASE_SHIFT;
	private static final int BANK_LIST_WITH_NO_PARENT = BANK_LIST_WITH_NO_PARENT_BASE;
	
	private static final int BANK_LIST_FOREIGN_BASE = 35 << BASE_SHIFT;
	private static final int BANK_LIST_FOREIGN = BANK_LIST_FOREIGN_BASE;
	
	private static final int BANK_LIST_PRO_PARENT_NAME_BASE = 36 << BASE_SHIFT;
	private static final int BANK_LIST_PRO_PARENT_NAME = BANK_LIST_PRO_PARENT_NAME_BASE;
	
	private static final int BANK_LIST_PRO_WITH_NO_PARENT_BASE = 37 << BASE_SHIFT;
	private static final int BANK_LIST_PRO_WITH_NO_PARENT = BANK_LIST_PRO_WITH_NO_PARENT_BASE;
	
	private static final int BANK_LIST_PRO_FOREIGN_BASE = 38 << BASE_SHIFT;
	private static final int BANK_LIST_PRO_FOREIGN = BANK_LIST_PRO_FOREIGN_BASE;

	private static final int SUM_ACCOUNT_AMOUNT_BASE = 32 << BASE_SHIFT;
	private static final int SUM_ACCOUNT_AMOUNT = SUM_ACCOUNT_AMOUNT_BASE;

	private static final int BUDGET_BASE = 6 << BASE_SHIFT;
	private static final int BUDGET = BUDGET_BASE;
	private static final int BUDGET_ID = BUDGET_BASE + 1;
	
	// custom query
	private static final int BUDGET_INFO_BASE = 33 << BASE_SHIFT;
	private static final int BUDGET_INFO = BUDGET_INFO_BASE;

	// custom query
	private static final int BUDGET_CALCULATE_ON_INIT_BASE = 34 << BASE_SHIFT;
	private static final int BUDGET_CALCULATE_ON_INIT = BUDGET_CALCULATE_ON_INIT_BASE;

	/** Content provider's database */
	private SQLiteDatabase mDatabase;
	
	/** Table names. This array must be used with URIMatcher pattern identifiers */
	private static final String[] TABLE_NAMES = new String[]{
		"account",
		"bank",
		"transact",
		"category",
		"alert",
		"alerttransaction",
		"Budget",
	};
	
	/**
	 * The root code is -1, so any URI not registered below matches -1. That value reaches the
	 * default branch of every switch and throws IllegalArgumentException. The # wildcard accepts
	 * only numeric segments, so the id later passed to whereWithId is digits.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(-1);
	static {
		sURIMatcher.addURI(AUTHORITY, "account", ACCOUNT);
		sURIMatcher.addURI(AUTHORITY, "account/#", ACCOUNT_ID);
		
		sURIMatcher.addURI(AUTHORITY, "bank", BANK);
		sURIMatcher.addURI(AUTHORITY, "bank/#", BANK_ID);

		sURIMatcher.addURI(AUTHORITY, "transact", TRANSACTION);
		sURIMatcher.addURI(AUTHORITY, "transact/#", TRANSACTION_ID);
		sURIMatcher.addURI(AUTHORITY, "TransactionInfo", TRANSACTION_INFO);
		
		sURIMatcher.addURI(AUTHORITY, "category", CATEGORY);
		sURIMatcher.addURI(AUTHORITY, "category/#", CATEGORY_ID);

		sURIMatcher.addURI(AUTHORITY, "CategorySum", CATEGORY_SUM);
		sURIMatcher.addURI(AUTHORITY, "CategorySumUncategorized", CATEGORY_UNCATEGORIZED_SUM);
		sURIMatcher.addURI(AUTHORITY, "CategorySumAll", CATEGORY_ALL_SUM);
		sURIMatcher.addURI(AUTHORITY, "CategorySumEarnings", CATEGORY_ALL_EARNINGS);
		
		sURIMatcher.addURI(AUTHORITY, "CategoryDetail", CATEGORY_DETAIL);
		sURIMatcher.addURI(AUTHORITY, "CategoryDetailAll", CATEGORY_DETAIL_ALL);

		sURIMatcher.addURI(AUTHORITY, "Balance", BALANCE);

		sURIMatcher.addURI(AUTHORITY, "BankAccount", BANK_ACCOUNT);

		sURIMatcher.addURI(AUTHORITY, "DalroTia", ALERT_BALANCE);
		
		sURIMatcher.addURI(AUTHORITY, "alert", ALERT);
		sURIMatcher.addURI(AUTHORITY, "alert/#", ALERT_ID);
		
		sURIMatcher.addURI(AUTHORITY, "alerttransaction", ALERT_TRANSACTION);
		sURIMatcher.addURI(AUTHORITY, "alerttransaction/#", ALERT_TRANSACTION_ID);
		
		sURIMatcher.addURI(AUTHORITY, "RemoveAlertFromBalance", REMOVE_ALERT_BALANCE);
		sURIMatcher.addURI(AUTHORITY, "RemoveAlertFromTransaction", REMOVE_ALERT_TRANSACTION);
		sURIMatcher.addURI(AUTHORITY, "AccountDailyPush", ACCOUNT_DAILY_PUSH);
		
		sURIMatcher.addURI(AUTHORITY, "ReqBankGroupByParent", BANK_LIST_PARENT_NAME);
		sURIMatcher.addURI(AUTHORITY, "ReqBankGroupWithNoParent", BANK_LIST_WITH_NO_PARENT);
		sURIMatcher.addURI(AUTHORITY, "ReqBankForeign", BANK_LIST_FOREIGN);
		
		sURIMatcher.addURI(AUTHORITY, "ReqBankProGroupByParent", BANK_LIST_PRO_PARENT_NAME);
		sURIMatcher.addURI(AUTHORITY, "ReqBankProGroupWithNoParent", BANK_LIST_PRO_WITH_NO_PARENT);
		sURIMatcher.addURI(AUTHORITY, "ReqBankProForeign", BANK_LIST_PRO_FOREIGN);

		sURIMatcher.addURI(AUTHORITY, "ReqSumAccountAmount", SUM_ACCOUNT_AMOUNT);
		
		sURIMatcher.addURI(AUTHORITY, "Budget", BUDGET);
		sURIMatcher.addURI(AUTHORITY, "Budget/#", BUDGET_ID);
		
		sURIMatcher.addURI(AUTHORITY, "CategoryInfoBudget", BUDGET_INFO);
		
		sURIMatcher.addURI(AUTHORITY, "CalculateBudgetOnInit", BUDGET_CALCULATE_ON_INIT);

	}
	
	/**
	 * Reuses the shared connection while it stays open and builds a new helper only when it is
	 * null or closed. Being synchronized stops concurrent binder threads from each opening their
	 * own connection.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context) {
		if (mDatabase == null || !mDatabase.isOpen()) {
			DatabaseHelper databaseHelper = new DatabaseHelper(context, DATABASE_NAME);
			mDatabase = databaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}
	
	/**
	 * Builds a helper through a throwaway provider instance only because DatabaseHelper is an
	 * inner class. Each call makes a new helper, leaves mDatabase untouched, and uses whatever
	 * DATABASE_VERSION holds at that moment.
	 */
	static SQLiteDatabase getReadableDatabase(Context context) {
		DatabaseHelper databaseHelper = new BankinProvider().new DatabaseHelper(context, DATABASE_NAME);
		return databaseHelper.getReadableDatabase();
	}
	
	/**
	 * Creates the tables on first open. On a version change it only calls
	 * AppResumeManager.disconnect with the stored context, and no schema migration happens here.
	 * Because DATABASE_VERSION follows the version code, every build with a different version code
	 * goes through onUpgrade or onDowngrade the next time the database opens.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		private final Context mCtx;
		
		DatabaseHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
			mCtx = context;
		}

        /**
         * The table creation SQL lives in the BankinContent DAOs. This runs all seven in a fixed
         * order, and only when SQLiteOpenHelper creates a new database file.
         */
        public void createDB(SQLiteDatabase db) {
			BankinContent.AccountDao.createTable(db);
			BankinContent.BankDao.createTable(db);
			BankinContent.TransactionDao.createTable(db);
			BankinContent.CategoryDao.createTable(db);
			BankinContent.AlertDao.createTable(db);
			BankinContent.AlertTransactionDao.createTable(db);
			BankinContent.BudgetDao.createTable(db);
        }
        
		@Override
		public void onCreate(SQLiteDatabase db) {
            createDB(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			AppResumeManager.disconnect(mCtx);
		}
		
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			AppResumeManager.disconnect(mCtx);
		}
		
		@Override
		public void onOpen(SQLiteDatabase db) {
		    // On every open, copies the file at the built path under the data directory, if it
		    // exists, to a file named DATABASE_NAME at the external storage root, overwriting any
		    // earlier copy. Nothing happens when external storage is not writable. Any exception
		    // is swallowed, so this step never makes opening the database fail.
		    try {
		        File sd = Environment.getExternalStorageDirectory();
		        File data = Environment.getDataDirectory();

		        if (sd.canWrite()) {
		            String currentDBPath = "\\data\\com.bankeen\\databases\\"+DATABASE_NAME;
		            String backupDBPath = DATABASE_NAME;
		            File currentDB = new File(data, currentDBPath);
		            File backupDB = new File(sd, backupDBPath);

		            if (currentDB.exists()) {
		                FileInputStream fiSrc = new FileInputStream(currentDB);
		                FileChannel src = fiSrc.getChannel();
                        FileOutputStream fiDst = new FileOutputStream(backupDB);
                        FileChannel dst = fiDst.getChannel();

		                dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        fiSrc.close();
                        fiDst.close();
		            }
		        }
		    } catch (Exception e) {
		    }
		}
	}
	
	/**
	 * Runs before the provider serves requests, which is why DATABASE_VERSION is set here. No
	 * database is opened at this point; the first query, insert, update or delete opens it lazily
	 * through getDatabase. Returning true reports that the provider loaded.
	 */
	@Override
	public boolean onCreate() {
		Context ctx = getContext();
		int appVersion;
		// Derive the database version from the application version code, which only grows from
		// one release to the next, falling back to 1 when the package info cannot be read.
		try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = 1;
		}
		// Writing the static field affects every helper built afterwards in this process,
		// including those created by getReadableDatabase.
		DATABASE_VERSION = appVersion;
		return true;
	}

	/**
	 * Deletes rows for table URIs, id URIs and three custom URIs, and returns the number removed.
	 * It then notifies observers on the request URI even when nothing was deleted.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		int match = sURIMatcher.match(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);

		// identify the table name by checking the bits above BASE_SHIFT
		int bankColumnNamePos = match >> BASE_SHIFT;
		switch (match) {
			// Plain table URIs pass the caller's selection straight through, so a null where
			// deletes every row of that table.
			case ACCOUNT:
			case BANK:
			case TRANSACTION:
			case CATEGORY:
				count = db.delete(TABLE_NAMES[bankColumnNamePos], where, whereArgs);
				break;
			case ACCOUNT_ID:
			case TRANSACTION_ID:
			case BANK_ID:
			case CATEGORY_ID:
			case ALERT_ID:
			case ALERT_TRANSACTION_ID:
			case BUDGET_ID:
				// Segment 1 is the numeric id from the path. For example, a path ending in
				// category/12 gives "12", which whereWithId turns into "_id = 12" and combines
				// with the caller's selection.
				String segment = uri.getPathSegments().get(1);
				count = db.delete(TABLE_NAMES[bankColumnNamePos], whereWithId(segment, where), whereArgs);
				break;
			case ALERT:
			case ALERT_TRANSACTION:
			case BUDGET:
				count = db.delete(TABLE_NAMES[bankColumnNamePos], where, whereArgs);
				break;
			case BANK_ACCOUNT:
				// Remove the transactions of the matching accounts, then the accounts
				try {
		            // Transactions go first because this subquery selects ai values from the
		            // account rows that the next statement deletes. whereArgs bind to placeholders
		            // inside the subquery, which carries the same selection text. With a null
		            // where, the transactions of every account are removed. Failures here are
		            // ignored, so the account delete below still runs.
		            db.delete("transact", "tai IN (SELECT ai FROM account"
		            		+ (where != null ? " WHERE " + where : "") + ")", whereArgs);
	            } catch (Exception e) {
	            }

				count = db.delete("account", where, whereArgs);
				break;
			// These two custom paths delete from alert and alerttransaction with the caller's
			// selection. The change notification goes to the custom URI, not to the table URI.
			case REMOVE_ALERT_BALANCE:
				count = db.delete("alert", where, whereArgs);
				break;
			case REMOVE_ALERT_TRANSACTION:
				count = db.delete("alerttransaction", where, whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Only the table and id paths listed here have a MIME type. Every other code, including all
	 * custom query paths, throws IllegalArgumentException.
	 */
	@Override
	public String getType(Uri uri) {
		int match = sURIMatcher.match(uri);
		switch (match) {
			case ACCOUNT:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.account";
			case ACCOUNT_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.account";
			case BANK:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.bank";
			case BANK_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.bank";
			case TRANSACTION:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.transaction";
			case TRANSACTION_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.transaction";
			case CATEGORY:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.category";
			case CATEGORY_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.category";
			case ALERT:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.alert";
			case ALERT_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.alert";
			case ALERT_TRANSACTION:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.alert";
			case ALERT_TRANSACTION_ID:
				return "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.alert";
			case BUDGET:
				return "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.budget";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Only the seven table URIs accept inserts; id URIs and custom URIs throw. The row id from
	 * SQLiteDatabase.insert is appended to the request URI, so a bank insert that returns id 7
	 * yields the bank URI followed by /7.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = sURIMatcher.match(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int bankColumnNamePos = match >> BASE_SHIFT;
		long id;

		switch (match) {
			case ACCOUNT:
			case BANK:
			case TRANSACTION:
			case CATEGORY:
			case ALERT:
			case ALERT_TRANSACTION:
			case BUDGET:
				// "foo" is passed as the nullColumnHack argument, which SQLiteDatabase uses only
				// when values is empty. When the insert fails, it returns -1, and that -1 is
				// appended to the returned URI.
				id = db.insert(TABLE_NAMES[bankColumnNamePos], "foo", values);
				Uri newUri = ContentUris.withAppendedId(uri, id);
				// Observers are notified on the collection URI, not on the new item URI.
				getContext().getContentResolver().notifyChange(uri, null);
				return newUri;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Runs the whole batch in one database transaction, with one precompiled statement per table.
	 * If any statement throws, endTransaction rolls back every row. The returned count is
	 * values.length, which also counts transaction entries that were deletions rather than
	 * inserts.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int i = 0;
		int match = sURIMatcher.match(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		int numberInserted;
		try {
			switch (match) {
				case ACCOUNT:
					// The statement is chosen from the size of the first ContentValues only and
					// then used for every entry. A first entry with 7 keys selects the all-fields
					// insert; one with 6 or fewer selects the short insert. An empty array
					// compiles the short statement, inserts nothing and returns 0.
					int nbFields = 0;
					if (values.length > 0)
						nbFields = values[0].size();
					
					// More than 6 fields: insert with all the account columns
					if (nbFields > 6) {
						SQLiteStatement insertAccountAllFieldsStmt = db.compileStatement(BankinContent.AccountDao.getBulkInsertAllFieldsString());
						try {
							for (ContentValues value : values) {
								BankinContent.AccountDao.bindValuesInBulkInsertAllFields(insertAccountAllFieldsStmt, value);
								insertAccountAllFieldsStmt.execute();
								// Clearing bindings after each execute means any parameter the
								// next bind call skips is NULL, not the previous row's value.
								insertAccountAllFieldsStmt.clearBindings();
							}
						} finally {
							// Closes the compiled statement even when a row fails. The exception
							// still propagates, and the outer finally rolls the batch back.
							insertAccountAllFieldsStmt.close();
						}
					} else {
						SQLiteStatement insertAccountStmt = db.compileStatement(BankinContent.AccountDao.getBulkInsertString());
						for (ContentValues value : values) {
							BankinContent.AccountDao.bindValuesInBulkInsert(insertAccountStmt, value);
							insertAccountStmt.execute();
							insertAccountStmt.clearBindings();
						}
						insertAccountStmt.close();						
					}
					// Success is marked inside each case, so the unknown-URI default throws with
					// the transaction unmarked, and endTransaction rolls back an empty
					// transaction.
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
				case BANK:
					SQLiteStatement insertBankStmt = db.compileStatement(BankinContent.BankDao.getBulkInsertString());
					for (ContentValues value : values) {
						BankinContent.BankDao.bindValuesInBulkInsert(insertBankStmt, value);
						insertBankStmt.execute();
						insertBankStmt.clearBindings();
					}
					insertBankStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
				case TRANSACTION:
					SQLiteStatement insertTransactionStmt = db.compileStatement(BankinContent.TransactionDao.getBulkInsertString());
					for (ContentValues value : values) {
						// Values flagged as deleted remove the stored transaction instead of inserting it
						if (value.getAsBoolean("tdel") == true) {
							long tid = value.getAsLong("ti");
							try {
						        // The delete runs on the same connection and inside the same
						        // transaction as the inserts. Its errors are swallowed, so a
						        // failed delete does not abort the batch. Example: ti 55 builds
						        // "DELETE FROM transact WHERE ti = 55".
						        db.execSQL("DELETE FROM transact WHERE ti = " + String.valueOf(tid));
							} catch (Exception e) {
							}
						}
						else {
							BankinContent.TransactionDao.bindValuesInBulkInsert(insertTransactionStmt, value);
							insertTransactionStmt.execute();
							insertTransactionStmt.clearBindings();
						}
					}
					insertTransactionStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
					
				case CATEGORY:
					SQLiteStatement insertCategoryStmt = db.compileStatement(BankinContent.CategoryDao.getBulkInsertString());
					for (ContentValues value : values) {
						BankinContent.CategoryDao.bindValuesInBulkInsert(insertCategoryStmt, value);
						insertCategoryStmt.execute();
						insertCategoryStmt.clearBindings();
					}
					insertCategoryStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
					
				case ALERT:
					SQLiteStatement insertAlertStmt = db.compileStatement(BankinContent.AlertDao.getBulkInsertString());
					for (ContentValues value : values) {
						BankinContent.AlertDao.bindValuesInBulkInsert(insertAlertStmt, value);
						insertAlertStmt.execute();
						insertAlertStmt.clearBindings();
					}
					insertAlertStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
					
				case ALERT_TRANSACTION:
					SQLiteStatement insertAlertTransactionStmt = db.compileStatement(BankinContent.AlertTransactionDao.getBulkInsertString());
					for (ContentValues value : values) {
						BankinContent.AlertTransactionDao.bindValuesInBulkInsert(insertAlertTransactionStmt, value);
						insertAlertTransactionStmt.execute();
						insertAlertTransactionStmt.clearBindings();
					}
					insertAlertTransactionStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
					
				case BUDGET:
					SQLiteStatement insertBudgetStmt = db.compileStatement(BankinContent.BudgetDao.getBulkInsertString());
					for (ContentValues value : values) {
						BankinContent.BudgetDao.bindValuesInBulkInsert(insertBudgetStmt, value);
						insertBudgetStmt.execute();
						insertBudgetStmt.clearBindings();
					}
					insertBudgetStmt.close();
					db.setTransactionSuccessful();
					numberInserted = values.length;
					break;
				default:
					throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			db.endTransaction();
		}
		// Budget inserts do not notify observers
		if (match != BUDGET) {
			context.getContentResolver().notifyChange(uri, null);
		}
		// Reached only after a case completes, because the default throws before numberInserted is
		// assigned.
		return numberInserted;
	}

	/**
	 * For the custom rawQuery cases, projection, where and sort are ignored. Instead, whereArgs
	 * elements are pasted as SQL text with String.replace in place of the ?, ?1 or ?2 markers.
	 * Callers therefore pass condition fragments, not values, and must supply at least as many
	 * elements as the query has distinct markers.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sort) {
		Cursor ret;
		// content notification uri
		final Uri browserUri = BankinContent.CONTENT_URI;
		int match = sURIMatcher.match(uri);

		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);

		// we are using MSB bits to identify the right db table name
		int bankColumnNamePos = match >> BASE_SHIFT;
		switch (match) {
			case ACCOUNT:
			case BANK:
			case TRANSACTION:
			case CATEGORY:
			case ALERT:
			case ALERT_TRANSACTION:
			case BUDGET:
				// Table cases forward projection, selection, arguments and sort to
				// SQLiteDatabase.query, with no grouping or having clause.
				ret = db.query(TABLE_NAMES[bankColumnNamePos], projection, where, whereArgs, null, null, sort);
				break;
			case ACCOUNT_ID:
			case TRANSACTION_ID:
			case CATEGORY_ID:
			case ALERT_ID:
			case ALERT_TRANSACTION_ID:
			case BUDGET_ID:
				String segmentId = uri.getPathSegments().get(1);
				ret = db.query(TABLE_NAMES[bankColumnNamePos], projection, whereWithId(segmentId, where), whereArgs,
							   null, null, sort);
				break;
			// Does the same as the id cases above; it just has its own branch.
			case BANK_ID:
				String segmentBankId = uri.getPathSegments().get(1);
				ret = db.query(TABLE_NAMES[bankColumnNamePos], projection, whereWithId(segmentBankId, where), whereArgs,
						null, null, sort);
				break;
			case CATEGORY_SUM:
				// Lists categories with cp = 0. Each gets the summed ta of ts = 1 transactions
				// matching whereArgs[0] in categories whose cp equals its _id, plus budget columns
				// from a left join on Budget. The left joins keep categories with no transactions
				// or budget, with a NULL amount. whereArgs[1] lands right after "C.cp = 0", so it
				// must be blank or start with a connector such as AND.
				ret = db.rawQuery(
						"SELECT C._id, C.cn, SUM(R.amount2) AS amount, B.ba, B.bi, B.bau, B.bao, C.cc FROM category C LEFT OUTER JOIN (SELECT C.cn, T.tci, SUM(T.ta) AS amount2, C.cp FROM category C LEFT OUTER JOIN transact T ON T.tci = C._id AND T.ts = 1 AND ?1 GROUP BY T.tci ORDER BY amount2 DESC) AS R ON C._id = R.cp LEFT OUTER JOIN Budget B ON C._id = B.bc WHERE C.cp = 0 ?2 GROUP BY C._id ORDER BY amount DESC"
								.replace("?1", whereArgs[0]).replace("?2", whereArgs[1]),
						null);
				break;
			case CATEGORY_UNCATEGORIZED_SUM:
				// Counts and sums transactions whose tci is 1, filtered by the fragment in
				// whereArgs[0]. No category table is read.
				ret = db.rawQuery(
						" SELECT COUNT(_id) as nb, SUM(ta) as amount FROM transact T WHERE tci = 1 AND ?"
								.replace("?", whereArgs[0]), null);
				break;
			case CATEGORY_ALL_SUM:
				// Same shape as CATEGORY_SUM, but with a plain join on Budget and no cp = 0
				// filter, so only categories that have a Budget row appear. whereArgs[1] again
				// follows a complete condition and must be blank or start with AND.
				ret = db.rawQuery(
						" SELECT C._id, C.cn, SUM(R.amount2) AS amount, B.ba, B.bi, B.bau, B.bao, C.cc FROM category C                 LEFT OUTER JOIN (SELECT C.cn, T.tci,                                                  SUM(T.ta) AS amount2, C.cp                         FROM category C, transact T                         WHERE T.tci = C._id AND T.ts = 1 AND ?1                         GROUP BY T.tci                         ORDER BY amount2 DESC) AS R ON R.cp = C._id, Budget B WHERE C._id = B.bc ?2 GROUP BY C._id ORDER BY amount DESC"
								.replace("?1", whereArgs[0]).replace("?2", whereArgs[1]),
						null);
				break;
			case CATEGORY_DETAIL:
				// Returns one row per category that has ts = 1 transactions matching whereArgs[0],
				// with their summed ta, largest first.
				ret = db.rawQuery(" SELECT C._id, C.cn, SUM(T.ta) as ta, C.cp, C.co, C.cc, T.tci,  T._id FROM transact T, category C  WHERE T.tci = C._id AND T.ts = 1 AND ? GROUP BY T.tci ORDER BY ta DESC"
						.replace("?", whereArgs[0]), null);
				break;
			case CATEGORY_DETAIL_ALL:
				// whereArgs[0] replaces ?1, the outer C.cp filter, and whereArgs[1] replaces ?2,
				// the cp filter inside the subquery. Passing the same parent id for both lists
				// that parent's child categories by name with their sums. Children with no
				// matching transactions get NULL.
				ret = db.rawQuery(
						" SELECT C._id, C.cn, SUM(R.ta), C.cp, C.co, C.cc FROM category C  \tLEFT OUTER JOIN (SELECT T.tci, SUM(T.ta) AS ta FROM transact T, category C WHERE T.tci = C._id \t\tAND T.ts = 1 AND C.cp = ?2 GROUP BY T.tci ORDER BY ta DESC) AS R ON C._id = R.tci WHERE C.cp = ?1 GROUP BY C._id ORDER BY C.cn ASC"
								.replace("?1", whereArgs[0]).replace("?2", whereArgs[1]),
						null);
				break;
			case BALANCE:
				// Sums ta over ts = 1 transactions matching whereArgs[0]. SQL SUM over no rows
				// yields NULL, not 0.
				ret = db.rawQuery(" SELECT SUM(T.ta) as amount FROM transact T WHERE T.ts = 1 AND ?"
						.replace("?", whereArgs[0]), null);
				break;
			case BANK_ACCOUNT:
				// Takes no arguments and returns one row per distinct aiid, ordered by abn.
				ret = db.rawQuery(" SELECT _id, aiid, abn, abi FROM account GROUP BY aiid ORDER BY abn, aiid, ai", null);
				break;
			case ALERT_BALANCE:
				// The join returns only alerts whose ala matches an existing account _id.
				ret = db.rawQuery(" SELECT al._id, al.alh, al.all_,  acc.an, acc.abn, acc.aiid FROM alert al, account acc WHERE acc._id = al.ala ORDER BY acc.abn, acc.aiid",
						null);
				break;
			case ACCOUNT_DAILY_PUSH:
				// Reads every account with no filter; where and whereArgs are not used.
				ret = db.rawQuery(" SELECT _id, ai, an, ad, abn, aiid FROM account ORDER BY abn, aiid, ai", null);
				break;
			case BANK_LIST_PARENT_NAME:
				// The bank list SQL comes from BankinContent constants. The three _PRO cases below
				// use the REQUETE_SELECT_PRO form of the same three classes.
				ret = db.rawQuery(BankinContent.ReqBankGroupByParent.REQUETE_SELECT, null);
				break;
			case BANK_LIST_WITH_NO_PARENT:
				ret = db.rawQuery(BankinContent.ReqBankGroupWithNoParent.REQUETE_SELECT, null);
				break;
			case BANK_LIST_FOREIGN:
				ret = db.rawQuery(BankinContent.ReqBankForeign.REQUETE_SELECT, null);
				break;
			case BANK_LIST_PRO_PARENT_NAME:
				ret = db.rawQuery(BankinContent.ReqBankGroupByParent.REQUETE_SELECT_PRO, null);
				break;
			case BANK_LIST_PRO_WITH_NO_PARENT:
				ret = db.rawQuery(BankinContent.ReqBankGroupWithNoParent.REQUETE_SELECT_PRO, null);
				break;
			case BANK_LIST_PRO_FOREIGN:
				ret = db.rawQuery(BankinContent.ReqBankForeign.REQUETE_SELECT_PRO, null);
				break;
			case TRANSACTION_INFO:
				// Joins each transaction to its category name, so transactions whose tci matches
				// no category are dropped. whereArgs[0] is the whole WHERE condition, and rows
				// come highest tt first.
				ret = db.rawQuery("SELECT T._id, T.ti, T.ta, T.tt, T.td, T.tc, T.tai, T.tci, T.tm, T.ts, T.tf, T.tcnote, T.tup, T.tadui, T.tadur, T.tadue, C.cn FROM transact T INNER JOIN category C ON T.tci = C._id WHERE ? ORDER BY tt DESC"
						.replace("?", whereArgs[0]), null);
				break;
			case BUDGET_INFO:
				// Returns one row with the smallest positive tt among ts = 1 transactions that
				// have a category and match whereArgs[0]. The value is NULL when none match.
				ret = db.rawQuery(" SELECT MIN(T.tt) as tt FROM transact T, category C WHERE T.tci = C._id AND T.ts = 1 AND T.tt > 0 AND ?"
						.replace("?", whereArgs[0]), null);
				break;
			case BUDGET_CALCULATE_ON_INIT:
				// Takes no arguments and groups ts = 1 transactions that have a category by that
				// category's cp.
				ret = db.rawQuery(" SELECT c.cp, SUM(t.ta) AS ta, MIN(T.tt) AS older, MAX(T.tt) AS newer  FROM transact T, category C  WHERE T.tci = C._id AND T.ts = 1  AND ((T.tm = -1 AND (T.tt - 2592000) >= older)  OR (T.tm = 1 AND (T.tt + 2592000) <= newer))  GROUP BY c.cp",
						null);
				break;
			case  SUM_ACCOUNT_AMOUNT:
				// Returns two rows, each a label and a sum of aa over accounts with ah = 0:
				// 'id_sum_perso' for ap = 0 and 'id_sum_pro' for ap = 1. The labels differ, so
				// UNION keeps both rows. A group with no accounts has a NULL sum.
				ret = db.rawQuery(" SELECT 'id_sum_perso', SUM(aa) FROM account WHERE ah = 0 AND ap = 0 UNION  SELECT 'id_sum_pro', SUM(aa) FROM account WHERE ah = 0 AND ap = 1",
						null);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

        // isTemporary is false unless overridden, so every cursor registers for change
        // notifications on BankinContent.CONTENT_URI rather than on the request URI.
        if (ret != null && !isTemporary()) {
            ret.setNotificationUri(getContext().getContentResolver(), browserUri);
        }

		return ret;
	}

	/**
	 * Builds "_id = <id>" and, when a selection is given, appends it in parentheses so an OR
	 * inside it cannot widen the match. Example: id "42" with "ai = ?" gives "_id = 42 AND (ai =
	 * ?)"; a null selection gives "_id = 42". The caller's whereArgs still bind to its own
	 * placeholders.
	 */
	private String whereWithId(String id, String selection) {
		StringBuilder sb = new StringBuilder(256);
		sb.append(BaseColumns._ID);
		sb.append(" = ");
		sb.append(id);
		if (selection != null) {
			sb.append(" AND (");
			sb.append(selection);
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * Uses the same table and id routing as delete and returns the changed row count; custom query
	 * URIs throw. Observers on the request URI are notified even when the count is 0.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = 0;
		int match = sURIMatcher.match(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		int bankColumnNamePos = match >> BASE_SHIFT;
		switch (match) {
			case ACCOUNT:
			case BANK:
			case TRANSACTION:
			case CATEGORY:
			case ALERT:
			case ALERT_TRANSACTION:
			case BUDGET:
				count = db.update(TABLE_NAMES[bankColumnNamePos], values, where, whereArgs);
				break;
			case ACCOUNT_ID:
			case TRANSACTION_ID:
			case BANK_ID:
			case CATEGORY_ID:
			case ALERT_ID:
			case ALERT_TRANSACTION_ID:
			case BUDGET_ID:
				String segment = uri.getPathSegments().get(1);
				count = db.update(TABLE_NAMES[bankColumnNamePos], values, whereWithId(segment, where), whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
