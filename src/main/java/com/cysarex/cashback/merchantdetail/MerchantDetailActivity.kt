/*
 * Shows one cashback merchant's detail screen in Compose, built from state flows exposed by
 * MerchantDetailViewModel, which is created from the launch intent's extras. The screen shows a
 * spinner while loading, then the merchant content, or an error view with a back button when no
 * details exist. Buttons and callbacks lead to private helpers that either start other activities
 * or change view-model state. Opening a merchant works as a round trip: openApplicationUrl stores
 * a URL in the view model, and a LaunchedEffect watching merchantUrl opens it and clears it again.
 * The toolbar changes once the user scrolls past the header, and a first-time onboarding screen
 * may follow after a delay.
 */
package com.cysarex.cashback.merchantdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.cysarex.cashback.activity.CashbackMerchantHowToSpecificActivity
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity
import com.cysarex.cashback.merchantbasket.MerchantBasketActivity
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.MerchantBoostStatus
import app.cashback2.SelectedVoucherInBasket
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.ui2.BkDivider as AppDivider
import app.ui2.BackHandlerScaffold
import app.ui2.PrimaryButton
import app.res.styles.ChoiceDialogBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import merchant.BasketResultHandler
import app.cashback.CashbackCard
import app.cashback.CashbackDetails
import app.cashback.CashbackMerchantDetailsContent
import app.cashback.CashbackMerchantHeader
import app.cashback.CashbackUseButton
import app.cashback.MerchantInfoSection
import app.navigation2.MainScreenNavigator
import app.navigation2.OfferwallNavigator
import app.merchant.ui.merchantCard
import com.cysarex.cashback.activity.BoostAlreadyUsedBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.credit.products.AppTheme
import app.credit.products.Dimens
import util.isNotNullOrBlank
import widgets.BoostButton
import widgets.RedirectionPopup
import java.io.Serializable

/**
 * Reads its input only from the extras written by buildIntent, so the key strings in both places
 * must stay identical.
 */
class MerchantDetailActivity : AppCompatActivity() {

    /**
     * The view model receives its parameters in this order: merchant id (empty when the extra is
     * absent), type, result, tracking info and the previously selected basket vouchers. The cast
     * of the serialized basket list is unchecked because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: MerchantDetailViewModel by viewModel {
        parametersOf(
            intent.getStringExtra("extra:id").orEmpty(),
            intent.getStringExtra("extra:type"),
            intent.getStringExtra("extra:result"),
            intent.getParcelableExtra<TrackingInfo>("extra:tracking"),
            intent.getSerializableExtra("extra:basketSelected") as List<SelectedVoucherInBasket>
        )
    }

    /**
     * Used only by openBoostInfo, to build the offerwall intent.
     */
    private val boostNavigator: OfferwallNavigator by inject()
    /**
     * Used only when back is pressed while this activity is the root of its task.
     */
    private val homeNavigator: MainScreenNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before any content is set, so merchant data can already be loading when the
        // first frame reads the flows below.
        viewModel.loadCashbackUrl()

