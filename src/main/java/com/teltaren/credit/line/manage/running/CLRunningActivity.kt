/*
 * Shows a running credit line: on first creation it opens the DSP2 screen, and when that screen
 * returns OK it shows a shimmer and asks the view model to load the line. Each `runningResult`
 * emission then either fills the summary, details and Compose lists, or sends the user to DSP2 or
 * to the stats screen. `showLoading` and `showContent` switch between the shimmer section
 * (`sectionTwo`) and the content sections (`sectionOne`, `sectionThree`). The launchers are fields
 * because AndroidX requires `registerForActivityResult` to be called before the activity is
 * started.
 */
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
import app.creditline.model.CreditLineLevy
import app.creditline.model.CreditLineRunning
import app.ui.binding3.ScrollableToolbarBinding
import app.funding.showFundingItemsCard
import app.funding.showFundingList
import app.funding.showOpinionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.credit.products.paddingMedium
import app.util.formatDouble

class CLRunningActivity : AppCompatActivity() {

    private val binding: ScrollableToolbarBinding by lazy {
        ScrollableToolbarBinding.inflate(layoutInflater)
    }
    /**
     * The parameters are resolved lazily on first access, in `onCreate`, when the intent is
     * already set. A missing id falls back to the fixed default string.
     */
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
            // Cancelling the stats screen also closes this one.
            Activity.RESULT_CANCELED -> finish()
            // RESULT_FIRST_USER acts as a retry. Any other code, RESULT_OK included, leaves the
            // screen as it is.
            Activity.RESULT_FIRST_USER -> {

                refresh()
            }
        }
    }
    private val dsp2Launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Data is requested only after DSP2 succeeds. Cancelling closes this screen, so the
            // line is never shown without it.
            Activity.RESULT_OK -> refresh()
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

        // Observed before DSP2 is launched, with lifecycle awareness, so results emitted while
        // another screen is on top are delivered when this one is visible again.
        viewModel.runningResult.observe(this, ::onDataResult)

        // A saved state means the activity was recreated. Skipping the launch avoids opening a
        // second DSP2 screen; the pending result is delivered to the registered launcher instead.
        if (savedInstanceState == null) {
            dsp2Launcher.launch(
                Dsp2Activity.createIntent(this)
            )
        }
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
                startActivity(CLCongratsActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl,
                    true
                ))
                return true
            }

            R.id.action_privacy -> {
                val url = getString(R.string.link_privacidad)
                openWebView(url)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * A Result is either a success or a failure, so exactly one of the two branches below runs for
     * each emission.
     */
    private fun onDataResult(result: Result<CreditLineRunning>) {
        if (result.isSuccess) {
            val data = result.getOrThrow()
            showContent()
            bindSummary(data)
            bindDetails(data)
            bindComposeContent(data)
            viewModel.trackMonitoringDisplayed()
        }

        result.exceptionOrNull()?.let {
            // The failure is recognised by its exact message text. Here DSP2 is relaunched with
            // the extra flag set to true.
            if (it.message == "dsp2_required") {
                dsp2Launcher.launch(
                    Dsp2Activity.createIntent(this, true)
                )
            } else {

                // Any other failure opens the stats screen in NO_NETWORK state. Its result is
                // handled by `statsLauncher`: cancel closes this screen, FIRST_USER reloads.
                statsLauncher.launch(
                    CLStatsActivity.createIntent(
                        this,
                        CLStatsViewModel.StatsState.NO_NETWORK,
                        viewModel.trackingInfo
                    )
                )

            }
        }
    }

    /**
     * Each call replaces the whole previous composition. A funding lands in `coming` if any levy
     * is COMING, and in `done` if every levy is DONE. For example, levies [DONE, COMING] go to
     * `coming` only. An empty levy list counts as done, because `all` is true on empty. Levies
     * with another status that are not COMING fit neither list.
     */
    private fun bindComposeContent(data: CreditLineRunning) {
        binding.composeView.setContent {
            // Fundings with at least one upcoming refund
            val coming = data.fundingList.filter { funding ->
                funding.levyList.any { it.status == CreditLineLevy.LevyStatus.COMING }
            }
            // Fundings whose refunds are all done
            val done = data.fundingList.filter { funding ->
                funding.levyList.all { it.status == CreditLineLevy.LevyStatus.DONE }
            }
            Column {
                if (coming.isNotEmpty()) {
                    showFundingItemsCard(
                        Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium),
                        coming
                    )
                }
                if (done.isNotEmpty()) {
                    showFundingList(
                        Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium),
                        done
                    ) {
                        // The callback's Boolean gates tracking, so only `true` records the event.
                        if (it) viewModel.trackLoanDetailsDisplayed()
                    }
                }
                // The opinion button is always shown, even when both lists are empty.
                showOpinionButton(
                    Modifier.padding(horizontal = paddingMedium).padding(bottom = paddingMedium)
                ) {
                    startActivity(
                        BkWebViewActivity.createIntent(this@CLRunningActivity, "", getString(R.string.link_help), true)
                    )
                }
            }
        }
    }

    /**
     * The mirror of `showLoading`: it stops the shimmer, hides the placeholder and reveals both
     * content sections.
     */
    private fun showContent() {
        binding.sectionTwo.shimmer.stopShimmer()
        binding.sectionTwo.root.visibility = View.GONE
        binding.sectionOne.root.visibility = View.VISIBLE
        binding.sectionThree.root.visibility = View.VISIBLE
    }

    private fun bindSummary(data: CreditLineRunning) {
        // For example, 59.99 keeps the simulation button disabled and 60 enables it, unless the
        // line is SUSPENDED.
        binding.sectionOne.textButton.isEnabled = (data.availableAmount >= 60) &&
                (data.status != StatusCL.SUSPENDED)
        // The listener captures this emission's `availableAmount`. Each reload rebinds it with the
        // new value.
        binding.sectionOne.textButton.setOnClickListener {
            viewModel.trackSimulationCtaClicked()
            simulateLauncher.launch(
                CLSimulateActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl,
                    data.availableAmount
                )
            )
        }

        binding.sectionOne.titleText.text =
            getString(R.string.cl_amount_format, data.availableAmount.formatDouble())
        // The badge shows whenever the sum due today or yesterday is nonzero, negative values
        // included.
        binding.sectionOne.badgeText.visibility =
            if (data.sumDueTodayOrYesterday() != 0.0) View.VISIBLE else View.GONE
        binding.sectionOne.subtitleText.setText(R.string.cl_available_label)
    }

    private fun bindDetails(data: CreditLineRunning) {
        // The same total drives all three views below. Null amounts count as 0, so amounts [null,
        // 0.0] give 0. That shows the empty-state row and `submitButton` and hides the card. A
        // nonzero total does the reverse.
        binding.sectionThree.firstRow.visibility = if (data.fundingList.sumOf { it.amount ?: 0.0 } != 0.0) {
            View.GONE
        } else View.VISIBLE

        binding.sectionThree.card.visibility = if (data.fundingList.sumOf { it.amount ?: 0.0 } != 0.0) {
            View.VISIBLE
        } else View.GONE

        binding.submitButton.visibility = if (data.fundingList.sumOf { it.amount ?: 0.0 } != 0.0) {
            View.GONE
        } else View.VISIBLE

        binding.sectionThree.valueOne.text = getString(R.string.cl_amount_format, data.remainingTotal.formatDouble())
        binding.sectionThree.valueTwo.text = getString(R.string.cl_amount_format, data.nextMonthlyTotal.formatDouble())
        binding.sectionThree.labelThree.text = data.formatNextScheduleDate()

        // The fifth row shows only when `isStatement` is true.
        binding.sectionThree.fifthRow.visibility = if (data.isStatement) {
            View.VISIBLE
        } else View.GONE

        // This button and `primaryButton` open the same statement screen, one in each of the empty
        // and non-empty states.
        binding.submitButton.setOnClickListener {
            startActivity(
                CLStatementActivity.newIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl
                )
            )
        }

        binding.sectionThree.primaryButton.setOnClickListener {
            startActivity(
                CLStatementActivity.newIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl
                )
            )
        }

    }

    /**
     * The shimmer stays visible until `runningResult` emits and `onDataResult` calls `showContent`
     * on success. On failure, the shimmer stays up behind the screen that is launched.
     */
    private fun refresh() {
        showLoading()
        viewModel.loadCreditLine()
    }

    private fun showLoading() {
        binding.sectionTwo.shimmer.startShimmer()
        binding.sectionTwo.root.visibility = View.VISIBLE
        binding.sectionOne.root.visibility = View.GONE
        binding.sectionThree.root.visibility = View.GONE
    }

    private fun openWebView(url: String) {
        startActivity(BkWebViewActivity.createIntent(this, url))
    }


    companion object {
        /**
         * The extra keys must match the ones read in the `viewModel` declaration, or the id falls
         * back to its default and the tracking info arrives as null.
         */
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
