/*
 * Builds its layout in code: a full-size RecyclerView with a centred ProgressBar on top, both in
 * one FrameLayout. All loading and saving goes to the injected CurrencyPresenter, which calls back
 * through the CurrencyView methods below. The presenter is attached at the end of onCreate and
 * detached in onDestroy, so its callbacks arrive only between the two. A tap passes the currency's
 * ISO code to the presenter; onDefaultCurrencySaved marks the result as OK and onComplete closes
 * the screen, so a caller sees RESULT_OK only when the save was reported before the close.
 */
package com.cysarex.ui.preferences.currency

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.currency.CurrencyList
import app.currency.CurrencyListAdapter
import app.currency.CurrencyPresenter
import app.currency.CurrencyView
import base.BaseActivity
import com.cysarex.R
import org.koin.android.ext.android.inject

/**
 * The default currency setting: the suggested currencies, then all of them; tapping one saves it
 * as the default and closes the screen once the save is done.
 */
class CurrencyActivity : BaseActivity(), CurrencyView {

    override val screenName: String = "Currency"

    private val presenter: CurrencyPresenter by inject()

    private val adapter = CurrencyListAdapter()
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_currencies)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@CurrencyActivity)
            adapter = this@CurrencyActivity.adapter
        }
        progress = ProgressBar(this).apply { visibility = View.GONE }
        setContentView(FrameLayout(this).apply {
            addView(list, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        })

        // Set before attachView, so any rows the presenter shows on attach already react to taps.
        adapter.onCurrencySelected = { presenter.updateDefaultCurrency(it.isoCode) }
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showCurrencies(list: CurrencyList) {
        adapter.setCurrencies(list)
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    /**
     * Only records the result; the activity stays open until onComplete.
     */
    override fun onDefaultCurrencySaved() {
        setResult(RESULT_OK)
    }

    override fun onComplete() {
        finish()
    }
}
