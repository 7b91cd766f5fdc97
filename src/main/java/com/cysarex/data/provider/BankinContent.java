/*
 * Defines the SQLite schema and the content-provider contract for accounts, budgets, banks,
 * transactions, alerts, alert transactions and categories. This covers column names, cursor
 * indexes, URIs, MIME types, table creation, drop-and-recreate upgrades, and helpers that turn
 * model objects into ContentValues. For each table, getContentValues fills a ContentValues whose
 * keys bindValuesInBulkInsert reads back, and the binding positions must follow the column order
 * written by the matching getBulkInsertString. The static classes after the DAOs carry raw SELECT
 * text with placeholders, plus the column indexes that read their cursors, each published under
 * its own path below the shared root URI.
 */
package com.cysarex.data.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;

import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.model.Alert;
import com.cysarex.data.model.AlertTransaction;
import com.cysarex.data.model.Bank;
import com.cysarex.data.model.Budget;
import com.cysarex.data.model.Category;
import com.cysarex.data.model.Transaction;
import com.cysarex.utils.tools.DateTools;

/**
 * Base type that each table DAO extends, so the DAOs inherit the root CONTENT_URI; every DAO then
 * declares its own CONTENT_URI, which hides the inherited one inside that DAO.
 */
public class BankinContent {

	/**
	 * Root URI of the provider; every nested CONTENT_URI is this value followed by "/" and a table
	 * or query name, so renaming it moves every path at once.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.lavapps.cysarex.CysarexProvider");
	private static final String LOG_TAG = BankinProvider.class.getSimpleName();
	
	/**************************** ANCHOR TABLE ACCOUNT *****************************/
	
	public interface AccountColumns {
		String ID = "ai";
		String NAME = "an";
		String BALANCE = "aa";
		String BANK_NAME = "abn";
		String ITEM_ID = "aiid";
		String BANK_ID = "abi";
		String DAILY_PUSHED = "ad";
		String STATUS_CODE = "aec";
		String LAST_REFRESH_DATE = "alr"; // !!! alr est la date en format string
		String LAST_REFRESH_TIME = "atlr";  //!!! atlr est l'heure dans la journee en format string
		String IS_HIDDEN = "ah";
		String IS_SELECTED = "ais";
		String IS_NEW = "ain";
		String IS_PRO = "ap";
		String TRIGGER_AFTER_INSERT = "tai";
		String TRIGGER_AFTER_DELETE = "tad";
	} 
	
	/**
	 * Schema, URIs and insert helpers for the account table, also exposing BaseColumns._ID so the
	 * projection and bulk inserts can address the row id directly.
	 */
	public static final class AccountDao extends BankinContent implements AccountColumns, BaseColumns {

		/**
		 * These indexes follow the order of CONTENT_PROJECTION, not the CREATE TABLE order; the
		 * table declares IS_NEW before IS_SELECTED, yet CONTENT_IS_SELECTED_COLUMN is 12 because
		 * the projection lists IS_SELECTED at position 12. Reorder both together or cursor reads
		 * shift.
		 */
		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_ACCOUNT_ID_COLUMN = 1;
		public static final int CONTENT_NAME_COLUMN = 2;
		public static final int CONTENT_BALANCE_COLUMN = 3;
		public static final int CONTENT_BANK_NAME_COLUMN = 4;
		public static final int CONTENT_ITEM_ID_COLUMN = 5;
		public static final int CONTENT_BANK_ID_COLUMN = 6;
		public static final int CONTENT_DAILY_PUSHED_COLUMN = 7;
		public static final int CONTENT_STATUS_CODE_COLUMN = 8;
		public static final int CONTENT_LAST_REFRESH_DATE_COLUMN = 9;   ///////////////////// !!! date en string !!!!!!!!!!
		public static final int CONTENT_LAST_REFRESH_TIME_COLUMN = 10;  /////////////////////!!! heure dans la journee en format string !!!!!!!!!!!!
		public static final int CONTENT_IS_HIDDEN_COLUMN = 11;
		public static final int CONTENT_IS_SELECTED_COLUMN = 12;
		public static final int CONTENT_IS_NEW_COLUMN = 13;
		public static final int CONTENT_IS_PRO_COLUMN = 14;

		public static final String TABLE_NAME = "account";
		/**
		 * The dir type describes a cursor of many rows and the item type a single row, following
		 * the Android vnd.android.cursor convention used when a provider reports types.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.account";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.account";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		/**
		 * Selection with one placeholder; the matching selectionArgs array must hold exactly one
		 * value, the account id as a string.
		 */
		public final static String ACCOUNTID_SELECTION = AccountColumns.ID + " = ?";
		
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, AccountColumns.ID, AccountColumns.NAME, AccountColumns.BALANCE,
				AccountColumns.BANK_NAME, AccountColumns.ITEM_ID, AccountColumns.BANK_ID, 
				AccountColumns.DAILY_PUSHED, AccountColumns.STATUS_CODE, AccountColumns.LAST_REFRESH_DATE,
				AccountColumns.LAST_REFRESH_TIME, AccountColumns.IS_HIDDEN, 
				AccountColumns.IS_SELECTED, AccountColumns.IS_NEW, AccountColumns.IS_PRO	};

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			// Builds the account table, then the two triggers below. The triggers are created in
			// the same call, so they exist whenever the table does, including after upgradeTable
			// recreates it.
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID	+ " integer primary key autoincrement, "
					+ AccountColumns.ID	+ " real, "
					+ AccountColumns.NAME + " text, "
					+ AccountColumns.BALANCE + " real, "
					+ AccountColumns.BANK_NAME + " text, "
					+ AccountColumns.ITEM_ID + " integer, "
					+ AccountColumns.BANK_ID + " integer, "
					+ AccountColumns.DAILY_PUSHED + " integer, "
					+ AccountColumns.STATUS_CODE + " integer, "
					+ AccountColumns.LAST_REFRESH_DATE + " text, " /////////////!!!!!!!! string : date !!!!!!!!!!!!!!!!
					+ AccountColumns.LAST_REFRESH_TIME + " text, " ///////////!!!!!!!!! string : heure dans la journee !!!!!!!
					+ AccountColumns.IS_HIDDEN + " integer,"
					+ AccountColumns.IS_NEW + " integer, "
					+ AccountColumns.IS_SELECTED + " integer,"
					+ AccountColumns.IS_PRO + " integer" + ");";

			db.execSQL(query);

			// After each insert, rewrites BANK_NAME on every row sharing the new ITEM_ID as the
			// inserted bank name plus " (n)". Here n is one more than the number of distinct bank
			// names starting with that name among rows with a smaller ITEM_ID. Example: rows with
			// item ids 2 and 3 already hold "Name (1)" and "Name (2)"; inserting item 5 with
			// "Name" counts 2 distinct names and stores "Name (3)". If the new ITEM_ID is NULL,
			// the final WHERE compares with NULL and updates nothing.
			query = "CREATE TRIGGER " + AccountColumns.TRIGGER_AFTER_INSERT 
					+ " AFTER INSERT ON " + TABLE_NAME 
					+ " BEGIN "
					+ " UPDATE " + TABLE_NAME 
					+ " SET " + AccountColumns.BANK_NAME + " = " 
					+ "new." + AccountColumns.BANK_NAME 
					+ " || ' (' ||  (SELECT COUNT(DISTINCT(" 
					+ AccountColumns.BANK_NAME + ")) + 1 FROM " + TABLE_NAME 
					+ " WHERE " + AccountColumns.BANK_NAME + " LIKE " 
					+ "new." + AccountColumns.BANK_NAME + " || '%' "
					+ " AND " + AccountColumns.ITEM_ID + " < " 
					+ "new." + AccountColumns.ITEM_ID
					+ ") || ')' "
					+ " WHERE " + AccountColumns.ITEM_ID + " = " 
					+ "new." + AccountColumns.ITEM_ID + "; END;";

			db.execSQL(query);

