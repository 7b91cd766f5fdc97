/*
 * Shows one cashback merchant's detail screen. onCreate reads the merchant id, an optional
 * merchant snapshot, tracking info, a type string and an error flag from the launching Intent,
 * then asks the view model to load the merchant. The view model's State stream is rendered by
 * applyState into the list controller, the get-cashback button, the progress spinner and the error
 * stub. Its navigation events are routed by handlePath to a browser, a share chooser, web views,
 * the basket screen or the how-to screen. A separate progress stream drives a non-cancelable
 * bottom sheet, which is removed when the stream reaches zero or the activity stops.
 */
package com.cysarex.cashback.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.activity.result.ActivityResultLauncher
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.doOnPreDraw
import com.cysarex.cashback.R
import com.cysarex.cashback.controller.CashbackMerchantDetailsController
import com.cysarex.cashback.viewmodel.CashbackMerchantDetailsViewModel
import com.cysarex.cashback.viewmodel.CashbackMerchantDetailsViewModel.Navigation
import com.cysarex.cashback.viewmodel.CashbackMerchantDetailsViewModel.State
import com.cysarex.data.cashback.CashbackBoostStatus
import com.cysarex.data.cashback.CashbackMerchant
import com.cysarex.data.cashback.CashbackMerchantDetails
import com.cysarex.data.cashback.CashbackMerchantVouchers
import com.cysarex.data.cashback.CashbackType
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import contract.EnableCashbackAloContract
import databinding.ActivityCashbackMerchantBinding
import databinding.BottomSheetAcceptCookiesBinding
import databinding.LayoutErrorBinding
import com.cysarex.core.framework.EventObserver
import featureflag.Feature
import featureflag.FeatureFlagManager
import featureflag.FeatureVariant
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.resolveColorAttr
import ui.DialogBuilder
import ui.SnackbarAction
import app.res.styles.showSnackbar
import web.openWebView

class CashbackMerchantActivity : CashbackActivity() {

    private val title: String = "CashBack Merchant"

    override val screenTitle: String
        get() = title

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every later
     * use sees the same view tree.
     */
    private val binding: ActivityCashbackMerchantBinding by lazy { ActivityCashbackMerchantBinding.inflate(layoutInflater) }
    /**
     * Stays null until the error ViewStub inflates, so the retry listener in applyState is only
     * attached once the stub has been shown.
     */
    private var emptyStateBinding: LayoutErrorBinding? = null
    private val merchantViewModel: CashbackMerchantDetailsViewModel by viewModel()
    private val featureFlags by inject<FeatureFlagManager>()
    /**
     * Set in onCreate from the Intent, falling back to an empty string when the extra is missing;
     * the reload paths read it and only run after onCreate.
     */
    lateinit var idMerchant: String
    /**
     * Snapshot passed in the Intent, or null. Boost requests and the favourite toggle's initial
     * state read it, and nothing in this class replaces it with the loaded details.
     */
    var merchant: CashbackMerchant? = null
        private set
    var trackingInfo: TrackingInfo? = null
        private set
    /**
     * Kept so the indefinite retry snackbar can dismiss itself from its own action and be
     * dismissed in onStop.
     */
    private var snackbar: Snackbar? = null
    /**
     * bottomSheet and sheetBinding are set together in showBottomSheet and cleared together in
     * dismissSheet; a null bottomSheet means the next positive progress builds a new sheet.
     */
    private var bottomSheet: Dialog? = null
    private var sheetBinding: BottomSheetAcceptCookiesBinding? = null
    private lateinit var enableCashbackAloContract: ActivityResultLauncher<String>

