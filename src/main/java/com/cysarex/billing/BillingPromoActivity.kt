/*
 * Shows a promotional subscription offer for one plan tier, chosen by the intent extras, and
 * carries the user through buying it. onCreate picks the tier and offer slug, asks the view model
 * to show billing and load items, and registers with the billing manager, whose connection
 * callback loads products. The view model replies with Snapshot states whose action code picks the
 * step: build the feature list and offer layout, show prices, launch a purchase, or log analytics.
 * Manager callbacks dismiss the progress dialog, report aborted purchases, or reveal a
 * confirmation card. The selected price card decides which payment type the subscribe button
 * sends.
 */
package com.cysarex.billing

import app.analytics.AnalyticsTracker
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui4.BaseShakeActivity
import app.ui4.ProgressDialogs
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.data.repository.Product as ProductDetails
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.PremiumProductJson
import com.teltaren.android.designsystem.BkButton
import app.binding.BillingPromoBinding
import app.binding.SuccessConfirmationBinding
import app.res.styles.fadeIn
import app.res.styles.fadeOut
import extensions.highlight
import app.res.styles.setupToolbarWithoutTitle
import app.res.styles.showSnackbar
import app.billing.DefaultMoneyFormatter
import java.lang.ref.WeakReference
import java.math.RoundingMode
import money.Amount
import money.Currency2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ErrorReporter
import utils.setStyledText

class BillingPromoActivity : BaseShakeActivity(), BillingManager.BillingListener {

    private val viewModel: BillingViewModel by viewModel()
    private val billingManager: BillingManager by inject()
    private val encryptedPreferences: EncryptedPreferences by inject()
    private val moneyFormatter: DefaultMoneyFormatter by inject()
    private val analytics: AnalyticsTracker by inject()

    /**
     * Feature item ids read from the tier's resource array in onCreate and passed to
     * viewModel.updateItems.
     */
    private lateinit var itemIds: IntArray
    /**
     * Assigned in onCreate before any other use; it picks the offer slug, the item array and the
     * title strings.
     */
    private lateinit var planType: PlanType

    /**
     * Created in onBillingLoading and dismissed on error or success; it is nullable, so the
     * dismiss calls use safe calls.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var comeFrom: String
    /**
     * Read from the intent with an empty-string fallback; comeFromTracking and actionTracking are
     * forwarded to showBilling.
     */
    private lateinit var comeFromTracking: String
    private lateinit var firstFeature: String
    private lateinit var actionTracking: String

    /**
     * When true, the next back press clicks the confirmation button instead of closing the screen.
     */
    private var pendingBackAction = false
    /**
     * When the extra is true, the month check mark is set to GONE in setupOfferUi.
     */
    private var withoutMonthPlan = false

    /**
     * Compared against exact promo strings in onCreate to choose the slug, and also sent to the
     * view model as promoCode.
     */
    private var promo = ""

    private val binding: BillingPromoBinding by lazy { inflateBinding() }
    /**
     * Binds to the same root view as the promo layout, so the confirmation card, dim view and
     * button all live inside that layout.
     */
    private val offerBinding: SuccessConfirmationBinding by lazy { bindPlanCard() }
    /**
     * The month and year cards reuse the same view ids, so each lookup is scoped to one card's
     * root rather than the whole activity.
     */
    private val priceTextViewPrimary: TextView by lazy {
        primaryLayout.findViewById<View>(R.id.text_view_price) as TextView
    }
    private val priceTextViewSecondary: TextView by lazy {
        secondaryLayout.findViewById<View>(R.id.text_view_price) as TextView
    }
    private val freqTextViewPrimary: TextView by lazy {
        primaryLayout.findViewById<View>(R.id.text_view_freq) as TextView
    }
    private val freqTextViewSecondary: TextView by lazy {
        secondaryLayout.findViewById<View>(R.id.text_view_freq) as TextView
    }
    private val paymentTextViewPrimary: TextView by lazy {
        primaryLayout.findViewById<View>(R.id.text_view_payment) as TextView
    }
    private val paymentTextViewSecondary: TextView by lazy {
        secondaryLayout.findViewById<View>(R.id.text_view_payment) as TextView
    }
    private val savingTextViewSecondary: TextView by lazy {
        secondaryLayout.findViewById<View>(R.id.text_view_saving) as TextView
    }
    private val savingTextViewPrimary: TextView by lazy {
        primaryLayout.findViewById<View>(R.id.text_view_saving) as TextView
    }
    private val savingLayoutSecondary: LinearLayout by lazy {
        secondaryLayout.findViewById<View>(R.id.text_view_saving_layout) as LinearLayout
    }
    private val savingLayoutPrimary: LinearLayout by lazy {
        primaryLayout.findViewById<View>(R.id.text_view_saving_layout) as LinearLayout
    }
    private val recyclerView: RecyclerView by lazy { setupRecyclerView() }
    /**
     * The click listener is attached only when this lazy value is first read, which happens in
     * setupOfferUi; until then the subscribe button has no handler.
     */
    private val continueButton: BkButton by lazy { setupContinueButton() }
    private val transitionView: View by lazy { offerBinding.viewSuccessDim }
    private val confirmationTextView: TextView by lazy { offerBinding.textViewSuccessTitle }
    private val cardView: CardView by lazy { offerBinding.cardViewConfirmation }
    private val actionButton: BkButton by lazy { offerBinding.buttonValidation }

