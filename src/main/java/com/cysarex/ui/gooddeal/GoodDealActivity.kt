/*
 * Shows one good deal, loaded by id, and redraws the screen from a view model. newIntent packs the
 * deal id and the name of an A/B test value into extras. onCreate reads those extras, wires both
 * buttons to the view model and asks it to load the deal. Each State sets the title, content,
 * button text and an optional countdown, and a state marked to close returns the deal id to the
 * caller. One-shot events open a web view, a deep link or an external browser.
 */
package com.cysarex.ui.gooddeal

import abtest.AbTestValue
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import base.BaseActivity
import com.cysarex.R
import com.cysarex.ui.gooddeal.GoodDealViewModel.Event
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButtonUnderline
import databinding.GoodDealBinding
import deeplink.DeepLinkBuilderFactory
import com.cysarex.core.framework.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import toolbar.ToolbarHelper

class GoodDealActivity : BaseActivity() {
    override fun getScreenName(): String {
        return screenName
    }

    private val screenName = "GoodDealActivity"
    private lateinit var binding: GoodDealBinding
    private val viewModel: GoodDealViewModel by viewModel()

    private val contentView: TextView get() = binding.goodDealContent
    private val counterView: TextView get() = binding.goodDealCounter
    private val counterIconView: ImageView get() = binding.goodDealCounterIcon

    private val titleView: TextView get() = binding.goodDealTitle
    private val offerButton: BkButton get() = binding.offerButton
    private val refuseButton: BkTextButtonUnderline get() = binding.refuseButton
    /**
     * Holds the A/B test value name from the launching intent. Only the exact string "CONTROL"
     * picks the hours-and-minutes countdown text; any other name shows hours only.
     */
    private var feature = "CONTROL"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GoodDealBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getState().observe(this, ::renderState)
        viewModel.getEvents().observe(this, EventObserver(::handleEvent))

        // If the extra is missing, the id is 0, and that 0 is still passed to loadGoodDeal.
        val id = intent.getLongExtra(ID_KEY, 0)
        feature = intent.getStringExtra(FEATURE_KEY) ?: "CONTROL"
        offerButton.setOnClickListener { viewModel.onOfferClicked() }
        refuseButton.setOnClickListener { viewModel.onRefuseClicked() }
        viewModel.loadGoodDeal(id)
    }

    private fun renderState(state: GoodDealViewModel.State) {
        ToolbarHelper.setupToolbar(
            this,
            R.id.toolbar_good_deal,
            imagePath = state.imagePath,
            displayPartnerLogo = true,
        )
        titleView.text = state.title
        contentView.text = state.content
        offerButton.text = state.buttonText

        // The counter text and its icon use the same flag, so they are shown or hidden together.
        counterView.visibility =
            if (state.counter.displayCounter) View.VISIBLE else View.GONE
        counterIconView.visibility =
            if (state.counter.displayCounter) View.VISIBLE else View.GONE

        // The result Intent gives the deal id to the caller under "id". finish() does not return
        // from this method, so the counter code below still runs on the closing screen.
        if (state.shouldClose) {
            val data = Intent()
            data.putExtra("id", state.goodDealId)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // For example, showDays true with days 3 formats the days string in grey500. With showDays
        // false, hours 5 and minutes 20, CONTROL shows the hours-and-minutes string and other
        // features show only the 5 hours, both in apricot200.
        if (state.counter.displayCounter) {
            val color = if (state.counter.showDays) {
                counterView.text =
                    String.format(getString(R.string.good_deal_home_item_fomo_days), state.counter.days)
                ContextCompat.getColor(this, R.color.grey500)
            } else {
                counterView.text = if (feature == "CONTROL") {
                    String.format(
                        getString(R.string.good_deal_home_item_fomo),
                        state.counter.hours,
                        state.counter.minutes
                    )
                } else {
                    String.format(
                        getString(R.string.good_deal_home_item_hour_fomo),
                        state.counter.hours
                    )
                }

                ContextCompat.getColor(this, R.color.apricot200)
            }

            // The chosen colour tints both the text and the icon, so the two match.
            counterView.setTextColor(color)
            counterIconView.imageTintList = ColorStateList.valueOf(color)
        }
    }

    private fun handleEvent(it: Event) {
        when (it) {
            is Event.OpenWebView -> {
                startActivity(BkWebViewActivity.newIntent(this, it.url))
            }

            is Event.OpenDeepLink -> {
                // If fromUri returns null for the link, no activity is started.
                DeepLinkBuilderFactory
                    .fromUri(it.deepLink.toUri())?.let { builder ->
                        startActivity(builder.buildIntent(this))
                    }
            }

            is Event.OpenBrowser -> {
                val intent = Intent(Intent.ACTION_VIEW, it.url.toUri())
                // When no installed app can handle the URL, the ActivityNotFoundException is
                // caught and ignored, and the tap does nothing.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }

    companion object {
        private const val ID_KEY = "extra:goodDealId"
        private const val FEATURE_KEY = "extra:goodDealFeature"
        /**
         * Only value.name is stored, and onCreate compares that string with "CONTROL".
         */
        fun newIntent(context: Context, rewardId: Long, value: AbTestValue): Intent {
            return Intent(context, GoodDealActivity::class.java).apply {
                putExtra(ID_KEY, rewardId)
                putExtra(FEATURE_KEY, value.name)
            }
        }
    }
}
