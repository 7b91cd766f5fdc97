/*
 * Shows a screen of three tappable cards and an add-bank button, filled from the view model's
 * state. In onCreate the layout is inflated and the toolbar set up before the state is observed,
 * because renderState writes to the bound views. Each state update rewrites the cards' icons and
 * titles and re-attaches their click listeners. Both the cards and the button send their item and
 * this activity to the view model's onBankSelected, which does the tracking and navigation.
 */
package com.cysarex.ui.banks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.banklist.BankListItem
import app.banklist.BankListState
import app.binding.PreBankListBinding
import app.res.styles.setupToolbarRes
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreBankListActivity : BaseShakeActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, PreBankListActivity::class.java)
        }
    }

    override fun getScreenName() = "PreBankList"

    private lateinit var binding: PreBankListBinding
    /**
     * The Koin delegate is lazy, so the view model and its init, which loads the three items,
     * start on first use during onCreate.
     */
    private val viewModel by viewModel<PreBankListViewModel>()

    private val addBankButton: BkButton
        get() = binding.btnAddBank

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PreBankListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarRes(
            R.id.toolbar_pre_bank_list,
            R.string.pre_bank_title,
            showBackButton = true
        )

        // With the activity as lifecycle owner, renderState gets the current state and then every
        // later update while the screen is active.
        viewModel.getState().observe(this) { renderState(it) }

        addBankButton.setOnClickListener { onSynchronizeClick(it) }
    }

    private fun renderState(state: BankListState) {
        binding.run {
            // The state must hold at least three items: positions 0, 1 and 2 fill the top, left
            // and right slots. A null icon or title leaves that view as the layout defines it.
            state.items[0].iconRes?.let { iconTop.setImageResource(it) }
            state.items[1].iconRes?.let { iconLeft.setImageResource(it) }
            state.items[2].iconRes?.let { iconRight.setImageResource(it) }
            state.items[0].titleRes?.let { titleTop.setText(it) }
            state.items[1].titleRes?.let { titleLeft.setText(it) }
            state.items[2].titleRes?.let { titleRight.setText(it) }
            // Each card opens the item shown at the same position
            cardTop.setOnClickListener { viewModel.onBankSelected(state.items[0], this@PreBankListActivity) }
            cardLeft.setOnClickListener { viewModel.onBankSelected(state.items[1], this@PreBankListActivity) }
            cardRight.setOnClickListener { viewModel.onBankSelected(state.items[2], this@PreBankListActivity) }
        }
    }

    /**
     * The button goes through the same selection path with SYNCHRONIZE, so it opens the bank list
     * rather than a URL.
     */
    private fun onSynchronizeClick(view: View) = viewModel.onBankSelected(BankListItem.SYNCHRONIZE, this)
}
