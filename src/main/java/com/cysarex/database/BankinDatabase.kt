/*
 * Declares the app's main Room database as a set of DAO accessors and opens it on a
 * SQLCipher-encrypted file. getInstance first checks the on-disk file and, if it is still plain,
 * encrypts it in place with the same passphrase bytes that later open it. This order matters
 * because the SupportFactory open helper reads the file as encrypted. The builder also drops data
 * on schema changes that have no migration, and registers a callback that clears transient entries
 * from the encrypted preferences whenever the database opens.
 */
package com.cysarex.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import constants.DatabaseConstants
import app.database.accountbalancealert.AccountBalanceAlertDao
import app.database.accountbalancealert.AnalyticsServiceConfig
import app.database.accountbalancealert.CacheServiceConfig
import app.database.accountbalancealert.ThemeServiceConfig
import app.database.dao.AccountDao
import app.database.dao.AccountDaoApi
import app.database.dao.AccountSummaryDao
import app.database.dao.BalanceHistoryDao
import app.database.dao.BalanceNotificationSettingDao
import app.database.dao.BankDao
import app.database.dao.BkIntervalDao
import app.database.dao.BudgetDao
import app.database.dao.CashbackFrequencyFirstTransactionDao
import app.database.dao.CashbackFrequencyLastMissingTransactionDao
import app.database.dao.CashbackRewardDao
import app.database.dao.CategoryDao
import app.database.dao.CurrencyDao
import app.database.dao.DailyBalanceHistoryDao
import app.database.dao.EligibilityCreditDao
import app.database.dao.FeatureDao
import app.database.dao.FeedCardUpDao
import app.database.dao.FeedDao
import app.database.dao.GoodDealDao
import app.database.dao.LottieDao
import app.database.dao.NotificationDao
import app.database.dao.OfferwallDao
import app.database.dao.OpportunityBillingDao
import app.database.dao.OpportunityDao
import app.database.dao.OptimizeChargesDao
import app.database.dao.OwnedVoucherDao
import app.database.dao.ProductDao
import app.database.dao.ProgressionDao
import app.database.dao.PurchaseDao
import app.database.dao.SectionStoreDao
import app.database.dao.StockDao
import app.database.dao.TierScreenDao
import app.database.dao.TileDao
import app.database.dao.TimestampDao
import app.database.dao.TransactionDao
import app.database.dao.WidgetDao
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The DAO accessors have no bodies here and are left for Room to implement. Callers get their DAOs
 * through these methods rather than constructing them.
 */
abstract class BankinDatabase : RoomDatabase() {
    abstract fun tierScreenDao(): TierScreenDao
    abstract fun accountDao(): AccountDao
    abstract fun accountSummaryDao(): AccountSummaryDao
    abstract fun analyticsServiceConfig(): AnalyticsServiceConfig
    abstract fun accountBalanceAlertDao(): AccountBalanceAlertDao
    abstract fun balanceHistoryDao(): BalanceHistoryDao
    abstract fun balanceNotificationSettingDao(): BalanceNotificationSettingDao
    abstract fun bankDao(): BankDao
    abstract fun bkIntervalDao(): BkIntervalDao
    abstract fun budgetDao(): BudgetDao
    abstract fun cashbackFrequencyFirstTransactionDao(): CashbackFrequencyFirstTransactionDao
    abstract fun cashbackFrequencyLastMissingTransactionDao(): CashbackFrequencyLastMissingTransactionDao
    abstract fun cashbackRewardDao(): CashbackRewardDao
    abstract fun categoryDao(): CategoryDao
    abstract fun currencyDao(): CurrencyDao
    abstract fun dailyBalanceHistoryDao(): DailyBalanceHistoryDao
    abstract fun cacheServiceConfig(): CacheServiceConfig
    abstract fun eligibilityCreditDao(): EligibilityCreditDao
    abstract fun featureDao(): FeatureDao
    abstract fun feedCardUpDao(): FeedCardUpDao
    abstract fun feedDao(): FeedDao
    abstract fun goodDealDao(): GoodDealDao
    abstract fun accountDaoApi(): AccountDaoApi
    abstract fun lottieDao(): LottieDao
    abstract fun notificationDao(): NotificationDao
    abstract fun offerwallDao(): OfferwallDao
    abstract fun opportunityBillingDao(): OpportunityBillingDao
    abstract fun opportunityDao(): OpportunityDao
    abstract fun optimizeChargesDao(): OptimizeChargesDao
    abstract fun ownedVoucherDao(): OwnedVoucherDao
    abstract fun productDao(): ProductDao
    abstract fun progressionDao(): ProgressionDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun sectionStoreDao(): SectionStoreDao
    abstract fun stockDao(): StockDao
    abstract fun tileDao(): TileDao
    abstract fun timestampDao(): TimestampDao
    abstract fun transactionDao(): TransactionDao
    abstract fun themeServiceConfig(): ThemeServiceConfig
    abstract fun widgetDao(): WidgetDao

    companion object {
        /**
         * Computed once, when the companion is first used. The same bytes feed both the in-place
         * encryption step and SupportFactory, so the file must have been encrypted with exactly
         * these bytes for Room to open it.
         */
        private val passphraseBytes = SQLiteDatabase.getBytes(DatabaseConstants.ROOM_PASS_PHRASE.toCharArray())

        fun getInstance(
            context: Context,
            preferences: EncryptedPreferences
        ): BankinDatabase {
            // The same name is passed to the encryption check, the encrypt step and Room. Changing
            // it in one place only would leave Room opening a new, empty file while the old data
            // stays untouched on disk.
            val dbName = "bankin_database"
            // A database left unencrypted by an older install is encrypted in place before opening
            val dbEncryptionState = DatabaseEncryptionUtils.getEncryptionState(context.applicationContext, dbName)
            // Only the UNENCRYPTED state triggers encryption. Every other state goes straight to
            // opening, so a file already encrypted is not processed twice.
            if (dbEncryptionState == DatabaseEncryptionUtils.EncryptionState.UNENCRYPTED) {
                DatabaseEncryptionUtils.encrypt(context.applicationContext, dbName, passphraseBytes)
            }

            // The application context is used so the database never holds on to a shorter-lived
            // context such as an Activity.
            val builder = Room
                .databaseBuilder(
                    context.applicationContext,
                    BankinDatabase::class.java,
                    dbName
                )
            // Routes every connection through SQLCipher, keyed with the passphrase bytes above.
            builder.openHelperFactory(SupportFactory(passphraseBytes))
            // With fallbackToDestructiveMigration, a schema version change that lacks a migration
            // drops and recreates the tables, so stored rows are lost rather than the open
            // failing. build() does not open the file by itself; the callback first runs when a
            // DAO call opens the connection.
            return builder
                .fallbackToDestructiveMigration()
                .addCallback(
                    PreferencesOpenCallback(preferences)
                )
                .build()
        }
    }

    /**
     * Holds the preferences instance passed to getInstance and acts on it only when Room reports
     * an open.
     */
    private class PreferencesOpenCallback constructor(
        private val preferences: EncryptedPreferences
    ): RoomDatabase.Callback() {
        /**
         * onOpen runs on every open of the connection, not only on first creation. Transient
         * preference entries are therefore cleared at the start of each database session.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            preferences.clearTransientEntries()
        }
    }
}
