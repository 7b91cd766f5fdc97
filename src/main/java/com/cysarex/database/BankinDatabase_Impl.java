/*
 * Implements the app's Room database over 44 SQLite tables: it creates, drops, validates and
 * empties them, and hands out one lazily built DAO object per accessor. Opening goes through
 * createOpenHelper, where a RoomOpenHelper calls the delegate methods to build the schema for a
 * new file, to rebuild or validate it across version changes, and to finish each open by enabling
 * foreign keys and change tracking. createInvalidationTracker, clearAllTables, createAllTables,
 * dropAllTables and onValidateSchema each repeat the same table list, so adding or removing a
 * table means editing all five. DAO instances are cached in volatile fields and built under this
 * object's lock.
 */
package com.cysarex.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.accountbalancealert.AccountBalanceAlertDao;
import app.database.accountbalancealert.AccountBalanceAlertDaoImpl;
import app.database.accountbalancealert.AnalyticsServiceConfig;
import app.database.accountbalancealert.AnalyticsServiceConfigImpl;
import app.database.accountbalancealert.CacheServiceConfig;
import app.database.accountbalancealert.CacheServiceConfigImpl;
import app.database.accountbalancealert.ThemeServiceConfig;
import app.database.accountbalancealert.ThemeServiceConfigImpl;
import app.database.dao.AccountDao;
import app.database.dao.AccountDao2;
import app.database.dao.AccountDaoApi;
import app.database.dao.AccountDaoImpl;
import app.database.dao.AccountDaoImpl2;
import app.database.dao.AccountSummaryDao;
import app.database.dao.ActionGridDao;
import app.database.dao.AppDatabaseImpl;
import app.database.dao.BalanceHistoryDao;
import app.database.dao.BalanceHistoryDaoImpl;
import app.database.dao.BalanceNotificationSettingDao;
import app.database.dao.BalanceNotificationSettingDaoImpl;
import app.database.dao.BankDao;
import app.database.dao.BankDao2;
import app.database.dao.BillingLocalSource;
import app.database.dao.BkIntervalDao;
import app.database.dao.BkIntervalDao2;
import app.database.dao.BudgetDao;
import app.database.dao.BudgetDaoImpl;
import app.database.dao.CashbackFrequencyDaoImpl;
import app.database.dao.CashbackFrequencyFirstTransactionDao;
import app.database.dao.CashbackFrequencyFirstTransactionDaoImpl;
import app.database.dao.CashbackFrequencyLastMissingTransactionDao;
import app.database.dao.CashbackRewardDao;
import app.database.dao.CashbackRewardDaoImpl;
import app.database.dao.CategoryDao;
import app.database.dao.CategoryDaoImpl;
import app.database.dao.CurrencyDao;
import app.database.dao.CurrencyDaoImpl;
import app.database.dao.DailyBalanceHistoryDao;
import app.database.dao.DailyBalanceHistoryDaoImpl;
import app.database.dao.EligibilityCreditDao;
import app.database.dao.EligibilityCreditDaoImpl;
import app.database.dao.FeatureDao;
import app.database.dao.FeatureDaoImpl;
import app.database.dao.FeedCardUpDao;
import app.database.dao.FeedCardUpDaoImpl;
import app.database.dao.FeedDao;
import app.database.dao.FeedDao2;
import app.database.dao.GoodDealDao;
import app.database.dao.GoodDealDaoImpl;
import app.database.dao.LottieDao;
import app.database.dao.LottieDao2;
import app.database.dao.NotificationDao;
import app.database.dao.NotificationDaoImpl;
import app.database.dao.OfferwallDao;
import app.database.dao.OfferwallDaoImpl;
import app.database.dao.OpportunityBillingDao;
import app.database.dao.OpportunityBillingDaoImpl;
import app.database.dao.OpportunityDao;
import app.database.dao.OpportunityDaoImpl;
import app.database.dao.OptimizeChargesDao;
import app.database.dao.OptimizeChargesDaoImpl;
import app.database.dao.OwnedVoucherDao;
import app.database.dao.OwnedVoucherDaoImpl;
import app.database.dao.ProductDao;
import app.database.dao.ProductDaoImpl;
import app.database.dao.ProgressionDao;
import app.database.dao.ProgressionDaoImpl;
import app.database.dao.PurchaseDao;
import app.database.dao.PurchaseDaoImpl;
import app.database.dao.SectionStoreDao;
import app.database.dao.SectionStoreDao2;
import app.database.dao.StepOnBoardingDao;
import app.database.dao.StockDao;
import app.database.dao.StockDaoImpl;
import app.database.dao.StubDao;
import app.database.dao.TierScreenDao;
import app.database.dao.TierScreenDaoImpl;
import app.database.dao.TileDao;
import app.database.dao.TileDaoImpl;
import app.database.dao.TimestampDao;
import app.database.dao.TransactionDao;
import app.database.dao.TransactionDaoImpl;
import app.database.dao.WidgetDao;
import app.database.dao.WidgetDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

/**
 * Every accessor below has the same shape. It first reads a volatile field without locking. Only
 * when that field is null does it enter a block locked on this instance, check the field again,
 * and build the implementation with this database as its only argument. The schema methods
 * inherited from the Room base are overridden here with literal SQL and literal table
 * descriptions. The class holds no query or mapping logic of its own; that lives in the
 * implementation classes it creates.
 */
final public class BankinDatabase_Impl extends BankinDatabase {
  /**
   * Cached DAO; null until productDao() first runs, and assigned at most once after that. Every
   * field in this block is volatile. A thread that reads a non-null reference on the unlocked fast
   * path therefore also sees the writes made by the object's constructor. A plain field read
   * outside the lock would not guarantee that under the Java memory model.
   */
  private volatile ProductDao productDao;

  private volatile PurchaseDao purchaseDao;

  /**
   * Declared as TimestampDao, but timestampDao() fills it with a BillingLocalSource.
   * getRequiredTypeConverters asks that same class for TimestampDao's converters.
   */
  private volatile TimestampDao timestampDao;

  private volatile TransactionDao transactionDao;

  private volatile OpportunityBillingDao opportunityBillingDao;

  private volatile OpportunityDao opportunityDao;

  private volatile ProgressionDao progressionDao;

  private volatile OwnedVoucherDao ownedVoucherDao;

  private volatile CashbackRewardDao cashbackRewardDao;

  private volatile CashbackFrequencyFirstTransactionDao cashbackFrequencyFirstTransactionDao;

  private volatile CashbackFrequencyLastMissingTransactionDao cashbackFrequencyLastMissingTransactionDao;

  private volatile FeatureDao featureDao;

  private volatile CategoryDao categoryDao;

  /**
   * Filled with an AccountDao2 by accountDaoApi(). It sits beside accountDao (AccountDaoImpl) and
   * accountSummaryDao (AccountDaoImpl2), so three separate account-named objects are cached side
   * by side, each with its own converter entry.
   */
  private volatile AccountDaoApi accountDaoApi;

  private volatile BkIntervalDao bkIntervalDao;

  private volatile LottieDao lottieDao;

  private volatile StockDao stockDao;

  private volatile OptimizeChargesDao optimizeChargesDao;

  private volatile EligibilityCreditDao eligibilityCreditDao;

  private volatile NotificationDao notificationDao;

  private volatile FeedDao feedDao;

  /**
   * Typed by a Config-named interface yet created exactly like the DAOs: analyticsServiceConfig()
   * builds AnalyticsServiceConfigImpl with this database, and the converter map is keyed by this
   * interface. themeServiceConfig and cacheServiceConfig below follow the same shape.
   */
  private volatile AnalyticsServiceConfig analyticsServiceConfig;

  private volatile FeedCardUpDao feedCardUpDao;

  private volatile AccountBalanceAlertDao accountBalanceAlertDao;

  private volatile DailyBalanceHistoryDao dailyBalanceHistoryDao;

  private volatile TierScreenDao tierScreenDao;

  private volatile GoodDealDao goodDealDao;

  private volatile TileDao tileDao;

  private volatile OfferwallDao offerwallDao;

  private volatile SectionStoreDao sectionStoreDao;

  private volatile WidgetDao widgetDao;

  private volatile BalanceHistoryDao balanceHistoryDao;

  private volatile AccountDao accountDao;

  private volatile AccountSummaryDao accountSummaryDao;

  private volatile BankDao bankDao;

  private volatile BalanceNotificationSettingDao balanceNotificationSettingDao;

  private volatile ThemeServiceConfig themeServiceConfig;

  private volatile CacheServiceConfig cacheServiceConfig;

  private volatile CurrencyDao currencyDao;

  private volatile BudgetDao budgetDao;