			// After a delete, looks up the bank table row whose NAME the deleted BANK_NAME starts
			// with. Every remaining account whose BANK_NAME starts with that bank name is
			// rewritten to the bank name plus a parenthesised number from a COUNT over account
			// rows. If no bank row matches, the subquery yields NULL, the LIKE NULL test is never
			// true, and no row is changed.
			query = "CREATE TRIGGER " + AccountColumns.TRIGGER_AFTER_DELETE 
					+ " AFTER DELETE ON " + TABLE_NAME 
					+ " BEGIN "
					+ " UPDATE " + TABLE_NAME + " SET " 
					+ AccountColumns.BANK_NAME + " = " 
					+ "(SELECT bn FROM bank WHERE old." + AccountColumns.BANK_NAME + " LIKE" 
					+ " bn || '%') || ' (' || (SELECT COUNT(DISTINCT("+AccountColumns.BANK_NAME+")) + 1" 
					+ " FROM account a2 WHERE a2." + AccountColumns.ITEM_ID + " < " + AccountColumns.ITEM_ID
					+ " AND a2." + AccountColumns.BANK_NAME + " LIKE " + "(SELECT bn FROM " 
					+ BankDao.TABLE_NAME+" WHERE old." + AccountColumns.BANK_NAME + " LIKE" 
					+ " " + BankDao.NAME + " || '%')) || ')' "
					+ " WHERE " + AccountColumns.BANK_NAME 
					+ " LIKE (SELECT " + BankDao.NAME + " FROM " + BankDao.TABLE_NAME + " WHERE old." 
					+ AccountColumns.BANK_NAME + " LIKE " + BankDao.NAME 
					+ " || '%'); END;";
			db.execSQL(query);

		}

		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			// Dropping may fail when the table does not exist yet; the exception is swallowed so
			// createTable still runs. Every stored account row is lost, and oldV and newV do not
			// affect the result.
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}

		/**
		 * Short insert form with ten columns. Under INSERT OR REPLACE, a row whose _id already
		 * exists is deleted and reinserted, so BANK_NAME, ITEM_ID, BANK_ID, DAILY_PUSHED and ID,
		 * absent from this list, come back NULL in the replaced row.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.NAME);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.BALANCE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.STATUS_CODE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.LAST_REFRESH_DATE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.LAST_REFRESH_TIME);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_HIDDEN);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_SELECTED);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_NEW);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_PRO);
			sqlRequest.append(" ) ");
			// Ten placeholders, bound by bindValuesInBulkInsert in the same order as the column
			// list above; adding a column means adding a placeholder and a bind at the matching
			// index.
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			// The account ID value fills _id, not the ID column. getAsInteger returns an Integer
			// that is unboxed here, so a missing key throws NullPointerException, as do
			// STATUS_CODE, IS_HIDDEN, IS_SELECTED and IS_NEW below.
			stmt.bindLong(1, values.getAsInteger(AccountColumns.ID));
			
			String nameWithQuote = values.getAsString(AccountColumns.NAME);
			// Android's bindString throws IllegalArgumentException on null, so absent strings are
			// stored as empty text instead; the date and time strings below use the same guard.
			if(nameWithQuote == null) nameWithQuote = "";
			
			stmt.bindString(2, nameWithQuote);
			stmt.bindDouble(3, values.getAsDouble(AccountColumns.BALANCE));
			stmt.bindLong(4, values.getAsInteger(AccountColumns.STATUS_CODE));
			
			String dateAsString = values.getAsString(AccountColumns.LAST_REFRESH_DATE);
			if(dateAsString == null) dateAsString = "";
			stmt.bindString(5, dateAsString);
			
			String heureAsString = values.getAsString(AccountColumns.LAST_REFRESH_TIME);
			if(heureAsString == null) heureAsString = "";
			stmt.bindString(6, heureAsString);
			
			stmt.bindLong(7, values.getAsInteger(AccountColumns.IS_HIDDEN));
			stmt.bindLong(8, values.getAsInteger(AccountColumns.IS_SELECTED));
			stmt.bindLong(9, values.getAsInteger(AccountColumns.IS_NEW));
			// IS_PRO is the only integer column here allowed to be absent; it is then bound as SQL
			// NULL rather than unboxed.
			Integer isPro = values.getAsInteger(AccountColumns.IS_PRO);
			if(isPro != null) stmt.bindLong(10, isPro); else stmt.bindNull(10);
		}

		/**
		 * Full insert form with fourteen columns, including bank and item data. It pairs with
		 * getContentValuesAllFields and bindValuesInBulkInsertAllFields, and it fires the
		 * after-insert trigger with a real ITEM_ID.
		 */
		public static String getBulkInsertAllFieldsString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.NAME);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.BALANCE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.STATUS_CODE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.LAST_REFRESH_DATE);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.LAST_REFRESH_TIME);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.BANK_NAME);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.ITEM_ID);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.BANK_ID);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.DAILY_PUSHED);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_HIDDEN);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_SELECTED);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_NEW);
			sqlRequest.append(", ");
			sqlRequest.append(AccountColumns.IS_PRO);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsertAllFields(final SQLiteStatement stmt, final ContentValues values) {
			
			// getAsLong here versus getAsInteger in the short form; both unbox, so a missing ID
			// still throws NullPointerException.
			stmt.bindLong(1, values.getAsLong(AccountColumns.ID));
			
			String nameWithQuote = values.getAsString(AccountColumns.NAME);
			if(nameWithQuote == null) nameWithQuote = "";
			
			stmt.bindString(2, nameWithQuote);
			
			stmt.bindDouble(3, values.getAsDouble(AccountColumns.BALANCE));
			stmt.bindLong(4, values.getAsInteger(AccountColumns.STATUS_CODE));
			
			String dateAsString = values.getAsString(AccountColumns.LAST_REFRESH_DATE);
			if(dateAsString == null) dateAsString = "";
			stmt.bindString(5, dateAsString);
			
			String heureAsString = values.getAsString(AccountColumns.LAST_REFRESH_TIME);
			if(heureAsString == null) heureAsString = "";
			stmt.bindString(6, heureAsString);
			
			// An absent bank name becomes empty text. The after-insert trigger then builds its
			// label from "", and LIKE '' || '%' matches every non-null bank name with a smaller
			// ITEM_ID.
			String bankName = values.getAsString(AccountColumns.BANK_NAME);
			if(bankName == null) bankName = "";
			stmt.bindString(7, bankName);
			
			// From ITEM_ID to IS_PRO every value is unboxed, so each of these keys must be present
			// in the ContentValues.
			stmt.bindLong(8, values.getAsInteger(AccountColumns.ITEM_ID));
			stmt.bindLong(9, values.getAsInteger(AccountColumns.BANK_ID));
			stmt.bindLong(10, values.getAsInteger(AccountColumns.DAILY_PUSHED));
			stmt.bindLong(11, values.getAsInteger(AccountColumns.IS_HIDDEN));
			stmt.bindLong(12, values.getAsInteger(AccountColumns.IS_SELECTED));
			stmt.bindLong(13, values.getAsInteger(AccountColumns.IS_NEW));
			stmt.bindLong(14, values.getAsInteger(AccountColumns.IS_PRO));
		}

		
		// transfomarmer un account en contentvalues
		public static ContentValues getContentValues(AccountBalance account) {

			// Fills only the keys that getBulkInsertString and bindValuesInBulkInsert use;
			// booleans are stored as 1 or 0 so they bind with bindLong.
			final ContentValues values = new ContentValues();
			values.put(AccountColumns.ID, account.id);
			values.put(AccountColumns.NAME, account.name);
			values.put(AccountColumns.BALANCE, account.amount);
			values.put(AccountColumns.STATUS_CODE, account.status);
			values.put(AccountColumns.LAST_REFRESH_DATE, account.lastRefreshDate);
			values.put(AccountColumns.LAST_REFRESH_TIME, account.lastRefreshTime);
			values.put(AccountColumns.IS_HIDDEN, account.isHidden ? 1 : 0);
			values.put(AccountColumns.IS_SELECTED, account.isSelected ? 1 : 0);
			values.put(AccountColumns.IS_NEW, account.isNew ? 1 : 0);
			values.put(AccountColumns.IS_PRO, account.isPro ? 1 : 0);
			return values;
		}
		
		// transfomarmer un account en contentvalues
		public static ContentValues getContentValuesAllFields(AccountBalance account) {

			// Superset of getContentValues adding bank name, item id, bank id and daily push,
			// matching the fourteen binds of bindValuesInBulkInsertAllFields.
			final ContentValues values = new ContentValues();
			values.put(AccountColumns.ID, account.id);
			values.put(AccountColumns.NAME, account.name);
			values.put(AccountColumns.BALANCE, account.amount);
			values.put(AccountColumns.STATUS_CODE, account.status);
			values.put(AccountColumns.LAST_REFRESH_DATE, account.lastRefreshDate);
			values.put(AccountColumns.LAST_REFRESH_TIME, account.lastRefreshTime);
			values.put(AccountColumns.BANK_NAME, account.bankName);
			values.put(AccountColumns.ITEM_ID, account.itemId);
			values.put(AccountColumns.BANK_ID, account.bankId);
			values.put(AccountColumns.DAILY_PUSHED, account.dailyPush ? 1 : 0);
			values.put(AccountColumns.IS_HIDDEN, account.isHidden ? 1 : 0);
			values.put(AccountColumns.IS_SELECTED, account.isSelected ? 1 : 0);
			values.put(AccountColumns.IS_NEW, account.isNew ? 1 : 0);
			values.put(AccountColumns.IS_PRO, account.isPro ? 1 : 0);
			return values;
		}

		// obtenir le set d'un account
		public String getSetForUpdate(AccountBalance account) {
			// Builds the comma-separated assignments that follow SET in an UPDATE on the account
			// table, with no SET keyword and a leading space. Example: id 7, name it's and amount
			// 12.5 start as " _id = 7, an = 'it''s', aa = 12.5". Numbers are written with Java's
			// string form and booleans as 1 or 0.
			String query = new String();

			query = " " + BaseColumns._ID + " = " + account.id;
			query += ", " + AccountColumns.NAME + " = " + sqlText(account.name);
			query += ", " + AccountColumns.BALANCE + " = " + account.amount;
			query += ", " + AccountColumns.BANK_NAME + " = " + sqlText(account.bankName);
			query += ", " + AccountColumns.ITEM_ID + " = " + account.itemId;
			query += ", " + AccountColumns.BANK_ID + " = " + account.bankId;
			query += ", " + AccountColumns.DAILY_PUSHED + " = " + (account.dailyPush ? 1 : 0);
			query += ", " + AccountColumns.STATUS_CODE + " = " + account.status;
			query += ", " + AccountColumns.LAST_REFRESH_DATE + " = " + sqlText(account.lastRefreshDate);
			query += ", " + AccountColumns.LAST_REFRESH_TIME + " = " + sqlText(account.lastRefreshTime);
			query += ", " + AccountColumns.IS_HIDDEN + " = " + (account.isHidden ? 1 : 0);
			query += ", " + AccountColumns.IS_SELECTED + " = " + (account.isSelected ? 1 : 0);
			query += ", " + AccountColumns.IS_NEW + " = " + (account.isNew ? 1 : 0);
			query += ", " + AccountColumns.IS_PRO + " = " + (account.isPro ? 1 : 0);

			return query;
		}

		private static String sqlText(Object value) {
			// DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles each
			// embedded quote, so it's becomes 'it''s'; null becomes the bare NULL keyword so the
			// column is cleared rather than set to the text null.
			return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
		}
	}
	
	/**************************** ANCHOR TABLE BUDGET *****************************/
	
	public interface BudgetColumns {
		String ID = "bi";
		String AMOUNT = "ba";
		String CATEGORY = "bc";
		String AVERAGE_USER = "bau";
		String AVERAGE_OTHERS = "bao";
	}
	
	
	/**
	 * Schema, URI and insert helpers for the budget table, one row per category.
	 */
	public static final class BudgetDao extends BankinContent implements BudgetColumns, BaseColumns {

		/**
		 * Indexes follow CONTENT_PROJECTION, which has no _id; index 0 reads ID, the table's own
		 * primary key.
		 */
		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_AMOUT_COLUMN = 1;
		public static final int CONTENT_CATEGORY_COLUMN = 2;
		public static final int CONTENT_AVERAGE_USER = 3;
		public static final int CONTENT_AVERAGE_OTHERS = 4;

		/**
		 * SQLite table names are case-insensitive, so Budget here and in REQUETE_UPDATE, and
		 * Budget B in the CategorySum queries, all reach the same table.
		 */
		public static final String TABLE_NAME = "Budget";
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.budget";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.budget";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		/**
		 * Prefix for a hand-built UPDATE; the caller appends assignments and any WHERE clause.
		 */
		public static final String REQUETE_UPDATE = "UPDATE Budget SET ";
		
		public static final String[] CONTENT_PROJECTION = new String[] {
				BudgetColumns.ID, BudgetColumns.AMOUNT, BudgetColumns.CATEGORY,
				BudgetColumns.AVERAGE_USER, BudgetColumns.AVERAGE_OTHERS	};

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			// The UNIQUE constraint on CATEGORY with ON CONFLICT REPLACE keeps one budget per
			// category. Example: a row with CATEGORY 4 exists, and inserting another with CATEGORY
			// 4 deletes the old row first, so the category's budget is overwritten.
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BudgetColumns.ID	+ " integer primary key autoincrement" + ", "
					+ BudgetColumns.AMOUNT + " integer" + ", "
					+ BudgetColumns.CATEGORY + " integer"+ ", "
					+ BudgetColumns.AVERAGE_USER + " integer"+ ", " 
					+ BudgetColumns.AVERAGE_OTHERS + " integer" + ", "
					+ "UNIQUE("+BudgetColumns.CATEGORY+"\t) ON CONFLICT REPLACE);";
			
			db.execSQL(query);

		}

		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			// Drop errors are swallowed so createTable still runs; stored budgets are lost.
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}
		
		/**
		 * All five columns, including the ID primary key, so a repeated ID replaces its row as
		 * well as a repeated category.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BudgetDao.ID);
			sqlRequest.append(", ");
			sqlRequest.append(BudgetDao.AMOUNT);
			sqlRequest.append(", ");
			sqlRequest.append(BudgetDao.CATEGORY);
			sqlRequest.append(", ");
			sqlRequest.append(BudgetDao.AVERAGE_USER);
			sqlRequest.append(", ");
			sqlRequest.append(BudgetDao.AVERAGE_OTHERS);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			// Every value is read with getAsLong and unboxed, so each of the five keys must be
			// present.
			stmt.bindLong(1, values.getAsLong(BudgetDao.ID));
			stmt.bindLong(2, values.getAsLong(BudgetDao.AMOUNT));
			stmt.bindLong(3, values.getAsLong(BudgetDao.CATEGORY));
			stmt.bindLong(4, values.getAsLong(BudgetDao.AVERAGE_USER));
			stmt.bindLong(5, values.getAsLong(BudgetDao.AVERAGE_OTHERS));
		}
		
		// transfomarmer une instance de budget en content values
		public static ContentValues getContentValues(Budget budget) {

			final ContentValues values = new ContentValues();
			// Keys here are the BudgetColumns names that bindValuesInBulkInsert reads back through
			// BudgetDao.
			values.put(ID, budget.id);
			values.put(AMOUNT, budget.amount);
			values.put(CATEGORY, budget.category);
			values.put(AVERAGE_USER, budget.averageUser);
			values.put(AVERAGE_OTHERS, budget.averageOthers);
			
			return values;
		}
	}
	
	/**************************** ANCHOR TABLE BANK *****************************/

	public interface BankColumns {
		String ID = "bi";
		String CODE = "bcd";
		String NAME = "bn";
		String COUNTRY = "bc";
		String LIST_FIELD = "bf";
		String CURRENCY = "bcurr";
		String CURRENCY_LEFT = "bcurrLeft";
		String URL = "bulm";
		String STATUS = "bs";
		String BANK_PARENT_NAME = "bpn";
		String URL_CONNECT = "url";
		String IS_PRO = "bp";
	}

	/**
	 * Schema, URIs and insert helpers for the bank table, whose NAME column the account
	 * after-delete trigger also reads.
	 */
	public static final class BankDao extends BankinContent implements BankColumns, BaseColumns {   

		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_BANK_ID_COLUMN = 1;
		public static final int CONTENT_CODE_COLUMN = 2;
		public static final int CONTENT_NAME_COLUMN = 3;
		public static final int CONTENT_COUNTRY_COLUMN = 4;
		public static final int CONTENT_LIST_FIELD_COLUMN = 5;
		public static final int CONTENT_CURRENCY_COLUMN = 6;
		public static final int CONTENT_CURRENCY_LEFT_COLUMN = 7;
		public static final int CONTENT_URL_COLUMN = 8;
		public static final int CONTENT_STATUS_COLUMN = 9;
		public static final int CONTENT_BANK_PARENT_NAME_COLUMN = 10;
		public static final int CONTENT_URL_CONNECT = 11;
		public static final int CONTENT_IS_PRO_COLUMN = 12;

		/**
		 * Same order as the CONTENT_*_COLUMN indexes above, which differs from nothing in CREATE
		 * TABLE; keep the three lists aligned.
		 */
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, BankColumns.ID, BankColumns.CODE, BankColumns.NAME,
				BankColumns.COUNTRY, BankColumns.LIST_FIELD,
				BankColumns.CURRENCY, BankColumns.CURRENCY_LEFT, BankColumns.URL,
				BankColumns.STATUS, BankColumns.BANK_PARENT_NAME, BankColumns.URL_CONNECT,
				BankColumns.IS_PRO	};  

		/**
		 * Filters on ID rather than _id; the selectionArgs array needs one value.
		 */
		public static final String BANKID_SELECTION = BankColumns.ID + " = ?";
		public static final String TABLE_NAME = "bank";  
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.bank";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.bank";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			// Drop-and-create target for upgradeTable; CURRENCY_LEFT and IS_PRO hold 1 or 0 as
			// written by getContentValues.
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID + " integer primary key autoincrement" + ", "   
					+ BankDao.ID + " integer" + ", "
					+ BankDao.CODE + " integer" + ", "
					+ BankDao.NAME + " text" + ", "
					+ BankDao.COUNTRY + " text" + ", "
					+ BankDao.LIST_FIELD + " text"+ ", " 
					+ BankDao.CURRENCY + " text" + ", "
					+ BankDao.CURRENCY_LEFT + " integer" + ", "
					+ BankDao.URL + " text" + ", "
					+ BankDao.STATUS + " integer" + ", "
					+ BankDao.BANK_PARENT_NAME + " text" + ", "
					+ BankDao.URL_CONNECT + " text" + ", "
					+ BankDao.IS_PRO + " integer" + ");";

			db.execSQL(query);

		}

		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}

		// contentvalues pour un bank
		public static ContentValues getContentValues(Bank bank) {

			// The bank's id goes into _id; ID is not set, and getBulkInsertString does not list it
			// either.
			final ContentValues values = new ContentValues();
			values.put(BaseColumns._ID, bank.id);
			values.put(BankColumns.CODE, bank.code);
			values.put(BankColumns.NAME, bank.name);
			values.put(BankColumns.COUNTRY, bank.country);
			values.put(BankColumns.LIST_FIELD, bank.form);
			values.put(BankColumns.CURRENCY, bank.currency);
			values.put(BankColumns.CURRENCY_LEFT, bank.currencyOnLeft ? 1 : 0);
			values.put(BankColumns.URL, bank.loginURL);
			values.put(BankColumns.STATUS, bank.status);
			values.put(BankColumns.BANK_PARENT_NAME, bank.bankParentName);
			values.put(BankColumns.URL_CONNECT, bank.urlConnect);
			values.put(BankColumns.IS_PRO, bank.isPro ? 1 : 0);
			return values;
		}

		/**
		 * Twelve columns in the same order that bindValuesInBulkInsert uses for positions 1 to 12.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.CODE);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.NAME);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.COUNTRY);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.LIST_FIELD);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.CURRENCY);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.CURRENCY_LEFT);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.URL);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.STATUS);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.BANK_PARENT_NAME);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.URL_CONNECT);
			sqlRequest.append(", ");
			sqlRequest.append(BankColumns.IS_PRO);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			// CODE is read as a Float and bound as a double into an integer column. SQLite's
			// integer affinity stores a whole value such as 42.0 as 42, while a fractional value
			// keeps its real form.
			stmt.bindLong(1, values.getAsInteger(BaseColumns._ID));
			stmt.bindDouble(2, values.getAsFloat(BankColumns.CODE));
			
			// Each text column swaps null for empty text because bindString rejects null; the
			// integer columns that follow are unboxed and must be present.
			String nameWithQuote = values.getAsString(BankColumns.NAME);
			if(nameWithQuote == null) nameWithQuote = "";
			
			stmt.bindString(3, nameWithQuote);
			
			String aString = values.getAsString(BankColumns.COUNTRY);
			if(aString == null) aString = "";
			stmt.bindString(4, aString);
			aString = values.getAsString(BankColumns.LIST_FIELD);
			if(aString == null) aString = "";
			stmt.bindString(5, aString);
			aString = values.getAsString(BankColumns.CURRENCY);
			if(aString == null) aString = "";
			stmt.bindString(6, aString);
			stmt.bindLong(7, values.getAsInteger(BankColumns.CURRENCY_LEFT));
			aString = values.getAsString(BankColumns.URL);
			if(aString == null) aString = "";
			stmt.bindString(8, aString);
			stmt.bindLong(9, values.getAsInteger(BankColumns.STATUS));
			aString = values.getAsString(BankColumns.BANK_PARENT_NAME);
			if(aString == null) aString = "";
			stmt.bindString(10, aString);
			aString = values.getAsString(BankColumns.URL_CONNECT);
			if(aString == null) aString = "";
			stmt.bindString(11, aString);
			stmt.bindLong(12, values.getAsInteger(BankColumns.IS_PRO));
		}
	}

	////////////////////////// ANCHOR TABLE TRANSACTION //////////////////////////////////
	public interface TransactionColumns {
		String ID = "ti";
		String AMOUNT = "ta";
		String DESCRIPTION = "td";
		String DATE = "tt";
		String CREDIT = "tc";
		String ACCOUNT_ID = "tai";
		String CATEGORY_ID = "tci";
		String CURRENT_MONTH = "tm";
		String USE_IN_BALANCE = "ts";
		String FULL_DESCRIPTION = "tf";
		String NOTE = "tcnote";
		String IS_UPDATED = "tup";
		String AD_IMG_URL = "tadui";
		String AD_URL = "tadur";
		String AD_OPEN_EXTERNALLY = "tadue";
		String IS_DELETED = "tdel";
		String TRIGGER_AFTER_INSERT = "ttai";
	}

	/**
	 * Schema, URIs and insert helpers for the transaction table, named transact.
	 */
	public static final class TransactionDao extends BankinContent implements TransactionColumns, BaseColumns {

		/**
		 * Indexes follow CONTENT_PROJECTION, where DATE sits at 3 before DESCRIPTION at 4, unlike
		 * the bulk insert column order.
		 */
		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_TRANSACTION_ID_COLUMN = 1;
		public static final int CONTENT_AMOUT_COLUMN = 2; 
		public static final int CONTENT_DATE_COLUMN = 3;
		public static final int CONTENT_DESCRIPTION_COLUMN = 4;
		public static final int CONTENT_CREDIT_COLUMN = 5;     
		public static final int CONTENT_ACCOUNT_ID_COLUMN = 6;
		public static final int CONTENT_CATEGORY_ID_COLUMN = 7;
		public static final int CONTENT_CURRENT_MONTH_COLUMN = 8;
		public static final int CONTENT_USE_IN_BALANCE_COLUMN = 9;
		public static final int CONTENT_FULL_DESCRIPTION_COLUMN = 10;
		public static final int CONTENT_NOTE_COLUMN = 11;
		public static final int CONTENT_ISUPDATED_COLUMN = 12;
		public static final int CONTENT_AD_IMG_URL = 13;
		public static final int CONTENT_AD_URL = 14;
		public static final int CONTENT_AD_OPEN_EXTERNALLY = 15;
		/**
		 * Index into CONTENT_PROJECTION_OLDER, whose single column is MIN(tt), not into
		 * CONTENT_PROJECTION.
		 */
		public static final int CONTENT_OLDER_TRANSACTION_COLUMN = 0;

		public static final String TABLE_NAME = "transact";  
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.transaction";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.transaction";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		/**
		 * Each selection takes one argument: the account id or the category id.
		 */
		public final static String ACCOUNT_SELECTION = TransactionColumns.ACCOUNT_ID + " = ?";
		public final static String CATEGORY_SELECTION = TransactionColumns.CATEGORY_ID + " = ?";
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, TransactionColumns.ID, TransactionColumns.AMOUNT, TransactionColumns.DATE, 
				TransactionColumns.DESCRIPTION, TransactionColumns.CREDIT, TransactionColumns.ACCOUNT_ID, 
				TransactionColumns.CATEGORY_ID, TransactionColumns.CURRENT_MONTH, TransactionColumns.USE_IN_BALANCE, 
				TransactionColumns.FULL_DESCRIPTION, TransactionColumns.NOTE, TransactionColumns.IS_UPDATED, 
				TransactionColumns.AD_IMG_URL, TransactionColumns.AD_URL, TransactionColumns.AD_OPEN_EXTERNALLY	};
		/**
		 * Deletes by ID rather than _id; rows written by bindValuesInBulkInsert carry the same
		 * value in both, so either key finds them.
		 */
		public final static String REQUETE_DELETE = " DELETE FROM transact WHERE ti = ?";
		/**
		 * Aggregate projection returning one row with the smallest DATE, or NULL when the table is
		 * empty.
		 */
		public static final String[] CONTENT_PROJECTION_OLDER = new String[] { "MIN(tt)" };

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			// DATE is declared integer because the bulk insert stores a converted number rather
			// than the incoming date text. The boolean columns get numeric affinity in SQLite and
			// hold 1 or 0.
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID	+ " integer primary key autoincrement" + ", "
					+ TransactionColumns.ID + " real" + ", "
					+ TransactionColumns.AMOUNT + " real" + ", "
					+ TransactionColumns.DATE + " integer"+ ", "
					+ TransactionColumns.DESCRIPTION + " text"+ ", " 
					+ TransactionColumns.CREDIT + " text" + ", "
					+ TransactionColumns.ACCOUNT_ID + " integer" + ", "
					+ TransactionColumns.CATEGORY_ID + " integer" + ", "
					+ TransactionColumns.CURRENT_MONTH + " integer" + ", "
					+ TransactionColumns.USE_IN_BALANCE + " integer" + ", "
					+ TransactionColumns.FULL_DESCRIPTION + " text" + ", "
					+ TransactionColumns.NOTE + " text" + ", "
					+ TransactionColumns.IS_UPDATED + " boolean" + ", "
					+ TransactionColumns.AD_IMG_URL + " text" + ", "
					+ TransactionColumns.AD_URL + " text" + ", "
					+ TransactionColumns.AD_OPEN_EXTERNALLY + " boolean" + ");";

			db.execSQL(query);

		}

		// mise a jour de la table

		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}

		// transfomarmer une transaction en contentvalues
		public static ContentValues getContentValues(Transaction transaction) {

			// The transaction id is put under both _ID and ID so that _id and ID end up equal.
			// IS_DELETED is put here but is not among the columns that getBulkInsertString writes,
			// so the bulk path leaves it out.
			final ContentValues values = new ContentValues();
			values.put(BaseColumns._ID, transaction.id);
			values.put(TransactionColumns.AMOUNT, transaction.amount);
			values.put(TransactionColumns.DESCRIPTION, transaction.description);
			values.put(TransactionColumns.DATE, transaction.date);
			values.put(CREDIT, transaction.transactionCreditDebit);
			values.put(ACCOUNT_ID, transaction.accountId);
			values.put(CATEGORY_ID, transaction.categoryId);
			values.put(CURRENT_MONTH, transaction.moveToMonth);
			values.put(USE_IN_BALANCE, transaction.showInApp ? 1 : 0);
			values.put(FULL_DESCRIPTION, transaction.fullDescription);
			values.put(TransactionColumns.ID, transaction.id);
			values.put(TransactionColumns.NOTE, transaction.note);
			values.put(IS_DELETED, transaction.isDeleted);
			values.put(IS_UPDATED, transaction.isUpdated);
			values.put(AD_IMG_URL, transaction.adImgUrl);
			values.put(AD_URL, transaction.adUrl);
			values.put(AD_OPEN_EXTERNALLY, transaction.adOpenExternally);
			return values;
		}

		/**
		 * Sixteen columns; DATE and ID come after FULL_DESCRIPTION here, at positions 10 and 11,
		 * so their binds are placed there and not in projection order.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);
			sqlRequest.append(", ");
			sqlRequest.append(TransactionColumns.AMOUNT);
			sqlRequest.append(", ");
			sqlRequest.append(TransactionColumns.DESCRIPTION);
			sqlRequest.append(", ");
			sqlRequest.append(CREDIT);
			sqlRequest.append(", ");
			sqlRequest.append(ACCOUNT_ID);
			sqlRequest.append(", ");
			sqlRequest.append(CATEGORY_ID);
			sqlRequest.append(", ");
			sqlRequest.append(CURRENT_MONTH);
			sqlRequest.append(", ");
			sqlRequest.append(USE_IN_BALANCE);
			sqlRequest.append(", ");
			sqlRequest.append(FULL_DESCRIPTION);
			sqlRequest.append(", ");
			sqlRequest.append(TransactionColumns.DATE);
			sqlRequest.append(", ");
			sqlRequest.append(TransactionColumns.ID);
			sqlRequest.append(", ");
			sqlRequest.append(NOTE);
			sqlRequest.append(", ");
			sqlRequest.append(IS_UPDATED);
			sqlRequest.append(", ");
			sqlRequest.append(AD_IMG_URL);
			sqlRequest.append(", ");
			sqlRequest.append(AD_URL);
			sqlRequest.append(", ");
			sqlRequest.append(AD_OPEN_EXTERNALLY);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}
		
		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			
			// Position 1 is _id, filled from the ID key; the same value is bound again at 11 into
			// the ID column.
			stmt.bindLong(1, values.getAsLong(TransactionDao.ID));  // _id = ti sous sqlite 
			stmt.bindDouble(2, values.getAsDouble(TransactionDao.AMOUNT));
			String aString = values.getAsString(DESCRIPTION);
			if(aString == null) aString = "";
			stmt.bindString(3, aString);
			aString = values.getAsString(CREDIT);
			if(aString == null) aString = "";
			
			stmt.bindString(4, aString);
			stmt.bindLong(5, values.getAsInteger(ACCOUNT_ID));
			stmt.bindLong(6, values.getAsInteger(CATEGORY_ID));
			stmt.bindLong(7, values.getAsInteger(CURRENT_MONTH));
			stmt.bindLong(8, values.getAsInteger(USE_IN_BALANCE));
			aString = values.getAsString(FULL_DESCRIPTION);
			if(aString == null) aString = "";
			stmt.bindString(9, aString);
			// DATE arrives as text in the ContentValues and is converted through DateTools into a
			// number before binding. The SQL queries below compare and subtract tt as a number, so
			// they rely on this conversion.
			long dateUnixInSecondes = DateTools.StringDateToUnixTimeInSeconds(values.getAsString(TransactionDao.DATE));
			stmt.bindLong(10, dateUnixInSecondes);
			stmt.bindLong(11, values.getAsLong(TransactionDao.ID));  /// !!!!!!!!!!!!!!!ID !!!!!!!!!!!!!!!  sinon l'id_real devient l'id de la table !!!!!!
			aString = values.getAsString(TransactionDao.NOTE);
			if(aString == null) aString = "";
			stmt.bindString(12, aString);
			// getAsBoolean is unboxed, so IS_UPDATED, and AD_OPEN_EXTERNALLY at 16, must be
			// present or a NullPointerException is thrown.
			stmt.bindLong(13, (values.getAsBoolean(TransactionDao.IS_UPDATED) ? 1 : 0));
			aString = values.getAsString(AD_IMG_URL);
			if(aString == null) aString = "";
			stmt.bindString(14, aString);
			aString = values.getAsString(AD_URL);
			if(aString == null) aString = "";
			stmt.bindString(15, aString);
			stmt.bindLong(16, (values.getAsBoolean(TransactionDao.AD_OPEN_EXTERNALLY) ? 1 : 0));
		}
	}
	
	////////////////////////// ANCHOR TABLE ALERT ///////////////////////////////////////
	public interface AlertColumns {
		String ID = "ali";
		String LIMIT_LOWER = "all_";
		String LIMIT_HIGHER = "alh";
		String ACCOUNT = "ala";
		// timestamp de la derniere mise a jour de l'alerte
		String TIMESTAMP = "altslu";
	}
	
	/**
	 * Schema, URIs and insert helpers for the alert table, which is joined to accounts through
	 * ACCOUNT in DalroTia.
	 */
	public static final class AlertDao extends BankinContent implements AlertColumns, BaseColumns {

		/**
		 * Indexes match CONTENT_PROJECTION, where ACCOUNT precedes LIMIT_LOWER although the column
		 * constants declare it last.
		 */
		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_ALERT_ID_COLUMN = 1;
		public static final int CONTENT_ACCOUNT_COLUMN = 2;
		public static final int CONTENT_LIMIT_LOWER_COLUMN = 3;
		public static final int CONTENT_LIMIT_HIGHER_COLUMN = 4;
		public static final int CONTENT_TIMESTAMP_COLUMN = 5;

		public static final String TABLE_NAME = "alert";
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.alert";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.alert";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		public final static String ALERTID_SELECTION = AlertColumns.ID + " = ?";
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, AlertColumns.ID, AlertColumns.ACCOUNT, AlertColumns.LIMIT_LOWER, AlertColumns.LIMIT_HIGHER, AlertColumns.TIMESTAMP	};

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID	+ " integer primary key autoincrement" + ", "
					+ AlertColumns.ID + " real" + ", "
					+ AlertColumns.ACCOUNT + " integer"+ ", "
					+ AlertColumns.LIMIT_LOWER + " integer" + ", "
					+ AlertColumns.LIMIT_HIGHER + " integer" + ", "
					+ AlertColumns.TIMESTAMP + " real" + " );";

			db.execSQL(query);

		}

		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}
		
		/**
		 * Five columns; the alert id goes into _id, and the ID column is not written by this
		 * statement.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);  // _id
			sqlRequest.append(", ");
			sqlRequest.append(AlertColumns.ACCOUNT); // id account
			sqlRequest.append(", ");
			sqlRequest.append(AlertColumns.LIMIT_LOWER);
			sqlRequest.append(", ");
			sqlRequest.append(AlertColumns.LIMIT_HIGHER);
			sqlRequest.append(", ");
			sqlRequest.append(AlertColumns.TIMESTAMP);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}
		
		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			// All values are unboxed, so each key must be present. The ID read here is the value
			// getContentValues puts from alert.ali.
			stmt.bindLong(1, values.getAsLong(AlertDao.ID)); // alert ID
			stmt.bindLong(2, values.getAsInteger(AlertColumns.ACCOUNT));   // id account
			stmt.bindLong(3, values.getAsInteger(AlertColumns.LIMIT_LOWER));
			stmt.bindLong(4, values.getAsInteger(AlertColumns.LIMIT_HIGHER));
			stmt.bindLong(5, values.getAsInteger(AlertColumns.TIMESTAMP));
		}
		
		// transfomarmer une Alert en contentvalues
		public static ContentValues getContentValues(Alert alert) {

			// Keys match what bindValuesInBulkInsert reads, with ID feeding _id in the bulk
			// insert.
			final ContentValues values = new ContentValues();
			values.put(AlertColumns.ID, alert.ali);
			values.put(AlertColumns.ACCOUNT, alert.ala);
			values.put(AlertColumns.LIMIT_LOWER, alert.all_);
			values.put(AlertColumns.LIMIT_HIGHER, alert.alh);
			values.put(AlertColumns.TIMESTAMP, alert.timestampLastUpdate);
			return values;
		}
	}
	
	////////////////////////// ANCHOR TABLE ALERTTRANSACTION ///////////////////////////////////////
	public interface AlertTransactionColumns {
		String ID = "ati";
		String AMOUNT = "atla";
		String TYPE = "att";
	}
	
	/**
	 * Indexes are declared out of numeric order but still match CONTENT_PROJECTION: _id, ID,
	 * AMOUNT, TYPE.
	 */
	public static final class AlertTransactionDao extends BankinContent implements AlertTransactionColumns, BaseColumns {

		public static final int CONTENT_TYPE_COLUMN = 3;
		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_ALERT_ID_COLUMN = 1;
		public static final int CONTENT_AMOUNT_COLUMN = 2;

		public static final String TABLE_NAME = "alerttransaction";
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.alertTransaction";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.alertTransaction";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		public final static String ALERTID_SELECTION = AlertTransactionColumns.ID + " = ?";
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, AlertTransactionColumns.ID, AlertTransactionColumns.AMOUNT, AlertTransactionColumns.TYPE };

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID	+ " integer primary key autoincrement" + ", "
					+ AlertTransactionColumns.ID + " real" + ", "
					+ AlertTransactionColumns.AMOUNT + " integer"+ ", "
					+ AlertTransactionColumns.TYPE + " integer" + " );";

			db.execSQL(query);

		}

		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}
  
		/**
		 * Three columns; the ID value goes into _id, and the ID column is left out of this
		 * statement.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(BaseColumns._ID);
			sqlRequest.append(", ");
			sqlRequest.append(AlertTransactionColumns.AMOUNT);
			sqlRequest.append(", ");
			sqlRequest.append(AlertTransactionColumns.TYPE);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			
			// getAsInteger is unboxed for all three binds, so each key must be present.
			stmt.bindLong(1, values.getAsInteger(AlertTransactionDao.ID));
			stmt.bindLong(2, values.getAsInteger(AlertTransactionDao.AMOUNT));
			stmt.bindLong(3, values.getAsInteger(AlertTransactionDao.TYPE));
		}
		// transfomarmer une AlertTransaction en contentvalues
		public static ContentValues getContentValues(AlertTransaction alertTransaction) {

			final ContentValues values = new ContentValues();
			// Field names are used as they stand on the model; the keys must match the reads in
			// bindValuesInBulkInsert.
			values.put(AlertTransactionColumns.ID, alertTransaction.ati);
			values.put(AlertTransactionColumns.AMOUNT, alertTransaction.atla);
			values.put(AlertTransactionColumns.TYPE, alertTransaction.att);
			return values;
		}
	}
	
	////////////////////////// ANCHOR TABLE CATEGORIE //////////////////////////////////

	public interface CategoryColumns {
		String NAME = "cn";
		String PARENT_ID = "cp";
		String IS_CUSTOM = "cc";
		String IS_OTHER ="co";
	}

	/**
	 * Schema, URIs and insert helpers for the category table, where PARENT_ID links child
	 * categories to a parent row's _id.
	 */
	public static final class CategoryDao extends BankinContent implements CategoryColumns, BaseColumns {

		public static final int CONTENT_ID_COLUMN = 0;
		public static final int CONTENT_NAME_COLUMN = 1;
		public static final int CONTENT_PARENT_ID_COLUMN = 2;
		public static final int CONTENT_IS_CUSTOM = 3;
		public static final int CONTENT_IS_OTHER = 4;

		public static final String TABLE_NAME = "category";
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/com.lavapps.cysarex.data.provider.category";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/com.lavapps.cysarex.data.provider.category";
		public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + TABLE_NAME);
		/**
		 * One argument, the parent category's _id; used to list the children of one category.
		 */
		public final static String PARENT_SELECTION = CategoryColumns.PARENT_ID + " = ?";
		public static final String[] CONTENT_PROJECTION = new String[] {
				BaseColumns._ID, CategoryColumns.NAME, CategoryColumns.PARENT_ID, CategoryColumns.IS_CUSTOM, CategoryColumns.IS_OTHER	};

		// creation de la table
		static void createTable(SQLiteDatabase db) {
			// IS_CUSTOM and IS_OTHER are integers holding 1 or 0 as bound from booleans in
			// bindValuesInBulkInsert.
			String query = 
					"create table " + TABLE_NAME
					+ " (" 
					+ BaseColumns._ID	+ " integer primary key autoincrement" + ", "
					+ CategoryColumns.NAME + " text" + ", "
					+ CategoryColumns.PARENT_ID + " integer"+ ", "
					+ CategoryColumns.IS_CUSTOM + " integer" + ", "
					+ CategoryColumns.IS_OTHER + " integer" + " );";

			db.execSQL(query);

		}

		/**
		 * Returns a cursor over the NAME column of the row whose _id equals categoryID. The cursor
		 * is empty when no row matches, and the caller owns it and must close it.
		 */
		public static Cursor getCategoryName(SQLiteDatabase db, int categoryID)  {

			
			Cursor mCursor = db.query(CategoryDao.TABLE_NAME, 
					new String[] {CategoryColumns.NAME}, 
					"_id = ?", 
					new String[]{ String.valueOf(categoryID) }, 
					null, 
					null, 
					null);

			return mCursor;
		}
		
		// mise a jour de la table
		static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
			// Drop errors are swallowed so createTable still runs; every stored category is lost.
			try {
				db.execSQL("drop table " + TABLE_NAME);
			} catch (SQLException e) {
			}
			createTable(db);
		}
		
		/**
		 * Five columns in the order bound by bindValuesInBulkInsert: _id, name, parent, custom
		 * flag, other flag.
		 */
		public static String getBulkInsertString() {
			final StringBuffer sqlRequest = new StringBuffer("INSERT OR REPLACE INTO ");
			sqlRequest.append(TABLE_NAME);
			sqlRequest.append(" ( ");
			sqlRequest.append(CategoryDao._ID);
			sqlRequest.append(", ");
			sqlRequest.append(CategoryDao.NAME);
			sqlRequest.append(", ");
			sqlRequest.append(CategoryDao.PARENT_ID);
			sqlRequest.append(", ");
			sqlRequest.append(CategoryDao.IS_CUSTOM); 
			sqlRequest.append(", ");
			sqlRequest.append(CategoryDao.IS_OTHER);
			sqlRequest.append(" ) ");
			sqlRequest.append(" VALUES (?, ?, ?, ?, ?)");
			return sqlRequest.toString();
		}

		public static void bindValuesInBulkInsert(final SQLiteStatement stmt, final ContentValues values) {
			// The id is unboxed, as is PARENT_ID at position 3, so both keys must be present.
			stmt.bindLong(1, values.getAsInteger(CategoryDao._ID));  
			String nameWithQuote = values.getAsString(CategoryDao.NAME); 
			if(nameWithQuote == null)nameWithQuote="";
			stmt.bindString(2, nameWithQuote);
			stmt.bindLong(3, values.getAsInteger(CategoryDao.PARENT_ID));
			// The flags are read as booleans and written as 1 or 0; a missing key makes
			// getAsBoolean return null and unboxing throw.
			stmt.bindLong(4, (values.getAsBoolean(CategoryDao.IS_CUSTOM) ? 1 : 0));  
			stmt.bindLong(5, (values.getAsBoolean(CategoryDao.IS_OTHER) ? 1 : 0));
		}
		
		// transfomarmer une Category en contentvalues
		public static ContentValues getContentValues(Category category) {

			final ContentValues values = new ContentValues();
			// Model fields go in under the CategoryColumns keys that bindValuesInBulkInsert reads
			// back.
			values.put(_ID, category.id);
			values.put(CategoryColumns.NAME, category.name);
			values.put(CategoryColumns.PARENT_ID, category.parentId);
			values.put(CategoryColumns.IS_CUSTOM, category.isCustom);
			values.put(CategoryColumns.IS_OTHER, category.isOther);
			return values;
		}
	}
	
	



