/*
 * Shows the referral feature with Compose, and picks a screen from the sponsorship result that the
 * view model emits. Until a successful result arrives nothing is drawn. Ineligible users get an
 * intro screen. Eligible users get a sharing screen while they still have sponsees left, and a
 * progress screen once they have none. Collaborators are resolved through Koin. The activity
 * expects the "from" extra set by createIntent, which feeds the main-view analytics event.
 */
package com.cysarex.cashback.activity

import analytics.AnalyticsEvent.ReferralCodeCopiedEvent
import analytics.AnalyticsEvent.ReferralCodeSharedEvent
import analytics.AnalyticsEvent.ReferralMainViewDisplayedEvent
import analytics.OnboardingTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.cashback.viewmodel.SponsorshipViewModel
import deeplink2.DeepLink
import money.Amount
import app.ui4.IntentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.StringResources
import app.util.shareText
import com.cysarex.webview.webview.BkWebViewActivity
import androidx.appcompat.app.AppCompatActivity

class SponsorshipActivity : AppCompatActivity() {

    private val viewModel: SponsorshipViewModel by viewModel()
    /**
     * These injected dependencies are resolved lazily on first access, so they can be used from
     * composition callbacks without extra setup.
     */
    private val eventTracker: OnboardingTracker by inject()
    private val navigator: IntentFactory by inject()
    private val formatter: MoneyFormatter by inject()
    private val localeSettings: CurrencyProvider by inject()

    /**
     * Wraps the raw value in an Amount in the default currency and formats it with the true flag.
     * It is passed by reference to the sharing screen and also builds the amount in the invite
     * message.
     */
    private fun formatCurrency(value: Double): String {
        return formatter.formatAmount(Amount(value, localeSettings.defaultCurrency()), true)
    }

    /**
     * Formats through format2 instead; only the progress screen uses it.
     */
    private fun formatCurrencyWithDecimal(value: Double): String {
        return formatter.format2(Amount(value, localeSettings.defaultCurrency()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Collection starts at null and runs only while the lifecycle is at least STARTED, so
            // updates pause in the background.
            val local = viewModel.observeSponsorship().collectAsStateWithLifecycle(null)
            // A null value before the first emission draws nothing. A failed result also draws
            // nothing, because only onSuccess is handled.
            local.value?.let { result ->
                result.onSuccess { sponsorship ->
                    val remainingSponsees = sponsorship.remainingSponsees
                    MaterialTheme {
                        // Eligibility is re-read from the view model on each recomposition of this
                        // block.
                        if (!viewModel.isCurrentUserEligible()) {
                            ReferralIntroScreen(onBack = { finish() }, onHelp = {
                                startActivity(
                                    BkWebViewActivity.createIntent(this@SponsorshipActivity, "", "https://web.app.example/public/funnels/index.html?funnel=88eb5b62-883d-4468-b136-12249b2448d3")
                                )
                            }, onStart = {
                                val intent =
                                    navigator.createIntent(this@SponsorshipActivity, DeepLink.PROFILE.build())
                                if (intent != null) {
                                    // The deep link factory can return null, and in that case
                                    // tapping start does nothing.
                                    startActivity(intent)
                                }
                            })
                        } else {
                            // Keyed on Unit, so the event fires once each time this branch enters
                            // composition, not on every recomposition. It is skipped entirely when
                            // the launch intent has no "from" extra.
                            LaunchedEffect(Unit) {
                                val from = intent.getStringExtra("from") ?: return@LaunchedEffect
                                eventTracker.trackAndObserve(
                                    ReferralMainViewDisplayedEvent(
                                        from = from,
                                        remainingSponsees = remainingSponsees
                                    )
                                )
                            }
                            // For example, 3 remaining sponsees shows the sharing screen, while 0
                            // switches to the progress screen below.
                            if (sponsorship.remainingSponsees > 0) {
                                ReferralScreen(
                                    referralCode = sponsorship.sponsorCode,
                                    shareCount = remainingSponsees,
                                    cashbackAmount = sponsorship.rewardSponsor,
                                    referralBonus = sponsorship.rewardSponsee,
                                    referredCount = sponsorship.nbSponsored,
                                    formatCurrency = this@SponsorshipActivity::formatCurrency,
                                    onBack = { finish() },
                                    onHelp = {
                                        startActivity(
                                            BkWebViewActivity.createIntent(this@SponsorshipActivity, "", "https://web.app.example/public/funnels/index.html?funnel=88eb5b62-883d-4468-b136-12249b2448d3")
                                        )
                                    },
                                    onCopy = {
                                        eventTracker.trackAndObserve(ReferralCodeCopiedEvent())
                                        shareText(
                                            getString(StringResources.REFERRAL_SHARE_TITLE),
                                            sponsorship.sponsorCode
                                        )
                                    },
                                    onShare = {
                                        eventTracker.trackAndObserve(
                                            ReferralCodeSharedEvent(
                                                remainingSponsee = remainingSponsees
                                            )
                                        )
                                        shareText(
                                            sponsorship.sponsorCode,
                                            getString(
                                                StringResources.REFERRAL_INVITE_MESSAGE,
                                                formatCurrency(sponsorship.rewardSponsor),
                                                sponsorship.sponsorCode,
                                                "https://invite.example/ONELINK_TEMPLATE_ID/parrainage"
                                            )
                                        )
                                    })
                            } else {
                                // The reward amount comes from a separate view model flow. The
                                // load starts once when this branch first composes, and the screen
                                // updates when the value arrives.
                                val topReward = viewModel.rewardAmountFlow().collectAsStateWithLifecycle()
                                LaunchedEffect(Unit) {
                                    viewModel.loadRewardAmount()
                                }
                                // The invited count shown here is the maximum number of sponsees,
                                // not the number actually sponsored.
                                ReferralProgressScreen(
                                    invitedCount = sponsorship.maxSponsees,
                                    rewardAmount = topReward.value,
                                    formatCurrency = this@SponsorshipActivity::formatCurrencyWithDecimal,
                                    onDismiss = { finish() })
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        val headerColor = Color(0xFF875AE4)
        val gradientColor = Color(0xFFEBF2FF)

        /**
         * The "from" extra set here is what the main-view tracking event reads. Launching the
         * activity without this factory drops that event.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, SponsorshipActivity::class.java).apply {
                putExtra("from", from)
            }
        }
    }

}
