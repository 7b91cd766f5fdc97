/*
 * Shows a merchant's voucher order form in a WebView and watches the URLs it navigates to for the
 * form's success or error return URLs. Callers build the intent with createIntent, which supplies
 * the merchant, email and form extras. onCreate reads them back with non-null assertions, fills
 * the merchant header and loads the form. A match on the success URL allows back handling and
 * opens the success screen after three seconds. A match on the error URL disallows back handling
 * and reopens the merchant screen.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.cysarex.data.cashback.CashbackMerchantDetails
import com.cysarex.data.cashback.CashbackOrderVoucherForm
import com.cysarex.utils.encryptedprefs.EncryptedPrefs
import com.bumptech.glide.Glide
import databinding.ActivityVoucherWebViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import util.getMerchantURL
import viewmodel.CashbackOrderViewModel

class CashbackOrderVoucherWebViewActivity : CashbackActivity() {

    private val viewModel: CashbackOrderViewModel by viewModel<CashbackOrderViewModel>()

    private val encryptedPrefs: EncryptedPrefs by inject<EncryptedPrefs>()

    private val binding: ActivityVoucherWebViewBinding by lazy { ActivityVoucherWebViewBinding.inflate(layoutInflater) }

    private inner class ReturnUrlWebViewClient(
        private val form: CashbackOrderVoucherForm
    ) : WebViewClient() {

        // The form's return URLs tell whether the voucher order went through or failed
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Both values are cast to String?, so a non-string value stored under either key
            // throws a ClassCastException here.
            val urlOk = form.formValue["url_retour_ok"] as String? ?: ""
            val urlErr = form.formValue["url_retour_err"] as String? ?: ""

            // A request with no URL or an empty path is passed to the default client behaviour
            // instead of being matched.
            if(request?.url == null || request?.url?.path.isNullOrEmpty()){
                return super.shouldOverrideUrlLoading(view, request)
            }

            val requestUrl = request?.url.toString()

            // The success URL is checked first, so a URL containing both return URLs counts as
            // success; a URL matching neither starts no screen.
            when {
                requestUrl.contains(urlOk) -> {
                    showSuccessAfterDelay()
                }
                requestUrl.contains(urlErr) -> {
                    openMerchantActivity()
                }
            }

            // Returning false lets the WebView load every URL itself, matched or not, so the
            // return page still loads while the next screen opens.
            return false
        }

    }

    private fun loadForm(form: CashbackOrderVoucherForm) {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(form.formLink)

        binding.webView.webViewClient = ReturnUrlWebViewClient(form)
    }

    private fun openMerchantActivity() {

        // Back handling is turned off before leaving for the merchant screen, the opposite of the
        // success path.
        viewModel.canHandleBack(false)

        val intent = CashbackMerchantActivity.createIntent(
            this,
            true,
            getMerchantExtra(),
        )

        startActivity(intent)
    }

    private fun showSuccessAfterDelay() {

        viewModel.canHandleBack(true)

        // The coroutine belongs to the activity's lifecycle scope, so if the activity is destroyed
        // during the 3000 ms wait, the success screen is never started.
        lifecycleScope.launch {
            delay(3000)

            withContext(Dispatchers.Main){
                val intent = CashbackOrderVoucherSuccessfulActivity.newIntent(
                    this@CashbackOrderVoucherWebViewActivity,
                    getMerchantExtra(),
                    getEmailExtra()
                )

                startActivity(intent)
            }
        }
    }

    /**
     * Both getters assert non-null, so an intent missing these extras crashes with a
     * NullPointerException on first read.
     */
    private fun getEmailExtra() = intent.getStringExtra(EXTRA_EMAIL)!!

    private fun getMerchantExtra() = intent.getParcelableExtra<CashbackMerchantDetails>(EXTRA_MERCHANT)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.voucher_web_view_title)
        }

        // The merchant's name is what the view model receives as its merchant id.
        viewModel.merchantId(getMerchantExtra().name)

        val form = intent.getParcelableExtra<CashbackOrderVoucherForm>(EXTRA_CASHBACK_ORDER_VOUCHER_FORM)!!
        loadForm(form)

        binding.tvMerchantName.text = getMerchantExtra().name

        binding.tvMerchantURL.text = getMerchantURL(getMerchantExtra(), this)

        Glide.with(this)
            .load(getMerchantExtra().logo)
            .into(binding.ivMerchantLogo)
    }

    companion object {

        private const val EXTRA_MERCHANT = "extra:merchant"
        private const val EXTRA_EMAIL = "extra:email"
        private const val EXTRA_CASHBACK_ORDER_VOUCHER_FORM = "form"

        /**
         * onCreate reads all three extras with non-null assertions, so it needs an intent built
         * here with none of them left out.
         */
        fun createIntent(
            context: Context,
            merchant: CashbackMerchantDetails,
            email: String,
            form: CashbackOrderVoucherForm
        ): Intent {
            val intent = Intent(context, CashbackOrderVoucherWebViewActivity::class.java)
                .putExtra(EXTRA_MERCHANT, merchant)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_CASHBACK_ORDER_VOUCHER_FORM, form)

            return intent
        }
    }
}