//Anchor Structure Composite

public static final class BankAccount {

	/**
	 * Path name served by the provider for REQUETE_SELECT below; CONTENT_URI is the root URI plus
	 * this name.
	 */
	public static final String CONTENT_NAME = "BankAccount";
	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	public static final  int CONTENT_ID = 0; 
	public static final int CONTENT_ITEM_ID = 1; 
	public static final int CONTENT_BANK_ACCOUNT_NAME = 2; 
	public static final int CONTENT_BANK_ID = 3; 

	/**
	 * GROUP BY aiid yields one row per item. The _id, abn and abi columns are bare columns, so
	 * SQLite takes them from one row of each group, and the result is ordered by bank name, then
	 * item.
	 */
	public static final String REQUETE_SELECT = " SELECT _id, aiid, abn, abi FROM account GROUP BY aiid " +
			"ORDER BY abn, aiid, ai";
}

////////////// BILAN ////////////////////////////////////

public static final class Balance {  // classe permet d'aller chercher le bilan

	public static final String CONTENT_NAME = "Balance";
	/**
	 * URI for the balance sum; its cursor has a single column read at CONTENT_AMOUNT_COLUMN.
	 */
	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	public static final int CONTENT_AMOUNT_COLUMN = 0; 

	/**
	 * Sums AMOUNT over transactions with USE_IN_BALANCE equal to 1. The trailing ? marks where one
	 * more condition goes, and the sum is NULL when no row passes.
	 */
	public static final String REQUETE_SELECT = " SELECT SUM(T.ta) as amount FROM transact T " +
			"WHERE T.ts = 1 AND ?" ;

} 