    override fun getScreenName(): String = "OfferwallPromo"

    private val monthCheck: ImageView
        get() = binding.checkMonth

    private val yearCheck: ImageView
        get() = binding.checkYear

    private val planSubtitleView: TextView
        get() = binding.planSubtitle

    private val termsTextView: TextView
        get() = binding.termsText

    private val termsLinkTextView: TextView
        get() = binding.termsLinkText

    private val planTitleView: TextView
        get() = binding.planTitle

    /**
     * The year card; its selected state decides whether the subscribe button sends "yearly".
     */
    private val secondaryLayout: ConstraintLayout
        get() = binding.priceYearLayout.root

    /**
     * The month card; setupOfferUi hides it, though its click listener is still attached.
     */
    private val primaryLayout: ConstraintLayout
        get() = binding.priceMonthLayout.root

    private fun inflateBinding(): BillingPromoBinding =
        BillingPromoBinding.inflate(layoutInflater)

    private fun bindPlanCard(): SuccessConfirmationBinding =
        SuccessConfirmationBinding.bind(binding.root)

    /**
     * Fixed size lets the list skip re-measuring itself when the adapter contents change.
     */
    private fun setupRecyclerView(): RecyclerView {
        val view = binding.recyclerView
        view.layoutManager = LinearLayoutManager(view.context)
        view.setHasFixedSize(true)
        return view
    }

    private fun setupContinueButton(): BkButton {
        val button = binding.subscribeButton
        button.setOnClickListener {
            // Selection state is the only input: year card selected gives "yearly", anything else,
            // including neither card selected, gives "monthly".
            val paymentType = when {
                secondaryLayout.isSelected -> "yearly"
                else -> "monthly"
            }
            viewModel.startPurchase(paymentType, plansCta = false)
        }
        return button
    }

