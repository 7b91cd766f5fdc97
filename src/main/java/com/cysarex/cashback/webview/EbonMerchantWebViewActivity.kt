package com.cysarex.cashback.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.cashback.odervoucherSuccessful.CashbackOrderVoucherSuccessfulActivity
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import app.cashback2.SelectedVoucherInBasket
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Activity [EbonMerchantWebViewActivity] was created to display web page with merchant form.
 * Page will be shown inside [androidx.browser.customtabs.CustomTabsIntent].
 * When user from opened webpage will confirm purchase - user will be redirected to this app
 * (based on configured deeplink).
 * When background part will deny purchase - user will be also redirected back to this app with error message
 */
internal class EbonMerchantWebViewActivity : ComponentActivity() {

    companion object {

        @JvmStatic
        fun newIntent(
            context: Context,
            email: String,
            form: CashbackOrderVoucherForm,
            merchant: CashbackMerchantDetails,
            basketSelected: List<SelectedVoucherInBasket>,
        ): Intent = Intent(context, EbonMerchantWebViewActivity::class.java).apply {
            putExtra("extra:email", email)
            putExtra("extra:form", form)
            putExtra("extra:merchant", merchant)
            putExtra("extra:basketSelected", basketSelected as Serializable)
        }
    }

    private val viewModel by viewModel<EbonMerchantWebViewViewModel> {
        parametersOf(
            intent.getStringExtra("extra:email").orEmpty(),
            intent.getParcelableExtra<CashbackOrderVoucherForm>("extra:form"),
            intent.getParcelableExtra<CashbackMerchantDetails>("extra:merchant"),
            intent.getSerializableExtra("extra:basketSelected") as List<SelectedVoucherInBasket>,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackOpened()
    }

    /**
     * Handles the redirect back from the web form; the first path segment of the data tells the result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val resultValue = intent.data?.pathSegments?.firstOrNull()

        viewModel.trackResult(resultValue == "success")

        if (resultValue == "success") {
            startActivity(CashbackOrderVoucherSuccessfulActivity.newInstance(this, viewModel.getEmail()))
        } else {
            startActivity(
                MerchantDetailActivity.buildIntent(
                    context = this,
                    merchantId = viewModel.getMerchant().id,
                    type = viewModel.getMerchant().type.toString(),
                    result = "RESULT_FAILURE"
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
        finish()
    }

    override fun onResume() {
        if (launchedCustomTab) {
            startActivity(
                MerchantDetailActivity.buildIntent(
                    context = this,
                    merchantId = viewModel.getMerchant().id,
                    type = viewModel.getMerchant().type.toString(),
                    result = "RESULT_SAVE_BASKET",
                    basketSelected = viewModel.getBasketSelected(),
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        } else {
            openCustomTab()
        }
        super.onResume()
    }

    /**
     * Set once the custom tab has been opened, so that returning to this screen leaves it
     * instead of opening the custom tab again.
     */
    private var launchedCustomTab = false

    private fun openCustomTab() {
        val url = viewModel.getFormLink().toUri().buildUpon().toString()

        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(false)
            .setInstantAppsEnabled(false)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

        launchedCustomTab = true
        try {
            customTabsIntent.launchUrl(this, url.toUri())
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        }
    }
}