  /**
   * Deletes every row of the 44 entity tables in one transaction, then checkpoints the write-ahead
   * log and compacts the file. Rows go, but the schema and indexes stay. room_master_table is not
   * in the list, so it also stays, and the identity hash check on the next open still passes. If
   * any DELETE throws, the finally block rolls back, still runs the checkpoint and the VACUUM
   * attempt, and the exception then reaches the caller.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was configured to allow
    // main-thread queries. The deletes plus VACUUM can rewrite the whole file, which is blocking
    // work.
    super.assertNotMainThread();
    // The handle is taken before the transaction starts because the finally block needs it after
    // endTransaction, for the checkpoint, the inTransaction test and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through the RoomDatabase methods rather than on _db directly. The base class can
      // then keep its change tracking in step with this transaction. On the final endTransaction,
      // observers of these tables can learn that rows changed.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting account first also removes the matching account_daily_notification rows through
      // the cascade, provided onOpen has switched foreign keys on. The later DELETE on that table
      // then finds those rows already gone. The statement list still names every table, matching
      // the other four table lists.
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `balance_history`");
      _db.execSQL("DELETE FROM `balance_notification_settings`");
      _db.execSQL("DELETE FROM `account_balance_alert`");
      _db.execSQL("DELETE FROM `transaction_notification_setting`");
      _db.execSQL("DELETE FROM `daily_notification_setting`");
      _db.execSQL("DELETE FROM `account_daily_notification`");
      _db.execSQL("DELETE FROM `bank`");
      _db.execSQL("DELETE FROM `budget`");
      _db.execSQL("DELETE FROM `budget_limit`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `purchase`");
      _db.execSQL("DELETE FROM `timestamp`");
      _db.execSQL("DELETE FROM `transaction_table`");
      _db.execSQL("DELETE FROM `transaction_refund_ref`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `currency`");
      _db.execSQL("DELETE FROM `FeedCardUpEntity`");
      _db.execSQL("DELETE FROM `tile`");
      // A DELETE does not reset the sqlite_sequence counter of this AUTOINCREMENT table. Example:
      // if the highest lottie id ever used was 12, the first row inserted after a clear gets 13,
      // not 1. account_daily_notification behaves the same way.
      _db.execSQL("DELETE FROM `lottie`");
      _db.execSQL("DELETE FROM `stock`");
      _db.execSQL("DELETE FROM `feature`");
      _db.execSQL("DELETE FROM `section_store`");
      _db.execSQL("DELETE FROM `offerwall`");
      _db.execSQL("DELETE FROM `cashback_reward`");
      _db.execSQL("DELETE FROM `cashback_frequency_first_transaction`");
      _db.execSQL("DELETE FROM `cashback_frequency_last_missing_transaction`");
      _db.execSQL("DELETE FROM `action_grid`");
      _db.execSQL("DELETE FROM `step_onboarding`");
      _db.execSQL("DELETE FROM `owned_voucher`");
      _db.execSQL("DELETE FROM `opportunity_billing`");
      _db.execSQL("DELETE FROM `opportunity`");
      _db.execSQL("DELETE FROM `progression`");
      // merchant is cleared on its own line. owned_voucher holds its own copies of merchant
      // columns, and no key joins the two tables, so neither delete affects the other.
      _db.execSQL("DELETE FROM `merchant`");
      _db.execSQL("DELETE FROM `bk_interval`");
      _db.execSQL("DELETE FROM `optimize_charges`");
      _db.execSQL("DELETE FROM `eligibility_credit`");
      _db.execSQL("DELETE FROM `feed`");
      _db.execSQL("DELETE FROM `alert_settings_user`");
      _db.execSQL("DELETE FROM `daily_balance_history`");
      _db.execSQL("DELETE FROM `tier_screen`");
      _db.execSQL("DELETE FROM `widget_entity`");
      _db.execSQL("DELETE FROM `good_deal`");
      // Marks the work for commit. If any DELETE above throws, this line is skipped and
      // endTransaction rolls back, leaving all 44 tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. When clearAllTables runs inside an outer transaction, this call
      // only closes the nested level. The outer transaction stays open, and the check below then
      // skips VACUUM.
      super.endTransaction();
      // Flush the WAL and reclaim space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. Worked case: called with no outer transaction,
      // inTransaction() is false here, so VACUUM rebuilds the file. Called from inside an
      // enclosing runInTransaction block, inTransaction() is still true, so only the checkpoint
      // runs and the freed pages stay in the file for a later call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the object that records which tables a write touched, so queries observed through Room
   * can be re-run.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here is an FTS virtual table and no database view is declared. Both the
    // shadow-table map and the view-to-tables map are therefore empty, created with capacity zero.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Registers the 44 table names, in the same order as the schema methods. The tracker knows
    // only the tables named here. A table added to createAllTables and onValidateSchema must also
    // be added to this argument list before its changes can be tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","balance_history","balance_notification_settings","account_balance_alert","transaction_notification_setting","daily_notification_setting","account_daily_notification","bank","budget","budget_limit","notification","product","purchase","timestamp","transaction_table","transaction_refund_ref","category","currency","FeedCardUpEntity","tile","lottie","stock","feature","section_store","offerwall","cashback_reward","cashback_frequency_first_transaction","cashback_frequency_last_missing_transaction","action_grid","step_onboarding","owned_voucher","opportunity_billing","opportunity","progression","merchant","bk_interval","optimize_charges","eligibility_credit","feed","alert_settings_user","daily_balance_history","tier_screen","widget_entity","good_deal");
  }

  /**
   * Builds the SupportSQLiteOpenHelper that Room opens the file through. The schema work is done
   * by the RoomOpenHelper callback built first, which calls the delegate methods below at create,
   * version-change and open time. The helper object itself comes from the configured factory.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 78 is the schema version this delegate reports to RoomOpenHelper. A file stored at a
    // different version goes through migration or, where allowed, through dropAllTables and
    // createAllTables. The two hash strings passed after the delegate are the identity hash and a
    // legacy hash. The first is the same literal that createAllTables writes into
    // room_master_table, so the two must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(78) {
      // Runs on a file that has no tables yet. Every statement uses IF NOT EXISTS, so a table that
      // already exists is left untouched instead of raising an error. Each index is created right
      // after its table because CREATE INDEX needs the table to exist. The columns here must match
      // onValidateSchema column for column, including nullability and key position, or the next
      // validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // account has 35 columns and an INTEGER id key with no AUTOINCREMENT, so ids come from the
        // inserted values. Columns written without NOT NULL, such as custom_name, token_validity,
        // next_payment_date and the loan and capital columns, may hold null. All other columns
        // must be supplied on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `amount` REAL NOT NULL, `item_id` INTEGER NOT NULL, `bank_id` INTEGER NOT NULL, `account_type` TEXT NOT NULL, `currency_code` TEXT NOT NULL, `custom_is_pro` INTEGER, `custom_name` TEXT, `custom_account_type` TEXT, `is_hidden` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `status_code` INTEGER NOT NULL, `is_paused` INTEGER NOT NULL, `updated_at` TEXT NOT NULL, `last_refresh_date_time` TEXT NOT NULL, `last_refresh_success_full` TEXT, `used_for_analysis` INTEGER NOT NULL, `status_code_description` TEXT, `status_code_info` TEXT, `token_validity` INTEGER, `auto_sca_enabled` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `ordinal_item` INTEGER NOT NULL, `synchronizing_status_value` INTEGER NOT NULL, `next_payment_date` TEXT, `next_payment_amount` REAL, `maturity_date` TEXT, `loan_opening_date` TEXT, `loan_interest_rate` REAL, `loan_type` TEXT, `borrowed_capital` REAL, `repaid_capital` REAL, `remaining_capital` REAL, `total_estimated_interests` REAL, PRIMARY KEY(`id`))");
        // The four account indexes are not unique, so several accounts may share an item_id,
        // account_type, is_hidden or is_pro value. Their names follow index_<table>_<column>, and
        // onValidateSchema looks them up by exactly these names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_item_id` ON `account` (`item_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_account_type` ON `account` (`account_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_is_hidden` ON `account` (`is_hidden`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_is_pro` ON `account` (`is_pro`)");
        // balance_history stores account_id without a foreign key. Deleting an account therefore
        // leaves its history rows; only an index on account_id exists. Its updated_at is TEXT,
        // while daily_balance_history stores updated_at as INTEGER, so the two history tables keep
        // their update time in different SQLite types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balance_history` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `balance` REAL NOT NULL, `year` INTEGER NOT NULL, `month_of_ear` INTEGER NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_balance_history_account_id` ON `balance_history` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balance_notification_settings` (`id` INTEGER NOT NULL, `feed` INTEGER NOT NULL, `mail` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_balance_alert` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `is_overdraft_enable` INTEGER NOT NULL, `overdraft` REAL NOT NULL, `max_threshold` REAL, `min_threshold` REAL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_notification_setting` (`id` INTEGER NOT NULL, `debit_threshold` REAL NOT NULL, `debit_activated` INTEGER NOT NULL, `credit_threshold` REAL NOT NULL, `credit_activated` INTEGER NOT NULL, `feed` INTEGER NOT NULL, `mail` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_notification_setting` (`id` INTEGER NOT NULL, `show_balance` INTEGER NOT NULL, `feed` INTEGER NOT NULL, `mail` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only foreign key in the schema. Deleting an account row deletes its
        // account_daily_notification rows once onOpen has enabled foreign keys; changing
        // account.id is not propagated (NO ACTION). The id uses INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite assigns ids and never reuses an id that was deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_daily_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `daily_notification` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // bank has 25 columns. parent_bank_id is a nullable INTEGER with no foreign key, so a row
        // can point at a bank id that is absent from the table. Required columns such as
        // form_fields, capabilities and account_types are TEXT and must be non-null on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bank` (`id` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `name` TEXT NOT NULL, `normalized_name` TEXT NOT NULL, `country_code` TEXT NOT NULL, `primary_color` TEXT, `secondary_color` TEXT, `logo_url` TEXT NOT NULL, `home_icon_url` TEXT NOT NULL, `parent_bank_id` INTEGER, `deeplink` TEXT, `form_fields` TEXT NOT NULL, `authentication_type` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `account_types` TEXT NOT NULL, `is_highlighted` INTEGER NOT NULL, `transfer_enabled` INTEGER NOT NULL, `login_form_url` TEXT, `parent_name` TEXT NOT NULL, `score` REAL, `ranking` INTEGER, `is_new` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `is_disabled` INTEGER NOT NULL, `sca_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three bank indexes, on normalized_name, transfer_enabled and parent_name, are not
        // unique, so two bank rows may share a normalized_name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_normalized_name` ON `bank` (`normalized_name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_transfer_enabled` ON `bank` (`transfer_enabled`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_parent_name` ON `bank` (`parent_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budget` (`id` INTEGER NOT NULL, `accounts_ids` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // budget_limit refers to budget_id and category_id by value only. Deleting a budget or a
        // category at the SQL level leaves its limit rows in place, and nothing stops a limit from
        // naming an id that does not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budget_limit` (`id` INTEGER NOT NULL, `budget_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `is_active` INTEGER NOT NULL, `last_update` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER NOT NULL, `message` TEXT NOT NULL, `action` TEXT NOT NULL, `send_at` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER NOT NULL, `order` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `duration` TEXT NOT NULL, `price` REAL NOT NULL, `type` TEXT NOT NULL, `trial_period_days` INTEGER NOT NULL, `currency` TEXT NOT NULL, `discount` INTEGER, `promo_price` REAL, PRIMARY KEY(`id`))");
        // purchase is keyed by the TEXT column sku, and timestamp on the next line by type, so
        // each table holds at most one row per key. Inserting an existing key conflicts, and the
        // outcome depends on the conflict strategy of the DAO statement that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`sku` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timestamp` (`type` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // transaction_table has 25 columns and neither indexes nor foreign keys. account_id,
        // category_id and merchant_id are plain values, so removing an account or a category does
        // not touch its transactions. Only date, note, metadata_updated_at and the cashback,
        // merchant and can_be_unlocked columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_table` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency_code` TEXT NOT NULL, `current_month` INTEGER NOT NULL, `description` TEXT NOT NULL, `date` TEXT, `is_deleted` INTEGER NOT NULL, `note` TEXT, `raw_description` TEXT NOT NULL, `show_in_app` INTEGER NOT NULL, `show_client_side` INTEGER NOT NULL, `updated_at` TEXT NOT NULL, `metadata_updated_at` TEXT, `is_future` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `optimization_vertical` TEXT NOT NULL, `is_hidden` INTEGER NOT NULL, `cashback_id` TEXT, `cashback_amount` REAL, `cashback_type` TEXT, `merchant_id` TEXT, `merchant_name` TEXT, `can_be_unlocked` INTEGER, PRIMARY KEY(`id`))");
        // Each row pairs one expense id with one income id. The two-column key lets one expense
        // appear with several incomes, and one income with several expenses, but rejects the same
        // pair twice. Neither column references transaction_table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_refund_ref` (`expense_id` INTEGER NOT NULL, `income_id` INTEGER NOT NULL, PRIMARY KEY(`expense_id`, `income_id`))");
        // category.parent_id is nullable and has no self-referencing constraint. A row may leave
        // it null, or may name an id that is not present in the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `normalized_name` TEXT NOT NULL, `parent_id` INTEGER, `custom` INTEGER NOT NULL, `other` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `color` TEXT, `icon` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`iso_code` TEXT NOT NULL, `exchange_rate_from_eur` REAL NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`iso_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedCardUpEntity` (`id` TEXT NOT NULL, `id_card` TEXT NOT NULL, `type` TEXT NOT NULL, `nature` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tile` (`id` INTEGER NOT NULL, `campaign_name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `section_title` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `cta_label` TEXT NOT NULL, `cta_url` TEXT NOT NULL, `cta_type` TEXT NOT NULL, `expired_at` TEXT NOT NULL, `created_at` TEXT NOT NULL, `seen_at` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `is_local` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // lottie ids are assigned by SQLite (AUTOINCREMENT). The name index is not unique, so
        // several rows may share a name. json_lottie and date are required TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lottie` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `json_lottie` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lottie_name` ON `lottie` (`name`)");
        // stock mixes naming styles, currentPrice beside total_value. onValidateSchema compares
        // column names verbatim, so renaming a column on only one side breaks validation. Rows
        // relate to an account through the indexed account_id column only, with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stock` (`id` INTEGER NOT NULL, `currentPrice` REAL, `quantity` REAL, `total_value` REAL, `average_purchase_price` REAL, `currency_code` TEXT NOT NULL, `label` TEXT, `value_date` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `unrealized_gain_loss_value` REAL, `unrealized_gain_loss_percent` REAL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_account_id` ON `stock` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feature` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `original_value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section_store` (`id` INTEGER NOT NULL, `campaign_name` TEXT NOT NULL, `type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `section_title` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `cta_label` TEXT NOT NULL, `cta_url` TEXT NOT NULL, `cta_type` TEXT NOT NULL, `expired_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offerwall` (`id` INTEGER NOT NULL, `campaign_name` TEXT NOT NULL, `slug` TEXT NOT NULL, `expired_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cashback_reward` (`id` INTEGER NOT NULL, `pending` REAL NOT NULL, `validated` REAL NOT NULL, `total` REAL NOT NULL, `missed` REAL NOT NULL, `can_reclaim` INTEGER NOT NULL, `threshold` REAL NOT NULL, `currency` TEXT NOT NULL, `expirationDate` TEXT, `booststatus` TEXT, `boostremaining` INTEGER, `boostexpirationDateStr` TEXT, `boostmerchantId` TEXT, `boostcashbackType` TEXT, PRIMARY KEY(`id`))");
        // Both cashback frequency tables use (merchant_id, merchant_type) as their key, so one
        // merchant id may have one row for each merchant_type. The last-missing table adds
        // last_displayed_at, a required TEXT column outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cashback_frequency_first_transaction` (`merchant_id` TEXT NOT NULL, `merchant_type` TEXT NOT NULL, PRIMARY KEY(`merchant_id`, `merchant_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cashback_frequency_last_missing_transaction` (`merchant_id` TEXT NOT NULL, `merchant_type` TEXT NOT NULL, `last_displayed_at` TEXT NOT NULL, PRIMARY KEY(`merchant_id`, `merchant_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_grid` (`id` TEXT NOT NULL, `is_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_onboarding` (`id` TEXT NOT NULL, `is_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // owned_voucher carries merchant data in columns with a merchant prefix. merchantorder_id
        // matches merchant.order_id, merchantmerchant_name matches merchant.merchant_name,
        // merchantonline matches merchant.online, and so on. merchantlink has no counterpart in
        // merchant. No key joins the two tables, so changing a merchant row leaves each voucher's
        // copy as it was.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `owned_voucher` (`id` TEXT NOT NULL, `barcode` TEXT NOT NULL, `encoding` TEXT NOT NULL, `pin` TEXT, `amount` REAL NOT NULL, `status` TEXT NOT NULL, `expired_at` TEXT, `primary_code` TEXT NOT NULL, `archived` INTEGER NOT NULL, `link` TEXT, `merchantmerchant_id` TEXT NOT NULL, `merchantorder_id` TEXT NOT NULL, `merchantorder_date` TEXT NOT NULL, `merchantorder_status` TEXT NOT NULL, `merchantcashback_percentage` REAL NOT NULL, `merchantmerchant_name` TEXT NOT NULL, `merchantmerchant_logo` TEXT NOT NULL, `merchantonline` INTEGER NOT NULL, `merchantoffline` INTEGER NOT NULL, `merchantlink` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `opportunity_billing` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `sub_category` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `amount` REAL NOT NULL, `frequency` TEXT NOT NULL, `status` TEXT NOT NULL, `url_funnel` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `opportunity` (`id` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `priority` INTEGER NOT NULL, `status` TEXT NOT NULL, `user_status` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `image_background_color` TEXT NOT NULL, `data_fields` TEXT NOT NULL, `cta_type` TEXT NOT NULL, `cta_url` TEXT NOT NULL, `cta_web_view_illustrated` INTEGER NOT NULL, `target_type` TEXT NOT NULL, `target_text` TEXT NOT NULL, `target_url` TEXT NOT NULL, `questions_type` TEXT NOT NULL, `questions_title` TEXT NOT NULL, `questions_Subtitle` TEXT NOT NULL, `questions_url` TEXT NOT NULL, `unavailable_title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `progression` (`product` TEXT NOT NULL, `step` TEXT NOT NULL, PRIMARY KEY(`product`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant` (`id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `order_date` TEXT NOT NULL, `order_status` TEXT NOT NULL, `cashback_percentage` REAL NOT NULL, `merchant_name` TEXT NOT NULL, `merchant_logo` TEXT NOT NULL, `online` INTEGER NOT NULL, `offline` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bk_interval` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `start_millis` INTEGER NOT NULL, `end_millis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // optimize_charges keeps two groups of global_charges columns. One holds the current year
        // (an INTEGER year, TEXT categories, a REAL total); the other holds the last month (a REAL
        // amount, a TEXT month). All seven columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `optimize_charges` (`id` INTEGER NOT NULL, `banks_charges` TEXT NOT NULL, `global_chargescurrent_yearyear` INTEGER NOT NULL, `global_chargescurrent_yearcategories` TEXT NOT NULL, `global_chargescurrent_yeartotal` REAL NOT NULL, `global_chargeslast_monthamount` REAL NOT NULL, `global_chargeslast_monthmonth` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eligibility_credit` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `status_cL` TEXT, `available_amount` REAL NOT NULL, `max_authorized_amount` REAL NOT NULL, `refreshed_at` TEXT, `demand_id` TEXT, `delay_next_credit` INTEGER, `mode` TEXT, PRIMARY KEY(`id`))");
        // feed is the widest table at 39 columns and is keyed by TEXT id. Only 12 columns are NOT
        // NULL: id, status, type, section_date, ordinal, transactions_ids, campaign_types,
        // accounts, cta_type, promoted_card, show_validation and recurring_transaction_ids. Every
        // other column may be null. The account-prefixed and left_data/right_data columns form
        // groups matched by exact name in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `section_date` TEXT NOT NULL, `createdAt` TEXT, `ordinal` INTEGER NOT NULL, `transactions_ids` TEXT NOT NULL, `campaign_types` TEXT NOT NULL, `accounts` TEXT NOT NULL, `amount` REAL, `negative_threshold` INTEGER, `threshold` REAL, `content_url` TEXT, `content_label` TEXT, `action_link` TEXT, `title` TEXT, `subtitle` TEXT, `label` INTEGER, `is_debit` INTEGER, `is_pro` INTEGER, `campaign_name` TEXT, `name` TEXT, `image_url` TEXT, `cta_type` INTEGER NOT NULL, `cta_url` TEXT, `cta_label` TEXT, `promoted_card` INTEGER NOT NULL, `validation_label` TEXT, `show_validation` INTEGER NOT NULL, `background_color` TEXT, `vertical` TEXT, `recurring_transaction_ids` TEXT NOT NULL, `accountaccountId` INTEGER, `accountamount` REAL, `accountdelta` REAL, `left_datalabel` TEXT, `left_datavalue` TEXT, `right_datalabel` TEXT, `right_datavalue` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alert_settings_user` (`id` TEXT NOT NULL, `topic` TEXT NOT NULL, `channel` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_balance_history` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `balance` REAL NOT NULL, `date` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_balance_history_account_id` ON `daily_balance_history` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tier_screen` (`id` INTEGER NOT NULL, `campaign_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `cta_label` TEXT NOT NULL, `cta_url` TEXT NOT NULL, `cta_type` TEXT NOT NULL, `cancel_label` TEXT NOT NULL, `expired_at` INTEGER NOT NULL, `type` TEXT NOT NULL, `cta_img` TEXT NOT NULL, `cta_cancel_img` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_entity` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // good_deal spells its columns in several styles: ctaLabel, cta_url, expired_At,
        // counterEndDate. These exact spellings are what onValidateSchema expects, so the SQL and
        // the table description must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `good_deal` (`id` INTEGER NOT NULL, `campaign_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `item_title` TEXT NOT NULL, `item_description` TEXT NOT NULL, `ctaLabel` TEXT NOT NULL, `cta_url` TEXT NOT NULL, `cta_type` TEXT NOT NULL, `cancel_label` TEXT NOT NULL, `expired_At` INTEGER NOT NULL, `type` TEXT NOT NULL, `display_fomo` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `counterEndDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It appears in none of the 44-name lists, so clearAllTables,
        // dropAllTables and the invalidation tracker all leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a single row under the fixed key 42. INSERT OR REPLACE
        // overwrites that row, so running this again still leaves exactly one row. The literal
        // must equal the first hash string passed to RoomOpenHelper, or the next open fails Room's
        // integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dd93c01d80b0e1dae0717fc0eee6b90')");
      }

      // Drops all 44 tables with IF EXISTS, so a partly built file is handled without error, then
      // lets each registered callback react through onDestructiveMigration. This method does not
      // recreate anything; RoomOpenHelper follows it with createAllTables on the destructive path.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `balance_history`");
        _db.execSQL("DROP TABLE IF EXISTS `balance_notification_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `account_balance_alert`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_notification_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_notification_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `account_daily_notification`");
        _db.execSQL("DROP TABLE IF EXISTS `bank`");
        _db.execSQL("DROP TABLE IF EXISTS `budget`");
        _db.execSQL("DROP TABLE IF EXISTS `budget_limit`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase`");
        _db.execSQL("DROP TABLE IF EXISTS `timestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_table`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_refund_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `currency`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedCardUpEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `tile`");
        _db.execSQL("DROP TABLE IF EXISTS `lottie`");
        _db.execSQL("DROP TABLE IF EXISTS `stock`");
        _db.execSQL("DROP TABLE IF EXISTS `feature`");
        _db.execSQL("DROP TABLE IF EXISTS `section_store`");
        _db.execSQL("DROP TABLE IF EXISTS `offerwall`");
        _db.execSQL("DROP TABLE IF EXISTS `cashback_reward`");
        _db.execSQL("DROP TABLE IF EXISTS `cashback_frequency_first_transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `cashback_frequency_last_missing_transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `action_grid`");
        _db.execSQL("DROP TABLE IF EXISTS `step_onboarding`");
        _db.execSQL("DROP TABLE IF EXISTS `owned_voucher`");
        _db.execSQL("DROP TABLE IF EXISTS `opportunity_billing`");
        _db.execSQL("DROP TABLE IF EXISTS `opportunity`");
        _db.execSQL("DROP TABLE IF EXISTS `progression`");
        _db.execSQL("DROP TABLE IF EXISTS `merchant`");
        _db.execSQL("DROP TABLE IF EXISTS `bk_interval`");
        _db.execSQL("DROP TABLE IF EXISTS `optimize_charges`");
        _db.execSQL("DROP TABLE IF EXISTS `eligibility_credit`");
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
        _db.execSQL("DROP TABLE IF EXISTS `alert_settings_user`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_balance_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tier_screen`");
        _db.execSQL("DROP TABLE IF EXISTS `widget_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `good_deal`");
        // mCallbacks is the callback list held by RoomDatabase and is null when none were
        // registered. The loop reads the size once and calls callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the registered callbacks, so
      // seeding rows at creation time is left to those callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Finishes each open in a fixed order. It publishes the handle, enables foreign keys,
      // prepares change tracking, and only then calls the user callbacks. Those callbacks
      // therefore see a connection that already enforces the cascade and has tracking state in
      // place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores this connection in the base class field used by RoomDatabase methods. It is set
        // first so that every later step in this method, and every callback, works with it in
        // place.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker's per-connection state on this handle before user
        // callbacks run. Those callbacks then reach a connection where tracking is already set up.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Does nothing. For this schema, no step has to follow the migration statements before
      // validation succeeds.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes any FTS synchronization triggers before migration statements run. The declared
      // schema has no FTS tables, so a file created by this class has none to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the 44 tables in order. For each, it builds the expected TableInfo from literal
      // column, foreign-key and index descriptions and reads the live one with TableInfo.read. It
      // stops at the first table that differs, returning a failed result that names the table, its
      // entity class and both descriptions. Only when every table matches does it reach the
      // success result. Tables present in the file but absent here are not examined.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to account's 35 columns. The capacity affects only allocation, not the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(35);
        // Column arguments are: name, declared SQL type, NOT NULL flag, position in the primary
        // key, default value (null throughout this method), and a trailing source marker. The
        // position is 0 for non-key columns and 1 for a sole key column. For example, id here is
        // INTEGER, not null, and position 1, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAccount.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsAccount.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("bank_id", new TableInfo.Column("bank_id", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("account_type", new TableInfo.Column("account_type", "TEXT", true, 0, null, 1));
        _columnsAccount.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
        _columnsAccount.put("custom_is_pro", new TableInfo.Column("custom_is_pro", "INTEGER", false, 0, null, 1));
        _columnsAccount.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, 1));
        _columnsAccount.put("custom_account_type", new TableInfo.Column("custom_account_type", "TEXT", false, 0, null, 1));
        _columnsAccount.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("is_pro", new TableInfo.Column("is_pro", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("is_paused", new TableInfo.Column("is_paused", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsAccount.put("last_refresh_date_time", new TableInfo.Column("last_refresh_date_time", "TEXT", true, 0, null, 1));
        _columnsAccount.put("last_refresh_success_full", new TableInfo.Column("last_refresh_success_full", "TEXT", false, 0, null, 1));
        _columnsAccount.put("used_for_analysis", new TableInfo.Column("used_for_analysis", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("status_code_description", new TableInfo.Column("status_code_description", "TEXT", false, 0, null, 1));
        _columnsAccount.put("status_code_info", new TableInfo.Column("status_code_info", "TEXT", false, 0, null, 1));
        _columnsAccount.put("token_validity", new TableInfo.Column("token_validity", "INTEGER", false, 0, null, 1));
        _columnsAccount.put("auto_sca_enabled", new TableInfo.Column("auto_sca_enabled", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("ordinal_item", new TableInfo.Column("ordinal_item", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("synchronizing_status_value", new TableInfo.Column("synchronizing_status_value", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("next_payment_date", new TableInfo.Column("next_payment_date", "TEXT", false, 0, null, 1));
        _columnsAccount.put("next_payment_amount", new TableInfo.Column("next_payment_amount", "REAL", false, 0, null, 1));
        _columnsAccount.put("maturity_date", new TableInfo.Column("maturity_date", "TEXT", false, 0, null, 1));
        _columnsAccount.put("loan_opening_date", new TableInfo.Column("loan_opening_date", "TEXT", false, 0, null, 1));
        _columnsAccount.put("loan_interest_rate", new TableInfo.Column("loan_interest_rate", "REAL", false, 0, null, 1));
        _columnsAccount.put("loan_type", new TableInfo.Column("loan_type", "TEXT", false, 0, null, 1));
        _columnsAccount.put("borrowed_capital", new TableInfo.Column("borrowed_capital", "REAL", false, 0, null, 1));
        _columnsAccount.put("repaid_capital", new TableInfo.Column("repaid_capital", "REAL", false, 0, null, 1));
        _columnsAccount.put("remaining_capital", new TableInfo.Column("remaining_capital", "REAL", false, 0, null, 1));
        _columnsAccount.put("total_estimated_interests", new TableInfo.Column("total_estimated_interests", "REAL", false, 0, null, 1));
        // account declares no foreign keys, so the expected set is empty. A foreign key added to
        // the CREATE statement without being added here would make the two descriptions differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(4);
        // Index arguments are: name, unique flag (false for all four here), column list and sort
        // orders. Each name must match its CREATE INDEX statement, because indexes are compared by
        // name as well as by columns.
        _indicesAccount.add(new TableInfo.Index("index_account_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_account_type", false, Arrays.asList("account_type"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_is_hidden", false, Arrays.asList("is_hidden"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_is_pro", false, Arrays.asList("is_pro"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // Reads the live columns, foreign keys and indexes of the account table from the open
        // file. For a table that does not exist, the result has no columns and so differs from the
        // expected description.
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        // TableInfo equality covers the table name, the columns and the foreign keys, and covers
        // indexes when both sides have them. A single differing flag, such as NOT NULL on one
        // column, is enough to fail.
        if (!_infoAccount.equals(_existingAccount)) {
          // Returning here ends validation at the first mismatch, so later tables go unchecked.
          // The message shows the expected description first and what the file holds second, which
          // points to the column or index that differs.
          return new RoomOpenHelper.ValidationResult(false, "account(com.cysarex.database.entities.AccountEntity).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsBalanceHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsBalanceHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBalanceHistory.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsBalanceHistory.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsBalanceHistory.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsBalanceHistory.put("month_of_ear", new TableInfo.Column("month_of_ear", "INTEGER", true, 0, null, 1));
        _columnsBalanceHistory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalanceHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalanceHistory = new HashSet<TableInfo.Index>(1);
        _indicesBalanceHistory.add(new TableInfo.Index("index_balance_history_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        final TableInfo _infoBalanceHistory = new TableInfo("balance_history", _columnsBalanceHistory, _foreignKeysBalanceHistory, _indicesBalanceHistory);
        final TableInfo _existingBalanceHistory = TableInfo.read(_db, "balance_history");
        if (!_infoBalanceHistory.equals(_existingBalanceHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "balance_history(com.cysarex.database.entities.BalanceHistoryEntity).\n"
                  + " Expected:\n" + _infoBalanceHistory + "\n"
                  + " Found:\n" + _existingBalanceHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsBalanceNotificationSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsBalanceNotificationSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBalanceNotificationSettings.put("feed", new TableInfo.Column("feed", "INTEGER", true, 0, null, 1));
        _columnsBalanceNotificationSettings.put("mail", new TableInfo.Column("mail", "INTEGER", true, 0, null, 1));
        _columnsBalanceNotificationSettings.put("push", new TableInfo.Column("push", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalanceNotificationSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalanceNotificationSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalanceNotificationSettings = new TableInfo("balance_notification_settings", _columnsBalanceNotificationSettings, _foreignKeysBalanceNotificationSettings, _indicesBalanceNotificationSettings);
        final TableInfo _existingBalanceNotificationSettings = TableInfo.read(_db, "balance_notification_settings");
        if (!_infoBalanceNotificationSettings.equals(_existingBalanceNotificationSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "balance_notification_settings(com.cysarex.database.entities.notification.BalanceNotificationSettingEntity).\n"
                  + " Expected:\n" + _infoBalanceNotificationSettings + "\n"
                  + " Found:\n" + _existingBalanceNotificationSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountBalanceAlert = new HashMap<String, TableInfo.Column>(6);
        _columnsAccountBalanceAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccountBalanceAlert.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsAccountBalanceAlert.put("is_overdraft_enable", new TableInfo.Column("is_overdraft_enable", "INTEGER", true, 0, null, 1));
        _columnsAccountBalanceAlert.put("overdraft", new TableInfo.Column("overdraft", "REAL", true, 0, null, 1));
        _columnsAccountBalanceAlert.put("max_threshold", new TableInfo.Column("max_threshold", "REAL", false, 0, null, 1));
        _columnsAccountBalanceAlert.put("min_threshold", new TableInfo.Column("min_threshold", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountBalanceAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountBalanceAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountBalanceAlert = new TableInfo("account_balance_alert", _columnsAccountBalanceAlert, _foreignKeysAccountBalanceAlert, _indicesAccountBalanceAlert);
        final TableInfo _existingAccountBalanceAlert = TableInfo.read(_db, "account_balance_alert");
        if (!_infoAccountBalanceAlert.equals(_existingAccountBalanceAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "account_balance_alert(com.cysarex.database.entities.notification.AccountBalanceAlertEntity).\n"
                  + " Expected:\n" + _infoAccountBalanceAlert + "\n"
                  + " Found:\n" + _existingAccountBalanceAlert);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionNotificationSetting = new HashMap<String, TableInfo.Column>(8);
        _columnsTransactionNotificationSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTransactionNotificationSetting.put("debit_threshold", new TableInfo.Column("debit_threshold", "REAL", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("debit_activated", new TableInfo.Column("debit_activated", "INTEGER", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("credit_threshold", new TableInfo.Column("credit_threshold", "REAL", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("credit_activated", new TableInfo.Column("credit_activated", "INTEGER", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("feed", new TableInfo.Column("feed", "INTEGER", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("mail", new TableInfo.Column("mail", "INTEGER", true, 0, null, 1));
        _columnsTransactionNotificationSetting.put("push", new TableInfo.Column("push", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionNotificationSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionNotificationSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionNotificationSetting = new TableInfo("transaction_notification_setting", _columnsTransactionNotificationSetting, _foreignKeysTransactionNotificationSetting, _indicesTransactionNotificationSetting);
        final TableInfo _existingTransactionNotificationSetting = TableInfo.read(_db, "transaction_notification_setting");
        if (!_infoTransactionNotificationSetting.equals(_existingTransactionNotificationSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_notification_setting(com.cysarex.database.entities.notification.TransactionNotificationSettingEntity).\n"
                  + " Expected:\n" + _infoTransactionNotificationSetting + "\n"
                  + " Found:\n" + _existingTransactionNotificationSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyNotificationSetting = new HashMap<String, TableInfo.Column>(5);
        _columnsDailyNotificationSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDailyNotificationSetting.put("show_balance", new TableInfo.Column("show_balance", "INTEGER", true, 0, null, 1));
        _columnsDailyNotificationSetting.put("feed", new TableInfo.Column("feed", "INTEGER", true, 0, null, 1));
        _columnsDailyNotificationSetting.put("mail", new TableInfo.Column("mail", "INTEGER", true, 0, null, 1));
        _columnsDailyNotificationSetting.put("push", new TableInfo.Column("push", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyNotificationSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyNotificationSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyNotificationSetting = new TableInfo("daily_notification_setting", _columnsDailyNotificationSetting, _foreignKeysDailyNotificationSetting, _indicesDailyNotificationSetting);
        final TableInfo _existingDailyNotificationSetting = TableInfo.read(_db, "daily_notification_setting");
        if (!_infoDailyNotificationSetting.equals(_existingDailyNotificationSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_notification_setting(com.cysarex.database.entities.notification.DailyNotificationSettingEntity).\n"
                  + " Expected:\n" + _infoDailyNotificationSetting + "\n"
                  + " Found:\n" + _existingDailyNotificationSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountDailyNotification = new HashMap<String, TableInfo.Column>(3);
        _columnsAccountDailyNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccountDailyNotification.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsAccountDailyNotification.put("daily_notification", new TableInfo.Column("daily_notification", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountDailyNotification = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are: referenced table, ON DELETE action, ON UPDATE action, local
        // columns, referenced columns. Here they match the CREATE clause: account_id references
        // account.id, with CASCADE on delete and NO ACTION on update. Changing one side alone
        // fails validation.
        _foreignKeysAccountDailyNotification.add(new TableInfo.ForeignKey("account", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAccountDailyNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountDailyNotification = new TableInfo("account_daily_notification", _columnsAccountDailyNotification, _foreignKeysAccountDailyNotification, _indicesAccountDailyNotification);
        final TableInfo _existingAccountDailyNotification = TableInfo.read(_db, "account_daily_notification");
        if (!_infoAccountDailyNotification.equals(_existingAccountDailyNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "account_daily_notification(com.cysarex.database.entities.notification.AccountDailyNotificationEntity).\n"
                  + " Expected:\n" + _infoAccountDailyNotification + "\n"
                  + " Found:\n" + _existingAccountDailyNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsBank = new HashMap<String, TableInfo.Column>(25);
        _columnsBank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBank.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1));
        _columnsBank.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBank.put("normalized_name", new TableInfo.Column("normalized_name", "TEXT", true, 0, null, 1));
        _columnsBank.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
        _columnsBank.put("primary_color", new TableInfo.Column("primary_color", "TEXT", false, 0, null, 1));
        _columnsBank.put("secondary_color", new TableInfo.Column("secondary_color", "TEXT", false, 0, null, 1));
        _columnsBank.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0, null, 1));
        _columnsBank.put("home_icon_url", new TableInfo.Column("home_icon_url", "TEXT", true, 0, null, 1));
        _columnsBank.put("parent_bank_id", new TableInfo.Column("parent_bank_id", "INTEGER", false, 0, null, 1));
        _columnsBank.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        _columnsBank.put("form_fields", new TableInfo.Column("form_fields", "TEXT", true, 0, null, 1));
        _columnsBank.put("authentication_type", new TableInfo.Column("authentication_type", "TEXT", true, 0, null, 1));
        _columnsBank.put("capabilities", new TableInfo.Column("capabilities", "TEXT", true, 0, null, 1));
        _columnsBank.put("account_types", new TableInfo.Column("account_types", "TEXT", true, 0, null, 1));
        _columnsBank.put("is_highlighted", new TableInfo.Column("is_highlighted", "INTEGER", true, 0, null, 1));
        _columnsBank.put("transfer_enabled", new TableInfo.Column("transfer_enabled", "INTEGER", true, 0, null, 1));
        _columnsBank.put("login_form_url", new TableInfo.Column("login_form_url", "TEXT", false, 0, null, 1));
        _columnsBank.put("parent_name", new TableInfo.Column("parent_name", "TEXT", true, 0, null, 1));
        _columnsBank.put("score", new TableInfo.Column("score", "REAL", false, 0, null, 1));
        _columnsBank.put("ranking", new TableInfo.Column("ranking", "INTEGER", false, 0, null, 1));
        _columnsBank.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        _columnsBank.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, 1));
        _columnsBank.put("is_disabled", new TableInfo.Column("is_disabled", "INTEGER", true, 0, null, 1));
        _columnsBank.put("sca_type", new TableInfo.Column("sca_type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBank = new HashSet<TableInfo.Index>(3);
        _indicesBank.add(new TableInfo.Index("index_bank_normalized_name", false, Arrays.asList("normalized_name"), Arrays.asList("ASC")));
        _indicesBank.add(new TableInfo.Index("index_bank_transfer_enabled", false, Arrays.asList("transfer_enabled"), Arrays.asList("ASC")));
        _indicesBank.add(new TableInfo.Index("index_bank_parent_name", false, Arrays.asList("parent_name"), Arrays.asList("ASC")));
        final TableInfo _infoBank = new TableInfo("bank", _columnsBank, _foreignKeysBank, _indicesBank);
        final TableInfo _existingBank = TableInfo.read(_db, "bank");
        if (!_infoBank.equals(_existingBank)) {
          return new RoomOpenHelper.ValidationResult(false, "bank(com.cysarex.database.entities.BankEntity).\n"
                  + " Expected:\n" + _infoBank + "\n"
                  + " Found:\n" + _existingBank);
        }
        final HashMap<String, TableInfo.Column> _columnsBudget = new HashMap<String, TableInfo.Column>(4);
        _columnsBudget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBudget.put("accounts_ids", new TableInfo.Column("accounts_ids", "TEXT", true, 0, null, 1));
        _columnsBudget.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsBudget.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudget = new TableInfo("budget", _columnsBudget, _foreignKeysBudget, _indicesBudget);
        final TableInfo _existingBudget = TableInfo.read(_db, "budget");
        if (!_infoBudget.equals(_existingBudget)) {
          return new RoomOpenHelper.ValidationResult(false, "budget(com.cysarex.database.entities.budget.BudgetEntity).\n"
                  + " Expected:\n" + _infoBudget + "\n"
                  + " Found:\n" + _existingBudget);
        }
        final HashMap<String, TableInfo.Column> _columnsBudgetLimit = new HashMap<String, TableInfo.Column>(6);
        _columnsBudgetLimit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBudgetLimit.put("budget_id", new TableInfo.Column("budget_id", "INTEGER", true, 0, null, 1));
        _columnsBudgetLimit.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsBudgetLimit.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsBudgetLimit.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsBudgetLimit.put("last_update", new TableInfo.Column("last_update", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgetLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudgetLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudgetLimit = new TableInfo("budget_limit", _columnsBudgetLimit, _foreignKeysBudgetLimit, _indicesBudgetLimit);
        final TableInfo _existingBudgetLimit = TableInfo.read(_db, "budget_limit");
        if (!_infoBudgetLimit.equals(_existingBudgetLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "budget_limit(com.cysarex.database.entities.budget.BudgetLimitEntity).\n"
                  + " Expected:\n" + _infoBudgetLimit + "\n"
                  + " Found:\n" + _existingBudgetLimit);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsNotification.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsNotification.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.cysarex.database.entities.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(10);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProduct.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
        _columnsProduct.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        _columnsProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsProduct.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsProduct.put("trial_period_days", new TableInfo.Column("trial_period_days", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "INTEGER", false, 0, null, 1));
        _columnsProduct.put("promo_price", new TableInfo.Column("promo_price", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(com.cysarex.database.entities.ProductEntity).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(2);
        // sku is the sole key column (position 1) and token is a plain required column (position
        // 0), so a lookup by sku returns at most one token.
        _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchase = new TableInfo("purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableInfo _existingPurchase = TableInfo.read(_db, "purchase");
        if (!_infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase(com.cysarex.database.entities.PurchaseEntity).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        final HashMap<String, TableInfo.Column> _columnsTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsTimestamp.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsTimestamp.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimestamp = new TableInfo("timestamp", _columnsTimestamp, _foreignKeysTimestamp, _indicesTimestamp);
        final TableInfo _existingTimestamp = TableInfo.read(_db, "timestamp");
        if (!_infoTimestamp.equals(_existingTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "timestamp(com.cysarex.database.entities.TimestampEntity).\n"
                  + " Expected:\n" + _infoTimestamp + "\n"
                  + " Found:\n" + _existingTimestamp);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionTable = new HashMap<String, TableInfo.Column>(25);
        _columnsTransactionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTransactionTable.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsTransactionTable.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
        _columnsTransactionTable.put("current_month", new TableInfo.Column("current_month", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsTransactionTable.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("raw_description", new TableInfo.Column("raw_description", "TEXT", true, 0, null, 1));
        _columnsTransactionTable.put("show_in_app", new TableInfo.Column("show_in_app", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("show_client_side", new TableInfo.Column("show_client_side", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsTransactionTable.put("metadata_updated_at", new TableInfo.Column("metadata_updated_at", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("is_future", new TableInfo.Column("is_future", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("optimization_vertical", new TableInfo.Column("optimization_vertical", "TEXT", true, 0, null, 1));
        _columnsTransactionTable.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, 1));
        _columnsTransactionTable.put("cashback_id", new TableInfo.Column("cashback_id", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("cashback_amount", new TableInfo.Column("cashback_amount", "REAL", false, 0, null, 1));
        _columnsTransactionTable.put("cashback_type", new TableInfo.Column("cashback_type", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", false, 0, null, 1));
        _columnsTransactionTable.put("can_be_unlocked", new TableInfo.Column("can_be_unlocked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionTable = new TableInfo("transaction_table", _columnsTransactionTable, _foreignKeysTransactionTable, _indicesTransactionTable);
        final TableInfo _existingTransactionTable = TableInfo.read(_db, "transaction_table");
        if (!_infoTransactionTable.equals(_existingTransactionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_table(com.cysarex.database.entities.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransactionTable + "\n"
                  + " Found:\n" + _existingTransactionTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionRefundRef = new HashMap<String, TableInfo.Column>(2);
        // Composite key worked through: expense_id has position 1 and income_id position 2,
        // matching PRIMARY KEY(`expense_id`, `income_id`). Swapping the two positions would
        // describe PRIMARY KEY(income_id, expense_id) and fail validation, even though the columns
        // themselves are identical.
        _columnsTransactionRefundRef.put("expense_id", new TableInfo.Column("expense_id", "INTEGER", true, 1, null, 1));
        _columnsTransactionRefundRef.put("income_id", new TableInfo.Column("income_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionRefundRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionRefundRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionRefundRef = new TableInfo("transaction_refund_ref", _columnsTransactionRefundRef, _foreignKeysTransactionRefundRef, _indicesTransactionRefundRef);
        final TableInfo _existingTransactionRefundRef = TableInfo.read(_db, "transaction_refund_ref");
        if (!_infoTransactionRefundRef.equals(_existingTransactionRefundRef)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_refund_ref(com.cysarex.database.entities.TransactionRefundRef).\n"
                  + " Expected:\n" + _infoTransactionRefundRef + "\n"
                  + " Found:\n" + _existingTransactionRefundRef);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(9);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategory.put("normalized_name", new TableInfo.Column("normalized_name", "TEXT", true, 0, null, 1));
        _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
        _columnsCategory.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("other", new TableInfo.Column("other", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsCategory.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.cysarex.database.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(3);
        _columnsCurrency.put("iso_code", new TableInfo.Column("iso_code", "TEXT", true, 1, null, 1));
        _columnsCurrency.put("exchange_rate_from_eur", new TableInfo.Column("exchange_rate_from_eur", "REAL", true, 0, null, 1));
        _columnsCurrency.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final TableInfo _existingCurrency = TableInfo.read(_db, "currency");
        if (!_infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "currency(com.cysarex.database.entities.CurrencyEntity).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedCardUpEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsFeedCardUpEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFeedCardUpEntity.put("id_card", new TableInfo.Column("id_card", "TEXT", true, 0, null, 1));
        _columnsFeedCardUpEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsFeedCardUpEntity.put("nature", new TableInfo.Column("nature", "TEXT", true, 0, null, 1));
        _columnsFeedCardUpEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedCardUpEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedCardUpEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedCardUpEntity = new TableInfo("FeedCardUpEntity", _columnsFeedCardUpEntity, _foreignKeysFeedCardUpEntity, _indicesFeedCardUpEntity);
        final TableInfo _existingFeedCardUpEntity = TableInfo.read(_db, "FeedCardUpEntity");
        if (!_infoFeedCardUpEntity.equals(_existingFeedCardUpEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FeedCardUpEntity(com.cysarex.database.entities.FeedCardUpEntity).\n"
                  + " Expected:\n" + _infoFeedCardUpEntity + "\n"
                  + " Found:\n" + _existingFeedCardUpEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTile = new HashMap<String, TableInfo.Column>(15);
        _columnsTile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTile.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsTile.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTile.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsTile.put("section_title", new TableInfo.Column("section_title", "TEXT", true, 0, null, 1));
        _columnsTile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTile.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsTile.put("cta_label", new TableInfo.Column("cta_label", "TEXT", true, 0, null, 1));
        _columnsTile.put("cta_url", new TableInfo.Column("cta_url", "TEXT", true, 0, null, 1));
        _columnsTile.put("cta_type", new TableInfo.Column("cta_type", "TEXT", true, 0, null, 1));
        _columnsTile.put("expired_at", new TableInfo.Column("expired_at", "TEXT", true, 0, null, 1));
        _columnsTile.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsTile.put("seen_at", new TableInfo.Column("seen_at", "TEXT", true, 0, null, 1));
        _columnsTile.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsTile.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTile = new TableInfo("tile", _columnsTile, _foreignKeysTile, _indicesTile);
        final TableInfo _existingTile = TableInfo.read(_db, "tile");
        if (!_infoTile.equals(_existingTile)) {
          return new RoomOpenHelper.ValidationResult(false, "tile(com.cysarex.database.entities.TileEntity).\n"
                  + " Expected:\n" + _infoTile + "\n"
                  + " Found:\n" + _existingTile);
        }
        final HashMap<String, TableInfo.Column> _columnsLottie = new HashMap<String, TableInfo.Column>(4);
        // The description holds only type, nullability and key position. It cannot tell lottie's
        // AUTOINCREMENT key from a plain INTEGER key, so removing AUTOINCREMENT from the SQL would
        // not fail this check.
        _columnsLottie.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLottie.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLottie.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsLottie.put("json_lottie", new TableInfo.Column("json_lottie", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLottie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLottie = new HashSet<TableInfo.Index>(1);
        _indicesLottie.add(new TableInfo.Index("index_lottie_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoLottie = new TableInfo("lottie", _columnsLottie, _foreignKeysLottie, _indicesLottie);
        final TableInfo _existingLottie = TableInfo.read(_db, "lottie");
        if (!_infoLottie.equals(_existingLottie)) {
          return new RoomOpenHelper.ValidationResult(false, "lottie(com.cysarex.database.entities.LottieEntity).\n"
                  + " Expected:\n" + _infoLottie + "\n"
                  + " Found:\n" + _existingLottie);
        }
        final HashMap<String, TableInfo.Column> _columnsStock = new HashMap<String, TableInfo.Column>(13);
        _columnsStock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStock.put("currentPrice", new TableInfo.Column("currentPrice", "REAL", false, 0, null, 1));
        _columnsStock.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0, null, 1));
        _columnsStock.put("total_value", new TableInfo.Column("total_value", "REAL", false, 0, null, 1));
        _columnsStock.put("average_purchase_price", new TableInfo.Column("average_purchase_price", "REAL", false, 0, null, 1));
        _columnsStock.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
        _columnsStock.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsStock.put("value_date", new TableInfo.Column("value_date", "TEXT", true, 0, null, 1));
        _columnsStock.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsStock.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsStock.put("unrealized_gain_loss_value", new TableInfo.Column("unrealized_gain_loss_value", "REAL", false, 0, null, 1));
        _columnsStock.put("unrealized_gain_loss_percent", new TableInfo.Column("unrealized_gain_loss_percent", "REAL", false, 0, null, 1));
        _columnsStock.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStock = new HashSet<TableInfo.Index>(1);
        _indicesStock.add(new TableInfo.Index("index_stock_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        final TableInfo _infoStock = new TableInfo("stock", _columnsStock, _foreignKeysStock, _indicesStock);
        final TableInfo _existingStock = TableInfo.read(_db, "stock");
        if (!_infoStock.equals(_existingStock)) {
          return new RoomOpenHelper.ValidationResult(false, "stock(com.cysarex.database.entities.StockEntity).\n"
                  + " Expected:\n" + _infoStock + "\n"
                  + " Found:\n" + _existingStock);
        }
        final HashMap<String, TableInfo.Column> _columnsFeature = new HashMap<String, TableInfo.Column>(3);
        _columnsFeature.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsFeature.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsFeature.put("original_value", new TableInfo.Column("original_value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeature = new TableInfo("feature", _columnsFeature, _foreignKeysFeature, _indicesFeature);
        final TableInfo _existingFeature = TableInfo.read(_db, "feature");
        if (!_infoFeature.equals(_existingFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "feature(com.cysarex.database.entities.FeatureEntity).\n"
                  + " Expected:\n" + _infoFeature + "\n"
                  + " Found:\n" + _existingFeature);
        }
        final HashMap<String, TableInfo.Column> _columnsSectionStore = new HashMap<String, TableInfo.Column>(11);
        _columnsSectionStore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSectionStore.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("section_title", new TableInfo.Column("section_title", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("cta_label", new TableInfo.Column("cta_label", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("cta_url", new TableInfo.Column("cta_url", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("cta_type", new TableInfo.Column("cta_type", "TEXT", true, 0, null, 1));
        _columnsSectionStore.put("expired_at", new TableInfo.Column("expired_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSectionStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSectionStore = new TableInfo("section_store", _columnsSectionStore, _foreignKeysSectionStore, _indicesSectionStore);
        final TableInfo _existingSectionStore = TableInfo.read(_db, "section_store");
        if (!_infoSectionStore.equals(_existingSectionStore)) {
          return new RoomOpenHelper.ValidationResult(false, "section_store(com.cysarex.database.entities.SectionStoreEntity).\n"
                  + " Expected:\n" + _infoSectionStore + "\n"
                  + " Found:\n" + _existingSectionStore);
        }
        final HashMap<String, TableInfo.Column> _columnsOfferwall = new HashMap<String, TableInfo.Column>(4);
        _columnsOfferwall.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOfferwall.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsOfferwall.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsOfferwall.put("expired_at", new TableInfo.Column("expired_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferwall = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfferwall = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferwall = new TableInfo("offerwall", _columnsOfferwall, _foreignKeysOfferwall, _indicesOfferwall);
        final TableInfo _existingOfferwall = TableInfo.read(_db, "offerwall");
        if (!_infoOfferwall.equals(_existingOfferwall)) {
          return new RoomOpenHelper.ValidationResult(false, "offerwall(com.cysarex.database.entities.OfferwallEntity).\n"
                  + " Expected:\n" + _infoOfferwall + "\n"
                  + " Found:\n" + _existingOfferwall);
        }
        final HashMap<String, TableInfo.Column> _columnsCashbackReward = new HashMap<String, TableInfo.Column>(14);
        _columnsCashbackReward.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCashbackReward.put("pending", new TableInfo.Column("pending", "REAL", true, 0, null, 1));
        _columnsCashbackReward.put("validated", new TableInfo.Column("validated", "REAL", true, 0, null, 1));
        _columnsCashbackReward.put("total", new TableInfo.Column("total", "REAL", true, 0, null, 1));
        _columnsCashbackReward.put("missed", new TableInfo.Column("missed", "REAL", true, 0, null, 1));
        _columnsCashbackReward.put("can_reclaim", new TableInfo.Column("can_reclaim", "INTEGER", true, 0, null, 1));
        _columnsCashbackReward.put("threshold", new TableInfo.Column("threshold", "REAL", true, 0, null, 1));
        _columnsCashbackReward.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsCashbackReward.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, 1));
        _columnsCashbackReward.put("booststatus", new TableInfo.Column("booststatus", "TEXT", false, 0, null, 1));
        _columnsCashbackReward.put("boostremaining", new TableInfo.Column("boostremaining", "INTEGER", false, 0, null, 1));
        _columnsCashbackReward.put("boostexpirationDateStr", new TableInfo.Column("boostexpirationDateStr", "TEXT", false, 0, null, 1));
        _columnsCashbackReward.put("boostmerchantId", new TableInfo.Column("boostmerchantId", "TEXT", false, 0, null, 1));
        _columnsCashbackReward.put("boostcashbackType", new TableInfo.Column("boostcashbackType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCashbackReward = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCashbackReward = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCashbackReward = new TableInfo("cashback_reward", _columnsCashbackReward, _foreignKeysCashbackReward, _indicesCashbackReward);
        final TableInfo _existingCashbackReward = TableInfo.read(_db, "cashback_reward");
        if (!_infoCashbackReward.equals(_existingCashbackReward)) {
          return new RoomOpenHelper.ValidationResult(false, "cashback_reward(com.cysarex.database.entities.CashbackRewardEntity).\n"
                  + " Expected:\n" + _infoCashbackReward + "\n"
                  + " Found:\n" + _existingCashbackReward);
        }
        final HashMap<String, TableInfo.Column> _columnsCashbackFrequencyFirstTransaction = new HashMap<String, TableInfo.Column>(2);
        _columnsCashbackFrequencyFirstTransaction.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", true, 1, null, 1));
        _columnsCashbackFrequencyFirstTransaction.put("merchant_type", new TableInfo.Column("merchant_type", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCashbackFrequencyFirstTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCashbackFrequencyFirstTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCashbackFrequencyFirstTransaction = new TableInfo("cashback_frequency_first_transaction", _columnsCashbackFrequencyFirstTransaction, _foreignKeysCashbackFrequencyFirstTransaction, _indicesCashbackFrequencyFirstTransaction);
        final TableInfo _existingCashbackFrequencyFirstTransaction = TableInfo.read(_db, "cashback_frequency_first_transaction");
        if (!_infoCashbackFrequencyFirstTransaction.equals(_existingCashbackFrequencyFirstTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "cashback_frequency_first_transaction(com.cysarex.database.entities.CashbackFrequencyFirstTransactionEntity).\n"
                  + " Expected:\n" + _infoCashbackFrequencyFirstTransaction + "\n"
                  + " Found:\n" + _existingCashbackFrequencyFirstTransaction);
        }
        // Same two-part key as the first-transaction table, positions 1 and 2. last_displayed_at
        // is the only non-key column, required TEXT with position 0.
        final HashMap<String, TableInfo.Column> _columnsCashbackFrequencyLastMissingTransaction = new HashMap<String, TableInfo.Column>(3);
        _columnsCashbackFrequencyLastMissingTransaction.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", true, 1, null, 1));
        _columnsCashbackFrequencyLastMissingTransaction.put("merchant_type", new TableInfo.Column("merchant_type", "TEXT", true, 2, null, 1));
        _columnsCashbackFrequencyLastMissingTransaction.put("last_displayed_at", new TableInfo.Column("last_displayed_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCashbackFrequencyLastMissingTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCashbackFrequencyLastMissingTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCashbackFrequencyLastMissingTransaction = new TableInfo("cashback_frequency_last_missing_transaction", _columnsCashbackFrequencyLastMissingTransaction, _foreignKeysCashbackFrequencyLastMissingTransaction, _indicesCashbackFrequencyLastMissingTransaction);
        final TableInfo _existingCashbackFrequencyLastMissingTransaction = TableInfo.read(_db, "cashback_frequency_last_missing_transaction");
        if (!_infoCashbackFrequencyLastMissingTransaction.equals(_existingCashbackFrequencyLastMissingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "cashback_frequency_last_missing_transaction(com.cysarex.database.entities.CashbackFrequencyLastMissingTransactionEntity).\n"
                  + " Expected:\n" + _infoCashbackFrequencyLastMissingTransaction + "\n"
                  + " Found:\n" + _existingCashbackFrequencyLastMissingTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsActionGrid = new HashMap<String, TableInfo.Column>(2);
        _columnsActionGrid.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsActionGrid.put("is_done", new TableInfo.Column("is_done", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionGrid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionGrid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionGrid = new TableInfo("action_grid", _columnsActionGrid, _foreignKeysActionGrid, _indicesActionGrid);
        final TableInfo _existingActionGrid = TableInfo.read(_db, "action_grid");
        if (!_infoActionGrid.equals(_existingActionGrid)) {
          return new RoomOpenHelper.ValidationResult(false, "action_grid(com.cysarex.database.entities.ActionGridEntity).\n"
                  + " Expected:\n" + _infoActionGrid + "\n"
                  + " Found:\n" + _existingActionGrid);
        }
        final HashMap<String, TableInfo.Column> _columnsStepOnboarding = new HashMap<String, TableInfo.Column>(2);
        _columnsStepOnboarding.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsStepOnboarding.put("is_done", new TableInfo.Column("is_done", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepOnboarding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepOnboarding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepOnboarding = new TableInfo("step_onboarding", _columnsStepOnboarding, _foreignKeysStepOnboarding, _indicesStepOnboarding);
        final TableInfo _existingStepOnboarding = TableInfo.read(_db, "step_onboarding");
        if (!_infoStepOnboarding.equals(_existingStepOnboarding)) {
          return new RoomOpenHelper.ValidationResult(false, "step_onboarding(com.cysarex.database.entities.StepOnBoardingEntity).\n"
                  + " Expected:\n" + _infoStepOnboarding + "\n"
                  + " Found:\n" + _existingStepOnboarding);
        }
        final HashMap<String, TableInfo.Column> _columnsOwnedVoucher = new HashMap<String, TableInfo.Column>(20);
        _columnsOwnedVoucher.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOwnedVoucher.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("encoding", new TableInfo.Column("encoding", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, 1));
        _columnsOwnedVoucher.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsOwnedVoucher.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("expired_at", new TableInfo.Column("expired_at", "TEXT", false, 0, null, 1));
        _columnsOwnedVoucher.put("primary_code", new TableInfo.Column("primary_code", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, 1));
        _columnsOwnedVoucher.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        // The merchant columns are checked under their full prefixed names. Nine of them are NOT
        // NULL. merchantlink, the last one, is the only nullable column in the group.
        _columnsOwnedVoucher.put("merchantmerchant_id", new TableInfo.Column("merchantmerchant_id", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantorder_id", new TableInfo.Column("merchantorder_id", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantorder_date", new TableInfo.Column("merchantorder_date", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantorder_status", new TableInfo.Column("merchantorder_status", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantcashback_percentage", new TableInfo.Column("merchantcashback_percentage", "REAL", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantmerchant_name", new TableInfo.Column("merchantmerchant_name", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantmerchant_logo", new TableInfo.Column("merchantmerchant_logo", "TEXT", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantonline", new TableInfo.Column("merchantonline", "INTEGER", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantoffline", new TableInfo.Column("merchantoffline", "INTEGER", true, 0, null, 1));
        _columnsOwnedVoucher.put("merchantlink", new TableInfo.Column("merchantlink", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwnedVoucher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwnedVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOwnedVoucher = new TableInfo("owned_voucher", _columnsOwnedVoucher, _foreignKeysOwnedVoucher, _indicesOwnedVoucher);
        final TableInfo _existingOwnedVoucher = TableInfo.read(_db, "owned_voucher");
        if (!_infoOwnedVoucher.equals(_existingOwnedVoucher)) {
          return new RoomOpenHelper.ValidationResult(false, "owned_voucher(com.cysarex.database.entities.OwnedVoucherEntity).\n"
                  + " Expected:\n" + _infoOwnedVoucher + "\n"
                  + " Found:\n" + _existingOwnedVoucher);
        }
        final HashMap<String, TableInfo.Column> _columnsOpportunityBilling = new HashMap<String, TableInfo.Column>(9);
        _columnsOpportunityBilling.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOpportunityBilling.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("sub_category", new TableInfo.Column("sub_category", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsOpportunityBilling.put("frequency", new TableInfo.Column("frequency", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsOpportunityBilling.put("url_funnel", new TableInfo.Column("url_funnel", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpportunityBilling = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpportunityBilling = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpportunityBilling = new TableInfo("opportunity_billing", _columnsOpportunityBilling, _foreignKeysOpportunityBilling, _indicesOpportunityBilling);
        final TableInfo _existingOpportunityBilling = TableInfo.read(_db, "opportunity_billing");
        if (!_infoOpportunityBilling.equals(_existingOpportunityBilling)) {
          return new RoomOpenHelper.ValidationResult(false, "opportunity_billing(com.cysarex.database.entities.OpportunityBillingEntity).\n"
                  + " Expected:\n" + _infoOpportunityBilling + "\n"
                  + " Found:\n" + _existingOpportunityBilling);
        }
        final HashMap<String, TableInfo.Column> _columnsOpportunity = new HashMap<String, TableInfo.Column>(22);
        _columnsOpportunity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOpportunity.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsOpportunity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("user_status", new TableInfo.Column("user_status", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("image_background_color", new TableInfo.Column("image_background_color", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("data_fields", new TableInfo.Column("data_fields", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("cta_type", new TableInfo.Column("cta_type", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("cta_url", new TableInfo.Column("cta_url", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("cta_web_view_illustrated", new TableInfo.Column("cta_web_view_illustrated", "INTEGER", true, 0, null, 1));
        _columnsOpportunity.put("target_type", new TableInfo.Column("target_type", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("target_text", new TableInfo.Column("target_text", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("target_url", new TableInfo.Column("target_url", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("questions_type", new TableInfo.Column("questions_type", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("questions_title", new TableInfo.Column("questions_title", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("questions_Subtitle", new TableInfo.Column("questions_Subtitle", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("questions_url", new TableInfo.Column("questions_url", "TEXT", true, 0, null, 1));
        _columnsOpportunity.put("unavailable_title", new TableInfo.Column("unavailable_title", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpportunity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpportunity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpportunity = new TableInfo("opportunity", _columnsOpportunity, _foreignKeysOpportunity, _indicesOpportunity);
        final TableInfo _existingOpportunity = TableInfo.read(_db, "opportunity");
        if (!_infoOpportunity.equals(_existingOpportunity)) {
          return new RoomOpenHelper.ValidationResult(false, "opportunity(com.cysarex.database.entities.OpportunityEntity).\n"
                  + " Expected:\n" + _infoOpportunity + "\n"
                  + " Found:\n" + _existingOpportunity);
        }
        final HashMap<String, TableInfo.Column> _columnsProgression = new HashMap<String, TableInfo.Column>(2);
        _columnsProgression.put("product", new TableInfo.Column("product", "TEXT", true, 1, null, 1));
        _columnsProgression.put("step", new TableInfo.Column("step", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgression = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgression = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgression = new TableInfo("progression", _columnsProgression, _foreignKeysProgression, _indicesProgression);
        final TableInfo _existingProgression = TableInfo.read(_db, "progression");
        if (!_infoProgression.equals(_existingProgression)) {
          return new RoomOpenHelper.ValidationResult(false, "progression(com.cysarex.database.entities.ProgressionEntity).\n"
                  + " Expected:\n" + _infoProgression + "\n"
                  + " Found:\n" + _existingProgression);
        }
        final HashMap<String, TableInfo.Column> _columnsMerchant = new HashMap<String, TableInfo.Column>(9);
        _columnsMerchant.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMerchant.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
        _columnsMerchant.put("order_date", new TableInfo.Column("order_date", "TEXT", true, 0, null, 1));
        _columnsMerchant.put("order_status", new TableInfo.Column("order_status", "TEXT", true, 0, null, 1));
        _columnsMerchant.put("cashback_percentage", new TableInfo.Column("cashback_percentage", "REAL", true, 0, null, 1));
        _columnsMerchant.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", true, 0, null, 1));
        _columnsMerchant.put("merchant_logo", new TableInfo.Column("merchant_logo", "TEXT", true, 0, null, 1));
        _columnsMerchant.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
        _columnsMerchant.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMerchant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMerchant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMerchant = new TableInfo("merchant", _columnsMerchant, _foreignKeysMerchant, _indicesMerchant);
        final TableInfo _existingMerchant = TableInfo.read(_db, "merchant");
        if (!_infoMerchant.equals(_existingMerchant)) {
          return new RoomOpenHelper.ValidationResult(false, "merchant(com.cysarex.database.entities.MerchantEntity).\n"
                  + " Expected:\n" + _infoMerchant + "\n"
                  + " Found:\n" + _existingMerchant);
        }
        final HashMap<String, TableInfo.Column> _columnsBkInterval = new HashMap<String, TableInfo.Column>(4);
        _columnsBkInterval.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBkInterval.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsBkInterval.put("start_millis", new TableInfo.Column("start_millis", "INTEGER", true, 0, null, 1));
        _columnsBkInterval.put("end_millis", new TableInfo.Column("end_millis", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBkInterval = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBkInterval = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBkInterval = new TableInfo("bk_interval", _columnsBkInterval, _foreignKeysBkInterval, _indicesBkInterval);
        final TableInfo _existingBkInterval = TableInfo.read(_db, "bk_interval");
        if (!_infoBkInterval.equals(_existingBkInterval)) {
          return new RoomOpenHelper.ValidationResult(false, "bk_interval(com.cysarex.database.entities.BkIntervalEntity).\n"
                  + " Expected:\n" + _infoBkInterval + "\n"
                  + " Found:\n" + _existingBkInterval);
        }
        final HashMap<String, TableInfo.Column> _columnsOptimizeCharges = new HashMap<String, TableInfo.Column>(7);
        _columnsOptimizeCharges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOptimizeCharges.put("banks_charges", new TableInfo.Column("banks_charges", "TEXT", true, 0, null, 1));
        // global_chargescurrent_yearyear is INTEGER while global_chargeslast_monthmonth is TEXT,
        // so the two period fields of this table use different storage types.
        _columnsOptimizeCharges.put("global_chargescurrent_yearyear", new TableInfo.Column("global_chargescurrent_yearyear", "INTEGER", true, 0, null, 1));
        _columnsOptimizeCharges.put("global_chargescurrent_yearcategories", new TableInfo.Column("global_chargescurrent_yearcategories", "TEXT", true, 0, null, 1));
        _columnsOptimizeCharges.put("global_chargescurrent_yeartotal", new TableInfo.Column("global_chargescurrent_yeartotal", "REAL", true, 0, null, 1));
        _columnsOptimizeCharges.put("global_chargeslast_monthamount", new TableInfo.Column("global_chargeslast_monthamount", "REAL", true, 0, null, 1));
        _columnsOptimizeCharges.put("global_chargeslast_monthmonth", new TableInfo.Column("global_chargeslast_monthmonth", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptimizeCharges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptimizeCharges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptimizeCharges = new TableInfo("optimize_charges", _columnsOptimizeCharges, _foreignKeysOptimizeCharges, _indicesOptimizeCharges);
        final TableInfo _existingOptimizeCharges = TableInfo.read(_db, "optimize_charges");
        if (!_infoOptimizeCharges.equals(_existingOptimizeCharges)) {
          return new RoomOpenHelper.ValidationResult(false, "optimize_charges(com.cysarex.database.entities.OptimizeChargesEntity).\n"
                  + " Expected:\n" + _infoOptimizeCharges + "\n"
                  + " Found:\n" + _existingOptimizeCharges);
        }
        final HashMap<String, TableInfo.Column> _columnsEligibilityCredit = new HashMap<String, TableInfo.Column>(9);
        _columnsEligibilityCredit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEligibilityCredit.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsEligibilityCredit.put("status_cL", new TableInfo.Column("status_cL", "TEXT", false, 0, null, 1));
        _columnsEligibilityCredit.put("available_amount", new TableInfo.Column("available_amount", "REAL", true, 0, null, 1));
        _columnsEligibilityCredit.put("max_authorized_amount", new TableInfo.Column("max_authorized_amount", "REAL", true, 0, null, 1));
        _columnsEligibilityCredit.put("refreshed_at", new TableInfo.Column("refreshed_at", "TEXT", false, 0, null, 1));
        _columnsEligibilityCredit.put("demand_id", new TableInfo.Column("demand_id", "TEXT", false, 0, null, 1));
        _columnsEligibilityCredit.put("delay_next_credit", new TableInfo.Column("delay_next_credit", "INTEGER", false, 0, null, 1));
        _columnsEligibilityCredit.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEligibilityCredit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEligibilityCredit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEligibilityCredit = new TableInfo("eligibility_credit", _columnsEligibilityCredit, _foreignKeysEligibilityCredit, _indicesEligibilityCredit);
        final TableInfo _existingEligibilityCredit = TableInfo.read(_db, "eligibility_credit");
        if (!_infoEligibilityCredit.equals(_existingEligibilityCredit)) {
          return new RoomOpenHelper.ValidationResult(false, "eligibility_credit(com.cysarex.database.entities.EligibilityCreditEntity).\n"
                  + " Expected:\n" + _infoEligibilityCredit + "\n"
                  + " Found:\n" + _existingEligibilityCredit);
        }
        // feed expects 39 columns, the largest set checked here. id is TEXT with key position 1.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(39);
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFeed.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("section_date", new TableInfo.Column("section_date", "TEXT", true, 0, null, 1));
        _columnsFeed.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsFeed.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("transactions_ids", new TableInfo.Column("transactions_ids", "TEXT", true, 0, null, 1));
        _columnsFeed.put("campaign_types", new TableInfo.Column("campaign_types", "TEXT", true, 0, null, 1));
        _columnsFeed.put("accounts", new TableInfo.Column("accounts", "TEXT", true, 0, null, 1));
        _columnsFeed.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, 1));
        _columnsFeed.put("negative_threshold", new TableInfo.Column("negative_threshold", "INTEGER", false, 0, null, 1));
        _columnsFeed.put("threshold", new TableInfo.Column("threshold", "REAL", false, 0, null, 1));
        _columnsFeed.put("content_url", new TableInfo.Column("content_url", "TEXT", false, 0, null, 1));
        _columnsFeed.put("content_label", new TableInfo.Column("content_label", "TEXT", false, 0, null, 1));
        _columnsFeed.put("action_link", new TableInfo.Column("action_link", "TEXT", false, 0, null, 1));
        _columnsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFeed.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsFeed.put("label", new TableInfo.Column("label", "INTEGER", false, 0, null, 1));
        _columnsFeed.put("is_debit", new TableInfo.Column("is_debit", "INTEGER", false, 0, null, 1));
        _columnsFeed.put("is_pro", new TableInfo.Column("is_pro", "INTEGER", false, 0, null, 1));
        _columnsFeed.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", false, 0, null, 1));
        _columnsFeed.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFeed.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsFeed.put("cta_type", new TableInfo.Column("cta_type", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("cta_url", new TableInfo.Column("cta_url", "TEXT", false, 0, null, 1));
        _columnsFeed.put("cta_label", new TableInfo.Column("cta_label", "TEXT", false, 0, null, 1));
        _columnsFeed.put("promoted_card", new TableInfo.Column("promoted_card", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("validation_label", new TableInfo.Column("validation_label", "TEXT", false, 0, null, 1));
        _columnsFeed.put("show_validation", new TableInfo.Column("show_validation", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0, null, 1));
        _columnsFeed.put("vertical", new TableInfo.Column("vertical", "TEXT", false, 0, null, 1));
        _columnsFeed.put("recurring_transaction_ids", new TableInfo.Column("recurring_transaction_ids", "TEXT", true, 0, null, 1));
        // accountaccountId, accountamount and accountdelta are all nullable, so a feed row may
        // hold none of this group.
        _columnsFeed.put("accountaccountId", new TableInfo.Column("accountaccountId", "INTEGER", false, 0, null, 1));
        _columnsFeed.put("accountamount", new TableInfo.Column("accountamount", "REAL", false, 0, null, 1));
        _columnsFeed.put("accountdelta", new TableInfo.Column("accountdelta", "REAL", false, 0, null, 1));
        _columnsFeed.put("left_datalabel", new TableInfo.Column("left_datalabel", "TEXT", false, 0, null, 1));
        _columnsFeed.put("left_datavalue", new TableInfo.Column("left_datavalue", "TEXT", false, 0, null, 1));
        _columnsFeed.put("right_datalabel", new TableInfo.Column("right_datalabel", "TEXT", false, 0, null, 1));
        _columnsFeed.put("right_datavalue", new TableInfo.Column("right_datavalue", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "feed(com.cysarex.database.entities.FeedEntity).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        final HashMap<String, TableInfo.Column> _columnsAlertSettingsUser = new HashMap<String, TableInfo.Column>(4);
        _columnsAlertSettingsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAlertSettingsUser.put("topic", new TableInfo.Column("topic", "TEXT", true, 0, null, 1));
        _columnsAlertSettingsUser.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
        _columnsAlertSettingsUser.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertSettingsUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlertSettingsUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlertSettingsUser = new TableInfo("alert_settings_user", _columnsAlertSettingsUser, _foreignKeysAlertSettingsUser, _indicesAlertSettingsUser);
        final TableInfo _existingAlertSettingsUser = TableInfo.read(_db, "alert_settings_user");
        if (!_infoAlertSettingsUser.equals(_existingAlertSettingsUser)) {
          return new RoomOpenHelper.ValidationResult(false, "alert_settings_user(com.cysarex.database.entities.notification.AlertSettingsUserEntity).\n"
                  + " Expected:\n" + _infoAlertSettingsUser + "\n"
                  + " Found:\n" + _existingAlertSettingsUser);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyBalanceHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsDailyBalanceHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDailyBalanceHistory.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsDailyBalanceHistory.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsDailyBalanceHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        // INTEGER here, but TEXT for balance_history.updated_at and account.updated_at. A value
        // moved between these tables changes storage type.
        _columnsDailyBalanceHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyBalanceHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyBalanceHistory = new HashSet<TableInfo.Index>(1);
        _indicesDailyBalanceHistory.add(new TableInfo.Index("index_daily_balance_history_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        final TableInfo _infoDailyBalanceHistory = new TableInfo("daily_balance_history", _columnsDailyBalanceHistory, _foreignKeysDailyBalanceHistory, _indicesDailyBalanceHistory);
        final TableInfo _existingDailyBalanceHistory = TableInfo.read(_db, "daily_balance_history");
        if (!_infoDailyBalanceHistory.equals(_existingDailyBalanceHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_balance_history(com.cysarex.database.entities.DailyBalanceHistoryEntity).\n"
                  + " Expected:\n" + _infoDailyBalanceHistory + "\n"
                  + " Found:\n" + _existingDailyBalanceHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsTierScreen = new HashMap<String, TableInfo.Column>(13);
        _columnsTierScreen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTierScreen.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cta_label", new TableInfo.Column("cta_label", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cta_url", new TableInfo.Column("cta_url", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cta_type", new TableInfo.Column("cta_type", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cancel_label", new TableInfo.Column("cancel_label", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("expired_at", new TableInfo.Column("expired_at", "INTEGER", true, 0, null, 1));
        _columnsTierScreen.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cta_img", new TableInfo.Column("cta_img", "TEXT", true, 0, null, 1));
        _columnsTierScreen.put("cta_cancel_img", new TableInfo.Column("cta_cancel_img", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTierScreen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTierScreen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTierScreen = new TableInfo("tier_screen", _columnsTierScreen, _foreignKeysTierScreen, _indicesTierScreen);
        final TableInfo _existingTierScreen = TableInfo.read(_db, "tier_screen");
        if (!_infoTierScreen.equals(_existingTierScreen)) {
          return new RoomOpenHelper.ValidationResult(false, "tier_screen(com.cysarex.database.entities.TierScreenEntity).\n"
                  + " Expected:\n" + _infoTierScreen + "\n"
                  + " Found:\n" + _existingTierScreen);
        }
        final HashMap<String, TableInfo.Column> _columnsWidgetEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsWidgetEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWidgetEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetEntity = new TableInfo("widget_entity", _columnsWidgetEntity, _foreignKeysWidgetEntity, _indicesWidgetEntity);
        final TableInfo _existingWidgetEntity = TableInfo.read(_db, "widget_entity");
        if (!_infoWidgetEntity.equals(_existingWidgetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "widget_entity(com.cysarex.database.entities.notification.WidgetEntity).\n"
                  + " Expected:\n" + _infoWidgetEntity + "\n"
                  + " Found:\n" + _existingWidgetEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGoodDeal = new HashMap<String, TableInfo.Column>(16);
        _columnsGoodDeal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGoodDeal.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("item_title", new TableInfo.Column("item_title", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("item_description", new TableInfo.Column("item_description", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("ctaLabel", new TableInfo.Column("ctaLabel", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("cta_url", new TableInfo.Column("cta_url", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("cta_type", new TableInfo.Column("cta_type", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("cancel_label", new TableInfo.Column("cancel_label", "TEXT", true, 0, null, 1));
        // expired_At keeps its capital A here and in the CREATE statement. section_store,
        // tier_screen and offerwall use expired_at as INTEGER, and tile stores expired_at as TEXT.
        _columnsGoodDeal.put("expired_At", new TableInfo.Column("expired_At", "INTEGER", true, 0, null, 1));
        _columnsGoodDeal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsGoodDeal.put("display_fomo", new TableInfo.Column("display_fomo", "INTEGER", true, 0, null, 1));
        _columnsGoodDeal.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsGoodDeal.put("counterEndDate", new TableInfo.Column("counterEndDate", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoodDeal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoodDeal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoodDeal = new TableInfo("good_deal", _columnsGoodDeal, _foreignKeysGoodDeal, _indicesGoodDeal);
        final TableInfo _existingGoodDeal = TableInfo.read(_db, "good_deal");
        if (!_infoGoodDeal.equals(_existingGoodDeal)) {
          return new RoomOpenHelper.ValidationResult(false, "good_deal(com.cysarex.database.entities.GoodDealEntity).\n"
                  + " Expected:\n" + _infoGoodDeal + "\n"
                  + " Found:\n" + _existingGoodDeal);
        }
        // Reached only when all 44 tables matched; a passing result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4dd93c01d80b0e1dae0717fc0eee6b90", "8cf071283791f67805861e4440a53b60");
    // Passes the database file name from the Room configuration, and wires in the RoomOpenHelper
    // as the callback. Every create, version-change and open event therefore reaches the delegate
    // methods above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite helper implementation is chosen
    // where the database is built. This method supplies only the configuration it uses.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns an empty list, so this class contributes no automatic migrations. Moving between
   * schema versions depends on migrations or fallback settings given in the Room configuration.
   * The spec map argument is not read.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Returns an empty set, consistent with there being no automatic migrations that need spec
   * classes.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each interface to the converter classes required by the implementation that serves it, by
   * calling that implementation's static getRequiredConverters. Entries must stay paired with the
   * accessors below. For example, productDao() builds ProductDaoImpl, so ProductDao's entry asks
   * ProductDaoImpl. The base class uses this map to match the converters supplied in the
   * configuration against what each implementation needs.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BalanceHistoryDao.class, BalanceHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountSummaryDao.class, AccountDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(BankDao.class, BankDao2.getRequiredConverters());
    _typeConvertersMap.put(BalanceNotificationSettingDao.class, BalanceNotificationSettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ThemeServiceConfig.class, ThemeServiceConfigImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheServiceConfig.class, CacheServiceConfigImpl.getRequiredConverters());
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BudgetDao.class, BudgetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseDao.class, PurchaseDaoImpl.getRequiredConverters());
    // TimestampDao is paired with BillingLocalSource because timestampDao() builds a
    // BillingLocalSource. If that accessor changed class while this entry stayed, converters would
    // be checked against the wrong class.
    _typeConvertersMap.put(TimestampDao.class, BillingLocalSource.getRequiredConverters());
    _typeConvertersMap.put(TransactionDao.class, TransactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OpportunityBillingDao.class, OpportunityBillingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OpportunityDao.class, OpportunityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProgressionDao.class, ProgressionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OwnedVoucherDao.class, OwnedVoucherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActionGridDao.class, AppDatabaseImpl.getRequiredConverters());
    _typeConvertersMap.put(CashbackRewardDao.class, CashbackRewardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CashbackFrequencyFirstTransactionDao.class, CashbackFrequencyFirstTransactionDaoImpl.getRequiredConverters());
    // CashbackFrequencyLastMissingTransactionDao is paired with CashbackFrequencyDaoImpl, the
    // class its accessor builds. The first-transaction entry just above uses
    // CashbackFrequencyFirstTransactionDaoImpl instead.
    _typeConvertersMap.put(CashbackFrequencyLastMissingTransactionDao.class, CashbackFrequencyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StepOnBoardingDao.class, StubDao.getRequiredConverters());
    _typeConvertersMap.put(FeatureDao.class, FeatureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    // The three account-named interfaces map to three different classes, each matching its
    // accessor: AccountDaoApi to AccountDao2, AccountDao to AccountDaoImpl, and AccountSummaryDao
    // to AccountDaoImpl2.
    _typeConvertersMap.put(AccountDaoApi.class, AccountDao2.getRequiredConverters());
    _typeConvertersMap.put(BkIntervalDao.class, BkIntervalDao2.getRequiredConverters());
    _typeConvertersMap.put(LottieDao.class, LottieDao2.getRequiredConverters());
    _typeConvertersMap.put(StockDao.class, StockDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OptimizeChargesDao.class, OptimizeChargesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EligibilityCreditDao.class, EligibilityCreditDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FeedDao.class, FeedDao2.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsServiceConfig.class, AnalyticsServiceConfigImpl.getRequiredConverters());
    _typeConvertersMap.put(FeedCardUpDao.class, FeedCardUpDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountBalanceAlertDao.class, AccountBalanceAlertDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DailyBalanceHistoryDao.class, DailyBalanceHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TierScreenDao.class, TierScreenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoodDealDao.class, GoodDealDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TileDao.class, TileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OfferwallDao.class, OfferwallDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SectionStoreDao.class, SectionStoreDao2.getRequiredConverters());
    _typeConvertersMap.put(WidgetDao.class, WidgetDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns the single ProductDaoImpl for this database, creating it on the first call. The first
   * null test reads the volatile field without locking, so once the field is set callers never
   * take the lock. The second test, inside the lock, stops two threads that both saw null from
   * each storing its own instance. Every accessor in this class repeats this shape with its own
   * field.
   */
  @Override
  public ProductDao productDao() {
    if (productDao != null) {
      return productDao;
    } else {
      // Every accessor locks the same monitor, this database object. A thread building one DAO
      // briefly blocks threads building any other, but never threads on the fast path.
      synchronized(this) {
        if(productDao == null) {
          // Constructed with this database as its only argument, and at most once per database
          // instance, since assignment happens only under the lock after the null check.
          productDao = new ProductDaoImpl(this);
        }
        // Returns the field rather than a local variable. A thread that waited for the lock
        // therefore returns the instance that the first thread stored.
        return productDao;
      }
    }
  }