//////////// BANK ////////////////


public static final class ReqBankForeign{

	/**
	 * Lists active banks outside France. GROUP BY on COUNTRY keeps one row per country, with the
	 * other columns taken from one bank of that group.
	 */
	private final static String query = " SELECT _id, bi, bn, bpn, bc FROM bank WHERE bs = 1 AND bc <> \"France\" " +
			"AND bp = ? GROUP BY bc ORDER BY bc, bn ASC";
	public static final String CONTENT_NAME = "ReqBankForeign";
	public static final String CONTENT_NAME_PRO = "ReqBankProForeign";

	public static final Uri CONTENT_URI = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
	public static final Uri CONTENT_URI_PRO = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_PRO);

	/**
	 * String.replace swaps every ? for a literal, and the query holds one ?, so the plain variant
	 * filters IS_PRO = 0 and the pro variant IS_PRO = 1.
	 */
	public static final String REQUETE_SELECT = query.replace("?","0");
	public static final String REQUETE_SELECT_PRO = query.replace("?","1");

	public static final int CONTENT_ID = 0;
	public static final int CONTENT_BANK_ID = 1;
	public static final int CONTENT_BANK_NAME = 2;
	/**
	 * Index 4 is COUNTRY; index 3, the parent name, has no constant here.
	 */
	public static final int CONTENT_BANK_COUNTRY = 4; 
	
}


