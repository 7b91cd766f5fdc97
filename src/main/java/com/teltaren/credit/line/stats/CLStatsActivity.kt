/*
 * Shows one of three rows, chosen by the stats state passed in the intent, then finishes with a
 * result code for the caller. `createIntent` writes the extras and the Koin `viewModel` block
 * reads them back to build `CLStatsViewModel`, so keys and types must match on both sides. Only
 * the first row's continue button can return `RESULT_FIRST_USER`, and only when force finish is
 * off. Every other button returns `RESULT_CANCELED`.
 */
package com.teltaren.credit.line.stats

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.res.StringResources
import app.ui.binding3.CompositeRowBinding
import app.ui4.BaseShakeActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CLStatsActivity : BaseShakeActivity() {
    companion object {
        @JvmOverloads
        fun createIntent(
            context: Context?,
            clStats: CLStatsViewModel.StatsState,
            trackingInfo: TrackingInfo,
            stepNumber: Int = -1,
            forceFinish: Boolean = false
        ): Intent {
            return Intent(context, CLStatsActivity::class.java).apply {
                // The enum is stored by name and rebuilt with `valueOf`, so renaming a constant
                // breaks intents built with the old name.
                putExtra("ARG_STATS", clStats.name)
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("ARG_STEP_NUMBER", stepNumber)
                putExtra("ARG_FORCE_FINISH", forceFinish)
            }
        }
    }

    val viewModel: CLStatsViewModel by viewModel {
        // A missing `ARG_STATS` becomes an empty string, which `valueOf` rejects with an
        // `IllegalArgumentException`. A missing step number is read as 0, not the -1 default that
        // `createIntent` writes.
        parametersOf(
            CLStatsViewModel.StatsState.valueOf(
                intent.getStringExtra("ARG_STATS").orEmpty()
            ),
            intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE"),
            intent.getBooleanExtra("ARG_FORCE_FINISH", false),
            intent.getIntExtra("ARG_STEP_NUMBER", 0)
        )
    }

    private val binding: CompositeRowBinding by lazy {
        CompositeRowBinding.inflate(layoutInflater)
    }

    override fun getScreenName() = CLStatsActivity::class.simpleName.orEmpty()

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onContinueClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // With force finish on, continue reports the same `RESULT_CANCELED` as the close, back and
        // dismiss buttons.
        if (viewModel.isForceFinish) setResult(Activity.RESULT_CANCELED) else setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    private fun onDismissClick(@Suppress("UNUSED_PARAMETER") view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each row is tied to exactly one state, so exactly one row is visible. For example,
        // `WAITING_DOCUMENT` shows only the second row.
        binding.firstRow.root.visibility =
            if (viewModel.stats == CLStatsViewModel.StatsState.NO_NETWORK) View.VISIBLE else View.GONE
        binding.thirdRow.root.visibility =
            if (viewModel.stats == CLStatsViewModel.StatsState.WAITING_VALIDATION) View.VISIBLE else View.GONE
        binding.secondRow.root.visibility =
            if (viewModel.stats == CLStatsViewModel.StatsState.WAITING_DOCUMENT) View.VISIBLE else View.GONE

        // Only the no-network state sends the step analytics event, and `trackStepSelected` still
        // skips it when the step number is -1.
        when (viewModel.stats) {
            CLStatsViewModel.StatsState.NO_NETWORK -> viewModel.trackStepSelected()
            else -> Unit
        }

        binding.thirdRow.actionButton.setOnClickListener { onCloseClick(it) }
        binding.secondRow.actionButton.setOnClickListener { onBackClick(it) }
        if (viewModel.isForceFinish) {
            binding.firstRow.actionButton.setText(StringResources.continueForceFinishLabel)
        } else {
            binding.firstRow.actionButton.setText(StringResources.continueDefaultLabel)
        }
        binding.firstRow.actionButton.setOnClickListener { onContinueClick(it) }
        binding.firstRow.rightIcon.setOnClickListener { onDismissClick(it) }
    }
}