  @Override
  public PurchaseDao purchaseDao() {
    if (purchaseDao != null) {
      return purchaseDao;
    } else {
      synchronized(this) {
        if(purchaseDao == null) {
          purchaseDao = new PurchaseDaoImpl(this);
        }
        return purchaseDao;
      }
    }
  }

  /**
   * Builds a BillingLocalSource. This is the only accessor here whose implementation class shares
   * no part of its name with the interface it returns.
   */
  @Override
  public TimestampDao timestampDao() {
    if (timestampDao != null) {
      return timestampDao;
    } else {
      synchronized(this) {
        if(timestampDao == null) {
          timestampDao = new BillingLocalSource(this);
        }
        return timestampDao;
      }
    }
  }

  @Override
  public TransactionDao transactionDao() {
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new TransactionDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }

  @Override
  public OpportunityBillingDao opportunityBillingDao() {
    if (opportunityBillingDao != null) {
      return opportunityBillingDao;
    } else {
      synchronized(this) {
        if(opportunityBillingDao == null) {
          opportunityBillingDao = new OpportunityBillingDaoImpl(this);
        }
        return opportunityBillingDao;
      }
    }
  }

  @Override
  public OpportunityDao opportunityDao() {
    if (opportunityDao != null) {
      return opportunityDao;
    } else {
      synchronized(this) {
        if(opportunityDao == null) {
          opportunityDao = new OpportunityDaoImpl(this);
        }
        return opportunityDao;
      }
    }
  }