public static final class ReqBankGroupByParent{

	/**
	 * Active French banks that have a parent name, one row per parent through GROUP BY, ordered by
	 * parent name.
	 */
	private final static String query = " SELECT _id, bi, bn, bpn, bc FROM bank " +
			"WHERE bs = 1 AND bpn <> \"\" AND bc = \"France\" " +
			"AND bp = ? GROUP BY bpn " +
			"ORDER BY bpn ASC";
	public static final String CONTENT_NAME = "ReqBankGroupByParent";
	public static final String CONTENT_NAME_PRO = "ReqBankProGroupByParent";

	public static final Uri CONTENT_URI = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
	public static final Uri CONTENT_URI_PRO = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_PRO);

	public static final String REQUETE_SELECT = query.replace("?","0");
	public static final String REQUETE_SELECT_PRO = query.replace("?","1");
	
	public static final int CONTENT_ID = 0;
	public static final int CONTENT_BANK_ID = 1;
	public static final int CONTENT_BANK_NAME = 2;
	public static final int CONTENT_BANK_PARENT_NAME = 3; 
	public static final int CONTENT_BANK_COUNTRY_NAME = 4; 

}

public static final class ReqBankGroupWithNoParent{

	/**
	 * French banks with an empty parent name, each returned on its own row. The row with _id 121
	 * is included even when its status is not 1.
	 */
	private final static String query = " SELECT _id, bi, bn, bpn, bc FROM bank "
			+ "WHERE (bs = 1 OR _id = 121) AND bpn = \"\" AND bc = \"France\" AND bp = ? "
			+ "ORDER BY bn ASC";
	public static final String CONTENT_NAME = "ReqBankGroupWithNoParent";
	public static final String CONTENT_NAME_PRO = "ReqBankProGroupWithNoParent";

