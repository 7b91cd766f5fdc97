/*
 * Shows the cashback opt-in screen, where the user turns on the consent and terms switches before
 * continuing. Clicks and switch changes go to the view model, which sends back state and one-shot
 * events. The state enables Continue and can hide the terms group. Events open a web page or end
 * the screen with a result. The view model is also told each time the screen resumes.
 */
package com.cysarex.cashback.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import base.BaseActivity
import com.cysarex.webview.webview.BkWebViewActivity
import confetti.startConfetti
import databinding.CashbackOptInBinding
import html.HtmlFormatter
import com.cysarex.core.framework.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import textstyle.TextStyler
import viewmodel.CashbackOptInViewModel
import viewmodel.CashbackOptInViewModel.CashbackOptInEvent

class CashbackOptInActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, from: String): Intent {
            return Intent(context, CashbackOptInActivity::class.java)
                .putExtra("extra:from", from)
        }
    }

    override val screenName: String = "ActivityCashbackOptIn"
    private val binding by lazy { CashbackOptInBinding.inflate(layoutInflater) }
    private val viewModel: CashbackOptInViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set up HTML formatted texts
        binding.tvCgu.text = HtmlFormatter.format(getString(R.string.cashback_opt_in_cgu))
        binding.tvPrivacy.text = HtmlFormatter.format(getString(R.string.cashback_opt_in_privacy_policy))

        // Replace the last span of the step text with the drawable
        val spannedText = SpannedString.valueOf(binding.tvStep1.text)
        val spannableStringBuilder = SpannableStringBuilder(spannedText)
        // Any::class.java matches every span type, so the last span found is replaced whatever its
        // kind. For example, a span over characters 12–13 becomes the step icon drawn over those
        // two characters.
        val spans = spannedText.getSpans(0, spannedText.length, Any::class.java)
        spans.lastOrNull()?.let { span ->
            val start = spannedText.getSpanStart(span)
            val end = spannedText.getSpanEnd(span)
            spannableStringBuilder.removeSpan(span)
            spannableStringBuilder.setSpan(ImageSpan(this@CashbackOptInActivity, R.drawable.ic_cashback_step), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvStep1.text = spannableStringBuilder
        TextStyler.applyDrawable(binding.tvStep1, R.drawable.ic_cashback_step)

        // Listeners
        binding.tvCgu.setOnClickListener { viewModel.openTerms() }
        binding.tvPrivacy.setOnClickListener { viewModel.openPolicy() }
        binding.btnClose.setOnClickListener { viewModel.close() }
        binding.btnContinue.setOnClickListener { viewModel.onContinue() }

        // Each switch only reports its value; the view model combines them into isContinueEnabled.
        binding.switchConsent.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setConsentChecked(isChecked)
        }
        binding.switchCgu.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCguChecked(isChecked)
        }

        // Remote Lottie animation
        loadAnimation()

        // Observe ViewModel
        viewModel.state().observe(this, ::applyState)
        // Every event on this stream must be a CashbackOptInEvent, or the cast throws.
        viewModel.events().observe(this, EventObserver { handleEvent(it as CashbackOptInEvent) })

        // Posting waits until the view is attached and laid out, so the confetti starts on a view
        // that has a size.
        binding.konfettiOptIn.post {
            binding.konfettiOptIn.startConfetti()
        }
    }

    /**
     * Once the terms are accepted, the group is hidden and the switch is forced on. Nothing here
     * shows the group again if a later state reports false. Checking the switch fires its
     * listener, so setCguChecked(true) echoes back to the view model.
     */
    fun applyState(state: CashbackOptInViewModel.State) {
        if (state.isCguAccepted) {
            binding.groupCgu.visibility = View.GONE
            binding.switchCgu.isChecked = true
        }
        binding.btnContinue.isEnabled = state.isContinueEnabled
    }

    private fun handleEvent(event: CashbackOptInEvent) {
        when (event) {
            is CashbackOptInEvent.OpenTerms -> {
                openWebView(getString(R.string.terms_and_condition_click), getString(R.string.terms_and_conditions_url))
            }
            is CashbackOptInEvent.OpenPolicy -> {
                openWebView(getString(R.string.cashback_policy_title), getString(R.string.cashback_policy_url))
            }
            is CashbackOptInEvent.Finish -> {
                // The caller gets RESULT_OK only on success, and only then is the success toast
                // shown; both outcomes close the screen.
                setResult(if (event.isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                if (event.isSuccess) {
                    Toast.makeText(this, R.string.cashback_opt_in_success, Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        }
    }

    private fun openWebView(title: String, url: String) {
        startActivity(BkWebViewActivity.newIntent(this, title, url))
    }

    private fun loadAnimation() {
        binding.lottieView.setAnimationFromUrl("https://static.example/img/librairie/cashback_carrousel_a_FFFFFF.json")
    }

    /**
     * This runs on every resume, including the return from a terms or policy page opened above.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow takes the same path as the close button.
            android.R.id.home -> {
                viewModel.close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