  @Override
  public ProgressionDao progressionDao() {
    if (progressionDao != null) {
      return progressionDao;
    } else {
      synchronized(this) {
        if(progressionDao == null) {
          progressionDao = new ProgressionDaoImpl(this);
        }
        return progressionDao;
      }
    }
  }

  @Override
  public OwnedVoucherDao ownedVoucherDao() {
    if (ownedVoucherDao != null) {
      return ownedVoucherDao;
    } else {
      synchronized(this) {
        if(ownedVoucherDao == null) {
          ownedVoucherDao = new OwnedVoucherDaoImpl(this);
        }
        return ownedVoucherDao;
      }
    }
  }

  @Override
  public FeatureDao featureDao() {
    if (featureDao != null) {
      return featureDao;
    } else {
      synchronized(this) {
        if(featureDao == null) {
          featureDao = new FeatureDaoImpl(this);
        }
        return featureDao;
      }
    }
  }

  @Override
  public EligibilityCreditDao eligibilityCreditDao() {
    if (eligibilityCreditDao != null) {
      return eligibilityCreditDao;
    } else {
      synchronized(this) {
        if(eligibilityCreditDao == null) {
          eligibilityCreditDao = new EligibilityCreditDaoImpl(this);
        }
        return eligibilityCreditDao;
      }
    }
  }

