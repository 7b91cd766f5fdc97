/*
 * Shows the confirmation screen after a voucher order and feeds it the email extra plus the
 * referral code and sponsor reward held by the view model. onCreate first asks the view model to
 * sync vouchers, then collects its two state flows with the lifecycle, so the content recomposes
 * once sponsorship data arrives. Callers build the launch intent through newInstance, which stores
 * the email under the same key that emailExtra reads back. The share callbacks build their text
 * from the latest collected referral code, and the link variant also formats the reward.
 */
package com.cysarex.cashback.odervoucherSuccessful

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.StringResources
import app.util.shareText
import com.cysarex.cashback.activity.CashbackAvailableVouchersActivity
import components.CashbackOrderVoucherSuccessfulContent
import money.Amount
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackOrderVoucherSuccessfulActivity : ComponentActivity() {

    private val viewModel: CashbackOrderVoucherSuccessfulViewModel by viewModel()

    /**
     * Read from the intent on every access; a missing extra yields an empty string instead of
     * null.
     */
    private val emailExtra: String
        get() = intent.getStringExtra(EXTRA_EMAIL) ?: ""

    private val currencyFormatter: MoneyFormatter by inject()
    private val localeProvider: CurrencyProvider by inject()

    /**
     * Wraps the raw number in an Amount using the provider's default currency before formatting;
     * for example, a reward of 10.0 is shown in whatever that currency is.
     */
    private fun formatAmount(amount: Double): String {
        return currencyFormatter.formatAmount(Amount(amount, localeProvider.defaultCurrency()), true);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change, so the sync
        // and its tracking event start again each time.
        viewModel.loadVouchers()

        setContent {
            val referralCode by viewModel.referralCode.collectAsStateWithLifecycle()
            val sponsorRewardAmount by viewModel.rewardSponsor.collectAsStateWithLifecycle()

            Column(modifier = Modifier.background(AppTheme.colors.background), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // The two share actions swap roles: the plain one passes the message as title and
                // the code as link, while the link one passes the code as title and the full
                // formatted message as link.
                CashbackOrderVoucherSuccessfulContent(
                    email = emailExtra,
                    referralCode = referralCode,
                    onShareReferralCode = {
                        shareText(
                            title = getString(StringResources.referral_code_message),
                            link = referralCode,
                        )
                    },
                    onShareLinkReferralCode = {
                        val message = getString(StringResources.referral_link_message, formatAmount(sponsorRewardAmount), referralCode, "https://links.example/ONELINK_TEMPLATE_ID/parrainage")
                        shareText(title = referralCode, link = message)
                    },
                    onSeeAllVouchers = {
                        startActivity(CashbackAvailableVouchersActivity.createIntent(this@CashbackOrderVoucherSuccessfulActivity))
                    },
                    modifier = Modifier.background(AppTheme.colors.background).padding(Dimens.spacing16)
                )
            }
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "extra:email"

        /**
         * The email set here is the only source for emailExtra, so launching the activity any
         * other way shows an empty email.
         */
        fun newInstance(context: Context, email: String): Intent =
            Intent(context, CashbackOrderVoucherSuccessfulActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
            }
    }
}
