/*
 * Shows the outcome of a credit boost request and routes the user onward. A view model built from
 * three intent extras publishes a state stream and a navigation stream, both observed in onCreate.
 * State updates toggle the loading group and fade in the amount. Navigation events render the
 * result, show an error with retry, narrow the loading animation's frame range, or open another
 * screen and finish this one. Two ConstraintSets cloned from the inflated layout move the animated
 * content between a result anchor and a loading anchor.
 */
package com.teltaren.credit.boost.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.boost.amount.CreditBoostAmountActivity
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.result.CreditResultViewModel.ResultContent
import com.teltaren.credit.boost.result.CreditResultViewModel.ResultContent.SUCCESS
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Amount as AmountEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Cetelem as BkWebViewEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Close as CloseEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Floa as CreditWebViewEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Error as ErrorEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.LottieProgress as LottieProgressEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Reject as RejectEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewEvent.Result as ResultEvent
import com.teltaren.credit.boost.result.CreditResultViewModel.ViewState
import com.teltaren.credit.reject.LoanRejectActivity
import com.teltaren.credit.reject.LoanRejectViewModel
import com.teltaren.credit.webview.CreditWebViewActivity
import app.ui.binding3.LoadingStateBinding
import androidx.transition.ChangeBounds
import app.res.styles.dpToPx
import app.res.styles.fadeIn
import app.res.styles.fadeOut
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.res.PrimaryResourceIds
import app.util.BuildFlavor
import app.util.fromHtml2

class CreditBoostResultActivity : BaseShakeActivity() {
    override fun getScreenName() = "ResultCredit"

    /**
     * Extras are passed in the order userData, from, isEligible; isEligible falls back to true
     * when the extra is absent.
     */
    private val viewModel by viewModel<CreditResultViewModel> {
        parametersOf(
            intent.getParcelableExtra("extra:userData"),
            intent.getParcelableExtra("extra:from"),
            intent.getBooleanExtra("extra:isEligible", true)
        )
    }
    private val binding by lazy {
        LoadingStateBinding.inflate(layoutInflater)
    }

    /**
     * Holds the previous state so applyState animates the amount only when it changes; it is null
     * until the first state, so the first non-null amount always animates.
     */
    private var lastState: ViewState? = null

    // constraint sets for the result layout and the loading layout
    private val startConstraints = ConstraintSet()
    /**
     * Both sets are filled only in onCreate; showResult applies startConstraints and onRetryClick
     * applies endConstraints.
     */
    private val endConstraints = ConstraintSet()

    /**
     * Hides the result and loading views, shows the footer, and rewires the tertiary button to
     * retry and the logo image to decline consent; the listeners are reassigned on every error.
     */
    private fun showError() {
        binding.apply {
            footerLayout.visibility = View.VISIBLE
            loadingAnimation.visibility = View.GONE
            detailText.visibility = View.GONE
            heroImage.visibility = View.GONE
            titleText.visibility = View.GONE
            subtitleText.visibility = View.GONE
            contentLayout.visibility = View.GONE
            contentGroup.visibility = View.GONE
            tertiaryButton.setOnClickListener { onRetryClick(it) }
            logoImage.setOnClickListener { onNegativeClick(it) }
        }
    }

    /**
     * Asks the view model to reload, then restores the loading visuals and moves the content back
     * under the loading anchor; no transition is started here, so the move is immediate.
     */
    private fun onRetryClick(view: View) {
        viewModel.loadCreditData()
        binding.apply {
            footerLayout.visibility = View.GONE
            loadingAnimation.visibility = View.VISIBLE
            detailText.visibility = View.VISIBLE
            endConstraints.applyTo(root)
        }
    }

    private fun onNegativeClick(view: View) {
        viewModel.onConsentChanged(false)
    }

    /**
     * Error and Close are matched by equality, the rest by type. Events that open another screen
     * also finish this activity, so it leaves the back stack, while Error, Result and
     * LottieProgress keep it open.
     */
    private fun handleEvent(event: ViewEvent) {
        when (event) {
            ErrorEvent -> showError()
            is RejectEvent -> {
                startActivity(
                    LoanRejectActivity.newIntent(this, event.trackingInfo, LoanRejectViewModel.LoanType.CDP)
                )
                finish()
            }
            is AmountEvent -> {
                openAmountPage(event)
                finish()
            }
            is ResultEvent -> showResult(event)
            is CreditWebViewEvent -> {
                openCreditWebView(event)
                finish()
            }
            is BkWebViewEvent -> {
                openBkWebView(event)
                finish()
            }
            is LottieProgressEvent -> playLottieRange(event)
            CloseEvent -> finish()
        }
    }

    private fun openAmountPage(event: AmountEvent) {
        startActivity(
            CreditBoostAmountActivity.createIntent(
                context = this,
                amount = event.amount,
                fundingId = event.fundingId,
                delayNextCredit = event.delayNextCredit,
                userData = event.userData,
                trackingInfo = event.trackingInfo
            )
        )
    }

