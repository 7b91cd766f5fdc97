/*
 * Shows the coup de pouce credit offer and lets the user either take the loan through the card or
 * close the screen. createIntent puts the credit into the intent as JSON, together with the
 * tracking info. viewModelParams reads both back so that Koin can build the view model. On first
 * creation the refusal is recorded. Tapping the card starts the credit line sync. The first
 * non-null state then opens CrediBoost, while the close button only finishes the screen.
 */
package com.teltaren.credit.line.subscribe.eligiblecdp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import app.ui2.labelButton
import credit.Credit
import kotlinx.serialization.json.Json
import app.loan.LoanActionCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import app.credit.products.AppTheme
import app.credit.products.Dimens.cardSpacing
import app.credit.products.Dimens.screenPadding
import app.credit.products.spacing16c
import app.credit.products.spacing8b

class EligibleCdpActivity : ComponentActivity() {

    companion object {
        /**
         * Intent extra keys that createIntent writes and viewModelParams reads, so the two must
         * stay in step.
         */
        private const val EXTRA_PARAM_CDP = "EXTRA_PARAM_CDP"
        private const val EXTRA_TRACKING_INFO = "EXTRA_TRACKING_INFO"

        /**
         * Puts the credit in as a JSON string built with its serializer, not as the object.
         * viewModelParams decodes it with the same serializer.
         */
        fun createIntent(
            context: Context,
            creditCdp: Credit.CoupDePouce,
            trackingInfo: TrackingInfo
        ): Intent {
            return Intent(context, EligibleCdpActivity::class.java).apply {
                putExtra(EXTRA_PARAM_CDP, buildViewModelParams(creditCdp))
                putExtra(EXTRA_TRACKING_INFO, trackingInfo)
            }
        }

        private fun buildViewModelParams(creditCdp: Credit.CoupDePouce) =
            Json.encodeToString(Credit.CoupDePouce.serializer(), creditCdp)
    }

    /**
     * Koin evaluates the parameters lambda when the view model is first created for this activity.
     * It reads from the intent, so it must not run before onCreate.
     */
    val viewModel: EligibleCdpViewModel by viewModel { viewModelParams() }

    /**
     * Supplies the decoded credit and the tracking info, both read back from the extras written by
     * createIntent.
     */
    private fun viewModelParams() = parametersOf(
        Json.decodeFromString(
            Credit.CoupDePouce.serializer(),
            intent.getStringExtra(EXTRA_PARAM_CDP) ?: ""
        ),
        intent.getParcelableExtra<TrackingInfo>(EXTRA_TRACKING_INFO)
    )

    /**
     * Starts CrediBoost with fixed tracking values instead of the tracking info this screen
     * received. This activity is not finished, so it stays below CrediBoost on the back stack.
     */
    private fun launchCrediBoost() {
        startActivity(
            CrediBoostLauncherActivity.createIntent(
                this@EligibleCdpActivity,
                TrackingInfo(
                    source = "CL downselling",
                    content = "BKNCDP",
                    medium = "TRANSACTION"
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on the first creation, so a configuration change does not record the refusal
        // again.
        if (savedInstanceState == null) {
            viewModel.trackRefusal()
        }

        setContent {
            // Stays null until loadCdpState emits a non-null result. Collection pauses while the
            // lifecycle is below started.
            val state by viewModel.getState().collectAsStateWithLifecycle()

            // Opens CrediBoost as soon as the credit line sync has produced a result, once per
            // view model, so a recreated activity does not open it again
            LaunchedEffect(state) {
                if (state != null && !viewModel.crediBoostLaunched) {
                    viewModel.crediBoostLaunched = true
                    launchCrediBoost()
                }
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(screenPadding).fillMaxWidth(),
            ) {
                Text(
                    stringResource(R.string.eligible_cdp_title),
                    modifier = Modifier.padding(top = spacing8b, bottom = spacing16c),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline
                )
                Text(
                    stringResource(R.string.eligible_cdp_subtitle),
                    modifier = Modifier.padding(top = spacing16c),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )

                // Tapping the card starts the credit line sync and records the final status. The
                // screen reacts only through state, via the effect above.
                LoanActionCard(
                    modifier = Modifier.padding(top = cardSpacing),
                    balance = viewModel.getCreditCdpValue(),
                    onUseNowLoan = {
                        viewModel.loadCdpState()
                        viewModel.trackFormDismissed()
                    }
                )
                // The weighted spacer takes the leftover height, which pushes the close button to
                // the bottom of the column.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // Close only finishes this activity, with no tracking and no sync.
                labelButton(
                    text = stringResource(R.string.eligible_cdp_close),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        finish()
                    }
                )
            }
        }
    }
}
