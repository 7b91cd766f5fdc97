/*
 * Shows a subscription offer wall with a yearly plan and an optional monthly plan, and drives the
 * purchase through an injected BillingManager and BillingViewModel. onCreate reads the intent
 * extras, picks the plan type, offer slug and item-id array, and asks the view model to show
 * billing. It also loads products once the billing manager reports a connection. The view model
 * answers with BillingState snapshots that handleUiState dispatches by an integer action code.
 * BillingManager calls back through the BillingListener methods, which manage the progress dialog
 * and reveal the success card. The selected state of the two price blocks decides which plan the
 * purchase button buys.
 */
package com.cysarex.billing

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cysarex.R
import com.cysarex.billing.BillingManager.BillingListener
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.data.repository.Product as ProductDetails
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.PremiumProductJson
import app.analytics.AnalyticsTracker
import app.ui2.labelButton
import app.binding.BillingBinding
import app.binding.SuccessConfirmationBinding
import app.res.styles.setupToolbarWithoutTitle
import app.res.styles.showErrorSnackbar
import app.billing.DefaultMoneyFormatter
import money.Amount
import money.Currency
import app.util.ErrorReporter
import app.ui4.BaseShakeActivity
import app.ui4.ProgressDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import java.math.RoundingMode

/**
 * Implements BillingListener so billingManager callbacks land here; the activity registers itself
 * with addListener in onCreate.
 */
class BillingEActivity : BaseShakeActivity(), BillingListener {
    private val viewModel by viewModel<BillingViewModel>()
    private val billingManager by inject<BillingManager>()
    private val encryptedPreferences by inject<EncryptedPreferences>()
    private val priceFormatter by inject<DefaultMoneyFormatter>()
    private val analytics by inject<AnalyticsTracker>()
    private lateinit var binding: BillingBinding
    private lateinit var mergePaymentSuccessBinding: SuccessConfirmationBinding

    /**
     * Filled in onCreate from R.array.offer_wall_plus or R.array.offer_wall_pro, depending on
     * planType, and handed to viewModel.updateItems.
     */
    private lateinit var itemIds: IntArray
    private lateinit var planType: PlanType
    private lateinit var comeFromTracking: String
    private lateinit var comeFrom: String
    private lateinit var firstFeature: String
    private lateinit var actionTracking: String
    /**
     * When true, the month block and the saving badge are hidden, and the _VF offer slug is used
     * instead of _VE.
     */
    private var withoutMonthPlan = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds what showConfirmation returns in onPurchaseSuccess, which is true only if the success
     * card was already visible; while true, back press clicks the confirmation button instead of
     * leaving.
     */
    private var pendingPurchase = false
    private var featureAbTest: String? = null
    /**
     * These lazies read mergePaymentSuccessBinding, so they must not be touched before onCreate
     * has bound it.
     */
    private val successRoot by lazy { mergePaymentSuccessBinding.viewSuccessDim }
    private val successText by lazy { mergePaymentSuccessBinding.textViewSuccessTitle }
    private val successCard by lazy { mergePaymentSuccessBinding.cardViewConfirmation }
    private val mergeButton by lazy { mergePaymentSuccessBinding.buttonValidation }
    /**
     * Getters re-read binding on every access and are only valid after onCreate has assigned it.
     */
    private val ruleThree: TextView get() = binding.ruleThree
    private val ruleTwo: TextView get() = binding.ruleTwo
    private val ruleOne: TextView get() = binding.ruleOne
    private val terms: TextView get() = binding.termsAndCondition
    private val termsLink: TextView get() = binding.termsAndConditionLink
    private val planTitle: TextView get() = binding.planTitle
    private val monthPrice get() = binding.monthPrice
    private val yearPrice get() = binding.yearPrice
    private val monthFrequency get() = monthPrice.freqText
    private val yearFrequency get() = yearPrice.freqText
    private val monthPayment get() = monthPrice.paymentText
    private val yearPayment get() = yearPrice.paymentText
    private val saving get() = yearPrice.savingText

    override fun getScreenName(): String = "OfferwallE"

    companion object {
        private val TAG = BillingEActivity::class.java.canonicalName
        private const val DEBUG = false

        /**
         * Sets only productType; the other extras read in onCreate then fall back to empty
         * strings, false or null.
         */
        fun createIntent(context: Context, productType: Int): Intent {
            return Intent(context, BillingEActivity::class.java).apply {
                putExtra("productType", productType)
            }
        }
    }

    /**
     * Maps a premium type to PlanType; any other value is reported and falls back to PLUS. A
     * missing productType extra is read as 0 and takes that path unless 0 equals one of the two
     * premiumType values.
     */
    private fun planTypeFromItemId(itemId: Int): PlanType {
        return when (itemId) {
            PlanType.PLUS.premiumType -> PlanType.PLUS
            PlanType.PRO.premiumType -> PlanType.PRO
            else -> {
                ErrorReporter.report(IllegalArgumentException("Unknown itemId: $itemId"))
                PlanType.PLUS
            }
        }
    }