  @Override
  public CashbackRewardDao cashbackRewardDao() {
    if (cashbackRewardDao != null) {
      return cashbackRewardDao;
    } else {
      synchronized(this) {
        if(cashbackRewardDao == null) {
          cashbackRewardDao = new CashbackRewardDaoImpl(this);
        }
        return cashbackRewardDao;
      }
    }
  }

  /**
   * Builds CashbackFrequencyFirstTransactionDaoImpl into its own field, separate from the cache
   * used by the last-missing accessor further down.
   */
  @Override
  public CashbackFrequencyFirstTransactionDao cashbackFrequencyFirstTransactionDao() {
    if (cashbackFrequencyFirstTransactionDao != null) {
      return cashbackFrequencyFirstTransactionDao;
    } else {
      synchronized(this) {
        if(cashbackFrequencyFirstTransactionDao == null) {
          cashbackFrequencyFirstTransactionDao = new CashbackFrequencyFirstTransactionDaoImpl(this);
        }
        return cashbackFrequencyFirstTransactionDao;
      }
    }
  }

  /**
   * Builds CashbackFrequencyDaoImpl, the class named for this interface in the converter map. Its
   * two tables share the same key shape, but the two accessors keep separate cached objects.
   */
  @Override
  public CashbackFrequencyLastMissingTransactionDao cashbackFrequencyLastMissingTransactionDao() {
    if (cashbackFrequencyLastMissingTransactionDao != null) {
      return cashbackFrequencyLastMissingTransactionDao;
    } else {
      synchronized(this) {
        if(cashbackFrequencyLastMissingTransactionDao == null) {
          cashbackFrequencyLastMissingTransactionDao = new CashbackFrequencyDaoImpl(this);
        }
        return cashbackFrequencyLastMissingTransactionDao;
      }
    }
  }