    /**
     * Built lazily on first use in onCreate. The first lambda requests a boost using the Intent
     * merchant's status and id, passing an empty id if there is no merchant. The two toggle
     * lambdas read the controller's current state on each click, so a flipped flag keeps the other
     * fields that applyState last set.
     */
    private val detailsController: CashbackMerchantDetailsController by lazy {
        CashbackMerchantDetailsController(
            this,
            {
                requestBoost(merchant?.boostStatus, merchant?.id ?: "")
            },
            merchantViewModel.detailsConfiguration,
            {
                val state = detailsController.state
                val newState = state.copy(
                    isVoucherVisible = !state.isVoucherVisible
                )
                detailsController.setData(merchantViewModel.currentMerchant, newState)
            },
            {
                val state = detailsController.state
                val newState = state.copy(
                    isTermsVisible = !state.isTermsVisible
                )
                detailsController.setData(merchantViewModel.currentMerchant, newState)
            },
            {
                merchantViewModel.onShareClicked()
            },
            {
                merchantViewModel.onHelpClicked()
            }
        )
    }

    /**
     * The order matters: the result listener and the activity-result launcher are registered
     * before any state is observed, and the adapter is attached before loadMerchant can emit state
     * that calls setData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            t(true)
            B("")
        }

        // Results from the boost sheet come back under this key and may trigger a reload of the
        // merchant.
        supportFragmentManager.setFragmentResultListener("boost_activation", this, this::onBoostActivationResult)
        // The activity-result API needs registration before the activity starts, so this cannot be
        // moved into applyState. A false result closes the screen, while true or null leaves it
        // open.
        enableCashbackAloContract = registerForActivityResult(
            EnableCashbackAloContract(aloContractInput)
        ) {
            if (it == false) finish()
        }
        // The listener must be in place before the stub is inflated; otherwise emptyStateBinding
        // would never be set.
        binding.layoutError.setOnInflateListener(this::onInflateBinding)
        // The enter transition waits until the list's first pre-draw, where
        // startPostponedEnterTransition is called.
        postponeEnterTransition()
        binding.rvMerchantDetails.adapter = detailsController.adapter

        merchantViewModel.state.observe(this, ::applyState)
        merchantViewModel.navigation.observe(this, EventObserver {
            handlePath(it as Navigation)
        })
        // Any positive value shows the sheet or advances its progress, and zero or a negative
        // value dismisses it.
        merchantViewModel.acceptCookiesProgress.observe(this, {
            if (it > 0) {
                setAcceptCookiesProgress(it)
            } else {
                dismissSheet()
            }
        })

        binding.btnGetCashback.setOnClickListener(this::onRetryClicked)

        idMerchant = intent.getStringExtra(EXTRA_MERCHANT_ID).orEmpty()
        merchant = intent.getParcelableExtra(EXTRA_MERCHANT)
        trackingInfo = intent.getParcelableExtra(EXTRA_TRACKING)

        // The type extra may be null when the caller did not pass one.
        merchantViewModel.loadMerchant(
            idMerchant,
            trackingInfo,
            merchant,
            intent.getStringExtra(EXTRA_TYPE)
        )
        binding.rvMerchantDetails.doOnPreDraw { startPostponedEnterTransition() }

        // The error dialog is shown on top of the normal loading flow, which still runs.
        if (intent.getBooleanExtra(EXTRA_ERROR, false)) {
            showMerchantError()
        }
    }

    /**
     * Reloads only when the boost sheet reports activation; a missing "boost_activated" key counts
     * as false.
     */
    private fun onBoostActivationResult(requestKey: String, result: Bundle) {
        if (requestKey == "boost_activation" && result.getBoolean("boost_activated", false)) {
            merchantViewModel.loadMerchant(idMerchant, trackingInfo, merchant, merchant?.type.toString())
        }
    }

    // binds the error layout once its stub has been inflated
    private fun onInflateBinding(stub: ViewStub, view: View) {
        emptyStateBinding = LayoutErrorBinding.bind(view)
    }

    private fun onRetryClicked(view: View) {
        merchantViewModel.onGetCashbackClicked()
    }

    private fun onFavoriteToggled(button: CompoundButton, isChecked: Boolean) {
        merchantViewModel.setFavorite("cashback merchant", isChecked)
        button.contentDescription =
            if (isChecked) getString(R.string.bkn_favorite_checked) else getString(R.string.bkn_favorite_unchecked)
    }