    /**
     * Shows a toast, records the abort with the same title text, and then reloads the products.
     */
    override fun onBillingNotSupported() {
        Toast.makeText(this, R.string.billing_not_supported_title, Toast.LENGTH_LONG).show()
        viewModel.onPurchaseAborted(getString(R.string.billing_not_supported_title))
        viewModel.loadProducts()
    }

    /**
     * A throwable without a message is recorded as an empty string; the snackbar appears only when
     * the caller passes showError.
     */
    override fun onBillingError(throwable: Throwable, showError: Boolean) {
        progressDialog?.dismiss()
        viewModel.onPurchaseAborted(throwable.message ?: "")
        if (showError) {
            binding.root.showErrorSnackbar(R.string.error_occured)
        }
    }

    override fun onPurchaseSuccess() {
        progressDialog?.dismiss()
        pendingPurchase = showConfirmation()
    }

    /**
     * createDialogOrNull may return null, in which case every later progressDialog?.dismiss() does
     * nothing; the dialog is non-cancelable so the user cannot close it mid-purchase.
     */
    override fun onBillingLoading() {
        progressDialog = ProgressDialogs.createDialogOrNull(this)?.apply {
            setCancelable(false)
        }
        viewModel.trackPrevalidatedPurchase()
    }

    override fun onBackPressed() {
        if (pendingPurchase) {
            mergeButton.performClick()
            pendingPurchase = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillingBinding.inflate(layoutInflater)
        // The confirmation views are bound from the same root, so they live inside the billing
        // layout rather than in a separate view.
        mergePaymentSuccessBinding = SuccessConfirmationBinding.bind(binding.root)
        setContentView(binding.root)

        setupToolbarWithoutTitle(R.id.app_bar_toolbar, true)

        comeFrom = intent.getStringExtra("comeFrom") ?: ""
        comeFromTracking = intent.getStringExtra("comeFromTracking") ?: ""
        firstFeature = intent.getStringExtra("firstFeature") ?: ""
        actionTracking = intent.getStringExtra("actionTracking") ?: ""
        withoutMonthPlan = intent.getBooleanExtra("withoutMonthPlan", false)
        featureAbTest = intent.getStringExtra("featureABTest")

        val productType = intent.getIntExtra("productType", 0)
        planType = planTypeFromItemId(productType)

        // The slug depends on both the plan and withoutMonthPlan: PLUS gives BPLUS_VF or BPLUS_VE
        // and PRO gives BPRO_VF or BPRO_VE. The plan also picks the item-id array.
        val (offerSlug, itemIdsArrayRes) = when (planType) {
            PlanType.PLUS -> (if (withoutMonthPlan) BillingViewModel.OfferSlug.BPLUS_VF else BillingViewModel.OfferSlug.BPLUS_VE) to R.array.offer_wall_plus
            PlanType.PRO -> (if (withoutMonthPlan) BillingViewModel.OfferSlug.BPRO_VF else BillingViewModel.OfferSlug.BPRO_VE) to R.array.offer_wall_pro
        }
        itemIds = resources.getIntArray(itemIdsArrayRes)

        // States are observed with this activity as lifecycle owner and routed to handleUiState.
        viewModel.getState().observe(this, ::handleUiState)
        viewModel.showBilling(
            "tracking_offer_wall",
            productType,
            comeFromTracking,
            actionTracking,
            promoCode = featureAbTest,
            slug = offerSlug,
            tierVariant = BillingViewModel.TierVariant.F,
        )
        viewModel.updateItems(itemIds)

        // Products are loaded only after billingManager signals a connection, not directly in
        // onCreate.
        billingManager.addListener(this)
        billingManager.onConnected {
            if (DEBUG) Log.i(TAG, "Google play service connected")
            viewModel.loadProducts()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still returns super's result.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only Snapshot states are handled. On success, action 1 shows prices, 2 launches the purchase
     * and tracks it, 3 only tracks, and 4 sets labels and click handlers. On failure, the error is
     * tracked for the matching product and any throwable is reported.
     */
    private fun handleUiState(event: BillingState) {
        if (event is BillingState.Snapshot) {
            val action = event.action
            val products = event.products
            val uuid = event.uuid
            val buyIdentifier = event.buyIdentifier
            val isTrialAvailable = event.isTrialAvailable
            val isSuccess = event.isSuccess
            val eventName = event.eventName
            val errorMessage = event.errorMessage
            if (isSuccess) {
                when (action) {
                    1 -> handleProductList(products)
                    2 -> {
                        // Launches a "subs" purchase for buyIdentifier with uuid as token; the
                        // activity is passed through a WeakReference, so billingManager holds no
                        // strong reference to it.
                        billingManager.launchPurchase(
                            WeakReference(this),
                            buyIdentifier,
                            "subs",
                            uuid
                        )
                        // Tracking happens only if a product with the bought identifier is in the
                        // list; a missing price is logged as 0.0.
                        products.firstOrNull { it.identifier == buyIdentifier }?.let {
                            trackEvent(
                                eventName,
                                uuid,
                                it.price ?: 0.0,
                                buyIdentifier
                            )
                        }
                    }

                    3 -> {
                        products.firstOrNull { it.identifier == buyIdentifier }?.let {
                            trackEvent(eventName, uuid, it.price ?: 0.0, buyIdentifier)
                        }
                    }

                    4 -> setMonthYearLabels(isTrialAvailable)
                }
            } else {
                // Failures with no matching product, or with an empty list, are not tracked; the
                // throwable is reported either way.
                if (products.isNotEmpty()) {
                    products.firstOrNull { it.identifier == buyIdentifier }?.let {
                        trackEvent(
                            eventName,
                            uuid,
                            it.price ?: 0.0,
                            buyIdentifier,
                            errorMessage
                        )
                    }
                }
                event.throwable?.let { ErrorReporter.report(it) }
            }
        }
    }

    /**
     * Runs on action 4; besides labels, it installs every click handler and the Compose purchase
     * button, so none of them exist before that state arrives.
     */
    private fun setMonthYearLabels(isTrialAvailable: Boolean) {
        monthFrequency.text = when {
            isTrialAvailable -> getString(R.string.offer_wall_e_trial_period).format(
                getString(
                    R.string.monthly
                ).capitalize()
            )

            else -> getString(R.string.monthly).capitalize()
        }
        yearFrequency.text = when {
            isTrialAvailable -> getString(R.string.offer_wall_e_trial_period).format(
                getString(R.string.yearly).capitalize()
            )

            else -> getString(R.string.yearly).capitalize()
        }
        // The plan is chosen when the button is clicked: "yearly" if the year block is selected,
        // otherwise "monthly".
        binding.cvButton.setContent {
            val text = stringResource(
                when {
                    isTrialAvailable -> R.string.offer_wall_e_trial_btn
                    else -> R.string.offer_wall_e_btn
                }
            )
            labelButton(
                text = text,
                onClick = {
                    viewModel.startPurchase(
                        when {
                            yearPrice.root.isSelected -> {
                                "yearly"
                            }
                            else -> {
                                "monthly"
                            }
                        }
                    )
                }
            )
        }
        // The two price blocks behave as a radio pair: clicking the unselected one selects it,
        // deselects the other, and swaps the saving badge background between bg_grey900_rounded
        // (month) and bg_grey100_rounded (year).
        monthPrice.root.apply {
            visibility = when {
                withoutMonthPlan -> View.GONE
                else -> View.VISIBLE
            }
            setOnClickListener {
                if (it.isSelected) return@setOnClickListener
                it.isSelected = true
                saving.setBackground(
                    ContextCompat.getDrawable(
                        this@BillingEActivity,
                        R.drawable.bg_grey900_rounded
                    )
                )
                yearPrice.root.isSelected = !it.isSelected
                it.background
            }
        }
        yearPrice.root.setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true
            saving.setBackground(
                ContextCompat.getDrawable(
                    this@BillingEActivity,
                    R.drawable.bg_grey100_rounded
                )
            )
            monthPrice.root.isSelected = !it.isSelected
        }
        // Leaving the confirmation opens MainActivity's login intent and finishes this screen;
        // onBackPressed reuses it through performClick.
        mergeButton.setOnClickListener {
            startActivity(MainActivity.newLoginIntent(this))
            finish()
        }
        termsLink.setOnClickListener {
            startActivity(BkWebViewActivity.newIntent(this, getString(R.string.terms_and_conditions_url)))
        }
        // Yearly starts selected; this is set directly rather than by click, so the saving badge
        // keeps its layout background.
        yearPrice.root.isSelected = true
        planTitle.text = getString(
            when {
                isTrialAvailable -> R.string.offer_wall_e_title_trial
                else -> R.string.offer_wall_e_title
            }
        ).format(planType.planName)
        if (!isTrialAvailable) {
            // Correcting height here: the month block takes the year block's height
            yearPrice.root.post {
                monthPrice.root.run {
                    val standardLp = layoutParams as ViewGroup.LayoutParams
                    standardLp.height = yearPrice.root.height
                    layoutParams = standardLp
                }
            }
        }
        applyOfferTexts(comeFrom)
    }

    /**
     * Orders the three rule texts by comeFrom. "refund" gives [two, one, three] and
     * "create_category" gives [three, one, two]. "export" and "pro" drop three and put a title
     * first, e.g. "pro" gives [pro_gestion_title, one, two]. "checked_transaction" and any other
     * value keep [one, two, three].
     */
    private fun applyOfferTexts(comeFrom: String) {
        val rules = mutableListOf(
            R.string.offer_wall_e_args_one,
            R.string.offer_wall_e_args_two,
            R.string.offer_wall_e_args_three
        )
        when (comeFrom) {
            "checked_transaction",
            "refund",
            "create_category" -> {
                if (comeFrom == "refund") {
                    rules.removeAt(1)
                    rules.add(0, R.string.offer_wall_e_args_two)
                } else if (comeFrom == "create_category") {
                    rules.removeAt(2)
                    rules.add(0, R.string.offer_wall_e_args_three)
                }
            }

            "export",
            "pro" -> {
                rules.removeAt(2)
                rules.add(
                    0, when (comeFrom) {
                        "pro" -> R.string.offer_wall_pro_gestion_title
                        "export" -> R.string.offer_wall_plus_export_title
                        else -> R.string.offer_wall_plus_transaction_checked_title
                    }
                )
            }
        }
        // The list always holds exactly three entries here, since each branch removes one item and
        // adds one.
        ruleOne.setText(rules[0])
        ruleTwo.setText(rules[1])
        ruleThree.setText(rules[2])
    }

    private fun handleProductList(productList: List<ProductDetails>) {
        // An empty list returns early, so billingManager gets no products and no purchase query.
        if (productList.isEmpty()) return
        billingManager.setProducts(productList)
        billingManager.queryPurchases("subs")
        // Index 0 is treated as the yearly product and index 1 as the monthly one; a missing or
        // priceless entry becomes 0.0.
        val yearPrice = productList[0].price ?: 0.0
        val monthPrice = productList.getOrNull(1)?.price ?: 0.0
        updatePriceTexts(yearPrice, monthPrice)
    }

    private fun updatePriceTexts(yearPrice: Double, monthPrice: Double) {
        val priceYear = Amount(yearPrice, Currency.EUR)
        // Per-month price of the yearly plan, e.g. 59.99 / 12 = 4.99916…; with DOWN rounding and a
        // two-decimal format it shows as 4.99.
        val priceYearPerMonth = Amount(yearPrice / 12.0, Currency.EUR)
        val priceMonth = Amount(monthPrice, Currency.EUR)
        // Mutates the injected formatter's defaultFormat, so DOWN rounding stays in effect for
        // later format calls on that instance too.
        priceFormatter.defaultFormat.roundingMode = RoundingMode.DOWN
        val priceMonthFormatted = priceFormatter.format(priceMonth)
        val priceYearFormatted = priceFormatter.format(priceYear)
        val priceYearPerMonthFormatted = priceFormatter.format(priceYearPerMonth)
        this.monthPayment.text = getString(R.string.offer_wall_e_subscription_payment).format(
            priceMonthFormatted
        )
        // Nests formats: the per-month yearly price goes through the monthly payment template
        // first, and that result plus the yearly total fill the annual template.
        this.yearPayment.text = getString(R.string.offer_wall_e_subscription_payment_annual).format(
            getString(R.string.offer_wall_e_subscription_payment).format(priceYearPerMonthFormatted),
            priceYearFormatted
        )
        terms.text = getString(R.string.terms_and_condition_text)
        // The saving badge follows withoutMonthPlan just as the month block does.
        saving.visibility = when {
            withoutMonthPlan -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun trackEvent(
        eventName: String,
        paymentToken: String,
        price: Double,
        sku: String,
        errorMessage: String = ""
    ) {
        // The Mixpanel id is read from encrypted preferences on every tracked event.
        analytics.logPayment(
            eventName,
            encryptedPreferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID),
            paymentToken,
            price,
            sku,
            errorMessage
        )
    }

    // Returns true if the confirmation is already shown
    private fun showConfirmation(): Boolean {
        // An already visible card skips the text update and the animations.
        if (successCard.visibility == View.VISIBLE) return true

        // The title name comes from planType.premiumType via PremiumProductJson.isPro, not from
        // the purchased product.
        val name =
            if (PremiumProductJson.isPro(planType.premiumType)) getString(R.string.pro_title) else getString(
                R.string.plus_title
            )

        successText.text = getString(R.string.offer_wall_confirmation_title).format(name)
        // The cast assumes the dim view's background is a TransitionDrawable, which then animates
        // over 200 ms.
        successRoot.isClickable = false
        (successRoot.background as TransitionDrawable).startTransition(200)

        val transition: Transition = AutoTransition()
        transition.interpolator = OvershootInterpolator()
        // beginDelayedTransition must come before the visibility change so the card's appearance
        // is animated with the overshoot interpolator.
        TransitionManager.beginDelayedTransition(binding.root, transition)
        successCard.visibility = View.VISIBLE
        return false
    }
}
