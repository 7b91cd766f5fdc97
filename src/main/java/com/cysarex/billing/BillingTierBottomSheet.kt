/*
 * Shows a subscription offer as a fully expanded bottom sheet over its host activity: a
 * horizontal, page-snapping carousel of plan perks, a trial label, a styled yearly price and a
 * subscribe button. onCreate reads the arguments from newInstance, starts observing the
 * activity-scoped BillingViewModel, and registers with BillingManager so products reload once
 * billing connects. handleUiState routes each Snapshot by its numeric action to price display,
 * purchase launch, payment analytics or a perk list refresh, and logs and reports failed
 * snapshots. Views are bound in onViewCreated, and dismissing the sheet can finish the host
 * activity as cancelled.
 */
package com.cysarex.billing

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.cysarex.R
import com.cysarex.data.repository.Product as ProductDetails
import com.cysarex.databinding.FragmentBillingTierScreenBinding
import com.cysarex.tools.ui.OverflowPagerIndicator
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.android.designsystem.BkButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.ErrorReporter
import app.util.viewBinding
import app.ui.animation.BoostedMerchantsBuilder
import app.billing.DefaultMoneyFormatter
import app.date.setClickableUrls
import app.analytics.AnalyticsTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import money.Amount
import money.Currency2
import java.lang.ref.WeakReference
import java.math.RoundingMode
import kotlin.jvm.JvmStatic

/**
 * onCreate casts the host activity to BillingTierScreenActivity when registering the billing
 * listener, so the sheet expects to be shown from that activity.
 */
class BillingTierBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreate to PLUS or PRO only; its planName labels the subscribe button when no trial
     * is available.
     */
    private lateinit var planType: BillingIntentFactory.PlanType
    private lateinit var comeFromTracking: String
    /**
     * Empty when the argument is missing; only four values reorder the perk list in
     * prioritizeTiers.
     */
    private lateinit var comeFrom: String
    private lateinit var actionTracking: String
    /**
     * Scoped to the host activity, so the sheet and the activity share one billing state.
     */
    private val viewModel: BillingViewModel by activityViewModel()
    /**
     * Receives the product list, queries purchases, launches the purchase flow and calls back once
     * connected.
     */
    private val tracker: BillingManager by inject()
    private val prefs: EncryptedPreferences by inject()
    private val priceFormatter: DefaultMoneyFormatter by inject()
    private val analytics: AnalyticsTracker by inject()
    private val binding: FragmentBillingTierScreenBinding by viewBinding { FragmentBillingTierScreenBinding.bind(it) }

    private lateinit var offerRv: RecyclerView
    private lateinit var trialLabel: TextView
    private lateinit var priceLabel: TextView
    private lateinit var subscribeBtn: BkButton
    private lateinit var indicator: OverflowPagerIndicator

    /**
     * When true, dismissing the sheet also finishes the host activity; onDismiss sets it back to
     * true after every dismissal.
     */
    private var dismissOnExit: Boolean = true

    private val adapter = PlanPerkAdapter()

   /**
    * Reorders the list in place so the second carousel card is the perk tied to the entry point.
    * For example, comeFrom "export" with [A, B, C, EXPORT] becomes [A, B, C] after removal and
    * then [A, EXPORT, B, C]. An unknown comeFrom, or a perk that is not in the list, leaves the
    * list unchanged.
    */
   private fun prioritizeTiers( comeFrom: String, itemsList: MutableList<BillingViewModel.PlanPerk>) {
    // Get the selected tier based on comeFrom value
    val selectedTier = when (comeFrom) {
        "checked_transaction" -> BillingViewModel.PlanPerk.TRANSACTION_MARK
        "export" -> BillingViewModel.PlanPerk.EXPORT
        "refund" -> BillingViewModel.PlanPerk.REFUND
        "create_category" -> BillingViewModel.PlanPerk.CUSTOM_CATEGORY
        else -> return // No tier to prioritize
    }
    
    // Check if the selected tier exists in the list
    if (itemsList.contains(selectedTier)) {
        // Removing first keeps a single copy; if the perk is already at index 1, the order ends up
        // the same.
        itemsList.remove(selectedTier)
    } else {
        return // Tier not found in list, do nothing
    }

    // Move the tier to the second position
    val insertIndex = 1
    itemsList.add(insertIndex, selectedTier)
}


    /**
     * Only Snapshot states reach this method; a successful snapshot is routed by its action code,
     * and any code other than 1 to 4 does nothing.
     */
    private fun handleUiState(state: BillingState) {
        when (state) {
            is BillingState.Snapshot -> {
                if (state.success) {
                    // Numeric action codes of the billing state
                    when (state.action) {
                        1 -> showSubscriptionPrice(state.products)
                        2 -> {
                            // Tracking needs the product's price, so a missing product skips only
                            // the analytics event and not the purchase launch.
                            val productDetail = state.products.find { prod -> prod.identifier == state.productIdentifier }
                            // The purchase starts only while the fragment is attached to an
                            // activity, and BillingManager gets that activity through a weak
                            // reference.
                            activity?.let { tracker.launchPurchase(WeakReference(it), state.productIdentifier, "subs", state.uuid) }
                            productDetail?.let {
                                trackPurchase(
                                    state.eventName,
                                    state.uuid,
                                    productDetail.price ?: 0.0,
                                    state.productIdentifier,
                                    ""
                                )
                            }
                        }
                        // Records the payment event for the product without launching a purchase.
                        3 -> {
                            val productDetail = state.products.find { prod -> prod.identifier == state.productIdentifier }
                            productDetail?.let {
                                trackPurchase(
                                    state.eventName,
                                    state.uuid,
                                    productDetail.price ?: 0.0,
                                    state.productIdentifier,
                                    ""
                                )
                            }
                        }
                        // Passes a copy, so prioritizeTiers reorders the copy and not the state's
                        // own list.
                        4 -> updateTrialState(state.trialAvailability, state.itemsTierScreen.toMutableList())
                    }
                } else {
                    // Failure path: logs the payment event with the state's error message when the
                    // product can be found, then reports the throwable if there is one.
                    if (state.products.isNotEmpty()) {
                        val productDetail = state.products.find { prod -> prod.identifier == state.productIdentifier }
                        productDetail?.let {
                            trackPurchase(
                                state.eventName,
                                state.uuid,
                                productDetail.price ?: 0.0,
                                state.productIdentifier,
                                state.errorMessage
                            )
                        }
                    }
                    state.throwable?.let { ErrorReporter.onError(it) }
                }
            }
        }
    }

    private fun setupViews() {
        // The view fields are assigned here in onViewCreated; handleUiState actions 1 and 4 read
        // them.
        offerRv = binding.offerList
        trialLabel = binding.trialLabel
        priceLabel = binding.priceLabel
        subscribeBtn = binding.subscribeButton
        subscribeBtn.setOnClickListener { onSubscribeClick(it) }
        indicator = binding.indicator

        offerRv.run {
            // With the snap helper below, each horizontal fling settles on one perk card.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(false)
            adapter = this@BillingTierBottomSheet.adapter
        }
        indicator.attachRecyclerView(offerRv)

        // BoostedMerchantsBuilder acts as the PagerSnapHelper and is given the indicator.
        val pagerSnapHelper: PagerSnapHelper = BoostedMerchantsBuilder(indicator)
        pagerSnapHelper.attachToRecyclerView(offerRv)

        // LinkMovementMethod lets the clickable spans receive taps; every link opens in
        // BkWebViewActivity with the privacy policy title, whatever its url.
        binding.tvCgu.movementMethod = LinkMovementMethod.getInstance()
        binding.tvCgu.setClickableUrls { url, _ ->
            openPrivacyPolicy(
                url,
                R.string.privacy_policy
            )
        }
    }

    private fun onSubscribeClick(view: View) {
        // Always requests the yearly product, whichever card is showing.
        viewModel.startPurchase("yearly")
    }

    private fun openPrivacyPolicy(url: String, titleRes: Int) {
        BkWebViewActivity.createIntent(requireContext(), getString(titleRes), url).run {
            startActivity(this)
        }
    }

    /**
     * Gives the products to BillingManager and queries existing subscriptions, then builds the
     * price label from the first yearly product. An empty list does nothing, and without a yearly
     * product or price the label keeps its previous text.
     */
    private fun showSubscriptionPrice(productDetails: List<ProductDetails>) {
        if (productDetails.isEmpty()) {
            return
        }

        tracker.setProducts(productDetails)
        tracker.queryPurchases("subs")

        val yearlyPlan = productDetails.firstOrNull { it.isYearly() }
        yearlyPlan?.price?.let {
            val yearly = it.toDouble()
            val yearlyAmount = Amount(yearly, Currency2.EUR_CURRENCY)
            // Example: 59.99 / 12 = 4.9991..., and rounding down shows 4.99 at two decimals, so
            // the monthly figure is never rounded above the exact share.
            val perMonthAmount = Amount(yearly/12, Currency2.EUR_CURRENCY)
            // This sets the rounding mode on the formatter's defaultFormat, the injected instance,
            // before both amounts are formatted.
            priceFormatter.defaultFormat.roundingMode = RoundingMode.DOWN

            val label = SpannableStringBuilder()
            label.append(getString(R.string.offerwall_tiers_screen_price_label))
            label.append(" ")
            val yearlyPriceStyle = StyleSpan(Typeface.BOLD)
            // Both spans start where the yearly price begins and end where it ends; the exclusive
            // end keeps the later " (" and monthly text plain.
            val spanStart = label.length
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.kiwi400
            )
            val spanColor = ForegroundColorSpan(color)
            val spanColorStart = label.length
            label.append(priceFormatter.format(yearlyAmount))
            label.setSpan(
                spanColor,
                spanColorStart,
                label.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            label.setSpan(
                yearlyPriceStyle,
                spanStart,
                label.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            label.append(" (")
            // The formatted monthly amount fills the placeholder of the localized string.
            label.append(
                String.format(
                    getString(R.string.offer_wall_e_subscription_payment),
                    priceFormatter.format(perMonthAmount)
                )
            )
            label.append(")")
            priceLabel.text = label
        }
    }

    /**
     * Shows the trial label only when a trial is available; otherwise the button names the plan,
     * with its first letter capitalized. Then it reorders and submits the perks, and refreshes the
     * indicator so its dots follow the new item count.
     */
    private fun updateTrialState(trialAvailable: Boolean, itemsList: MutableList<BillingViewModel.PlanPerk>) {
        trialLabel.isVisible = trialAvailable
        if (!trialAvailable) {
            subscribeBtn.text = getString(R.string.offerwall_tier_screen_btn).format(
                planType.planName.capitalize()
            )
        }
        prioritizeTiers(comeFrom, itemsList)
        adapter.submitItems(itemsList)
        indicator.refresh()
    }
    private fun trackPurchase(eventName: String,
                              uuid: String,
                              costOfProduct: Double,
                              nameOfProduct: String,
                              errorMessage: String) {
        // Every payment event carries the user id from encrypted preferences; successful snapshots
        // pass an empty error message.
        analytics.logPayment(
            eventName,
            prefs.getString(Entry.USER_SETTINGS_MIXPANEL_ID),
            uuid,
            costOfProduct,
            nameOfProduct,
            errorMessage
        )
    }

    private fun onStateChanged(state: BillingState.Snapshot) {
        handleUiState(state)
    }

    private fun retryLoadProducts() {
        viewModel.loadProducts()
    }

    private fun setupBackHandler(dialog: Dialog) {
        (dialog as? BottomSheetDialog)?.onBackPressedDispatcher?.addCallback {
            onBackPressedCallback(this)
        }
    }

    private fun onBackPressedCallback(callback: OnBackPressedCallback) {
        // Back presses are consumed without closing the sheet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: a missing productType, or one equal to PLUS.premiumType, gives PLUS; any other
        // value gives PRO.
        val premiumType = arguments?.getInt(
            "productType",
            BillingIntentFactory.PlanType.PLUS.premiumType
        ) ?: BillingIntentFactory.PlanType.PLUS.premiumType
        planType = BillingIntentFactory.PlanType.PLUS.takeIf { premiumType == it.premiumType }
            ?: BillingIntentFactory.PlanType.PRO
        comeFrom = arguments?.getString("comeFrom") ?: ""
        comeFromTracking = arguments?.getString("comeFromTracking") ?: ""
        actionTracking = arguments?.getString("actionTracking") ?: ""

        // The fragment is the lifecycle owner, and updateItems is requested after observation
        // starts so the perk list snapshot is received.
        viewModel.getStateEvents().observe(this, ::onStateChanged)
        viewModel.updateItems()

        activity?.let { page ->
            tracker.addListener(page as BillingTierScreenActivity)
        }
        // retryLoadProducts reloads products each time BillingManager reports it is connected.
        tracker.onConnected(this::retryLoadProducts)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(R.layout.fragment_billing_tier_screen)
        // Touches outside close the sheet unless the caller passed false.
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean("extra:dismissOutside", true) ?: true)
        setupBackHandler(dialog)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_billing_tier_screen, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The click is tracked on every dismissal, before the host activity may be finished as
        // cancelled.
        viewModel.trackClick("tierscreen")
        if (dismissOnExit){
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
        dismissOnExit = true // reset
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            productType: Int,
            comeFromTracking: String,
            comeFrom: String,
            actionTracking: String,
            dismissOutside: Boolean
        ): BillingTierBottomSheet = BillingTierBottomSheet().apply {
            // These keys must match the ones read in onCreate and onCreateDialog.
            arguments = Bundle().apply {
                putInt("productType", productType)
                putString("comeFromTracking", comeFromTracking)
                putString("comeFrom", comeFrom)
                putString("actionTracking", actionTracking)
                putBoolean("extra:dismissOutside", dismissOutside)
            }
        }
    }
}
