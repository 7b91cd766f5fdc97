/*
 * Shows the cashback usage steps for one merchant. The intent from createIntent carries the
 * merchant name, which fills the subtitle, and the merchant id, which onCreate hands to the view
 * model to load the merchant details. The activity then observes the view model's state and turns
 * each state that holds details into a list controller whose adapter fills the recycler view.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringResources
import app.ui.binding4.CollapsingListBinding
import com.cysarex.cashback.controller.CashbackHowToSpecificController
import com.cysarex.cashback.controller.CashbackHowToSpecificState
import com.cysarex.cashback.viewmodel.CashbackMerchantHowToSpecificViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackMerchantHowToSpecificActivity : CashbackActivity() {
    override fun getScreenName() = "Cashback Merchant Specifics Instructions"

    private val binding by lazy { CollapsingListBinding.inflate(layoutInflater) }
    private val howToViewModel by viewModel<CashbackMerchantHowToSpecificViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)

            title = getString(StringResources.cashbackHowToTitle)

            // If the name extra is missing, getMerchantName supplies an empty string.
            binding.subtitle.text = getString(
                StringResources.cashbackHowToSubtitle,
                getMerchantName()
            )
        }

        // The id extra is required: without it, `!!` throws a NullPointerException.
        howToViewModel.loadMerchantDetails(
            intent.getStringExtra(EXTRA_MERCHANT_ID)!!
        )

        howToViewModel.getState().observe(this, ::applyState)
    }

    private fun applyState(state: CashbackMerchantHowToSpecificViewModel.State) {
        // States without merchant details are ignored, so the list keeps what it last showed.
        if (state.merchantDetails.hasData()) {
            val utilizationSteps = state.merchantDetails.value().utilizationStep
            // Step orders {1, 1, 3} give hasOnlyFirstSteps true; {1, 2} or {3} leave both flags
            // false.
            val hasFirst = utilizationSteps.any { step -> step.order == 1 }
            val hasSecond = utilizationSteps.any { step -> step.order == 2 }
            val hasOnlyFirstSteps = hasFirst && !hasSecond
            val hasOnlySecondSteps = hasSecond && !hasFirst

            // Each state with data builds a new controller and replaces the recycler view's
            // adapter.
            CashbackHowToSpecificController().apply controller@{
                setData(
                    utilizationSteps,
                    CashbackHowToSpecificState(
                        hasOnlyFirstSteps,
                        hasOnlySecondSteps
                    )
                )

                binding.recyclerView.apply {
                    adapter = this@controller.adapter
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }
    }

    private fun getMerchantName() = intent.getStringExtra(EXTRA_MERCHANT_NAME) ?: ""
    companion object LAUNCHER {
        private const val EXTRA_MERCHANT_NAME = "extra:extra_merchant_name"
        private const val EXTRA_MERCHANT_ID = "extra:extra_merchant_id"

        /**
         * Writes the extras that onCreate reads back under the same keys.
         */
        fun createIntent(context: Context, merchantName: String, merchantId: String) =
            Intent(context, CashbackMerchantHowToSpecificActivity::class.java).apply {
                putExtra(EXTRA_MERCHANT_NAME, merchantName)
                putExtra(EXTRA_MERCHANT_ID, merchantId)
            }

    }

}
