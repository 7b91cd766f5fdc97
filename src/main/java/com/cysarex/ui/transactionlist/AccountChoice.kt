package com.cysarex.ui.transactionlist

import android.os.Bundle
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.ExpenseType
import app.transactions.Transaction
import money.Amount

/**
 * The transactions that the list shows, chosen by the "extra:" keys that TransactionListActivity's
 * intent factories write: accounts, categories, excluded parent categories, period and expense
 * type. A key that is absent does not narrow the list.
 */
class AccountChoice(
    extras: Bundle,
    private val transactionRepository: TransactionRepositoryLegacy,
) {
    /** The single account of an account list, 0 when the list spans several accounts. */
    val accountId: Long = extras.getLong(EXTRA_ACCOUNT_ID, 0L)

    /** The amount the list starts from (the account balance or the total shown). */
    @Suppress("DEPRECATION")
    val balance: Amount? = extras.getParcelable(EXTRA_BALANCE)

    private val accountIds: Set<Long>? = extras.getLongArray(EXTRA_ACCOUNT_IDS)?.toSet()
    private val categoryIds: Set<Long>? = extras.getLongArray(EXTRA_CATEGORY_ID)?.toSet()
    private val excludedParentCategoryIds: Set<Long> =
        extras.getLongArray(EXTRA_EXCLUDED_PARENT_CATEGORY_IDS)?.toSet() ?: emptySet()
    private val expenseType: ExpenseType? =
        extras.getString(EXTRA_EXPENSE_TYPE)?.let { name -> ExpenseType.entries.firstOrNull { it.name == name } }

    // A negative bound leaves the period open.
    private val startTimestamp: Long = extras.getLong(EXTRA_START_TIMESTAMP, -1L)
    private val endTimestamp: Long = extras.getLong(EXTRA_END_TIMESTAMP, -1L)
    private val includeHiddenAccounts: Boolean = extras.getBoolean(EXTRA_ACCOUNT_HIDDEN, true)

    /**
     * Reads the stored transactions of the period, newest first, and keeps those that match the
     * filter. Runs on the caller's thread (the database thread).
     */
    fun loadTransactions(): List<Transaction> {
        val ids = transactionRepository.getTransactions(includeHiddenAccounts, startTimestamp, endTimestamp)
            .map { it.id }
        return transactionRepository.convertTransactions(ids).filter { transaction ->
            (accountIds == null || transaction.accountId in accountIds) &&
                (categoryIds == null || transaction.categoryId in categoryIds ||
                    transaction.parentCategoryId in categoryIds) &&
                transaction.parentCategoryId !in excludedParentCategoryIds &&
                (expenseType == null || transaction.expenseType == expenseType)
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT_ID = "extra:account_id"
        private const val EXTRA_ACCOUNT_IDS = "extra:account_ids"
        private const val EXTRA_ACCOUNT_HIDDEN = "extra:account_hidden"
        private const val EXTRA_BALANCE = "extra:balance"
        private const val EXTRA_CATEGORY_ID = "extra:category_id"
        private const val EXTRA_EXCLUDED_PARENT_CATEGORY_IDS = "extra:excluded_parent_category_ids"
        private const val EXTRA_START_TIMESTAMP = "extra:start_timestamp"
        private const val EXTRA_END_TIMESTAMP = "extra:end_timestamp"
        private const val EXTRA_EXPENSE_TYPE = "extra:expense_type"
    }
}
