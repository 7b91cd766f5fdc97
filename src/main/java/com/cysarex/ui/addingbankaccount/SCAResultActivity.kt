/*
 * Shows the outcome of a failed strong customer authentication step while adding a bank account
 * and routes the user onward. The item id, OTP type name and origin come from intent extras and
 * become the view model's constructor arguments. Each state that carries both a status code and an
 * error code sets the title, description, icon and main button for that error. Button taps and
 * exits call the view model, which answers with effects that open the feedback screen, open a help
 * web page or finish the activity. The view binding must be inflated in onCreate before any of the
 * view accessors are used.
 */
package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.data.repository.OtpErrorCode.BLOCKED_LIMIT_REACHED
import com.cysarex.data.repository.OtpErrorCode.BLOCKED_SMS_LIMIT_REACHED
import com.cysarex.data.repository.OtpErrorCode.EXPIRED_DEVICE
import com.cysarex.data.repository.OtpErrorCode.INVALID_PHONE_NB
import com.cysarex.data.repository.OtpErrorCode.OTP_FAILED
import com.cysarex.data.repository.OtpErrorCode.OTP_NOT_SUPPORTED
import com.cysarex.data.repository.OtpErrorCode.OTP_REQUIRED
import com.cysarex.data.repository.OtpErrorCode.SCA_FAILED_QUARANTINE
import com.cysarex.data.repository.OtpErrorCode.WRONG_OTP
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.data.repository.OtpType
import app.binding.ActivityScaResultBinding
import app.res.styles.setupToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SCAResultActivity : BaseShakeActivity() {

    override val screenName = "SCAResult"

    // Constructor parameters of the view model, read from the launching intent
    private val viewModel: SCAResultViewModel by viewModel {
        // The OTP type stays a raw name string here, defaulting to "SMS", the origin defaults to
        // an empty string and the item id to 0.
        val holder = parametersOf(
            intent.getLongExtra(EXTRA_ITEM_ID, 0L),
            intent.getStringExtra(EXTRA_OTP_TYPE) ?: "SMS",
            intent.getStringExtra(EXTRA_FROM) ?: ""
        )
        holder
    }
    /**
     * Assigned in onCreate, and the getters below read through it, so touching them earlier throws
     * an uninitialized property error.
     */
    private lateinit var binding: ActivityScaResultBinding
    private val statusTitle
        get() = binding.scaResultStatusTitle
    private val statusButton
        get() = binding.scaResultStatusButton
    private val statusDescription
        get() = binding.scaResultStatusDescription
    private val statusIcon
        get() = binding.scaResultStatusIcon
    private val feedbackButton
        get() = binding.scaResultFeedbackButton

    /**
     * A state that lacks either the code or the error code leaves the screen as it was.
     */
    private fun onStateChanged(state: SCAResultViewModel.State) {
        if (state.statusCode != null && state.statusCodeInfo != null) {
            val (title, description) =
                getTitleAndDescription(state.statusCodeInfo, state.statusCodeDescription)
            statusTitle.text = title
            statusDescription.text = description
            setStatusIcon(state.statusCodeInfo)
            setupStatusButton(state.statusCode, state.statusCodeInfo)
            feedbackButton.setOnClickListener { viewModel.onContinue() }
        }
    }

    /**
     * This is the shared wiring for error codes whose button closes the screen, and the click
     * tracks the access only after the close request.
     */
    private fun setupButton(
        @StringRes textRes: Int,
        statusCode: Int,
        statusCodeInfo: OtpErrorCode
    ) {
        statusButton.setText(textRes)
        statusButton.setOnClickListener {
            viewModel.onClose()
            viewModel.trackDirectAccess(statusCode, statusCodeInfo)
        }
    }

    /**
     * Errors that can be retried show "try again" and call onFinish, blocked limits show "later"
     * and close, and an unsupported OTP shows "help" and goes back. OTP_REQUIRED, quarantine and
     * any other code get the generic label and close. Every branch tracks the code after its
     * navigation call.
     */
    private fun setupStatusButton(statusCode: Int, statusCodeInfo: OtpErrorCode) = when (statusCodeInfo) {
        OTP_FAILED, WRONG_OTP, EXPIRED_DEVICE, INVALID_PHONE_NB -> {
            statusButton.setText(R.string.adding_account_finish_error_button_try_again)
            statusButton.setOnClickListener {
                viewModel.onFinish()
                viewModel.trackDirectAccess(statusCode, statusCodeInfo)
            }
        }
        BLOCKED_LIMIT_REACHED, BLOCKED_SMS_LIMIT_REACHED -> setupButton(
            R.string.adding_account_finish_error_button_later,
            statusCode,
            statusCodeInfo
        )
        OTP_NOT_SUPPORTED -> {
            statusButton.setText(R.string.adding_account_finish_error_button_help)
            statusButton.setOnClickListener {
                viewModel.onBack()
                viewModel.trackDirectAccess(statusCode, statusCodeInfo)
            }
        }
        OTP_REQUIRED -> setupButton(
            R.string.adding_account_finish_error_button,
            statusCode,
            statusCodeInfo
        )
        SCA_FAILED_QUARANTINE -> setupButton(
            R.string.adding_account_finish_error_button,
            statusCode,
            statusCodeInfo
        )
        else -> setupButton(
            R.string.adding_account_finish_error_button,
            statusCode,
            statusCodeInfo
        )
    }

    /**
     * Quarantine is shown as pending rather than failed, and every other code uses the failed
     * icon.
     */
    private fun setStatusIcon(statusCodeInfo: OtpErrorCode) {
        when (statusCodeInfo) {
            SCA_FAILED_QUARANTINE -> {
                statusIcon.setImageResource(R.drawable.icon_item_status_pending)
            }

            else -> {
                statusIcon.setImageResource(R.drawable.icon_item_status_failed)
            }
        }
    }

    /**
     * The server's description wins whenever it is non-empty, and the fallback depends on the
     * code. For example, WRONG_OTP with a null description gives the generic title and the generic
     * SCA description.
     */
    private fun getTitleAndDescription(
        statusCodeInfo: OtpErrorCode,
        statusCodeDescription: String?
    ): Pair<String, String?> = when (statusCodeInfo) {
        SCA_FAILED_QUARANTINE ->
            Pair(
                getString(R.string.adding_account_finish_error_title_otp_fail_bank),
                if (statusCodeDescription.isNullOrEmpty()) {
                    // Here the enum's code value is used as a string resource id for the
                    // quarantine fallback text.
                    getString(SCA_FAILED_QUARANTINE.code)
                } else {
                    statusCodeDescription
                }
            )

        else ->
            Pair(
                getString(R.string.adding_account_finish_error_title),
                if (statusCodeDescription.isNullOrEmpty()) {
                    getString(R.string.adding_account_finish_error_description_sca)
                } else {
                    statusCodeDescription
                }
            )
    }

    /**
     * Close and Finish both just finish this activity, and Feedback forwards the item, OTP type,
     * error code and bank name to the feedback screen.
     */
    private fun handleEvent(event: SCAResultViewModel.Effect) {
        when (event) {
            is SCAResultViewModel.Effect.Feedback -> startActivity(
                SCAFeedbackActivity.createIntent(
                    this@SCAResultActivity,
                    event.itemId,
                    event.otpType,
                    event.statusCodeInfo,
                    event.bankName
                )
            )
            SCAResultViewModel.Effect.Continue -> startActivity(
                BkWebViewActivity.createIntent(this@SCAResultActivity, getString(R.string.help_bankin_creds))
            )
            SCAResultViewModel.Effect.Close -> finish()
            SCAResultViewModel.Effect.Finish -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScaResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(
            toolbarId = R.id.sca_result_toolbar,
            title = "",
            isBackEnabled = true,
            backButtonResId = R.drawable.icons_ui_light_close
        )
        viewModel.stateEvents.observe(this, ::onStateChanged)
        viewModel.navigationEvents.observe(
            this,
            PathConsumingObserver { event: ConsumableEvent.Path ->
                handleEvent(event as SCAResultViewModel.Effect)
            }
        )
    }

    /**
     * The status is resolved before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        viewModel.onResolveStatus()
        super.onBackPressed()
    }

    /**
     * This branch resolves the status and requests a close but does not finish the activity
     * itself, leaving that to the effect the view model emits.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        viewModel.onResolveStatus()
        viewModel.onClose()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * The OTP type is written by name, and the view model receives that raw string without parsing
     * it back.
     */
    companion object Launcher {

        private const val EXTRA_ITEM_ID = "extra:itemId"
        private const val EXTRA_OTP_TYPE = "extra:otpType"
        private const val EXTRA_FROM = "extra:from"

        @JvmStatic
        fun createIntent(
            context: Context,
            itemId: Long,
            otpType: OtpType,
            from: String
        ): Intent = Intent(context, SCAResultActivity::class.java).apply {
            putExtra(EXTRA_ITEM_ID, itemId)
            putExtra(EXTRA_OTP_TYPE, otpType.name)
            putExtra(EXTRA_FROM, from)
        }
    }
}