	public static final Uri CONTENT_URI = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
	public static final Uri CONTENT_URI_PRO = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_PRO);

	public static final String REQUETE_SELECT = query.replace("?","0");
	public static final String REQUETE_SELECT_PRO = query.replace("?","1");

	public static final int CONTENT_ID = 0;
	public static final int CONTENT_BANK_ID = 1;
	public static final int CONTENT_BANK_NAME = 2;

}

////////////// TRANSACTION INFO ///////////////////

public static final class TransactionInfo{

	public static final String CONTENT_NAME = "TransactionInfo";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" +CONTENT_NAME);

	/**
	 * Transactions joined to their category name. Being an INNER JOIN, a transaction whose
	 * CATEGORY_ID matches no category row is left out. The trailing ? marks the filter condition,
	 * and rows come newest first by tt.
	 */
	public final static String  QUERY_SELECT =  "SELECT T._id, T." + TransactionColumns.ID + ", " +
			"T." + TransactionColumns.AMOUNT + 
			", T." + TransactionColumns.DATE +
			", T." + TransactionColumns.DESCRIPTION +
			", T." + TransactionColumns.CREDIT +
			", T." + TransactionColumns.ACCOUNT_ID +
			", T." + TransactionColumns.CATEGORY_ID +
			", T." + TransactionColumns.CURRENT_MONTH +
			", T." + TransactionColumns.USE_IN_BALANCE +
			", T." + TransactionColumns.FULL_DESCRIPTION +
			", T." + TransactionColumns.NOTE +
			", T." + TransactionColumns.IS_UPDATED +
			", T." + TransactionColumns.AD_IMG_URL +
			", T." + TransactionColumns.AD_URL +
			", T." + TransactionColumns.AD_OPEN_EXTERNALLY +
			", C." + CategoryColumns.NAME + " FROM " + TransactionDao.TABLE_NAME + " T INNER JOIN "  
			+ CategoryDao.TABLE_NAME + " C ON T." + TransactionDao.CATEGORY_ID + " = " + "C." + CategoryDao._ID +
			" WHERE ? ORDER BY tt DESC";

}

