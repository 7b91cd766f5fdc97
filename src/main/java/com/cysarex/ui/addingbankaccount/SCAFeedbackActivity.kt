/*
 * Shows a feedback screen after a failed bank authentication step and turns the user's chosen
 * answer into a view model call. Launch data travels as intent extras written by createIntent, is
 * read back when the view model is first created, and feeds its constructor. The view model's
 * state supplies a subtitle and a list of answers, each rendered as a tappable text row. Its
 * navigation events come back as effects that open a web page. Both back and the toolbar close
 * icon notify the view model before the screen is left.
 */
package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.data.repository.OtpType
import app.res.styles.dpToPx
import app.res.styles.setupToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.bindView as bindActivityView

internal class SCAFeedbackActivity : BaseShakeActivity() {

    override fun getScreenName(): String = "SCAFeedback"

    // Constructor parameters of the view model, read from the launching intent
    private val viewModel: SCAFeedbackViewModel by viewModel {
        // Arguments are positional and must follow the view model definition's order: the item id
        // defaults to 0, the OTP type falls back to SMS when the extra is missing or unknown, the
        // error code may stay null, and the bank name becomes empty.
        val holder = parametersOf(
            intent.getLongExtra(EXTRA_ITEM_ID, 0),
            OtpType.fromName(intent.getStringExtra(EXTRA_OTP_TYPE)) ?: OtpType.SMS,
            OtpErrorCode.fromName(intent.getStringExtra(EXTRA_STATUS_CODE_INFO)),
            intent.getStringExtra(EXTRA_BANK_NAME).orEmpty()
        )
        holder
    }

    private val subtitleView by bindActivityView<TextView>(R.id.feedback_sca_subtitle)

    private val answersContainer by bindActivityView<LinearLayout>(R.id.feedback_sca_answers)

    /**
     * Each call appends one new row per answer to the container, and the subtitle is only replaced
     * when the state carries one.
     */
    private fun onStateChanged(state: SCAFeedbackViewModel.State) {
        state.subtitleRes?.let { subtitleView.setText(it) }
        state.answers.forEach { answer ->
            val button = TextView(this).apply {
                // The string resource is parsed as HTML in legacy mode, so markup stored in the
                // resource is rendered rather than shown literally.
                text = HtmlCompat.fromHtml(getString(answer.textRes), HtmlCompat.FROM_HTML_MODE_LEGACY)
                setTextColor(ContextCompat.getColor(this@SCAFeedbackActivity, R.color.moon))
                setBackground(ContextCompat.getDrawable(this@SCAFeedbackActivity, R.drawable.bg_clickable_text_view))
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10))
                setTextColor(ContextCompat.getColor(this@SCAFeedbackActivity, R.color.moon))
                setTextAppearance(R.style.Subtitle)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(leftMargin, topMargin, rightMargin, dpToPx(8)) }
                setOnClickListener { viewModel.onAnswer(answer) }
            }
            answersContainer.addView(button)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_sca)
        setupToolbar(
            toolbar = R.id.sca_feedback_toolbar,
            title = "",
            showBackButton = true,
            backArrow = R.drawable.icons_ui_light_close
        )
        viewModel.getState().observe(this, ::onStateChanged)
        // The cast assumes that every path event from this view model is an Effect, and that each
        // one is consumed once by the observer.
        viewModel.getNavigation().observe(this, PathConsumingObserver { event: ConsumableEvent.Path ->
            handleEvent(event as SCAFeedbackViewModel.Effect)
        })
    }

    /**
     * The effect's string resource is resolved here and handed to the web view activity as its
     * argument.
     */
    private fun handleEvent(event: SCAFeedbackViewModel.Effect) {
        when (event) {
            is SCAFeedbackViewModel.Effect.OpenWebPage -> startActivity(
                BkWebViewActivity.createIntent(this@SCAFeedbackActivity, getString(event.textRes))
            )
        }
    }

    /**
     * The view model is told first, so it can react before the activity is finished by the default
     * back handling.
     */
    override fun onBackPressed() {
        viewModel.onBack()
        super.onBackPressed()
    }

    /**
     * The toolbar's home button, drawn as a close icon, reuses the back path so both exits notify
     * the view model the same way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_ITEM_ID = "extra:itemId"
        private const val EXTRA_OTP_TYPE = "extra:otpType"
        private const val EXTRA_STATUS_CODE_INFO = "extra:statusCodeInfo"
        private const val EXTRA_BANK_NAME = "extra:bankName"

        /**
         * The enums travel by name and are parsed back with fromName, so a null status code is
         * stored as a null extra and read back as null.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            itemId: Long,
            otpType: OtpType,
            statusCodeInfo: OtpErrorCode?,
            bankName: String
        ): Intent =
            Intent(context, SCAFeedbackActivity::class.java).apply {
                putExtra(EXTRA_ITEM_ID, itemId)
                putExtra(EXTRA_OTP_TYPE, otpType.name)
                putExtra(EXTRA_STATUS_CODE_INFO, statusCodeInfo?.name)
                putExtra(EXTRA_BANK_NAME, bankName)
            }
    }
}
