/*
 * Builds the list adapter from injected formatters and preferences, then sends everything through
 * the view model. Row callbacks go to it, its state LiveData redraws rows and marks, and its
 * navigation LiveData opens a transaction or closes the picker. The intent decides the mode.
 * EXTRA_EDITABLE picks compact read-only rows, and EXTRA_FROM_REFUND switches to multi-selection
 * with a confirm button. The whole extras bundle also reaches the view model as its filter. The
 * companion's factories fill different subsets of the same private keys.
 */
package com.cysarex.ui.transactionlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AmountFactory
import app.billing.CurrencySettings
import app.billing.MoneyFormatter
import app.budget.OverBudgetParameters
import app.environment.UserEnvironmentStateHolder
import app.transactions.ExpenseType
import app.transactions.Transaction
import base.BaseActivity
import com.cysarex.R
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import money.Amount
import money.Currency
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toolbar.initToolbar

/**
 * Lists the transactions that the view model loads for the filter carried by the intent extras
 * (accounts, categories, period, expense type, refund picking). Start it through one of the
 * companion's intent factories.
 */
class TransactionListActivity : BaseActivity(), TransactionListAdapter.TransactionListener {

    /** The view model builds its transaction filter from the extras the factories below write. */
    private val viewModel: TransactionListViewModel by viewModel {
        // Runs on the first access to viewModel, inside onCreate, when the intent is already set;
        // a missing extras bundle becomes an empty one, so the view model is always given a
        // Bundle.
        parametersOf(intent.extras ?: Bundle())
    }

    /**
     * These four injected objects are only handed to the adapter in onCreate; the activity itself
     * never reads them.
     */
    private val currencyFormatter: MoneyFormatter by inject()
    private val currencyConverter: AmountFactory by inject()
    private val encryptedPreferences: EncryptedPreferences by inject()
    private val userEnvironment: UserEnvironmentStateHolder by inject()

    /**
     * Assigned in onCreate before the listener is set or any observer is attached, so every
     * callback that uses it finds it initialised.
     */
    private lateinit var adapter: TransactionListAdapter

    /** Transactions already linked as refunds; they come up checked in refund mode. */
    private val refundIds: List<Long> by lazy {
        // A missing extra gives an empty list, so the view model and the adapter always receive a
        // list.
        intent.getLongArrayExtra(EXTRA_REFUND_IDS)?.toList() ?: emptyList()
    }

