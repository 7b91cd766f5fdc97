/*
 * Shows a billing tier bottom sheet for a plan type taken from the launching intent and reacts to
 * billing events from the billing manager. onCreate reads the extras, maps the product type to an
 * offer slug, hands the tracking values to the view model, and then shows the sheet. The listener
 * callbacks share one progress dialog: loading creates it, while error and success dismiss it.
 * createIntent writes the extras that onCreate reads.
 */
package com.cysarex.billing

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.cysarex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui4.BaseShakeActivity
import app.ui4.ProgressDialogs

class BillingTierScreenActivity : BaseShakeActivity(), BillingManager.BillingListener {
    override fun onBillingLoading() {
        // The dialog can be null, so every later use of progressDialog goes through a safe call.
        progressDialog =  ProgressDialogs.createDialogOrNull(this)
        progressDialog?.setCancelable(false)
        viewModel.trackPrevalidatedPurchase()
    }

    override fun onBillingNotSupported() {
        Toast.makeText(this, R.string.billing_not_supported_title, Toast.LENGTH_LONG).show()
        // The localized title doubles as the abort reason before the product list is reloaded.
        viewModel.onPurchaseAborted(getString(R.string.billing_not_supported_title))
        viewModel.loadProducts()
    }

    override fun onBillingError(throwable: Throwable, isFatal: Boolean) {
        progressDialog?.dismiss()
        // A throwable without a message is reported as an empty reason.
        viewModel.onPurchaseAborted(throwable.message ?: "")
    }

    override fun onPurchaseSuccess() {
        progressDialog?.dismiss()
        // RESULT_OK tells a caller that started this activity for a result that the purchase
        // completed.
        setResult(RESULT_OK)
        finish()
    }

    private val viewModel: BillingViewModel by viewModel()

    private var featureAbTestGroup: String? = null
    private var progressDialog: ProgressDialog? = null

    override fun getScreenName(): String = "BillingTierScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both a missing extra and a null intent fall back to the PLUS premium type.
        val productType = intent?.getIntExtra("productType", BillingIntentFactory.PlanType.PLUS.premiumType)
            ?: BillingIntentFactory.PlanType.PLUS.premiumType

        // Any type other than PLUS or PRO gets the PLUS annual slug.
        val ofSlug = when {
            productType == BillingIntentFactory.PlanType.PLUS.premiumType -> BillingViewModel.OfferSlug.BPLUS_TIERSCREEN_ANNUAL
            productType == BillingIntentFactory.PlanType.PRO.premiumType -> BillingViewModel.OfferSlug.BPRO_TIERSCREEN_ANNUAL
            else -> BillingViewModel.OfferSlug.BPLUS_TIERSCREEN_ANNUAL
        }

        // Missing string extras become empty strings, but featureAbTestGroup stays null when its
        // extra is absent.
        val source = getIntent()?.getStringExtra("comeFrom").orEmpty()
        val comeFromTracking = intent?.getStringExtra("comeFromTracking").orEmpty()
        val actionTracking = intent?.getStringExtra("actionTracking").orEmpty()
        featureAbTestGroup = intent?.getStringExtra("featureABTest")

        // The view model gets the same product type and tracking values as the sheet below.
        viewModel.showBilling(
            "tracking_offer_wall",
            productType,
            comeFromTracking,
            actionTracking,
            "tierscreen",
            featureAbTestGroup,
            ofSlug,
            BillingViewModel.TierVariant.PULSE
        )

        val billingBottomSheet = BillingTierBottomSheet.newInstance(
            productType = productType,
            comeFromTracking = comeFromTracking,
            comeFrom = source,
            actionTracking = actionTracking,
            dismissOutside = false
        )

        billingBottomSheet.show(supportFragmentManager, "")
    }

    companion object {
        /**
         * Builds an intent that launches [BillingTierScreenActivity] for the given plan type.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            planType: BillingIntentFactory.PlanType,
            comeFromTracking: String,
            actionTracking: String,
            comeFrom: String = ""
        ): Intent {

            // No featureABTest extra is written, so activities launched this way have a null A/B
            // group.
            return Intent(context, BillingTierScreenActivity::class.java).apply {
                putExtra("productType", planType.premiumType)
                putExtra("comeFromTracking", comeFromTracking)
                putExtra("comeFrom", comeFrom)
                putExtra("actionTracking", actionTracking)
            }
        }
    }
}
