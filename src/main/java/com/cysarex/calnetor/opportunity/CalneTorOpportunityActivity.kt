/*
 * Shows the bank charge offers that `CalneTorOpportunityViewModel` provides, with a loading
 * spinner until a result is present. Koin builds the view model from a `TrackingInfo` read from
 * the launch intent. `onCreate` asks for the result, may open a one-time answer dialog, and then
 * renders the UI from three observed flows. `onResume` refreshes the state on every return to the
 * screen. Taps record the chosen offer, send tracking calls and open either a details activity or
 * a web view.
 */
package com.cysarex.calnetor.opportunity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.calnetor.detailbank.CalneTorDetailsActivity
import com.cysarex.webview.webview.BkWebViewActivity
import app.bank.ui.ChargeBankSection
import app.bank.ui.progressionCard
import app.res.styles.ChoiceDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import app.credit.products.AppTheme
import app.credit.products.Dimens

class CalneTorOpportunityActivity : ComponentActivity() {
    /**
     * The view model is resolved lazily on first access, in `onCreate`. The parameters lambda
     * therefore reads `intent` only after the activity has received it.
     */
    val viewModel by viewModel<CalneTorOpportunityViewModel>(
        parameters = { createViewModelParams() }
    )

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before `setContent`, so the flows read below already have a request
        // underway when the UI first composes.
        viewModel.loadOptimizationResult()
        // The dialog opens only when `feedBackCount` is non-null. Its value is widened to `Long`
        // and stored through `addFeedBackBankCount` before the dialog is built.
        viewModel.feedBackCount?.let { showBankChooser(it.toLong()) }
        setContent {
            // Each of these three flows is collected only while the lifecycle is at least
            // `STARTED`, and any new emission recomposes the content below.
            val state by viewModel.optimizationResult.collectAsStateWithLifecycle()
            val progressionBanks by viewModel.answers.collectAsStateWithLifecycle()
            val showOptions by viewModel.shouldShowOptions.collectAsStateWithLifecycle()
            // Both container colors use alpha 0, so the top bar stays transparent even after
            // scrolling. The column takes only the top inset from the scaffold padding.
            Scaffold(
                topBar = {
                    MediumTopAppBar(
                        title = {},
                        navigationIcon = {
                            IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.mediumTopAppBarColors(
                            containerColor = AppTheme.colors.background.copy(alpha = 0f),
                            scrolledContainerColor = AppTheme.colors.background.copy(alpha = 0f)
                        )
                    )
                }
            ) { paddings ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.lightGrey)
                        .padding(top = paddings.calculateTopPadding())
                ) {
                    // A null result shows the centered spinner in place of the offers. A non-null
                    // result shows the offers section, with the progression card above it when
                    // `showOptions` is set.
                    state?.let { summary ->
                        if (showOptions) {
                            // Closing this card calls `onDismissOptimization`, the same call the
                            // dialog makes when a choice is picked.
                            progressionCard(
                                progressionBank = progressionBanks,
                                modifier = Modifier
                                    .padding(horizontal = Dimens.pagePadding)
                                    .padding(bottom = Dimens.pagePadding),
                                onProgressionCardClicked = {
                                    startActivity(
                                        BkWebViewActivity.createIntent(
                                            this@CalneTorOpportunityActivity,
                                            getString(StringIds.progressionInfoUrl)
                                        )
                                    )
                                },
                                onCloseCard = { viewModel.onDismissOptimization() }
                            )
                        }
                        // When a bank is tapped, the offer is first recorded through
                        // `addItemOpenBank`, then tracked, and only then is the details screen
                        // opened with the offer's bank id.
                        ChargeBankSection(
                            chargeBankGlobal = summary,
                            onBankClicked = { offer ->
                                viewModel.feedBackCountMonth.addItemOpenBank(offer)
                                viewModel.trackBankChargeTapped(offer)
                                startActivity(
                                    CalneTorDetailsActivity.createIntent(
                                        this@CalneTorOpportunityActivity,
                                        offer.bank.id
                                    )
                                )
                            },
                            onBonusClicked = {
                                viewModel.trackInfoTapped()
                                startActivity(
                                    BkWebViewActivity.createIntent(
                                        this@CalneTorOpportunityActivity,
                                        getString(StringIds.bankOffersUrl)
                                    )
                                )
                            },
                            onViewVisible = { visible ->
                                if (visible) {
                                    // This runs on every `visible == true` report from the
                                    // section, not only the first one.
                                    viewModel.trackScreenViewedOnce()
                                }
                            },
                            onDetailOpen = { viewModel.trackPriorityShown() }
                        )
                    } ?: Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The spinner stays up for as long as `optimizationResult` holds null.
                        CircularProgressIndicator(color = AppTheme.colors.primary)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume right after `onCreate`, and again on every return
        // from the details or web view screens started here.
        viewModel.refreshState()
    }

    private fun showBankChooser(feedBackCountMonthValue: Long) {
        viewModel.feedBackCountMonth.addFeedBackBankCount(feedBackCountMonthValue)
        // Labels are built in enum declaration order, and the listener maps index `i` back through
        // `values()` in that same order, so each label matches its key. For example, picking `i =
        // 1` tracks the key of the second constant. Index 0 is preselected.
        val choices = CalneTorOpportunityViewModel.BankFeesAnswer.values().map { getString(it.trackingCode) }
        ChoiceDialogBuilder(this)
            .setTitle(StringIds.bankFeesDialogTitle)
            .setMessage(StringIds.bankFeesDialogMessage)
            .setPrimaryButton(StringIds.dialogConfirm)
            .setIconRes(IconIds.dialogIcon)
            .setChoices(choices, 0, object : ChoiceDialogBuilder.OnChoiceListener {
                // A confirmed choice first dismisses the optimization, then tracks the chosen
                // answer's key under the category `"bank"`.
                override fun onChoiceSelected(i: Int) {
                    viewModel.onDismissOptimization()
                    viewModel.trackUserAnswer(
                        "bank",
                        CalneTorOpportunityViewModel.BankFeesAnswer.values()[i].key
                    )
                }

            }).show()
    }

    /**
     * If the activity was launched without the extra, `getParcelable` yields null and the view
     * model receives a null `TrackingInfo`.
     */
    private fun createViewModelParams(): ParametersHolder = parametersOf(intent.extras?.getParcelable<TrackingInfo>(
        TRACKING_INFO_EXTRA_KEY))

    companion object {
        private val TRACKING_INFO_EXTRA_KEY: String = "EXTRA_TRACKING_INFO"

        // `trackingInfo` may be null. It is stored under the same key that `createViewModelParams`
        // reads back.
        fun createIntent(context: Context, trackingInfo: TrackingInfo?) : Intent {
            return Intent(context, CalneTorOpportunityActivity::class.java)
                .putExtra(TRACKING_INFO_EXTRA_KEY, trackingInfo)
        }
    }
}