////////////// BUDGET ///////////////////////
public static final class CategoryInfoOlderTransaction{

	public static final String CONTENT_NAME = "CategoryInfoBudget";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	/**
	 * Earliest DATE among balance-counted transactions with a matching category and a DATE above
	 * 0. The trailing ? marks one more condition, and MIN returns NULL when nothing matches.
	 */
	public final static String REQUETE_SELECT = " SELECT MIN(T.tt) as tt FROM transact T, category C " +
			"WHERE T.tci = C._id AND T.ts = 1 AND T.tt > 0 AND ?";

	public static final int CONTENT_OLDER_TRANSACTION_COLUMN = 0; 
}

public static final class CalculateBudgetOnInit{

	public static final String CONTENT_NAME = "CalculateBudgetOnInit";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	/**
	 * Totals per parent category. A row with tm = -1 counts only if its DATE minus 2592000 is
	 * still at or after the oldest counted DATE, and one with tm = 1 only if its DATE plus 2592000
	 * is at or before the newest. Example: oldest 1000000; a tm = -1 row at 3000000 gives 408000
	 * and is skipped, while one at 3600000 gives 1008000 and counts. SQLite aliases are
	 * case-insensitive, so t and T name the same table.
	 */
	public final static String REQUETE_SELECT = " SELECT c.cp, SUM(t.ta) AS ta, MIN(T.tt) AS older, MAX(T.tt) AS newer " + 
			" FROM transact T, category C " + 
			" WHERE T.tci = C._id AND T.ts = 1 " + 
			" AND ((T.tm = -1 AND (T.tt - 2592000) >= (SELECT MIN(T2.tt) FROM transact T2, category C2 WHERE T2.tci = C2._id AND T2.ts = 1)) " + 
			" OR (T.tm = 1 AND (T.tt + 2592000) <= (SELECT MAX(T2.tt) FROM transact T2, category C2 WHERE T2.tci = C2._id AND T2.ts = 1))) " + 
			" GROUP BY c.cp";

	/**
	 * Holds the same text as REQUETE_SELECT, so either name gives an identical query.
	 */
	public final static String REQUETE_SELECT_COPY = REQUETE_SELECT;

	/**
	 * These indexes fit both REQUETE_SELECT and the unfiltered variant, which return parent id,
	 * total, oldest and newest DATE in that order.
	 */
	public static final int CONTENT_CATEGORY_ID = 0; 
	public static final int CONTENT_AMOUNT = 1; 
	public static final int CONTENT_DATE_OLDER = 2; 
	public static final int CONTENT_DATE_NEWER = 3; 

	// version sans filtre sur le mois
	public final static String REQUETE_SELECT_UNFILTERED = " SELECT c.cp, SUM(T.ta) AS ta, " +
			" MIN(T.tt) AS older, MAX(T.tt) AS newer " + 
			"FROM transact T, category C " + 
			" WHERE T.tci = C._id AND T.ts = 1 GROUP BY C.cp";

}

////////////// AMOUNT FOR CATEGORY ///////////////////////
public static final class CategorySum {

