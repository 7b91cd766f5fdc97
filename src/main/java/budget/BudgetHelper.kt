package budget

import android.content.Context
import app.billing.AmountFactory
import app.billing.store.Transaction
import app.prefs.premium.HideBalancePrefs
import app.transactions3.MonthRangeQuery
import com.cysarex.R
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.LabeledAmount
import com.cysarex.data.local.model.RAccountBankTemp
import io.realm.RealmResults
import io.realm.Realm
import money.Amount
import org.joda.time.LocalDate

/**
 * The budget period (the current calendar month) and the balance of the accounts that a budget
 * covers, for the budget screens.
 */
class BudgetHelper {

    /** First instant of the current month, in epoch milliseconds. */
    fun startOfMonth(context: Context): Long =
        LocalDate.now().dayOfMonth().withMinimumValue().toDateTimeAtStartOfDay().millis

    /** Last millisecond of the current month. */
    fun endOfMonth(context: Context): Long =
        LocalDate.now().plusMonths(1).dayOfMonth().withMinimumValue().toDateTimeAtStartOfDay().millis - 1

    fun getPeriodStart(context: Context): Long = startOfMonth(context)

    fun getPeriodEnd(context: Context): Long = endOfMonth(context)

    /**
     * The current balance of the budget's accounts, summed (all accounts when the list is empty,
     * as the budget queries do), less the locked professional accounts.
     */
    fun balances(context: Context, amountFactory: AmountFactory, accountIds: List<Long>): List<LabeledAmount> {
        return Realm.getDefaultInstance().use { realm ->
            val query = realm.where(RAccountBankTemp::class.java)
                .notEqualTo(RAccountBankTemp.STATUS_CODE, AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)
            if (accountIds.isNotEmpty()) {
                query.`in`(RAccountBankTemp.ID, accountIds.toTypedArray())
            }
            val accounts = query.findAll()
            if (accounts.isEmpty()) return emptyList()
            val total = amountFactory.total(accounts.map {
                amountFactory.create(it.amount.toBigDecimal(), it.currencyCode)
            })
            listOf(LabeledAmount(total, context.getString(R.string.balance)))
        }
    }

    /**
     * The settled transactions that count in the balance, of the given (parent) categories, on
     * the given accounts (all when empty), between the two instants; internal transfers are left
     * out when the user hides them.
     */
    fun getTransactions(
        context: Context,
        accountIds: List<Long>,
        categoryIds: List<Long>,
        startTimestamp: Long,
        endTimestamp: Long,
    ): RealmResults<Transaction> {
        val query = Realm.getDefaultInstance().where(Transaction::class.java)
            .beginGroup().`in`("categoryId", categoryIds.toTypedArray()).or().`in`("category.parentId", categoryIds.toTypedArray()).endGroup()
            .equalTo("isUseInBalance", true)
            .equalTo("isFuture", false)
            .notEqualTo("account.statusCode", AccountStatus.PRO_ACCOUNT_LOCKED.statusCode)
        if (accountIds.isNotEmpty()) {
            query.`in`("accountId", accountIds.toTypedArray())
        }
        if (HideBalancePrefs.getInstance().isInternalTransferHidden(context) == true) {
            query.notEqualTo("categoryId", 326L)
            query.notEqualTo("categoryId", 282L)
        }
        return MonthRangeQuery.filterByMonthRange(startTimestamp, endTimestamp, query).findAll()
    }

    /** [getTransactions] over the current month moved by [monthOffset] months (-1: the month before). */
    fun loadTransactions(
        context: Context,
        accountIds: List<Long>,
        categoryIds: List<Long>,
        monthOffset: Int,
    ): RealmResults<Transaction> {
        val month = LocalDate.now().plusMonths(monthOffset).dayOfMonth().withMinimumValue()
        val start = month.toDateTimeAtStartOfDay().millis
        val end = month.plusMonths(1).toDateTimeAtStartOfDay().millis - 1
        return getTransactions(context, accountIds, categoryIds, start, end)
    }
}
