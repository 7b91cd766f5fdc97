package com.teltaren.credit.line.manage.running

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.dps2.Dsp2Activity
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.teltaren.credit.line.manage.simulation.CLSimulateActivity
import com.teltaren.credit.line.manage.statement.CLStatementActivity
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.congrats.CLCongratsActivity
import common.R
import creditline.CreditLineRefund
import app.creditline.model.CreditLineRunning
import app.ui.binding3.ScrollableToolbarBinding
import funding.showFundingItemsCard
import funding.showFundingList
import funding.showOpinionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.paddingMedium
import utils.formatDouble

/**
 * Shows a running credit line. The screen opens only after a DSP2 step succeeds, and every reload
 * is started again from a child screen's result.
 */
class CLRunningActivity : AppCompatActivity() {

    private val binding: ScrollableToolbarBinding by lazy {
        ScrollableToolbarBinding.inflate(layoutInflater)
    }
    val viewModel: CLRunningViewModel by viewModel {
        // Credit line id and tracking source passed through the intent
        parametersOf(
            intent.getStringExtra("EXTRA_ID_CREDIT_LINE") ?: "cz",
            intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE")
        )
    }

    private val statsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Cancelling the stats screen closes this one as well, because there is no data to
            // show behind it.
            Activity.RESULT_CANCELED -> finish()
            // RESULT_FIRST_USER is the retry signal. The retrying flag is set before reloading, so
            // the view model sees it on the next load.
            Activity.RESULT_FIRST_USER -> {

                viewModel.setRetrying(true)
                refresh()
            }
        }
    }
    private val dsp2Launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> refresh()
            // Backing out of the DSP2 step closes the screen. Without that step the credit line
            // cannot be loaded.
            Activity.RESULT_CANCELED -> finish()
        }
    }

    private val simulateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The observer is registered before the DSP2 launch, so a result posted after it returns
        // is not missed.
        viewModel.creditLine.observe(this, ::onDataResult)

        // Data loads only after DSP2 returns RESULT_OK, which calls refresh(). Until then the
        // shimmer layout stays as inflated.
        dsp2Launcher.launch(
            Dsp2Activity.createIntent(this)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cl_manage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.action_congrats -> {
                viewModel.trackMenuClick()
                startActivity(CLCongratsActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl,
                    true
                ))
                return true
            }

            R.id.action_privacy -> {
                viewModel.trackMenuClick()
                val url = getString(R.string.link_privacidad)
                openWebView(url)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * A Result carries either a value or an exception, so only one of the two branches below runs.
     */
    private fun onDataResult(result: Result<CreditLineRunning>) {
        if (result.isSuccess) {
            val data = result.getOrThrow()
            showContent()
            bindSummary(data)
            bindDetails(data)
            bindComposeContent(data)
            viewModel.trackDisplay()
        }

        result.exceptionOrNull()?.let {
            // The view model marks a missing DSP2 step by the exception message "dsp2_required".
            // That message sends the user back through DSP2, and an OK result reloads through
            // dsp2Launcher.
            if (it.message == "dsp2_required") {
                dsp2Launcher.launch(
                    Dsp2Activity.createIntent(this, true)
                )
            } else {

                // Every other failure is handled as a network error. The stats screen then decides
                // between retry (RESULT_FIRST_USER) and exit (RESULT_CANCELED).
                statsLauncher.launch(
                    CLStatsActivity.createIntent(
                        this,
                        CLStatsViewModel.ScreenType.NO_NETWORK,
                        viewModel.trackingInfo,
                        eventAction = viewModel.eventAction
                    )
                )

            }
        }
    }

    private fun bindComposeContent(data: CreditLineRunning) {
        binding.composeView.setContent {
            // Fundings with at least one upcoming refund
            val coming = data.fundings.filter { funding ->
                funding.refunds.any { it.status == CreditLineRefund.Status.COMING }
            }
            // Fundings whose refunds are all done
            val done = data.fundings.filter { funding ->
                funding.refunds.all { it.status == CreditLineRefund.Status.DONE }
            }
            Column {
                if (coming.isNotEmpty()) {
                    showFundingItemsCard(
                        Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium),
                        coming
                    ) {
                        // The callback reports the expanded state, and only an expand is tracked.
                        // Collapses are not tracked.
                        if (it) viewModel.trackFundingItemsExpanded()
                    }
                }
                if (done.isNotEmpty()) {
                    showFundingList(
                        Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium),
                        done
                    )
                }
                // The opinion button is always shown, even when both lists are empty.
                showOpinionButton(
                    Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium)
                ) {
                    startActivity(
                        BkWebViewActivity.createHelpIntent(this@CLRunningActivity, getString(R.string.link_help), true)
                    )
                }
            }
        }
    }

    private fun showContent() {
        binding.sectionTwo.shimmerLayout.stopShimmer()
        binding.sectionTwo.root.visibility = View.GONE
        binding.sectionOne.root.visibility = View.VISIBLE
        binding.sectionThree.root.visibility = View.VISIBLE
    }

    private fun bindSummary(data: CreditLineRunning) {
        // Simulation needs at least 60 available and a status other than SUSPENDED. With 59.99
        // available, the button is disabled.
        binding.sectionOne.btnSimulate.isEnabled = (data.availableAmount >= 60) &&
                (data.status != StatusCL.SUSPENDED)
        binding.sectionOne.btnSimulate.setOnClickListener {
            viewModel.trackSimulateClick()
            // The amount shown here is the one captured when the screen was bound. A refresh
            // re-binds the listener with the new value.
            simulateLauncher.launch(
                CLSimulateActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl,
                    data.availableAmount
                )
            )
        }

        binding.sectionOne.tvAvailableAmount.text =
            getString(R.string.cl_amount_format, data.availableAmount.formatDouble())
        binding.sectionOne.tvDemandMoney.visibility =
            if (data.demandMoneyAmount != 0.0) View.VISIBLE else View.GONE
        binding.sectionOne.tvAvailableLabel.setText(R.string.cl_available_label)
    }

    private fun bindDetails(data: CreditLineRunning) {
        // A total of zero across all fundings counts as empty. This covers an empty list and also
        // amounts that cancel out, such as 50 and -50. The same sum decides the three visibilities
        // below.
        binding.sectionThree.clEmptyStates.visibility = if (data.fundings.sumOf { it.amount } != 0.0) {
            View.GONE
        } else View.VISIBLE

        binding.sectionThree.cvItemRefund.visibility = if (data.fundings.sumOf { it.amount } != 0.0) {
            View.VISIBLE
        } else View.GONE

        // The toolbar statement button appears only in the empty state, where section three's
        // refund card is hidden.
        binding.mbStatement.visibility = if (data.fundings.sumOf { it.amount } != 0.0) {
            View.GONE
        } else View.VISIBLE

        binding.sectionThree.tvTotalDue.text = getString(R.string.cl_amount_format, data.totalDue.formatDouble())
        binding.sectionThree.tvNextRefundAmount.text = getString(R.string.cl_amount_format, data.nextRefundAmount.formatDouble())
        binding.sectionThree.tvNextRefundDate.text = data.nextRefundDate

        // The statement section inside the details follows hasStatement alone, whatever the
        // funding total.
        binding.sectionThree.clStatement.visibility = if (data.hasStatement) {
            View.VISIBLE
        } else View.GONE

        binding.mbStatement.setOnClickListener {
            startActivity(
                CLStatementActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl
                )
            )
        }

        binding.sectionThree.btnStatement.setOnClickListener {
            startActivity(
                CLStatementActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl
                )
            )
        }

    }

    /**
     * The loading state is shown first, so stale content is hidden until onDataResult calls
     * showContent().
     */
    private fun refresh() {
        showLoading()
        viewModel.loadCreditLine()
    }

    private fun showLoading() {
        binding.sectionTwo.shimmerLayout.startShimmer()
        binding.sectionTwo.root.visibility = View.VISIBLE
        binding.sectionOne.root.visibility = View.GONE
        binding.sectionThree.root.visibility = View.GONE
    }

    private fun openWebView(url: String) {
        startActivity(BkWebViewActivity.createIntent(this, url))
    }


    companion object {
        fun createIntent(
            context: Context?,
            trackingInfo: TrackingInfo,
            idCl: String
        ): Intent {
            return Intent(context, CLRunningActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_ID_CREDIT_LINE", idCl)
            }
        }
    }
}
