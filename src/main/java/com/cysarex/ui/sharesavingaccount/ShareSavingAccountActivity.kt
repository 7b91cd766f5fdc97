/*
 * Shows the list of items for one share saving account, or empty-state views when there are none.
 * The launching Intent's extras feed the view model through Koin parameters. The view model's
 * state LiveData drives the list, empty views and action bar text, and its path events open the
 * detail screen. Launcher.newIntent writes the same extra keys that the view model block reads.
 */
package com.cysarex.ui.sharesavingaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import actionbar.ActionBarBuilder
import base.BaseActivity
import com.cysarex.ui.sharesavingaccountdetail.ShareSavingAccountDetailActivity
import databinding.ShareSavingAccountBinding
import decoration.SpacingItemDecoration
import com.cysarex.core.framework.EventObserver
import font.loadFont
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShareSavingAccountActivity : BaseActivity() {
    override val screenName: String
        get() = "ShareSavingAccountActivity"

    /**
     * The values are passed by position in this order: id, currency, refresh time, title, balance.
     * A missing extra becomes 0L, an empty string or 0.0, so the view model never receives null
     * strings.
     */
    private val viewModel: ShareSavingAccountViewModel by viewModel {
        parametersOf(
            intent.getLongExtra("extra:accountId", 0L),
            intent.getStringExtra("extra:currency").orEmpty(),
            intent.getStringExtra("extra:lastRefreshDateTime").orEmpty(),
            intent.getStringExtra("extra:title").orEmpty(),
            intent.getDoubleExtra("extra:balance", 0.0),
        )
    }

    private val actionBar by lazy { ActionBarBuilder().build(this) }

    /**
     * The adapter holds the view model, presumably so item views can report clicks back to it. It
     * is first created in setupViews, after the binding exists.
     */
    private val adapter: ShareSavingAccountAdapter by lazy { ShareSavingAccountAdapter(viewModel) }

    private lateinit var binding: ShareSavingAccountBinding

    /**
     * These getters read binding on every call, so they only work after onCreate has assigned it.
     */
    private val emptyChart get() = binding.shareSavingAccountHeaderEmptyChart

    private val emptyText get() = binding.shareSavingAccountHeaderEmptyText

    private val portfolioList get() = binding.portfolioList

    private val portfolioListEmpty get() = binding.portfolioListEmpty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ShareSavingAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observers are registered before setupViews, but LiveData only dispatches once the
        // activity is started, so the adapter is attached before the first render.
        viewModel.state.observe(this) { renderState(it) }
        // Every event is cast to Path, and handlePath then branches on its subtype.
        viewModel.pathEvents.observe(this, EventObserver { handlePath(it as ShareSavingAccountViewModel.Path) })

        setupViews()
    }

    private fun setupViews() {
        actionBar?.setDisplayHomeAsUpEnabled(true)
        portfolioList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        portfolioList.addItemDecoration(SpacingItemDecoration(this))
        portfolioList.adapter = adapter

        loadFont("fonts/OpenSans-Semibold.ttf", emptyText)
    }

    private fun renderState(state: ShareSavingAccountState) {
        // An empty list leaves the adapter's previous items in place and only shows the empty
        // views. Once items arrive, the empty views are set back to GONE and the list to VISIBLE.
        if (state.items.isNotEmpty()) {
            adapter.setItems(state.items)
            portfolioListEmpty.visibility = View.GONE
            emptyChart.visibility = View.GONE
            emptyText.visibility = View.GONE
            portfolioList.visibility = View.VISIBLE
        } else {
            showEmptyState()
        }
        // A null title or subtitle keeps the current action bar text. If the builder returned no
        // action bar, nothing is set.
        state.title?.let { actionBar?.title = it }
        state.subtitle?.let { actionBar?.subtitle = it }
    }

    private fun handlePath(path: ShareSavingAccountViewModel.Path) {
        when (path) {
            is ShareSavingAccountViewModel.Path.OpenDetail -> openDetail(path)
        }
    }

    /**
     * The detail screen receives the account fields carried by the event, not this activity's own
     * extras.
     */
    private fun openDetail(path: ShareSavingAccountViewModel.Path.OpenDetail) {
        startActivity(
            ShareSavingAccountDetailActivity.newIntent(
                context = this,
                accountId = path.accountId,
                title = path.accountName,
                balance = path.accountAmount,
                currency = path.accountCurrency,
                lastRefreshDateTime = path.lastRefreshDateTime,
            )
        )
    }

    private fun showEmptyState() {
        portfolioListEmpty.visibility = View.VISIBLE
        emptyChart.visibility = View.VISIBLE
        emptyText.visibility = View.VISIBLE
        portfolioList.visibility = View.GONE
    }

    /**
     * transactionListArgs is merged last, so a key it shares with the extras above replaces that
     * value. For example, an "extra:title" entry in the bundle overrides accountName.
     */
    companion object Launcher {
        fun newIntent(
            context: Context,
            accountId: Long,
            accountName: String,
            accountAmount: Double,
            accountCurrency: String,
            lastRefreshDateTimeText: String,
            transactionListArgs: Bundle,
        ): Intent =
            Intent(context, ShareSavingAccountActivity::class.java).apply {
                putExtra("extra:accountId", accountId)
                putExtra("extra:title", accountName)
                putExtra("extra:balance", accountAmount)
                putExtra("extra:currency", accountCurrency)
                putExtra("extra:lastRefreshDateTime", lastRefreshDateTimeText)
                putExtras(transactionListArgs)
            }
    }
}
