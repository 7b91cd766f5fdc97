/*
 * Shows a cashback opt-in screen whose checkbox, links and confirm button forward user input to
 * CashbackOptinViewModel, and reacts to the events it sends back. onCreate inflates the layout,
 * subscribes to events and then wires the widgets. An ErrorEvent opens a web view; a FinishEvent
 * sets the activity result and closes the screen.
 */
package com.cysarex.cashback.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import base.BaseActivity
import binding.CashbackOptinBinding
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.core.framework.EventObserver
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.Animations
import resources.Strings
import utils.HtmlUtils
import utils.LocaleUtils
import viewmodel.CashbackOptinViewModel

class CashbackOptinActivityV2 : BaseActivity() {

    companion object {

        /**
         * Callers build the launch intent here, with the caller's origin stored under the key
         * extra:from.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, CashbackOptinActivityV2::class.java).apply {
                putExtra("extra:from", from)
            }
        }
    }

    override val pageName = ""
    private val binding by lazy { CashbackOptinBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<CashbackOptinViewModel>()

    private fun handleEvent(event: CashbackOptinViewModel.Event) {
        when (event) {
            is CashbackOptinViewModel.Event.ErrorEvent -> openWebView(getString(Strings.webViewTitle), getString(Strings.webViewUrl))
            is CashbackOptinViewModel.Event.FinishEvent -> {
                // A caller waiting for a result sees RESULT_OK only on success and RESULT_CANCELED
                // otherwise, and the toast appears only on success.
                setResult(if (event.success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                if (event.success) {
                    Toast.makeText(this, Strings.optinSuccessToast, Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        }
    }

    private fun openWebView(title: String, url: String) {
        val intent = BkWebViewActivity.newIntent(
            context = this,
            title = title,
            url = url
        )
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Tied to this activity's lifecycle, so events reach handleEvent only while the screen is
        // active.
        viewModel.events.observe(this, EventObserver { handleEvent(it) })


        // A right-to-left default locale selects Animations.RTL; any other locale selects
        // Animations.LTR.
        val shouldUseRtl = LocaleUtils.isRtl(Locale.getDefault())
        val resId = if (shouldUseRtl) Animations.RTL else Animations.LTR
        binding.animationView.setAnimation(resId)

        binding.learnMoreText.text = HtmlUtils.fromHtml(getString(Strings.learnMoreText))
        binding.learnMoreText.setOnClickListener { viewModel.onLearnMore() }
        binding.termsText.setOnClickListener { viewModel.onTerms() }
        binding.confirmButton.setOnClickListener { viewModel.onConfirm() }
        // Underline the terms link
        binding.termsText.paintFlags = binding.termsText.paintFlags + Paint.UNDERLINE_TEXT_FLAG

        // The confirm button is enabled exactly while the box is checked, and every change is also
        // reported to the view model.
        binding.optinCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.confirmButton.isEnabled = isChecked
            viewModel.onOptinChanged(isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the web view opened on an error.
        viewModel.onResumed()
    }
}