        setContent {
            val systemUiController = rememberSystemUiController()
            val scrollState = rememberScrollState()
            systemUiController.setSystemBarsColor(Color.Transparent)

            // Each flow is collected with lifecycle awareness. Any change in one of them
            // recomposes the whole content block.
            val merchantDetails by viewModel.merchantDetails.collectAsStateWithLifecycle()
            val vouchers by viewModel.vouchers.collectAsStateWithLifecycle()
            val boostedMerchant by viewModel.cashbackSummary.collectAsStateWithLifecycle()
            val merchantUrl by viewModel.merchantUrl.collectAsStateWithLifecycle()
            val isLoading by viewModel.loading.collectAsStateWithLifecycle()
            val isPopupVisible by viewModel.popupVisible.collectAsStateWithLifecycle()

            // The toolbar gets a background and the merchant name once the header is scrolled past
            var isScrolled by remember { mutableStateOf(false) }
            // isScrolled is updated by the scroll collector further down, so both the toolbar
            // color and the title depend on that threshold.
            val toolbarColor = if (isScrolled) AppTheme.colors.background else Color.Transparent
            // A null title means no title while the header is visible. After scrolling, a missing
            // merchant gives an empty string rather than null.
            val title = if (isScrolled) merchantDetails?.name ?: "" else null

            // Starts false. It is set once so that this handler gives up the back press it
            // re-sends below.
            var backPressHandled by remember { mutableStateOf(false) }

            val coroutineScope = rememberCoroutineScope()

            // When this activity is the only one in its task, the press is consumed and the main
            // screen is opened. Otherwise the flag turns this handler off and the press is sent
            // again from a coroutine, so that it can reach the next registered callback instead of
            // this one.
            BackHandler(enabled = !backPressHandled) {
                if (isTaskRoot) {
                    this@MerchantDetailActivity.startActivity(homeNavigator.mainIntent(this@MerchantDetailActivity))
                } else {
                    backPressHandled = true
                    coroutineScope.launch {
                        kotlinx.coroutines.delay(0)
                        this@MerchantDetailActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            // The toolbar's own back arrow goes straight to the dispatcher, which means it passes
            // through the BackHandler above like a system back press.
            BackHandlerScaffold(
                onBackPressed = { this@MerchantDetailActivity.onBackPressedDispatcher.onBackPressed() },
                containerColor = toolbarColor,
                title = title,
                actions = {
                    if (isScrolled && merchantDetails != null) {
                        // The share action appears in the toolbar only after scrolling, once the
                        // card's own share button is off screen.
                        IconButton(onClick = { shareMerchant() }) {
                            Icon(Icons.Default.Share, contentDescription = null)
                        }
                    }
                }
            ) { paddingValues, brush ->
                val headerHeight = 100.dp + paddingValues.calculateTopPadding()
                // The header height in pixels is the scroll threshold. For example, 24dp of top
                // padding on a density-2 screen gives 124dp, which is 248px, so isScrolled becomes
                // true once the scroll offset goes past 248.
                val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }
                // Keyed on scrollState, so the collector starts once and keeps running.
                // headerHeightPx is captured when the collector starts.
                LaunchedEffect(scrollState) {
                    snapshotFlow { scrollState.value }
                        .collect { offset -> isScrolled = offset > headerHeightPx }
                }
                // Shows exactly one of three states: loading first, then merchant content if
                // details are non-null, and the error view otherwise.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                ) {
                    if (isLoading) {
                        // Loading takes priority, so details that are already present stay hidden
                        // while a reload is running.
                        renderLoading()
                    } else if (merchantDetails != null) {
                        // let gives a stable non-null value that the lambdas below can capture,
                        // because a delegated state property cannot be smart-cast.
                        merchantDetails?.let { details ->
                            Column(
                                Modifier
                                    .fillMaxSize()
                                    .verticalScroll(scrollState)
                            ) {
                                // The view model decides from the result extra whether the basket
                                // step has just completed. Continuing from there repeats the same
                                // cashback-type routing as the main call-to-action.
                                if (viewModel.isResultSaveBasket()) {
                                    BasketResultHandler(onContinue = { handleCashbackType() })
                                }
                                if (viewModel.isResultFailure()) {
                                    // Keyed on Unit, so the dialog is shown once each time this
                                    // branch enters composition, not on every recomposition.
                                    LaunchedEffect(Unit) {
                                        showResultFailureDialog()
                                    }
                                }
                                // merchantUrl works as a one-shot command. It is opened and then
                                // reset to null, so a later recomposition or restart of the effect
                                // does not open it a second time. The !! is needed because a
                                // delegated property cannot be smart-cast.
                                LaunchedEffect(merchantUrl) {
                                    if (merchantUrl != null) {
                                        // The vouchers value captured here is the one from the
                                        // recomposition that launched the effect.
                                        openVoucherOrUrl(details, vouchers, merchantUrl!!)
                                        viewModel.setMerchantUrl(null)
                                    }
                                }
                                // Gets the same headerHeight that is used as the scroll threshold,
                                // so the toolbar changes exactly when the card has scrolled away.
                                CashbackCard(
                                    cashbackMerchantDetails = details,
                                    height = headerHeight,
                                    onFavoriteClicked = { enabled ->
                                        viewModel.updateFavorite(enabled)
                                        launchOnboardingIfEligible()
                                    },
                                    onSharedClicked = { shareMerchant() },
                                    onHelpClicked = { openTermsWebView() }
                                )
                                // The main call-to-action, which is routed by merchant type
                                // through handleCashbackType.
                                MerchantInfoSection(
                                    onClickCta = { handleCashbackType() },
                                    cashbackMerchantDetails = details,
                                    modifier = Modifier
                                        .padding(horizontal = Dimens.spacingM)
                                        .padding(top = Dimens.spacingXXl)
                                )
                                AppDivider(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(top = Dimens.spacingM)
                                )
                                CashbackMerchantDetailsContent(
                                    details,
                                    Modifier
                                        .padding(horizontal = Dimens.spacingM)
                                        .padding(top = Dimens.spacingM)
                                )
                                // The voucher section is drawn only once vouchers have loaded. It
                                // does not affect the rest of the column.
                                vouchers?.let {
                                    CashbackDetails.VoucherDetails(
                                        it,
                                        Modifier
                                            .padding(horizontal = Dimens.spacingM)
                                            .padding(top = Dimens.spacingM)
                                    )
                                }
                                // This tap only tracks the event and opens the how-to screen for
                                // this merchant. It does not go through the URL round trip.
                                CashbackUseButton(
                                    details,
                                    onClickUseEbon = {
                                        viewModel.trackRewardsTapped()
                                        startActivity(
                                            CashbackMerchantHowToSpecificActivity.createIntent(
                                                this@MerchantDetailActivity,
                                                details.name,
                                                details.id
                                            )
                                        )
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = Dimens.spacingM)
                                        .padding(top = Dimens.spacingM)
                                )
                                // The divider and the header with the terms link appear only when
                                // there is a non-blank short description.
                                if (details.shortDescription.isNotNullOrBlank()) {
                                    AppDivider(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(top = Dimens.spacingM)
                                    )
                                    CashbackMerchantHeader(
                                        details,
                                        onClickThermCondition = { openPrivacyWebView() },
                                        modifier = Modifier
                                            .padding(horizontal = Dimens.spacingM)
                                            .padding(top = Dimens.spacingM)
                                    )
                                }
                                Spacer(Modifier.height(Dimens.spacingL))
                                // Room for the boost button shown at the bottom
                                if (details.boostStatus == MerchantBoostStatus.AVAILABLE
                                    || details.boostStatus == MerchantBoostStatus.ALREADY_USED
                                    || details.boostStatus == MerchantBoostStatus.BOOSTED
                                ) {
                                    // These three statuses are the same ones for which the bottom
                                    // overlay can draw a button or card, so the extra space keeps
                                    // the last content from sitting underneath it.
                                    Spacer(Modifier.height(120.dp))
                                }
                            }
                            // Drawn after the Column inside the same parent Box, so it sits on top
                            // of the scrolling content and stays pinned to the bottom.
                            Box(
                                Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = Dimens.screenPadding)
                                    .padding(bottom = Dimens.spacingL),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                // AVAILABLE and ALREADY_USED both show the boost button, and
                                // handleBoostStatus tells them apart on tap. An absent boost value
                                // is shown as an empty string.
                                when (details.boostStatus) {
                                    MerchantBoostStatus.AVAILABLE, MerchantBoostStatus.ALREADY_USED -> BoostButton(
                                        boostValue = details.potentialBoostValue ?: "",
                                        onClick = { handleBoostStatus(details) }
                                    )

                                    // A BOOSTED merchant shows the summary card only once
                                    // cashbackSummary has a value, so nothing is drawn until then.
                                    MerchantBoostStatus.BOOSTED -> boostedMerchant?.let {
                                        merchantCard(
                                            it,
                                            { openBoostInfo() },
                                            Modifier
                                                .height(Dimens.boostBannerHeight)
                                                .fillMaxWidth(),
                                            null
                                        )
                                    }

                                    else -> {}
                                }
                            }
                            // The popup is set visible by handleCashbackType for e-commerce
                            // merchants. Confirming it runs the same URL flow as the other
                            // merchant types.
                            if (isPopupVisible) {
                                Box {
                                    // The first entry of cashbackList is the one shown, and "-" is
                                    // shown when the list is empty.
                                    RedirectionPopup(
                                        merchantName = details.name,
                                        cashbackValue = details.cashbackList.firstOrNull()?.value ?: "-",
                                        onConfirm = { openApplicationUrl() },
                                        onDismiss = { viewModel.setPopupVisible(false) },
                                        logo = details.logo
                                    )
                                }
                            }
                        }
                    } else {
                        renderHeader()
                    }
                }
            }
        }