    private fun openCreditWebView(event: CreditWebViewEvent) {
        startActivity(CreditWebViewActivity.newIntentWithData(this, 0, event.url, "", event.data))
    }

    private fun openBkWebView(event: BkWebViewEvent) {
        // event.url is a string resource id, formatted with mixpanelId before being passed as the
        // page address.
        startActivity(
            BkWebViewActivity.createIntent(
                context = this, title = "",
                url = getString(event.url, event.mixpanelId)
            )
        )
    }

    private fun playLottieRange(event: LottieProgressEvent) {
        // The pair is read as first = minimum frame and second = maximum frame of the playback
        // range.
        binding.loadingAnimation.setMinAndMaxFrame(event.frames.first, event.frames.second)
    }

    private fun showResult(event: ResultEvent) {
        val content = event.content
        binding.apply {
            // State
            heroImage.setImageResource(content.icon)
            titleText.text = getString(content.result)
            // Only SUCCESS formats resultTitle with the amount and parses it as HTML; every other
            // content uses the raw string.
            counterText.text = if (content == SUCCESS) {
                getString(content.resultTitle, event.amount).fromHtml2()
            } else {
                getString(content.resultTitle)
            }
            helperText.text = getString(content.section)
            // Texts
            messageText.text = getString(content.item1).fromHtml2()
            captionText.text = getString(content.item2).fromHtml2()
            errorText.text = getString(content.item3).fromHtml2()
            // Buttons
            primaryButton.text = getString(content.cta1)
            secondaryButton.text = getString(content.cta2)
            // The listeners capture this content, so a later Result event replaces them with ones
            // bound to the new content.
            primaryButton.setOnClickListener { onPositiveClick(content, it) }
            secondaryButton.setOnClickListener { onSecondaryClick(content, it) }
        }
        // animation
        TransitionManager.beginDelayedTransition(binding.root, ChangeBounds().apply {
            setDuration(500)
            setInterpolator(AccelerateDecelerateInterpolator())
        })
        startConstraints.applyTo(binding.root)
        binding.apply {
            // The subtitle carries the amount set in applyState, so it is shown only for SUCCESS.
            subtitleText.visibility = if (content == SUCCESS) View.VISIBLE else View.GONE
            titleText.visibility = View.VISIBLE
            heroImage.visibility = View.VISIBLE
            contentLayout.visibility = View.VISIBLE
            // hide progress
            loadingAnimation.visibility = View.GONE
            detailText.visibility = View.GONE
        }
    }

    private fun onPositiveClick(content: ResultContent, view: View) {
        // For any content other than SUCCESS, both result buttons do nothing.
        if (content == SUCCESS) viewModel.onConsentChanged(consent = true)
    }

    private fun onSecondaryClick(content: ResultContent, view: View) {
        if (content == SUCCESS) viewModel.showAmount()
    }

    private fun applyState(state: ViewState) {
        if (BuildFlavor.isQa()) Log.d("QSD", "applyState: $state")
        // contentGroup is visible only while the state reports loading.
        binding.contentGroup.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // For example, lastState amount null and new amount "500" fades the amount in; a following
        // state with "500" again, or with a null amount, leaves the views untouched.
        if (lastState?.amount != state.amount && state.amount != null) {
            binding.subtitleText.apply {
                text = state.amount
                fadeIn()
            }
            binding.titleText.fadeIn()
            binding.detailText.fadeOut()
        }
        lastState = state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Both observers are bound to this activity's lifecycle; navigation values are cast to
        // ViewEvent before dispatch.
        viewModel.getState().observe(this, ::applyState)
        viewModel.getNavigation().observe(this, PathConsumingObserver { handleEvent(it as ViewEvent) })
        startConstraints.apply {
            // Cloning captures the layout as inflated, before any visibility or constraint change
            // made by the handlers.
            clone(binding.root)
            // Connects the top of animatedContent to the bottom of resultAnchor with a 16 dp
            // margin; the end set below uses loadingAnchor and no margin.
            connect(PrimaryResourceIds.animatedContent, 3, PrimaryResourceIds.resultAnchor, 4, dpToPx(16))
        }
        endConstraints.apply {
            clone(binding.root)
            connect(PrimaryResourceIds.animatedContent, 3, PrimaryResourceIds.loadingAnchor, 4)
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            data: CreditFormViewModel.FormUserData,
            trackingInfo: TrackingInfo,
            isEligible: Boolean = true
        ): Intent =
            Intent(context, CreditBoostResultActivity::class.java).apply {
                // These keys must match the ones read by the view model factory at the top of the
                // class.
                putExtra("extra:userData", data)
                putExtra("extra:from", trackingInfo)
                putExtra("extra:isEligible", isEligible)
            }
    }
}