	public static final String CONTENT_NAME = "CategorySum";
	public static final String CONTENT_NAME_UNCATEGORIZED = "CategorySumUncategorized";
	public static final String CONTENT_NAME_ALL = "CategorySumAll";
	public static final String CONTENT_NAME_EARNINGS = "CategorySumEarnings";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
	public static final Uri CONTENT_URI_UNCATEGORIZED = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_UNCATEGORIZED);
	public static final Uri CONTENT_URI_ALL = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_ALL);
	public static final Uri CONTENT_URI_EARNINGS = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_EARNINGS);

	
	/**
	 * Count and sum of transactions whose CATEGORY_ID is 1, read through the UNCATEGORIZED
	 * indexes. The trailing ? marks one more condition.
	 */
	public final static String REQUETE_SELECT_NOT_CATEGORIZED = " SELECT COUNT(_id) as nb, SUM(ta) as amount " +
			"FROM transact T WHERE tci = 1 AND ?";
	/**
	 * Top-level categories (cp = 0) with the sum of their children's amounts. R totals
	 * transactions per category and carries each one's parent, and joining on C._id = R.cp credits
	 * that total to the parent. Budget is LEFT joined, so categories without a budget keep NULL
	 * budget columns. ?2 follows a complete condition, so whatever fills it must bring its own
	 * connector such as AND.
	 */
	public final static String REQUETE_SELECT = "SELECT C._id, C.cn, SUM(R.amount2) AS amount, " +
			"B.ba, B.bi, B.bau, B.bao, C.cc " +
			"FROM category C LEFT OUTER JOIN (SELECT C.cn, T.tci, SUM(T.ta) AS amount2, C.cp FROM " +
			"category C LEFT OUTER JOIN transact T " +
			"ON T.tci = C._id AND T.ts = 1 AND ?1 " +
			"GROUP BY T.tci ORDER BY amount2 DESC) AS R " +
			"ON C._id = R.cp LEFT OUTER JOIN Budget B ON C._id = B.bc " +
			"WHERE C.cp = 0 ?2 GROUP BY C._id ORDER BY amount DESC";

	/**
	 * Like REQUETE_SELECT, but Budget is joined by a plain comma join with C._id = B.bc, so only
	 * categories that have a budget row appear, and parent level is not restricted.
	 */
	public final static String REQUETE_SELECT_ALL = 
			" SELECT C._id, C.cn, SUM(R.amount2) AS amount, B.ba, B.bi, B.bau, B.bao, C.cc "
					+ "FROM category C "
					+ "                LEFT OUTER JOIN (SELECT C.cn, T.tci," 
					+ "                                                 SUM(T.ta) AS amount2, C.cp"
					+ "                        FROM category C, transact T"
					+ "                        WHERE T.tci = C._id AND T.ts = 1 AND ?1"
					+ "                        GROUP BY T.tci"
					+ "                        ORDER BY amount2 DESC) AS R ON R.cp = C._id, "
					+ "Budget B WHERE C._id = B.bc ?2 " 
					+ "GROUP BY C._id ORDER BY amount DESC";

	/**
	 * The two UNCATEGORIZED indexes read REQUETE_SELECT_NOT_CATEGORIZED; the rest read the column
	 * order of REQUETE_SELECT and REQUETE_SELECT_ALL, which share it.
	 */
	public static final int CONTENT_CATEGORY_UNCATEGORIZED_COUNT = 0;
	public static final int CONTENT_CATEGORY_UNCATEGORIZED_AMOUNT = 1; 
	public static final int CONTENT_CATEGORY_ID = 0;
	public static final int CONTENT_CATEGORY_NAME = 1; 
	public static final int CONTENT_AMOUNT_COLUMN = 2; 
	public static final int CONTENT_BUDGET_COLUMN = 3;
	public static final int CONTENT_BUDGET_ID = 4;
	public static final int CONTENT_BUDGET_AVERAGE_USER = 5;
	public static final int CONTENT_BUDGET_AVERAGE_OTHERS = 6;
	public static final int CONTENT_CATEGORY_IS_CUSTOM = 7;
}

public static final class CategoryDetail {

	public static final String CONTENT_NAME = "CategoryDetail";
	public static final String CONTENT_NAME_ALL = "CategoryDetailAll";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
	public static final Uri CONTENT_URI_ALL = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME_ALL);
	
	/**
	 * One row per used category, with its summed amount, largest first. The trailing ? marks one
	 * more condition, and T._id is a bare column taken from one transaction of each group.
	 */
	public final static String REQUETE_SELECT = " SELECT C._id, C.cn, SUM(T.ta) as ta, " +
			"C.cp, C.co, C.cc, T.tci, " +
			" T._id FROM transact T, category C " +
			" WHERE T.tci = C._id AND T.ts = 1 AND ?" +
			" GROUP BY T.tci ORDER BY ta DESC";
	
	/**
	 * Every child of parent ?1, alphabetical, each with the sum of its transactions among children
	 * of parent ?2. The LEFT join keeps children with no transactions, whose sum is NULL.
	 */
	public final static String REQUETE_SELECT_ALL = 
			" SELECT C._id, C.cn, SUM(R.ta), C.cp, C.co, C.cc " +
			"FROM category C  " + 
			"\tLEFT OUTER JOIN (SELECT T.tci, SUM(T.ta) AS ta FROM transact T, category C WHERE T.tci = C._id " +
			"\t\tAND T.ts = 1 AND C.cp = ?2 GROUP BY T.tci ORDER BY ta DESC) AS R ON C._id = R.tci" + 
			" WHERE C.cp = ?1 GROUP BY C._id ORDER BY C.cn ASC";
	
	
	/**
	 * Both queries put the category id at 0, name at 1 and amount at 2. Indexes 4 and 5 match
	 * REQUETE_SELECT_ALL, where IS_OTHER and IS_CUSTOM sit after PARENT_ID.
	 */
	public static final int CONTENT_CATEGORY_ID_SELECT = 0;
	public static final int CONTENT_CATEGORY_ID_SELECT_ALL = 0;
	public static final int CONTENT_CATEGORY_NAME = 1;
	public static final int CONTENT_AMOUNT_COLUMN = 2; 
	public static final int CONTENT_CATEGORY_IS_OTHER = 4;
	public static final int CONTENT_CATEGORY_IS_CUSTOM = 5;
}


////////////////////// DELETE WITH QUERY /////////////////////

public static final class RemoveAlertTransaction {  // classe permet d'effacer une alert

	/**
	 * Only a path name and URI; what a request on it deletes is decided where the URI is handled.
	 */
	public static final String CONTENT_NAME = "RemoveAlertFromTransaction";
	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
}	 

public static final class RemoveDalroTia {  // classe permet d'effacer une alert

	/**
	 * Path name and URI only, with no query text of its own.
	 */
	public static final String CONTENT_NAME = "RemoveAlertFromBalance";
	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);
}	

////////////////ALERT BALANCE /////////////

public static final class DalroTia{


	public static final String CONTENT_NAME = "DalroTia";

	public static final Uri CONTENT_URI = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	/**
	 * Each alert joined to its account through al.ACCOUNT = acc._id, ordered by bank name then
	 * item, so alerts list grouped per bank connection. An alert whose account row is gone drops
	 * out of the join.
	 */
	public static final String REQUETE_SELECT = " SELECT al._id, al."
			+ AlertColumns.LIMIT_HIGHER + ", al." + AlertColumns.LIMIT_LOWER
			+ ",  acc." + AccountColumns.NAME + ", acc." + AccountColumns.BANK_NAME 
			+ ", acc." + AccountColumns.ITEM_ID + " FROM " + AlertDao.TABLE_NAME
			+ " al, " + AccountDao.TABLE_NAME + " acc" + " WHERE acc._id = al."
			+ AlertColumns.ACCOUNT + " ORDER BY acc." + AccountColumns.BANK_NAME 
			+ ", acc." + AccountColumns.ITEM_ID;

	public static final int CONTENT_ID = 0;
	public static final int CONTENT_AMOUNT_HIGHER = 1;
	public static final int CONTENT_AMOUNT_LOWER = 2;
	public static final int CONTENT_ACCOUNT_NAME = 3;
	public static final int CONTENT_BANK_NAME = 4;
	public static final int CONTENT_ITEM_ID = 5;
}

/////////////ACCOUNT DAILY PUSH //////////////

public static final class ReqAccountDailyPush{


	public static final String CONTENT_NAME = "AccountDailyPush";

	public static final Uri CONTENT_URI = Uri
			.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	/**
	 * Every account with its DAILY_PUSHED flag, in the same bank, item, ID order as BankAccount,
	 * so the two listings line up.
	 */
	public static final String REQUETE_SELECT = " SELECT _id, ai, an, ad, abn, aiid FROM account ORDER BY abn, aiid, ai";

	public static final int CONTENT_ID = 0;
	public static final int CONTENT_ACCOUNT_ID = 1;
	public static final int CONTENT_ACCOUNT_NAME = 2;
	public static final int CONTENT_ACCOUNT_DAILY = 3;
	public static final int CONTENT_BANK_NAME = 4;
	public static final int CONTENT_ITEM_ID = 5;
}

//////////// SUM ////////////////////

public static final class ReqSumAccountAmount{


	public static final String CONTENT_NAME = "ReqSumAccountAmount";

	public static final Uri CONTENT_URI = Uri.parse(BankinContent.CONTENT_URI + "/" + CONTENT_NAME);

	/**
	 * Two rows labelled by text: the total balance of visible accounts with IS_PRO 0, and of those
	 * with IS_PRO 1. With no ORDER BY the row order is not fixed, so rows are told apart by the
	 * label at CONTENT, not by position. A side with no accounts returns a NULL sum.
	 */
	public static final String REQUETE_SELECT_PRO = " SELECT 'id_sum_perso', SUM(aa) " +
			"FROM account WHERE ah = 0 AND ap = 0 " + 
			"UNION " + 
			" SELECT 'id_sum_pro', SUM(aa) " +
			"FROM account WHERE ah = 0 AND ap = 1";

	public static final int CONTENT = 0;


}
}
