/*
 * Runs a credit-line screen where tapping the sign button loads a signed credit line from the view
 * model and opens its URL in a web view. A result code of 4 from that web view starts a status
 * check instead. Both loads arrive as observed Result values. A failure opens a stats screen in a
 * no-network state; that screen's RESULT_FIRST_USER answer retries whichever request flag is set,
 * and its cancel answer finishes this screen. A status of withdrawal period or granting moves the
 * user to a waiting-validation stats screen. Back and up navigation go to the summary screen.
 */
package com.teltaren.credit.line.subscribe.preaccepted

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.teltaren.credit.webview.CreditWebViewActivity
import com.google.gson.Gson
import app.creditline.CreditLineForm
import app.creditline.model.SignedCreditLine
import app.creditline.model.StatusDemand
import app.ui4.BaseShakeActivity
import databinding.CollapsingHeaderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CLPreAcceptedActivity : BaseShakeActivity() {

    /**
     * The form arrives as JSON written by createIntent and is decoded back with Gson. A missing
     * tracking extra falls back to an empty string, so the second parameter is either a Parcelable
     * or a String.
     */
    private val viewModel: CLPreAcceptedViewModel by viewModel {
        parametersOf(
            Gson().fromJson(
                intent.getStringExtra("EXTRA_CREDIT_LINE_FORM"),
                CreditLineForm::class.java
            ),
            intent.getParcelableExtra<Parcelable>("EXTRA_SOURCE") ?: ""
        )
    }

    private val binding: CollapsingHeaderBinding by lazy {
        CollapsingHeaderBinding.inflate(layoutInflater)
    }

    /**
     * Both launchers are registered as property initialisers, which runs them before the activity
     * is created, as the result API requires.
     */
    private val statsLauncher =
        registerForActivityResult(StartActivityForResult()) { onStatsResult(it) }
    private val webLauncher =
        registerForActivityResult(StartActivityForResult()) { onWebViewResult(it) }

    companion object {

        @JvmOverloads
        fun createIntent(
            context: Context?,
            trackingInfo: TrackingInfo,
            signFinishedPeriod: CreditLineForm? = null
        ) = Intent(context, CLPreAcceptedActivity::class.java).apply {
            putExtra("EXTRA_SOURCE", trackingInfo)
            putExtra(
                "EXTRA_CREDIT_LINE_FORM",
                Gson().toJson(signFinishedPeriod)
            )
        }

        /**
         * Step count handed to every stats-screen intent this screen builds.
         */
        private const val STEP_COUNT = 8
    }

    override fun getScreenName(): String =
        CLPreAcceptedActivity::class.simpleName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.loadingAnimation.playAnimation()
        // Loop the animation forever
        binding.loadingAnimation.repeatCount = -1

        binding.btSigned.setOnClickListener { onSignClick(it) }

        // Back does not simply pop this screen. It starts the summary screen with the view model's
        // current tracking info and form, then finishes this one.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = CLSummaryActivity.createIntent(
                        this@CLPreAcceptedActivity,
                        viewModel.trackingInfo,
                        viewModel.creditLineForm
                    )
                    startActivity(intent)
                    finish()
                }
            })

        viewModel.creditLineResult.observe(this, ::onCreditLineLoaded)
        viewModel.statusResult.observe(this, ::onStatusLoaded)
    }

    /**
     * The button comes back and the spinner hides on either outcome. An error launches the stats
     * screen with the pendingApproval flag, while success records a page view and opens the web
     * view.
     */
    private fun onCreditLineLoaded(result: Result<SignedCreditLine>) {
        binding.btSigned.isVisible = true
        binding.pbLoading.isGone = true
        val error = result.exceptionOrNull()
        if (error != null) {
            statsLauncher.launch(
                CLStatsActivity.createIntent(
                    this,
                    CLStatsViewModel.StatsState.NO_NETWORK,
                    viewModel.trackingInfo,
                    STEP_COUNT,
                    viewModel.pendingApproval
                )
            )
        }
        val creditLine = result.getOrNull()
        if (result.isSuccess) {
            // The cast only narrows the nullable getOrNull value, which isSuccess has just shown
            // to be present.
            creditLine as SignedCreditLine
            viewModel.trackPageView()
            openWebView(creditLine.url, creditLine.redirectUrl)
        }
    }

    private fun onStatusLoaded(result: Result<StatusDemand>) {
        binding.btSigned.isVisible = true
        binding.pbLoading.isGone = true
        val error = result.exceptionOrNull()
        if (error != null) {
            statsLauncher.launch(
                CLStatsActivity.createIntent(
                    this,
                    CLStatsViewModel.StatsState.NO_NETWORK,
                    viewModel.trackingInfo,
                    STEP_COUNT,
                    viewModel.dataSubmitted
                )
            )
        }
        val status = result.getOrNull()
        if (result.isSuccess) {
            status as StatusDemand
            // Rejection is submitted for every successful status before the status is checked. Any
            // status other than the two below leaves the user here with the button visible again.
            viewModel.submitRejection()
            if (status.status == StatusCL.WITHDRAWAL_PERIOD || status.status == StatusCL.GRANTING) {
                viewModel.startWithdrawalProcess()
                viewModel.submitStatus("pending")
                val intent = CLStatsActivity.createIntent(
                    this,
                    CLStatsViewModel.StatsState.WAITING_VALIDATION,
                    viewModel.trackingInfo,
                    STEP_COUNT
                )
                startActivity(intent)
                finish()
            }
        }
    }

    private fun onWebViewResult(activityResult: ActivityResult) {
        // Result code 4 from the web view starts the status check
        if (activityResult.resultCode == 4) startCancel()
    }

    private fun onSignClick(view: View) = startWithdrawal()

    private fun openWebView(
        url: String,
        redirectUrl: String
    ) {
        // The web view's result is delivered to onWebViewResult through webLauncher.
        val intent = CreditWebViewActivity.newIntent(
            this,
            22,
            url,
            redirectUrl
        )
        webLauncher.launch(intent)
    }

    /**
     * startCancel and startWithdrawal set the two request flags to opposite values so
     * onStatsResult knows which request to retry. Each also swaps the button for the spinner until
     * an observer responds.
     */
    private fun startCancel() {
        viewModel.cancelRequested = true
        viewModel.withdrawalRequested = false
        binding.btSigned.isGone = true
        binding.pbLoading.isVisible = true
        viewModel.observeStatus()
    }

    private fun startWithdrawal() {
        viewModel.cancelRequested = false
        viewModel.withdrawalRequested = true
        binding.btSigned.isGone = true
        binding.pbLoading.isVisible = true
        viewModel.observeCreditLine()
    }

    /**
     * Result codes other than the two handled below are ignored and leave the screen as it is.
     */
    private fun onStatsResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            // Retry the pending request
            Activity.RESULT_FIRST_USER -> {
                if (viewModel.withdrawalRequested) {
                    // The flag is set before the retry, so a second failure passes it on to the
                    // next stats screen.
                    viewModel.pendingApproval = true
                    startWithdrawal()
                }
                if (viewModel.cancelRequested) {
                    // The same pattern applies to the cancel path: dataSubmitted is set before
                    // startCancel runs again.
                    viewModel.dataSubmitted = true
                    startCancel()
                }
            }
            Activity.RESULT_CANCELED -> finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through the dispatcher so it takes the same summary redirect as
            // the back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