    /**
     * Maps the integer premium type to a PlanType. An unknown value is reported and falls back to
     * PLUS; for example a missing extra reads as 0 and, unless 0 is a known premium type, opens
     * the PLUS offer.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbarWithoutTitle(R.id.app_bar_toolbar, true)

        val productType = intent.getIntExtra("productType", 0)
        planType = planTypeFromItemId(productType)

        comeFrom = intent.getStringExtra("comeFrom") ?: ""
        comeFromTracking = intent.getStringExtra("comeFromTracking") ?: ""
        firstFeature = intent.getStringExtra("firstFeature") ?: ""
        actionTracking = intent.getStringExtra("actionTracking") ?: ""
        withoutMonthPlan = intent.getBooleanExtra("withoutMonthPlan", false)
        promo = intent.getStringExtra("promo") ?: ""

        // Both values are assigned in every branch of the when, which lets them be declared as
        // vals without initial values.
        val offerSlug: BillingViewModel.OfferSlug
        val arrayId: Int
        when (planType) {
            PlanType.PLUS -> {
                // Only the exact string "OFFERWALL_PROMO10" selects the 10 offer; any other value,
                // including the empty fallback, gives the 20 offer. PRO follows the same rule with
                // 30 and 50.
                offerSlug = if (promo == "OFFERWALL_PROMO10") BillingViewModel.OfferSlug.BPLUS_PROMO10
                else BillingViewModel.OfferSlug.BPLUS_PROMO20
                arrayId = R.array.offer_wall_plus
            }

            PlanType.PRO -> {
                offerSlug = if (promo == "OFFERWALL_PROMO30") BillingViewModel.OfferSlug.BPRO_PROMO30
                else BillingViewModel.OfferSlug.BPRO_PROMO50
                arrayId = R.array.offer_wall_pro
            }
        }

        itemIds = resources.getIntArray(arrayId)

        // The observer is bound to this activity's lifecycle and is registered before showBilling
        // and updateItems, so the states those calls produce are delivered here.
        viewModel.getStateEvents().observe(this) { state -> onStateChanged(state!!) }

        viewModel.showBilling(
            trackingFor = "tracking_offer_wall",
            itemId = productType,
            fromTracking = comeFromTracking,
            actionTracking = actionTracking,
            billingViewType = "promo",
            promoCode = promo,
            slug = offerSlug
        )

        viewModel.updateItems(itemIds)

        // The listener is added before onConnected, so billing callbacks can reach this activity
        // once products load and purchases start.
        billingManager.addListener(this)
        billingManager.onConnected {
            onPlayServicesConnected()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Routing the toolbar home button through onBackPressed makes it honour
            // pendingBackAction as well.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dispatches on the snapshot's action code: 1 shows prices, 4 builds the list and offer
     * layout, 2 launches a purchase and logs it, 3 only logs it. A failed snapshot logs the
     * matching product with its error message and reports any throwable.
     */
    private fun onStateChanged(state: BillingState) {
        when (state) {
            is BillingState.Snapshot -> {
                val action = state.action
                val items = state.items
                val products = state.products
                val uuid = state.uuid
                val buyIdentifier = state.buyIdentifier
                val isSuccess = state.isSuccess
                val eventName = state.eventName
                val errorMessage = state.errorMessage
                if (isSuccess) {
                    when (action) {
                        1 -> processSubscriptions(products)
                        4 -> setupPlansList(items)
                            .also { setupOfferUi() }

                        2 -> {
                            // Passed as a weak reference, and the product type is fixed to
                            // subscriptions.
                            billingManager.launchPurchase(
                                WeakReference(this),
                                buyIdentifier,
                                "subs",
                                uuid
                            )
                            // The event is logged only when a loaded product matches
                            // buyIdentifier; a product with no price is logged as 0.0.
                            products.find { it.identifier == buyIdentifier }?.let {
                                trackPurchase(eventName, uuid, it.price ?: 0.0, buyIdentifier)
                            }
                        }

                        3 -> {
                            products.find { it.identifier == buyIdentifier }?.let {
                                trackPurchase(eventName, uuid, it.price ?: 0.0, buyIdentifier)
                            }
                        }
                    }
                } else {
                    if (products.isNotEmpty()) {
                        products.find { it.identifier == buyIdentifier }?.let {
                            trackPurchase(eventName, uuid, it.price ?: 0.0, buyIdentifier, errorMessage)
                        }
                    }

                    state.throwable?.let {
                        ErrorReporter.report(it)
                    }
                }
            }
        }
    }