  /**
   * Builds SectionStoreDao2; the converter map pairs SectionStoreDao with the same class, so
   * changing one means changing the other.
   */
  @Override
  public SectionStoreDao sectionStoreDao() {
    if (sectionStoreDao != null) {
      return sectionStoreDao;
    } else {
      synchronized(this) {
        if(sectionStoreDao == null) {
          sectionStoreDao = new SectionStoreDao2(this);
        }
        return sectionStoreDao;
      }
    }
  }

  @Override
  public GoodDealDao goodDealDao() {
    if (goodDealDao != null) {
      return goodDealDao;
    } else {
      synchronized(this) {
        if(goodDealDao == null) {
          goodDealDao = new GoodDealDaoImpl(this);
        }
        return goodDealDao;
      }
    }
  }

  @Override
  public TileDao tileDao() {
    if (tileDao != null) {
      return tileDao;
    } else {
      synchronized(this) {
        if(tileDao == null) {
          tileDao = new TileDaoImpl(this);
        }
        return tileDao;
      }
    }
  }

  @Override
  public OfferwallDao offerwallDao() {
    if (offerwallDao != null) {
      return offerwallDao;
    } else {
      synchronized(this) {
        if(offerwallDao == null) {
          offerwallDao = new OfferwallDaoImpl(this);
        }
        return offerwallDao;
      }
    }
  }