    override val screenName: String
        get() = "TransactionList"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        // Without EXTRA_TITLE, as when an intent is built by hand, the title falls back to the
        // my_transactions string.
        initToolbar(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.my_transactions))

        // A read-only list (editable false) shows compact rows and cannot be swiped.
        adapter = TransactionListAdapter(
            currencyFormatter,
            currencyConverter,
            encryptedPreferences,
            userEnvironment,
            !intent.getBooleanExtra(EXTRA_EDITABLE, true)
        )
        adapter.setTransactionListener(this)
        // The !! makes a layout without transaction_list fail here with a NullPointerException
        // instead of later.
        findViewById<RecyclerView>(R.id.transaction_list)!!.apply {
            layoutManager = LinearLayoutManager(this@TransactionListActivity)
            // Inside apply, a bare adapter would name the RecyclerView's own property, so the
            // activity's field has to be qualified.
            adapter = this@TransactionListActivity.adapter
        }

        // The refund picker: one transaction ticked at a time, sent by the confirm button.
        val fromRefund = intent.getBooleanExtra(EXTRA_FROM_REFUND, false)
        // Looked up in both modes because the state observer sets its visibility on every
        // emission.
        val confirmButton = findViewById<View>(R.id.transaction_list_confirm)!!
        if (fromRefund) {
            // EXTRA_REFUND_BY reads as 0L when absent, and refundIds lets the view model start
            // from the same checked set as the adapter.
            viewModel.setRefundMode(true, intent.getLongExtra(EXTRA_REFUND_BY, 0L), refundIds)
            // Set before the observers are attached, so the first state the adapter draws already
            // has multi-selection on.
            adapter.setState(TransactionListAdapter.TransactionState.Multi)
            confirmButton.setOnClickListener { viewModel.onSelectionDone() }
        }

        // Outside refund mode the confirm button stays GONE; in refund mode it follows
        // state.multiSelectionEnabled on each state.
        viewModel.getState().observe(this) { state ->
            confirmButton.visibility = if (fromRefund && state.multiSelectionEnabled) View.VISIBLE else View.GONE
            // When updateData is false the rows are kept, so a state that only carries mark
            // changes does not rebuild the list.
            if (state.updateData) {
                adapter.setTransactions(
                    state.request,
                    state.isLoading,
                    refundIds,
                    false,
                    state.multiSelectionEnabled,
                    state.accountErrorStatus
                )
            }
            // Checked after setTransactions, so when one state does both, the marks land on the
            // rows that were just set.
            if (state.transactionUpdatedId.isNotEmpty()) {
                adapter.updateTransactionMarks(
                    state.transactionUpdatedId,
                    state.hide,
                    state.marked,
                    state.transactionUpdated
                )
            }
        }
        // The else branch covers every other action and a null result, so those events do nothing
        // here.
        viewModel.getNavigation().observe(this) { event ->
            when (val action = event.getPathIfNotConsumed()) {
                is TransactionListViewModel.Action.ShowTransactionActions ->
                    startActivity(TransactionDetailsActivity.createIntent(this, action.selectedId))
                is TransactionListViewModel.Action.Dismiss -> {
                    // The refund picker reports its choice back to the transaction detail.
                    setResult(Activity.RESULT_OK)
                    // setResult comes before finish so that the calling screen receives RESULT_OK.
                    finish()
                }
                else -> Unit
            }
        }

        // Runs on every onCreate, so a recreated activity records the screen again.
        viewModel.trackScreenOpened()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, so edits made in the detail screen show in the list.
        viewModel.reload()
    }

    /**
     * Up closes this screen and reports the event as handled, instead of navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The listener callbacks below do nothing but forward to the view model, so any behaviour for
     * a row event lives there.
     */
    override fun onItemClicked(documentId: Long) {
        viewModel.onTransactionClicked(documentId)
    }

    override fun onDetailRequested(context: Context, documentId: Long) {
        viewModel.onAccountClicked(context, documentId)
    }

    /**
     * The confirm button is only re-evaluated when the view model emits a new state.
     */
    override fun onSelectionChanged() {
        viewModel.refreshSelection()
    }

    override fun onTransactionMarked(transaction: Transaction, isMarked: Boolean) {
        viewModel.onTransactionSelected(transaction, isMarked)
    }

    override fun onItemChecked(transactionId: Long, checked: Boolean) {
        viewModel.onSwipeMark(transactionId, checked)
    }

    /**
     * The view model receives the whole bundle, so these key strings are what it reads the filter
     * by.
     */
    companion object {
        private const val EXTRA_TITLE = "extra:title"
        private const val EXTRA_ACCOUNT_ID = "extra:account_id"
        private const val EXTRA_ACCOUNT_IDS = "extra:account_ids"
        private const val EXTRA_BALANCE = "extra:balance"
        private const val EXTRA_RAW_CURRENCY = "extra:raw_currency"
        private const val EXTRA_CATEGORY_ID = "extra:category_id"
        private const val EXTRA_EXCLUDED_PARENT_CATEGORY_IDS = "extra:excluded_parent_category_ids"
        private const val EXTRA_START_TIMESTAMP = "extra:start_timestamp"
        private const val EXTRA_END_TIMESTAMP = "extra:end_timestamp"
        private const val EXTRA_EXPENSE_TYPE = "extra:expense_type"
        /**
         * Read with a default of true, so a factory that does not write this key gives an editable
         * list.
         */
        private const val EXTRA_EDITABLE = "extra:editable"
        private const val EXTRA_SUBSCRIPTION = "extra:subscription"
        private const val EXTRA_FROM_REFUND = "extra:from_refund"
        private const val EXTRA_REFUND_BY = "extra:refund_by"
        private const val EXTRA_REFUND_IDS = "extra:refund_ids"

        /**
         * The list titled [title], filtered by the "extra:" keys of [extras] (accounts,
         * categories, period, refund picking).
         */
        fun createIntent(context: Context, title: String, extras: Bundle): Intent =
            Intent(context, TransactionListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtras(extras)

        /**
         * Gives the same intent as createIntent(context, title, extras); because putExtras runs
         * after the title is put, a key equal to extra:title in extras replaces the title.
         */
        fun createIntentWithExtras(context: Context, title: String, extras: Bundle): Intent =
            createIntent(context, title, extras)

        /** The transactions of one account, titled with its name, starting from its balance. */
        fun createAccountIntent(
            context: Context,
            accountId: Long,
            accountName: String,
            accountBalance: Double,
            accountBalanceCurrency: String,
            extras: Bundle,
            currencyHelper: CurrencySettings,
            hasRawCurrency: Boolean,
        ): Intent {
            // The balance keeps the account's own currency, at the stored rate from EUR.
            val currency = Currency.findByCode(accountBalanceCurrency)
                ?: Currency.create(
                    accountBalanceCurrency,
                    currencyHelper.getExchangeRates()[accountBalanceCurrency] ?: 1.0
                )
            // If findByCode does not know the code and no rate is stored for it, the created
            // currency gets a rate of 1.0. The account keys are put after extras is copied, so
            // they replace any same keys in it, and EXTRA_ACCOUNT_IDS holds only this account.
            return createIntent(context, accountName, extras)
                .putExtra(EXTRA_ACCOUNT_ID, accountId)
                .putExtra(EXTRA_ACCOUNT_IDS, longArrayOf(accountId))
                .putExtra(EXTRA_BALANCE, Amount(accountBalance, currency))
                .putExtra(EXTRA_RAW_CURRENCY, hasRawCurrency)
        }

        /** The transactions of every listed account. */
        fun createAccountListIntent(context: Context, title: String, accountIds: ArrayList<Long>): Intent =
            Intent(context, TransactionListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ACCOUNT_IDS, accountIds.toLongArray())

        /** The transactions behind an over-budget amount: its accounts and period. */
        fun createIntent(context: Context, parameters: OverBudgetParameters): Intent =
            Intent(context, TransactionListActivity::class.java)
                .putExtra(EXTRA_TITLE, context.getString(R.string.my_transactions))
                .putExtra(EXTRA_ACCOUNT_IDS, parameters.accountIds)
                .putExtra(EXTRA_EXCLUDED_PARENT_CATEGORY_IDS, parameters.excludeParentCategories)
                .putExtra(EXTRA_START_TIMESTAMP, parameters.startMillis)
                .putExtra(EXTRA_END_TIMESTAMP, parameters.endMillis)
                .putExtra(EXTRA_BALANCE, parameters.amount)

        /**
         * The transactions of one expense type over a period, optionally limited to categories and
         * accounts (null means all), showing [balance] as their total.
         */
        fun createIntent(
            context: Context,
            title: String,
            startTimestamp: Long,
            endTimestamp: Long,
            accountIds: List<Long>?,
            expenseType: ExpenseType,
            balance: Amount,
            categoryIds: List<Long>? = null,
            editable: Boolean = true,
            isSubscription: Boolean = false,
        ): Intent =
            Intent(context, TransactionListActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_START_TIMESTAMP, startTimestamp)
                .putExtra(EXTRA_END_TIMESTAMP, endTimestamp)
                .putExtra(EXTRA_EXPENSE_TYPE, expenseType.name)
                .putExtra(EXTRA_BALANCE, balance)
                .putExtra(EXTRA_EDITABLE, editable)
                .putExtra(EXTRA_SUBSCRIPTION, isSubscription)
                .apply {
                    // A null list leaves the key out, while an empty list writes an empty array,
                    // so the two reach the view model differently.
                    accountIds?.let { putExtra(EXTRA_ACCOUNT_IDS, it.toLongArray()) }
                    // Category ids are stored as a long array under EXTRA_CATEGORY_ID; null leaves
                    // the key out, as with accounts.
                    categoryIds?.let { putExtra(EXTRA_CATEGORY_ID, it.toLongArray()) }
                }
    }
}
