/*
 * Shows a loan rejection screen and sends one rejection analytics event through its view model.
 * The launcher writes the tracking info and the loan type's enum name into the intent, and the
 * view model is built lazily from those two extras, so the intent should come from newIntent. The
 * close icon goes through the back dispatcher. The content's action opens a web page chosen by
 * loan type and then closes this screen.
 */
package com.teltaren.credit.reject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.reject.LoanRejectViewModel.LoanType
import com.cysarex.webview.webview.BkWebViewActivity
import components.SmallTopAppBarScreen
import designsystem.R
import loanreject.LoanRejectContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.credit.products.AppTheme
import app.credit.products.bkClickable
import app.credit.products.Dimens.iconSize
import app.credit.products.Dimens.screenHorizontalPadding
import app.credit.products.spacing16a as spaceStandard2x

class LoanRejectActivity : ComponentActivity() {

    companion object LoanRejectLauncher {
        fun newIntent(context: Context?, trackingInfo: TrackingInfo, loan: LoanType): Intent =
            Intent(context, LoanRejectActivity::class.java).apply {
                putExtra("EXTRA_TRACKING_INFO", trackingInfo)
                // Stored as the enum name so the view model factory below can turn it back into a
                // LoanType with valueOf.
                putExtra("EXTRA_LOAN", loan.name)
            }
    }

    val viewModel: LoanRejectViewModel by viewModel {
        // Values are passed in the order of the view model's constructor: loan type first, then
        // tracking info.
        parametersOf(
            LoanRejectViewModel.LoanType.valueOf(intent.getStringExtra("EXTRA_LOAN") ?: ""),
            intent.getParcelableExtra<TrackingInfo>("EXTRA_TRACKING_INFO")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on the first creation, so a configuration change that recreates the activity
        // does not send the rejection event again.
        if (savedInstanceState == null) {
            viewModel.trackRejection()
        }

        setContent {
            // onBackClick does nothing here; closing happens through the close icon, which sends a
            // normal back press.
            SmallTopAppBarScreen(
                onBackClick = {},
                showDivider = false,
                navigationIcon = {
                    Icon(
                        painter = painterResource(R.drawable.bk_ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = spaceStandard2x)
                            .size(iconSize)
                            .bkClickable(onClick = { onBackPressedDispatcher.onBackPressed() }),
                        tint = AppTheme.colors.icon
                    )
                },
            ) { padding, _ ->
                LoanRejectContent(
                    Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                        .padding(horizontal = screenHorizontalPadding),
                ) {
                    // The when covers every LoanType, so a new constant needs its own URL branch
                    // here before the code compiles.
                    val url = when (viewModel.loan) {
                        LoanType.CL -> getString(R.string.loan_reject_credit_line_url)
                        LoanType.CDP -> getString(R.string.loan_reject_cdp_url)
                    }
                    startActivity(BkWebViewActivity.newIntent(this@LoanRejectActivity, url))
                    // Finishing after starting the web page means going back from that page does
                    // not return to the rejection screen.
                    finish()
                }
            }
        }
    }
}