    /**
     * Adds the stored analytics user id from encrypted preferences; successful events pass the
     * empty default as errorMessage.
     */
    private fun trackPurchase(
        eventName: String,
        uuid: String,
        price: Double,
        productType: String,
        errorMessage: String = "",
    ) {
        analytics.logPayment(
            eventName,
            encryptedPreferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID),
            uuid,
            price,
            productType,
            errorMessage
        )
    }

    private fun setupPlansList(items: List<OfferWallItem>) {
        // Gives the adapter its own mutable copy, so later changes inside the adapter do not touch
        // the state's list.
        val adapter = OfferWallAdapter(items.toMutableList(), true)
        recyclerView.adapter = adapter
    }

    private fun setupOfferUi() {
        freqTextViewPrimary.text = getString(R.string.offer_wall_monthly_plan).replaceFirstChar { it.uppercase() }
        freqTextViewSecondary.text = getString(R.string.offer_wall_annual_plan).replaceFirstChar { it.uppercase() }
        // Hides the month payment line and the whole month card; only the yearly promo card is
        // offered.
        paymentTextViewPrimary.visibility = GONE

        primaryLayout.visibility = GONE
        monthCheck.visibility = if (withoutMonthPlan) GONE else VISIBLE

        primaryLayout.setOnClickListener { onPrimaryLayoutClicked(it) }
        secondaryLayout.setOnClickListener { onSecondaryLayoutClicked(it) }
        actionButton.setOnClickListener { onLaterClicked(it) }

        termsLinkTextView.setStyledText(
            getString(R.string.terms_and_condition_click),
            arrayOf(StyleSpan(Typeface.BOLD), UnderlineSpan()),
            ContextCompat.getColor(this, R.color.charcoalGrey)
        )
        termsLinkTextView.setOnClickListener { onTermsClicked(it) }

        val title = when (planType) {
            PlanType.PLUS -> R.string.subscription_plus
            PlanType.PRO -> R.string.subscription_pro
        }

        planSubtitleView.text = Html.fromHtml(getString(R.string.offer_wall_promo_subtile))
        planTitleView.text = String.format(getString(R.string.offer_wall_promo_title), getString(title))
        continueButton.text = getString(R.string.offer_wall_e_btn)

        // Called after the visibility line above, so the check mark is faded out at once, matching
        // the year card being selected by default.
        monthCheck.fadeOut(0L)

        // Default selection: with no click, the subscribe button sends "yearly".
        secondaryLayout.isSelected = true

        // Styles the promo price as the prominent figure on the screen.
        priceTextViewSecondary.setTextColor(ContextCompat.getColor(this, R.color.king))
        priceTextViewSecondary.setTextAppearance(R.style.Heading0)
    }

    private fun onPrimaryLayoutClicked(view: View) {
        // Clicking an already selected card does nothing, which keeps the check mark fades from
        // replaying.
        if (view.isSelected) return
        view.isSelected = true
        // Selection is kept exclusive: exactly one card is selected after either click handler
        // runs.
        secondaryLayout.isSelected = !view.isSelected
        yearCheck.fadeOut()
        monthCheck.fadeIn()
    }

    private fun onSecondaryLayoutClicked(view: View) {
        if (view.isSelected) return
        view.isSelected = true
        primaryLayout.isSelected = !view.isSelected
        yearCheck.fadeIn()
        monthCheck.fadeOut()
    }

    /**
     * Opens the main screen through its login intent and finishes this activity, so back does not
     * return here.
     */
    private fun onLaterClicked(view: View) {
        startActivity(MainActivity.newLoginIntent(this))
        finish()
    }

    private fun onTermsClicked(view: View) {
        startActivity(BkWebViewActivity.newIntent(this, getString(R.string.terms_and_conditions_url)))
    }

    /**
     * Marks the purchase as aborted but still loads products, so prices can appear even without
     * billing support.
     */
    override fun onBillingNotSupported() {
        Toast.makeText(this, R.string.billing_not_supported_title, Toast.LENGTH_LONG).show()
        viewModel.onPurchaseAborted(getString(R.string.billing_not_supported_title))
        viewModel.loadProducts()
    }

    private fun onPlayServicesConnected() {
        if (LOG_ENABLED) Log.i(TAG, "Google play service connected")
        viewModel.loadProducts()
    }

    /**
     * Every error dismisses the dialog and records the abort; the snackbar is shown only when
     * termination is true.
     */
    override fun onBillingError(throwable: Throwable, termination: Boolean) {
        progressDialog?.dismiss()
        viewModel.onPurchaseAborted(throwable.message ?: "")
        if (termination) {
            binding.root.showSnackbar(R.string.error_occured)
        }
    }

    override fun onBillingLoading() {
        progressDialog = ProgressDialogs.createDialogOrNull(this)
        viewModel.trackPrevalidatedPurchase()
    }

    /**
     * Stores the result of showOfferConfirmation, which is false the first time the card appears
     * and true only if it was already visible.
     */
    override fun onPurchaseSuccess() {
        progressDialog?.dismiss()
        pendingBackAction = showOfferConfirmation()
    }

    override fun onBackPressed() {
        if (pendingBackAction) {
            actionButton.performClick()
            pendingBackAction = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns true without changing anything when the card is already showing; otherwise sets the
     * tier title, starts the dim transition, animates the card in and returns false.
     */
    private fun showOfferConfirmation(): Boolean {
        if (cardView.visibility == VISIBLE) return true

        val title = if (PremiumProductJson.isPro(planType.premiumType)) {
            getString(R.string.pro_title)
        } else {
            getString(R.string.plus_title)
        }

        confirmationTextView.text = String.format(getString(R.string.offer_wall_confirmation_title), title)

        // The background must be a TransitionDrawable for this cast to succeed; the transition
        // runs over 200 ms.
        transitionView.isClickable = false
        (transitionView.background as TransitionDrawable).startTransition(200)

        val transition = AutoTransition()
        transition.interpolator = OvershootInterpolator()

        // Started before the visibility change, so the card's appearance is animated with the
        // overshoot interpolator.
        TransitionManager.beginDelayedTransition(binding.root, transition)
        cardView.visibility = VISIBLE
        return false
    }

    private fun processSubscriptions(products: List<ProductDetails>) {
        // An empty product list leaves the billing manager and all price views untouched.
        if (products.isEmpty()) {
            return
        }
        // Products are handed to the manager before querying existing subscriptions.
        billingManager.setProducts(products)
        billingManager.queryPurchases("subs")

        // Yearly full price, monthly price and yearly promo price; any missing product or field
        // becomes 0.0.
        val item1 = products.firstOrNull { it.isYearly() }?.price ?: 0.0
        val item2 = products.firstOrNull { it.isMonthly() }?.price ?: 0.0
        val item3 = products.firstOrNull { it.isYearly() }?.promoPrice ?: 0.0

        showPricing(item1, item2, item3)
    }

    private fun showPricing(item1: Double, item2: Double, item3: Double) {
        // All three amounts are formatted as euros, whatever the product's own currency.
        val subscription = Amount(item1, Currency2.EUR_CURRENCY)
        val blackFridayOffer = Amount(item3, Currency2.EUR_CURRENCY)
        val monthly = Amount(item2, Currency2.EUR_CURRENCY)

        // DOWN truncates toward zero, so at two fraction digits 4.999 shows as 4.99. It is set on
        // the formatter's shared defaultFormat before any format call here.
        moneyFormatter.defaultFormat.roundingMode = RoundingMode.DOWN

        val monthlyPayment = moneyFormatter.format(monthly)
        val subscriptionPayment = moneyFormatter.format(subscription)
        val blackFridayPayment = moneyFormatter.format(blackFridayOffer)

        // The month card shows the monthly price, the year card shows the promo price, and both
        // the payment line and the terms quote the full yearly price.
        priceTextViewPrimary.text = java.lang.String.format(getString(R.string.offer_wall_e_subscription_payment), monthlyPayment)
        priceTextViewSecondary.text = blackFridayPayment

        paymentTextViewSecondary.text = String.format(getString(R.string.offer_wall_promo_offer), subscriptionPayment)
        termsTextView.text = getString(R.string.terms_and_condition_text, monthlyPayment, subscriptionPayment)

        priceTextViewPrimary.highlight(1000L)
        priceTextViewSecondary.highlight(1000L)

        savingLayoutSecondary.visibility = VISIBLE

        // Builds the full yearly price with a strikethrough as the old price; for example a yearly
        // 59.99 with promo 29.99 shows 29.99 large and 59.99 struck out.
        val saving = SpannableStringBuilder()
        val strikeThrough = StrikethroughSpan()
        val start = saving.length
        saving.append(moneyFormatter.format(subscription))
        saving.setSpan(strikeThrough, start, saving.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        savingTextViewSecondary.text = saving
    }

    companion object {

        private const val LOG_ENABLED = false

        private val TAG = BillingPromoActivity::class.java.canonicalName

        /**
         * Sets only productType and promo; the other extras read in onCreate fall back to empty
         * strings and false.
         */
        fun createIntent(context: Context, productType: Int, promo: String): Intent {
            return Intent(context, BillingPromoActivity::class.java).putExtra("productType", productType).putExtra(
                "promo", promo)
        }
    }
}