  /**
   * Builds LottieDao2 and caches it in lottieDao; LottieDao's converter entry also names
   * LottieDao2.
   */
  @Override
  public LottieDao lottieDao() {
    if (lottieDao != null) {
      return lottieDao;
    } else {
      synchronized(this) {
        if(lottieDao == null) {
          lottieDao = new LottieDao2(this);
        }
        return lottieDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  @Override
  public BudgetDao budgetDao() {
    if (budgetDao != null) {
      return budgetDao;
    } else {
      synchronized(this) {
        if(budgetDao == null) {
          budgetDao = new BudgetDaoImpl(this);
        }
        return budgetDao;
      }
    }
  }

  @Override
  public CurrencyDao currencyDao() {
    if (currencyDao != null) {
      return currencyDao;
    } else {
      synchronized(this) {
        if(currencyDao == null) {
          currencyDao = new CurrencyDaoImpl(this);
        }
        return currencyDao;
      }
    }
  }

  /**
   * Returns a Config-named interface, but is built and cached exactly like the DAOs, with
   * ThemeServiceConfigImpl taking this database.
   */
  @Override
  public ThemeServiceConfig themeServiceConfig() {
    if (themeServiceConfig != null) {
      return themeServiceConfig;
    } else {
      synchronized(this) {
        if(themeServiceConfig == null) {
          themeServiceConfig = new ThemeServiceConfigImpl(this);
        }
        return themeServiceConfig;
      }
    }
  }

  /**
   * Same shape as themeServiceConfig(), with CacheServiceConfigImpl as the stored class and as the
   * class asked for converters.
   */
  @Override
  public CacheServiceConfig cacheServiceConfig() {
    if (cacheServiceConfig != null) {
      return cacheServiceConfig;
    } else {
      synchronized(this) {
        if(cacheServiceConfig == null) {
          cacheServiceConfig = new CacheServiceConfigImpl(this);
        }
        return cacheServiceConfig;
      }
    }
  }

  @Override
  public BalanceNotificationSettingDao balanceNotificationSettingDao() {
    if (balanceNotificationSettingDao != null) {
      return balanceNotificationSettingDao;
    } else {
      synchronized(this) {
        if(balanceNotificationSettingDao == null) {
          balanceNotificationSettingDao = new BalanceNotificationSettingDaoImpl(this);
        }
        return balanceNotificationSettingDao;
      }
    }
  }

  /**
   * Builds BkIntervalDao2; BkIntervalDao's converter entry names the same class.
   */
  @Override
  public BkIntervalDao bkIntervalDao() {
    if (bkIntervalDao != null) {
      return bkIntervalDao;
    } else {
      synchronized(this) {
        if(bkIntervalDao == null) {
          bkIntervalDao = new BkIntervalDao2(this);
        }
        return bkIntervalDao;
      }
    }
  }

  /**
   * Builds BankDao2; the converter map pairs BankDao with BankDao2 too.
   */
  @Override
  public BankDao bankDao() {
    if (bankDao != null) {
      return bankDao;
    } else {
      synchronized(this) {
        if(bankDao == null) {
          bankDao = new BankDao2(this);
        }
        return bankDao;
      }
    }
  }

  /**
   * Builds AccountDaoImpl2, not AccountDaoImpl, so this object and the one returned by
   * accountDao() are distinct. The converter map keys AccountSummaryDao to AccountDaoImpl2 to
   * match.
   */
  @Override
  public AccountSummaryDao accountSummaryDao() {
    if (accountSummaryDao != null) {
      return accountSummaryDao;
    } else {
      synchronized(this) {
        if(accountSummaryDao == null) {
          accountSummaryDao = new AccountDaoImpl2(this);
        }
        return accountSummaryDao;
      }
    }
  }

  /**
   * Builds AccountDaoImpl. Calling accountDao(), accountSummaryDao() and accountDaoApi() yields
   * three different objects of three classes, each cached in its own field.
   */
  @Override
  public AccountDao accountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  @Override
  public BalanceHistoryDao balanceHistoryDao() {
    if (balanceHistoryDao != null) {
      return balanceHistoryDao;
    } else {
      synchronized(this) {
        if(balanceHistoryDao == null) {
          balanceHistoryDao = new BalanceHistoryDaoImpl(this);
        }
        return balanceHistoryDao;
      }
    }
  }

  @Override
  public WidgetDao widgetDao() {
    if (widgetDao != null) {
      return widgetDao;
    } else {
      synchronized(this) {
        if(widgetDao == null) {
          widgetDao = new WidgetDaoImpl(this);
        }
        return widgetDao;
      }
    }
  }

  /**
   * Builds AccountDao2 for the AccountDaoApi interface, the pairing also used in the converter
   * map.
   */
  @Override
  public AccountDaoApi accountDaoApi() {
    if (accountDaoApi != null) {
      return accountDaoApi;
    } else {
      synchronized(this) {
        if(accountDaoApi == null) {
          accountDaoApi = new AccountDao2(this);
        }
        return accountDaoApi;
      }
    }
  }

  @Override
  public StockDao stockDao() {
    if (stockDao != null) {
      return stockDao;
    } else {
      synchronized(this) {
        if(stockDao == null) {
          stockDao = new StockDaoImpl(this);
        }
        return stockDao;
      }
    }
  }

  @Override
  public OptimizeChargesDao optimizeChargesDao() {
    if (optimizeChargesDao != null) {
      return optimizeChargesDao;
    } else {
      synchronized(this) {
        if(optimizeChargesDao == null) {
          optimizeChargesDao = new OptimizeChargesDaoImpl(this);
        }
        return optimizeChargesDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  /**
   * Builds FeedDao2, the class named for FeedDao in the converter map.
   */
  @Override
  public FeedDao feedDao() {
    if (feedDao != null) {
      return feedDao;
    } else {
      synchronized(this) {
        if(feedDao == null) {
          feedDao = new FeedDao2(this);
        }
        return feedDao;
      }
    }
  }

  /**
   * Builds AnalyticsServiceConfigImpl under the same double-checked pattern as the DAOs; its
   * converter entry names the same class.
   */
  @Override
  public AnalyticsServiceConfig analyticsServiceConfig() {
    if (analyticsServiceConfig != null) {
      return analyticsServiceConfig;
    } else {
      synchronized(this) {
        if(analyticsServiceConfig == null) {
          analyticsServiceConfig = new AnalyticsServiceConfigImpl(this);
        }
        return analyticsServiceConfig;
      }
    }
  }

  @Override
  public FeedCardUpDao feedCardUpDao() {
    if (feedCardUpDao != null) {
      return feedCardUpDao;
    } else {
      synchronized(this) {
        if(feedCardUpDao == null) {
          feedCardUpDao = new FeedCardUpDaoImpl(this);
        }
        return feedCardUpDao;
      }
    }
  }

  @Override
  public AccountBalanceAlertDao accountBalanceAlertDao() {
    if (accountBalanceAlertDao != null) {
      return accountBalanceAlertDao;
    } else {
      synchronized(this) {
        if(accountBalanceAlertDao == null) {
          accountBalanceAlertDao = new AccountBalanceAlertDaoImpl(this);
        }
        return accountBalanceAlertDao;
      }
    }
  }

  @Override
  public DailyBalanceHistoryDao dailyBalanceHistoryDao() {
    if (dailyBalanceHistoryDao != null) {
      return dailyBalanceHistoryDao;
    } else {
      synchronized(this) {
        if(dailyBalanceHistoryDao == null) {
          dailyBalanceHistoryDao = new DailyBalanceHistoryDaoImpl(this);
        }
        return dailyBalanceHistoryDao;
      }
    }
  }

  /**
   * The last accessor. As with the others, once tierScreenDao is set, every later call returns it
   * without taking the lock.
   */
  @Override
  public TierScreenDao tierScreenDao() {
    if (tierScreenDao != null) {
      return tierScreenDao;
    } else {
      synchronized(this) {
        if(tierScreenDao == null) {
          tierScreenDao = new TierScreenDaoImpl(this);
        }
        return tierScreenDao;
      }
    }
  }
}