    /**
     * The toggle is checked before its listener is attached, so setting the initial state does not
     * call setFavorite.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cashback_merchant, menu)
        val item = menu.findItem(R.id.action_favorite)
        (item.actionView as? ToggleButton?)?.let {
            it.isChecked = merchant?.isFavorite == true
            it.setOnCheckedChangeListener(this::onFavoriteToggled)
        }
        return true
    }

    /**
     * Both overlays are dropped on stop. A later positive progress value rebuilds the sheet
     * because dismissSheet nulled it.
     */
    override fun onStop() {
        super.onStop()
        snackbar?.dismiss()
        dismissSheet()
    }

    private fun handlePath(path: Navigation) {
        when (path) {
            is Navigation.OpenUrl -> {
                // For E_BON merchants the event's url is ignored and the basket screen opens
                // instead. It opens only when both the merchant details and the vouchers are
                // already loaded; otherwise the tap does nothing.
                if (merchantViewModel.currentMerchant?.type == CashbackType.E_BON) {
                    val state = merchantViewModel.state.value
                    if (state != null && state.merchantData.data != null && state.vouchers.data != null) {
                        val merchant = state.merchantData.data as CashbackMerchantDetails
                        val vouchers = state.vouchers.data as CashbackMerchantVouchers
                        startActivity(
                            CashbackMerchantBasketActivity.Launcher.newIntent(
                                this,
                                merchant,
                                vouchers
                            )
                        )
                    }
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path.url)))
                }
            }
            is Navigation.Share -> {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.bkn_cashback_merchant_share_text, path.url)
                    )
                    type = "text/plain"
                }

                startActivity(Intent.createChooser(shareIntent, getString(R.string.bkn_share)))
            }
            Navigation.Help -> {
                openWebView(
                    this,
                    getString(R.string.cashback_header),
                    getString(R.string.cashback_merchant_help_url)
                )
            }
            Navigation.Terms -> {
                openWebView(
                    this,
                    getString(R.string.cashback_header),
                    getString(R.string.cashback_merchant_terms_and_conditions)
                )
            }
            // The how-to screen gets empty strings for name and id when no current merchant is
            // set.
            Navigation.HowTo -> {
                merchantViewModel.trackHowToClicked()
                startActivity(
                    CashbackMerchantHowToSpecificActivity.Launcher
                        .newIntent(this, merchantViewModel.currentMerchant?.name ?: "", merchantViewModel.currentMerchant?.id ?: "")
                )
            }
        }
    }

    /**
     * Called for every State emission, so each branch must be repeatable without stacking effects.
     * Views are toggled both ways where a visibility is set here.
     */
    private fun applyState(c: State) {
        val vouchers = c.vouchers.data as CashbackMerchantVouchers?
        val isEmptyList = vouchers?.vouchers?.run {
            isEmpty() || all { it.soldOut }
        } ?: false
        // The spinner only shows when loading with no snapshot; with a snapshot, the list renders
        // the snapshot instead.
        binding.progress.visibility =
            if (c.initialMerchant == null && c.merchantData.isLoading) View.VISIBLE else View.GONE
        // Loaded details win over the Intent snapshot, and the controller's own toggle flags
        // survive because its current state is copied.
        detailsController.setData(
            c.merchantData.data as CashbackMerchantDetails? ?: c.initialMerchant,
            detailsController.state.copy(
                isBoostLoading = c.boostActivation.isLoading,
                isSoldOut = isEmptyList,
                hasOnlineVouchers = vouchers?.online == true,
                hasOfflineVouchers = vouchers?.offline == true,
                boostRemainValidity = c.rewards.data?.boost?.remainBoostPeriod
            )
        )
        binding.btnGetCashback.visibility =
            if (c.isGetCashbackVisible) View.VISIBLE else View.GONE
        binding.btnGetCashback.isEnabled = !c.cashbackActivation.isLoading
        // Overrides the enabled flag set just above when an E_BON merchant has no available
        // vouchers.
        if ((c.merchantData.data as CashbackMerchantDetails?)?.type == CashbackType.E_BON && isEmptyList) {
            binding.btnGetCashback.isEnabled = false
            binding.textSoldOut.visibility = View.VISIBLE
        }
        if (c.cashbackActivation.isError || c.boostActivation.isError) {
            binding.btnGetCashback.showSnackbar(R.string.bkn_retry)
        }
        // Making a ViewStub visible inflates it, which fires onInflateBinding and fills
        // emptyStateBinding.
        binding.layoutError.visibility =
            if (c.merchantData.isError && c.initialMerchant == null) View.VISIBLE else View.GONE
        binding.rvMerchantDetails.visibility =
            if (!c.merchantData.isSuccess && c.initialMerchant == null) View.GONE else View.VISIBLE

        // A retryable error is handled in one of two ways. Without a snapshot the full-screen
        // error's retry button reloads; with a snapshot the list stays visible and an indefinite
        // snackbar offers the reload.
        if (c.merchantData.isError && c.merchantData.isRetryable) {
            if (c.initialMerchant == null) {
                emptyStateBinding?.btnRetry?.setOnClickListener { onGetCashbackClicked(c, it) }
            } else {
                snackbar = binding.btnGetCashback.showSnackbar(
                    R.string.bkn_retry,
                    duration = Snackbar.LENGTH_INDEFINITE,
                    action = SnackbarAction(R.string.bkn_cancel) {
                        merchantViewModel.loadMerchant(idMerchant, trackingInfo, c.initialMerchant)
                        snackbar?.dismiss()
                    }
                )
            }
        }
        // Launches the ALO contract whenever the view model reports it is needed and the loaded
        // merchant is of type ALO.
        if (merchantViewModel.shouldActivateAlo() && c.merchantData.data is CashbackMerchantDetails && (c.merchantData.data as CashbackMerchantDetails).type == CashbackType.ALO) {
            enableCashbackAloContract.launch("cashback alo merchant")
        }
    }

    private fun onGetCashbackClicked(c: State, v: View) {
        merchantViewModel.loadMerchant(idMerchant, trackingInfo, c.initialMerchant)
    }

    /**
     * Nulling both references lets setAcceptCookiesProgress detect that a fresh sheet is needed.
     */
    private fun dismissSheet() {
        bottomSheet?.dismiss()
        bottomSheet = null
        sheetBinding = null
    }

    /**
     * Statuses other than AVAILABLE and ALREADY_USED, including null, are ignored. For AVAILABLE
     * the click is tracked even when merchant is null, but nothing else happens in that case.
     */
    private fun requestBoost(status: CashbackBoostStatus?, merchantId: String) {
        when (status) {
            CashbackBoostStatus.AVAILABLE -> {
                merchantViewModel.trackBoostClicked(true)
                merchant?.let {
                    // With this flag variant the boost activates directly through the view model;
                    // otherwise the activation sheet decides and reports back through the
                    // "boost_activation" fragment result.
                    if (featureFlags.isEnabled(Feature.BOOST_PREMIUM, FeatureVariant.VB_NO_TIERSCREEN)) {
                        merchantViewModel.activateBoost(it, trackingInfo)
                    } else {
                        BoostActivationBottomSheet
                            .newInstance(merchantId, it.type, it.name, it.isFavorite)
                            .show(supportFragmentManager, "")
                    }
                }
            }
            CashbackBoostStatus.ALREADY_USED -> {
                merchantViewModel.trackBoostClicked(false)
                // The remaining boost period comes from the latest State and is null if no rewards
                // data has loaded.
                val c = merchantViewModel.state.value as State?
                BoostAlreadyUsedBottomSheet
                    .newInstance(c?.rewards?.data?.boost?.remainBoostPeriod)
                    .show(supportFragmentManager, "")
            }
            else -> Unit
        }
    }

    /**
     * The sheet is not cancelable, so it only closes through dismissSheet. The message is a bold
     * highlighted prefix, a space, then the deposit text with the current merchant's name, or an
     * empty name.
     */
    private fun showBottomSheet() {
        val sheetBinding = BottomSheetAcceptCookiesBinding.inflate(layoutInflater)
        this.sheetBinding = sheetBinding
        with(sheetBinding) {
            textMessage.text = buildSpannedString {
                inSpans(StyleSpan(Typeface.BOLD)) {
                    color(resolveColorAttr(this@CashbackMerchantActivity, R.attr.highlightTextColor)) {
                        append(getString(R.string.bkn_cashback_merchant_cashback_in_progress))
                    }
                }
                append(' ')
                append(getString(R.string.bkn_cashback_merchant_deposit_merchant, merchantViewModel.currentMerchant?.name.orEmpty()))
            }
        }
        val sheet = BottomSheetDialog(this).apply {
            setCancelable(false)
            setContentView(sheetBinding.root)
        }
        sheet.show()
        bottomSheet = sheet
    }

    /**
     * The progress bar animates from its current value to the new one over 300 ms, for example
     * from 40 to 80 with deceleration.
     */
    fun setAcceptCookiesProgress(progress: Int) {
        if (bottomSheet?.isShowing != true) {
            showBottomSheet()
        }
        sheetBinding?.progressBar?.apply {
            val animator = ObjectAnimator.ofInt(this, "progress", progress).apply {
                interpolator = DecelerateInterpolator()
                duration = 300L // ms
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) = Unit
                    override fun onAnimationEnd(animator: Animator) {
                        // sheetBinding is read again here, so if the sheet was dismissed
                        // mid-animation, no stale view is updated.
                        sheetBinding?.progressBar?.progress = progress
                    }
                    override fun onAnimationCancel(animator: Animator) = Unit
                    override fun onAnimationStart(animator: Animator) = Unit
                })
            }
            animator.start()
        }
    }

    fun showMerchantError() {
        DialogBuilder(this)
            .setIcon(R.drawable.ic_error_merchant)
            .setTitle(getString(R.string.bkn_error_merchant_title))
            .setMessage(getString(R.string.bkn_error_merchant_body))
            .setPositiveButton(R.string.bkn_ok) { true }
            .build()
            .show()
    }

    companion object {

        private const val EXTRA_MERCHANT_ID = "extra:id"
        private const val EXTRA_MERCHANT = "extra:merchant"
        private const val EXTRA_TRACKING = "extra:tracking"
        private const val EXTRA_TYPE = "extra:type"
        private const val EXTRA_ERROR = "extra:error"

        /**
         * The merchant, tracking and type extras are optional; only the id is always written.
         */
        fun createIntent(
            context: Context,
            trackingInfo: TrackingInfo? = null,
            merchantId: String,
            merchant: CashbackMerchant? = null,
            type: String? = null
        ): Intent = Intent(context, CashbackMerchantActivity::class.java)
            .putExtra(EXTRA_MERCHANT_ID, merchantId)
            .putExtra(EXTRA_MERCHANT, merchant)
            .putExtra(EXTRA_TRACKING, trackingInfo)
            .putExtra(EXTRA_TYPE, type)

        /**
         * CLEAR_TOP clears activities above an existing instance in the task. The details are
         * copied field by field into a CashbackMerchant snapshot so the relaunched screen renders
         * it at once, and the error flag makes onCreate show the error dialog.
         */
        fun createErrorIntent(context: Context, isError: Boolean, merchant: CashbackMerchantDetails) =
            Intent(context, CashbackMerchantActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_MERCHANT_ID, merchant.id)
                .putExtra(EXTRA_MERCHANT, CashbackMerchant(
                    merchant.id,
                    merchant.name,
                    merchant.logo,
                    merchant.categories,
                    merchant.cashbackList,
                    merchant.type,
                    merchant.applicationUrl,
                    merchant.isFavorite,
                    merchant.boostStatus,
                    merchant.potentialBoostValue
                ))
                .putExtra(EXTRA_ERROR, isError)
    }
}
