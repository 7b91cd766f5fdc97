/*
 * Shows a cashback opt-in screen for one rewards transaction carried in the launching intent. It
 * fills the footer with that transaction's amount, merchant, description, type icon, status colour
 * and logo. It wires the terms link, cancel text, confirm button and consent checkbox to the view
 * model. The view model answers through a navigation stream of one-shot events, which this screen
 * turns into opening the terms page in a web view or finishing with a result. Build the launch
 * intent with newIntent so that both extras are present.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui.binding4.CardFormBinding
import app.ui4.BaseShakeActivity
import app.util.fromHtml2
import app.util.setCompoundDrawableResources
import cashback.ui2.describeTransaction
import cashback.ui2.statusLabelRes
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.cysarex.cashback.viewmodel.CashbackRewardOptInViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.webview.webview.BkWebViewActivity
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CashbackRewardOptinActivity : BaseShakeActivity() {

    private val viewModel: CashbackRewardOptInViewModel by viewModel()

    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, so every
     * later use of binding reads the same inflated views.
     */
    private val binding: CardFormBinding by lazy { CardFormBinding.inflate(layoutInflater) }

    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The observer hands each navigation event on to onStateChanged, so a pending action is
        // handled once rather than replayed on every re-observation.
        viewModel.getNavigation().observe(this, PathConsumingObserver(::onStateChanged))

        binding.caption.text = getString(StringResources.cashbackTermsLink).fromHtml2()
        binding.caption.setOnClickListener(::onLinkClick)
        binding.title.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.title.paintFlags += UNDERLINE_FLAG
        binding.row1.labelView.text = getString(StringResources.cashbackOptInStep1)
        binding.row2.labelView.text = getString(StringResources.cashbackOptInStep2)
        binding.row3.labelView.text = getString(StringResources.cashbackOptInStep3)
        // The consent checkbox drives both the confirm button's enabled state and the view model's
        // consent flag, keeping the two in step on every toggle.
        binding.checkBox.setOnCheckedChangeListener(::onOptInToggled)

        bindTransaction()
    }

    override fun onResume() {
        super.onResume()
        // The source is read again from the intent on every resume before tracking. An absent
        // extra becomes an empty string rather than null.
        viewModel.source = intent.extras?.getString(RESUME_PARAM_FROM).orEmpty()
        viewModel.trackClose()
    }

    private fun handleState(action: CashbackRewardOptInViewModel.RewardOptInAction) {
        when (action) {
            is CashbackRewardOptInViewModel.RewardOptInAction.Confirm -> {
                val text = getString(StringResources.cashbackTermsTitle)
                val url = getString(StringResources.cashbackTermsUrl)
                openWebView(text, url)
            }

            is CashbackRewardOptInViewModel.RewardOptInAction.Close -> {
                // The caller receives RESULT_OK only when the view model reports the opt-in as
                // activated. Any other close yields RESULT_CANCELED, and the success toast is
                // skipped.
                setResult(if (action.activated) RESULT_OK else RESULT_CANCELED)
                if (action.activated) {
                    Toast.makeText(this, StringResources.cashbackOptInSuccess, Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        }
    }

    private fun onStateChanged(action: ConsumableEvent.Path) {
        // Every event from this stream is cast to RewardOptInAction, so any other Path type
        // arriving here throws a ClassCastException.
        handleState(action as CashbackRewardOptInViewModel.RewardOptInAction)
    }

    private fun onLinkClick(v: View) {
        viewModel.confirmOptIn()
    }

    private fun onCancelClick(v: View) {
        viewModel.dismissOptIn()
    }

    private fun onConfirmClick(v: View) {
        viewModel.observeOptIn()
    }

    private fun onOptInToggled(v: CompoundButton, isChecked: Boolean) {
        binding.confirmButton.isEnabled = isChecked
        viewModel.setCguChecked(isChecked)
    }

    private fun openWebView(
        title: String,
        url: String
    ) {
        startActivity(BkWebViewActivity.createIntent(this, title, url))
    }

    private fun bindTransaction() {
        // Throws if the transaction extra is missing, for example when the activity was started
        // without newIntent.
        val transaction = intent.getParcelableExtra<RewardsTransaction>(RESUME_PARAM_TRANSACTION)!!

        binding.footer.valueView.text = transaction.cashback.stringValue

        binding.footer.tvMerchant.text = transaction.merchantName

        binding.footer.subtitleView.text = transaction.describeTransaction(this@CashbackRewardOptinActivity)

        binding.footer.tvMerchant.setCompoundDrawableResources(
            end = when (transaction.type) {
                CashbackType.ECOMMERCE -> DrawableRes.icCashbackEcommerce
                CashbackType.E_BON -> DrawableRes.icCashbackEbon
                CashbackType.ALO -> DrawableRes.icCashbackAlo
                else -> null
            }
        )

        // The amount's text colour comes from the colour resource that statusLabelRes picks for
        // the transaction.
        binding.footer.valueView.setTextColor(
            ContextCompat.getColor(
                this@CashbackRewardOptinActivity,
                transaction.statusLabelRes()
            )
        )

        Glide.with(binding.footer.logoView).load(transaction.merchantLogo).into(binding.footer.logoView)
    }

    companion object {
        private const val UNDERLINE_FLAG = 8
        private const val RESUME_PARAM_FROM = "extra:from"
        private const val RESUME_PARAM_TRANSACTION = "extra:transaction"

        /**
         * Packs the source string and the transaction under the keys that onResume and
         * bindTransaction read back.
         */
        fun newIntent(
            context: Context,
            from: String,
            transaction: RewardsTransaction
        ) = Intent(context, CashbackRewardOptinActivity::class.java).apply {
            putExtra(RESUME_PARAM_FROM, from)
            putExtra(RESUME_PARAM_TRANSACTION, transaction)
        }
    }
}