        launchOnboardingIfEligible()
    }

    /**
     * Despite its name, this draws the error state when loading has finished without merchant
     * details. Its button closes the activity.
     */
    @Composable
    private fun renderHeader(modifier: Modifier = Modifier) {
        Column(
            modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(DrawableRes.merchantError),
                contentDescription = null,
                modifier = Modifier.size(180.dp),
                tint = Color.Unspecified
            )
            Text(
                stringResource(StringResources.merchantErrorTitle),
                modifier = Modifier.padding(top = 60.dp, bottom = Dimens.spacingXXl),
                style = AppTheme.typo.h1
            )
            Text(
                stringResource(StringResources.merchantErrorMessage),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.caption
            )
            PrimaryButton(
                text = stringResource(StringResources.merchantErrorBack),
                onClick = { finish() },
                modifier = Modifier.padding(top = Dimens.spacingL)
            )
        }
    }

    /**
     * A full-screen centered spinner with no other content.
     */
    @Composable
    private fun renderLoading(modifier: Modifier = Modifier) {
        Column(
            modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = AppTheme.colors.primary
            )
        }
    }

    /**
     * Reads the current details straight from the StateFlow rather than from composition state.
     * E-commerce merchants first go through the confirmation popup, E_BON merchants go directly to
     * openApplicationUrl, and any other type, or missing details, does nothing.
     */
    private fun handleCashbackType() {
        when (viewModel.merchantDetails.value?.type) {
            // E-commerce
            CashbackType.ECOMMERCE -> viewModel.setPopupVisible(true)
            // E-bons
            CashbackType.E_BON -> openApplicationUrl()
            else -> {}
        }
    }

    /**
     * A native dialog built outside Compose. Its retry button repeats the same cashback-type
     * routing as the main button.
     */
    private fun showResultFailureDialog() {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.resultFailure)
            .setTitle(getString(StringResources.resultFailureTitle))
            .setMessage(getString(StringResources.resultFailureMessage))
            .setPrimaryButton(StringResources.resultFailureRetry) {
                handleCashbackType()
                true
            }
            .create()
            .show()
    }

    /**
     * When an E_BON merchant has vouchers loaded, the basket screen opens with the current
     * selection and the url is ignored. Every other case opens the url with an ACTION_VIEW intent.
     */
    private fun openVoucherOrUrl(
        details: CashbackMerchantDetails,
        vouchers: CashbackMerchantVouchers?,
        url: String
    ) {
        startActivity(
            if (details.type == CashbackType.E_BON && vouchers != null) {
                MerchantBasketActivity.createIntent(
                    this@MerchantDetailActivity,
                    details,
                    vouchers,
                    viewModel.selectedVoucherInBasketList
                )
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
        )
    }

    /**
     * ALREADY_USED sets favorite off and shows a bottom sheet with the remaining boost period from
     * rewards, which may be null. AVAILABLE sets favorite on and then toggles it through the view
     * model. Any other status does nothing.
     */
    private fun handleBoostStatus(details: CashbackMerchantDetails) {
        when (details.boostStatus) {
            MerchantBoostStatus.ALREADY_USED -> {
                viewModel.updateFavorite(false)
                val endDate = viewModel.rewards.value?.boost?.remainBoostPeriod
                BoostAlreadyUsedBottomSheet.newInstance(endDate).show(supportFragmentManager, "")
            }

            MerchantBoostStatus.AVAILABLE -> {
                viewModel.updateFavorite(true)
                viewModel.toggleFavorite()
            }

            else -> {}
        }
    }

    /**
     * Premium accounts are sent to the PRO tier and everyone else to PLUS. The source and entry
     * point are fixed for this boost card.
     */
    private fun openBoostInfo() =
        startActivity(
            boostNavigator.createOfferwallIntent(
                this@MerchantDetailActivity,
                tier = if (viewModel.isPremiumAccount()) OfferwallNavigator.SubscriptionTier.PRO else OfferwallNavigator.SubscriptionTier.PLUS,
                source = "tuile boost",
                entryPoint = OfferwallNavigator.OfferwallEntryPoint.CASHBACK_BOOST
            )
        )

    companion object {
        // Every value goes into the extras read by the viewModel delegate. Nullable arguments are
        // stored as null extras, and the basket list is stored as a Serializable.
        fun buildIntent(
            context: Context,
            info: TrackingInfo? = null,
            merchantId: String,
            type: String? = null,
            result: String? = null,
            basketSelected: List<SelectedVoucherInBasket> = listOf()
        ) = Intent(context, MerchantDetailActivity::class.java).apply {
            putExtra("extra:id", merchantId)
            putExtra("extra:type", type)
            putExtra("extra:tracking", info)
            putExtra("extra:result", result)
            putExtra("extra:basketSelected", basketSelected as Serializable)
        }
    }

    /**
     * Opens the terms URL from resources in the in-app web view. It is reached from the card's
     * help button.
     */
    private fun openTermsWebView() {
        startActivity(
            BkWebViewActivity.createIntent(
                context = this@MerchantDetailActivity,
                title = getString(StringResources.webViewTitle),
                url = getString(StringResources.termsUrl)
            )
        )
    }

    /**
     * Same as openTermsWebView but with the privacy URL. It is reached from the terms link in the
     * merchant header.
     */
    private fun openPrivacyWebView() {
        startActivity(
            BkWebViewActivity.createIntent(
                context = this@MerchantDetailActivity,
                title = getString(StringResources.webViewTitle),
                url = getString(StringResources.privacyUrl)
            )
        )
    }

    /**
     * Shares a plain-text message built from a resource. The link is the merchant's
     * applicationUrl, then the pending merchantUrl, then an empty string. merchantUrl is usually
     * null, because it is cleared right after being opened.
     */
    private fun shareMerchant() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    StringResources.shareMerchantText,
                    viewModel.merchantDetails.value?.applicationUrl
                        ?: viewModel.merchantUrl.value
                        ?: ""
                )
            )
            type = "text/plain"
        }
        // Wrapped in a chooser so the user always picks the target app.
        startActivity(Intent.createChooser(shareIntent, getString(StringResources.shareMerchantChooserTitle)))
    }

    /**
     * Called from onCreate and after every favorite tap. After 2 seconds the onboarding is marked
     * as seen and then started. lifecycleScope cancels the wait if the activity is destroyed
     * first, so in that case nothing is marked.
     */
    private fun launchOnboardingIfEligible() {
        if (viewModel.isNewCashbackOnboardingNeeded()) {
            lifecycleScope.launch {
                delay(2000)
                viewModel.markExplanationOnboardingSeen()
                val intent = CashbackNewOnboardingActivity.createIntent(
                    this@MerchantDetailActivity,
                    cashbackObTypes = CashbackNewOnboardingActivity.Companion.CashbackObTypes.OB_CASHBACK_EXPLANATION
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Does not open anything itself. It only sets merchantUrl, and the LaunchedEffect in the
     * content does the opening. url is computed before the null check, so missing details or a
     * missing applicationUrl both give an empty string.
     */
    private fun openApplicationUrl() {
        val details = viewModel.merchantDetails.value
        val url = details?.applicationUrl.orEmpty()
        if (details == null) return

        when {
            // E-bon ou ALO
            (details.type == CashbackType.E_BON || details.type == CashbackType.ALO) && url.isNotEmpty() -> {
                viewModel.setMerchantUrl(details.applicationUrl)
            }

            // E-commerce
            details.type == CashbackType.ECOMMERCE && url.isNotEmpty() -> {
                // Only the e-commerce path is tracked as a merchant click, and it is tracked
                // before navigation.
                viewModel.trackMerchantClick(details.name)
                viewModel.setMerchantUrl(details.applicationUrl)
            }

            else -> {
                // Fallback : URL du marchand déjà connue, sinon chargement
                viewModel.merchantUrl.value
                    ?.let {
                        // Setting the same non-null value again emits nothing from a StateFlow, so
                        // this re-opens the URL only if it was cleared in the meantime.
                        viewModel.setMerchantUrl(it)
                    }
                    ?: viewModel.loadMerchantDetails()
            }
        }
    }
}
