/*
 * Shows a three-page onboarding pager whose pages depend on the CashbackObTypes value in the
 * launching intent, drawn over a semi-transparent background. onCreate reads that value and takes
 * a first reading of the cashback-enabled flag from the view model. It then hands control to
 * renderCashbackTypePage, which owns the PagerState shared by the page indicator, the pages, the
 * next/finish button and the close action. Each page change sends a "displayed" tracking event and
 * each close sends a "skipped" event, both labelled from the current page and the type. On resume
 * the flag is read again, and a toast appears when it differs from the onCreate reading.
 */
package com.cysarex.cashback.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.tracking.TrackingInfo
import app.ui2.BkDivider as AppDivider
import app.ui2.iconTextButton as Button
import app.ui2.HorizontalPagerWithContent
import app.ui2.PagerIndicator
import androidx.compose.material3.Switch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.cashback.favorites.MerchantGrid
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.credit.products.AppTheme
import app.credit.products.Dimens.spacingL
import app.credit.products.Dimens.spacingM
import app.credit.products.Dimens.spacingS
import app.credit.products.Dimens.spacingXL as spacingXl

class CashbackNewOnboardingActivity : ComponentActivity() {
    companion object {
        /**
         * Builds the intent in the shape onCreate needs: the type is required because onCreate
         * casts that extra to a non-null CashbackObTypes. The tracking info is stored under its
         * own key and may be null.
         */
        fun createIntent(context: Context, info: TrackingInfo? = null, cashbackObTypes: CashbackObTypes): Intent =
                Intent(context, CashbackNewOnboardingActivity::class.java).apply {
                    putExtra("extra:tracking", info)
                    putExtra(EXTRA_CASHBACK_TYPES, cashbackObTypes)
                }

        /**
         * Used by both createIntent and onCreate, so the writer and the reader always agree on the
         * key.
         */
        private const val EXTRA_CASHBACK_TYPES = "extra:cashback_types"

        /**
         * Chooses which set of three pages renderCashbackTypePage shows and which labels the
         * tracking calls receive. As an enum it is Serializable, which is how it travels through
         * the intent extra. The string given to each constant is a plain constructor parameter,
         * not a property.
         */
        enum class CashbackObTypes(type: String) {
            OB_PURCHASE_TAB("purchase_step"),
            OB_JACKPOT("cagnotte_step"),
            OB_CASHBACK_EXPLANATION("cashback_types")
        }
    }

    /**
     * Koin creates this view model for the activity. The same instance is passed explicitly to the
     * composables that need it and is also used directly by onPageDisplayed, onCreate and
     * onResume.
     */
    private val viewModel: CashbackNewOnboardingViewModel by viewModel()

    /**
     * Used only by the switch on the purchase-tab flow's last page, to build an intent for another
     * screen; the source string passed with it is fixed.
     */
    private val intentFactory: CashbackActivity2 by inject()

    /**
     * Baseline for onResume's comparison. It is assigned only in onCreate, so every later resume
     * compares against that first reading. For example: false at creation, then true after
     * returning from another screen, shows the toast; a second resume while the value is still
     * true shows it again.
     */
    private var cashbackEnabledOnCreate = false

    /**
     * Caps the total shown at 24 by giving the promoted list first claim and letting the other
     * list fill whatever room is left. For example, 10 promoted and 40 others give 10 + 14. With
     * 30 promoted, the result is 24 + 0 and the other section is skipped entirely.
     */
    @Composable
    private fun renderMerchantSections(
            promotedMerchants: List<CashbackMerchant>,
            otherMerchants: List<CashbackMerchant>,
            checkIsSelected: (CashbackMerchant) -> Boolean,
            onMerchantClicked: (CashbackMerchant) -> Unit
    ) {
        // At most 24 merchants are shown, promoted ones first
        val truncatedPromotedMerchants = promotedMerchants.take(24)
        // The count passed to take is between 0 and 24, because the promoted list was already
        // capped at 24 on the line above.
        val truncatedOtherMerchants = otherMerchants.take(24 - truncatedPromotedMerchants.size)
        // When there are promoted merchants, the other section appears only if it still has items
        // after the cap. When there are none, the other section is drawn unconditionally, so its
        // header shows even if that list is empty.
        if (truncatedPromotedMerchants.isNotEmpty()) {
            renderPromotedMerchants(truncatedPromotedMerchants, checkIsSelected, onMerchantClicked)
            Spacer(Modifier.height(spacingXl))
            if (truncatedOtherMerchants.isNotEmpty()) {
                renderOtherMerchants(truncatedOtherMerchants, checkIsSelected, onMerchantClicked)
            }
        } else {
            renderOtherMerchants(truncatedOtherMerchants, checkIsSelected, onMerchantClicked)
        }
        // Trailing space added after whichever sections were drawn, in every branch.
        Spacer(Modifier.height(spacingM))
    }

    /**
     * Emits a left-aligned header and then the grid straight into the caller's layout, without a
     * wrapping container; this is why the multiple-emitter lint checks are suppressed. The two
     * trailing booleans are passed to MerchantGrid unchanged.
     */
    @SuppressLint("ComposeContentEmitterReturningValues", "ComposeMultipleContentEmitters")
    @Composable
    private fun renderPromotedMerchants(
            promotedMerchants: List<CashbackMerchant>,
            checkIsSelected: (CashbackMerchant) -> Boolean,
            onMerchantClicked: (CashbackMerchant) -> Unit
    ) {
        Text(
                text = stringResource(R.string.merchants_promoted_title),
                modifier = Modifier.fillMaxWidth().padding(spacingM),
                color = AppTheme.colors.textBody,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.label
        )
        MerchantGrid(promotedMerchants, checkIsSelected, onMerchantClicked, Modifier.padding(horizontal = spacingS), true, false)
    }

    /**
     * Same layout as renderPromotedMerchants with a different header. Selection lookup and click
     * handling both come from the caller, so this section holds no selection state of its own.
     */
    @SuppressLint("ComposeContentEmitterReturningValues", "ComposeMultipleContentEmitters")
    @Composable
    private fun renderOtherMerchants(
            otherMerchants: List<CashbackMerchant>,
            checkIsSelected: (CashbackMerchant) -> Boolean,
            onMerchantClicked: (CashbackMerchant) -> Unit
    ) {
        Text(
                text = stringResource(R.string.merchants_other_title),
                modifier = Modifier.fillMaxWidth().padding(spacingM),
                color = AppTheme.colors.textBody,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.label
        )
        MerchantGrid(otherMerchants, checkIsSelected, onMerchantClicked, Modifier.padding(horizontal = spacingS), true, false)
    }

    /**
     * First page of the purchase-tab flow. The title is split over two lines, the second ending
     * with a decorative icon. A centered description follows, then a looping animation pushed to
     * the bottom of the page.
     */
    @Composable
    fun renderIntroStep(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Column(
                    Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                        text = stringResource(R.string.intro_step_title),
                        color = AppTheme.colors.textTitle,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                            text = stringResource(R.string.intro_step_title_end),
                            color = AppTheme.colors.textTitle,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.title
                    )
                    // Decorative only: it has no content description, and Color.Unspecified keeps
                    // the drawable's own colors instead of tinting it.
                    Icon(
                            painter = painterResource(R.drawable.ic_intro_step),
                            contentDescription = null,
                            modifier = Modifier.padding(start = spacingS),
                            tint = Color.Unspecified
                    )
                }
            }
            Text(
                    text = stringResource(R.string.intro_step_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            // Takes the height left over in the column, which pushes the animation down to the
            // bottom edge.
            Spacer(Modifier.weight(1f))
            // The composition loads from the raw resource asynchronously. Its value stays null
            // until loading finishes, and LottieAnimation draws nothing until then; after that the
            // animation loops without end.
            val introComposition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.intro)
            )
            LottieAnimation(
                    composition = introComposition.value,
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever
            )
        }
    }

    /**
     * First page of the jackpot flow. It has the same structure as renderIntroStep, but both title
     * lines use the highlight color and it shows its own icon and animation.
     */
    @Composable
    fun renderStepTwo(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Column(
                    Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                        text = stringResource(R.string.step_two_title),
                        color = AppTheme.colors.textHighlight,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                            text = stringResource(R.string.step_two_title_end),
                            color = AppTheme.colors.textHighlight,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.title
                    )
                    Icon(
                            painter = painterResource(R.drawable.ic_step_two),
                            contentDescription = null,
                            modifier = Modifier.padding(start = spacingS),
                            tint = Color.Unspecified
                    )
                }
            }
            Text(
                    text = stringResource(R.string.step_two_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            val introComposition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.step_two)
            )
            LottieAnimation(
                    composition = introComposition.value,
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever
            )
        }
    }

    /**
     * Last page of the purchase-tab flow. The switch shows the view model's cashback-enabled flow
     * directly, so tapping it does not flip it in place. Instead it opens the screen built by
     * intentFactory, and the switch moves only once the flow emits a new value. When the user
     * comes back, onResume reports whether the flag changed compared with the onCreate reading.
     */
    @Composable
    fun renderFirstPage(viewModel: CashbackNewOnboardingViewModel, modifier: Modifier = Modifier) {
        // Reading the state's value here subscribes this composable to the flow, so it recomposes
        // on each new emission.
        val enrollmentStatus = viewModel.cashbackEnabled.collectAsState().value
        var isChecked by remember {
            mutableStateOf(enrollmentStatus)
        }

        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Column(
                    Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                        text = stringResource(R.string.first_page_title),
                        color = AppTheme.colors.textTitle,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                            text = stringResource(R.string.first_page_title_end),
                            color = AppTheme.colors.textTitle,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.title
                    )
                    Icon(
                            painter = painterResource(R.drawable.ic_first_page),
                            contentDescription = null,
                            modifier = Modifier.padding(start = spacingS),
                            tint = Color.Unspecified
                    )
                }
            }
            Text(
                    text = stringResource(R.string.first_page_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 20.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            // When isEligible returns false, the page shows only its text and animation, with no
            // switch and no way to reach the other screen from here.
            if (viewModel.isEligible()) {
                Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                            text = stringResource(R.string.first_page_switch_label),
                            modifier = Modifier.padding(end = spacingM),
                            color = AppTheme.colors.neutral,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.body
                    )
                    // The checked state is bound to the flow value, not to local state, so the
                    // switch always matches what the view model reports.
                    Switch(
                            checked = enrollmentStatus,
                            onCheckedChange = {
                                startActivity(intentFactory.createIntent(
                                        this@CashbackNewOnboardingActivity,
                                        "onboarding cashback"
                                ))
                                isChecked = !isChecked
                            }
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            val introComposition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.first_page)
            )
            LottieAnimation(
                    composition = introComposition.value,
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever
            )
        }
    }

    /**
     * Second page of the jackpot flow: a title, a description and a static image pinned to the
     * bottom by the weighted spacer.
     */
    @Composable
    fun renderStepThree(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                    text = stringResource(R.string.step_three_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.step_three_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            // Fills the full width and crops whatever overflows the height, instead of shrinking
            // the image to fit.
            Image(
                    painter = painterResource(R.drawable.step_three),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * First page of the explanation flow. Same layout as renderStepThree, with its own texts and
     * image.
     */
    @Composable
    fun renderStepFour(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                    text = stringResource(R.string.step_four_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.step_four_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            Image(
                    painter = painterResource(R.drawable.step_four),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Second page of the explanation flow. Same layout as renderStepFour, with its own texts and
     * image.
     */
    @Composable
    fun renderStepFive(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                    text = stringResource(R.string.step_five_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.step_five_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            Image(
                    painter = painterResource(R.drawable.step_five),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Hosts the three pages for one type and connects the shared pagerState to the indicator, the
     * pager, the close text and the next/finish button. The page count is fixed at 3, so index 2
     * is always the last page. On that page the button shows the finish label, and onNextClicked
     * and onCloseClicked take their finishing branch.
     */
    @Composable
    fun renderCashbackTypePage(
            viewModel: CashbackNewOnboardingViewModel,
            cashbackType: CashbackObTypes,
            modifier: Modifier = Modifier
    ) {
        val coroutineScope = rememberCoroutineScope()
        val backgroundColor = AppTheme.colors.background.copy(alpha = 0.8f)
        val indicatorColor = AppTheme.colors.primary.copy(alpha = 0.7f)
        // The count is passed as a lambda so the pager can re-read it; here it always returns 3.
        val pagerState = rememberPagerState(pageCount = { 3 })
        // snapshotFlow emits the current page when the effect starts and afterwards only when the
        // page changes. So page 0 is tracked once on entry, and each swipe or button scroll is
        // tracked once per new page. The effect restarts only if pagerState is replaced.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect {
                // onPageDisplayed reads pagerState.currentPage again at call time rather than
                // using the emitted value.
                onPageDisplayed(pagerState, cashbackType)
            }
        }
        Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
            // SpaceBetween puts the indicator at the start of the row and the close text at the
            // end.
            Row(
                    Modifier.wrapContentHeight().fillMaxWidth().padding(spacingM),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                PagerIndicator(pagerState, indicatorColor, backgroundColor)
                Text(
                        text = stringResource(R.string.onboarding_close),
                        modifier = Modifier.clickable {
                            // Close is offered on every page; onCloseClicked decides what each
                            // page does on close.
                            onCloseClicked(coroutineScope, pagerState, viewModel, cashbackType)
                        },
                        color = AppTheme.colors.primary,
                        style = AppTheme.typography.label
                )
            }
            // The page index picks the content for each type, and any index above 1 falls to the
            // third page. OB_CASHBACK_EXPLANATION is handled by the else branch, which shows steps
            // four, five and six.
            HorizontalPagerWithContent(
                    pagerState,
                    { page ->
                        when (cashbackType) {
                            CashbackObTypes.OB_PURCHASE_TAB -> when (page) {
                                0 -> renderIntroStep()
                                1 -> renderMerchantsPage(viewModel)
                                else -> renderFirstPage(viewModel)
                            }
                            CashbackObTypes.OB_JACKPOT -> when (page) {
                                0 -> renderStepTwo()
                                1 -> renderStepThree()
                                else -> renderCashbackSettingsPage(viewModel)
                            }
                            else -> when (page) {
                                0 -> renderStepFour()
                                1 -> renderStepFive()
                                else -> renderStepSix()
                            }
                        }
                    }
            )
            // The label reads pagerState.currentPage, so it switches to finish as soon as page 2
            // becomes current.
            Button(
                    text = stringResource(
                            if (pagerState.currentPage == 2) R.string.onboarding_finish else R.string.onboarding_next
                    ),
                    onClick = { onNextClicked(coroutineScope, pagerState, viewModel, cashbackType) },
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacingL, vertical = spacingS)
                            .height(48.dp),
                    borderColor = AppTheme.colors.primary,
                    contentColor = Color.White,
                    textStyle = AppTheme.typography.button
            )
        }
    }

    /**
     * Last page of the explanation flow, with the same layout as the other image pages.
     */
    @Composable
    fun renderStepSix(modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                    text = stringResource(R.string.step_six_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.step_six_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = 43.dp),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Spacer(Modifier.weight(1f))
            Image(
                    painter = painterResource(R.drawable.step_six),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Maps the type and the current page to the step name sent with tracking events. It mirrors
     * the page choice in renderCashbackTypePage, so a page change there needs a matching label
     * change here. For example, OB_JACKPOT on page 1 gives "missed cashback", and
     * OB_CASHBACK_EXPLANATION on page 2 gives "auto".
     */
    private fun getPageStepLabel(cashbackType: CashbackObTypes, pagerState: PagerState): String =
            run {
                val page = pagerState.currentPage
                when (cashbackType) {
                    CashbackObTypes.OB_PURCHASE_TAB -> {
                        when (page) {
                            0 -> "introduction"
                            1 -> "favoris"
                            else -> "extension"
                        }
                    }
                    CashbackObTypes.OB_JACKPOT -> {
                        when (page) {
                            0 -> "cagnotte"
                            1 -> "missed cashback"
                            else -> "status"
                        }
                    }
                    else -> {
                        when (page) {
                            0 -> "ecommerce"
                            1 -> "bon"
                            else -> "auto"
                        }
                    }
                }
            }

    /**
     * Second tracking label, which depends only on the type; OB_CASHBACK_EXPLANATION takes the
     * else branch.
     */
    private fun getCashbackTypeLabel(cashbackType: CashbackObTypes): String = when (cashbackType) {
        CashbackObTypes.OB_PURCHASE_TAB -> "tab"
        CashbackObTypes.OB_JACKPOT -> "cagnotte"
        else -> "cashback types"
    }

    /**
     * Called from the LaunchedEffect in renderCashbackTypePage each time the current page changes,
     * and once at start.
     */
    internal fun onPageDisplayed(pagerState: PagerState, cashbackType: CashbackObTypes) {
        viewModel.trackDisplayed(getPageStepLabel(cashbackType, pagerState), getCashbackTypeLabel(cashbackType))
    }

    /**
     * On pages 0 and 1 this scrolls one page forward; on page 2 it ends the activity. In the
     * purchase-tab flow it first collects the whole updateFavorites flow in the composition's
     * coroutine scope and calls finish only after that flow completes. Other types finish at once.
     * Unlike close, this sends no tracking event.
     */
    private fun onNextClicked(
            coroutineScope: CoroutineScope,
            pagerState: PagerState,
            viewModel: CashbackNewOnboardingViewModel,
            cashbackType: CashbackObTypes
    ) {
        if (pagerState.currentPage == 2) {
            when (cashbackType) {
                CashbackObTypes.OB_PURCHASE_TAB -> {
                    coroutineScope.launch {
                        // A collect with no action consumes every emission and returns only when
                        // the flow completes; if the flow throws, finish is never reached.
                        viewModel.updateFavorites().collect()
                        finish()
                    }
                }
                else -> finish()
            }
        } else {
            // animateScrollToPage suspends, so it must run in a coroutine. The target is at most
            // 2, because this branch runs only below page 2.
            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }
    }

    /**
     * Sends the skipped event first, labelled with the page the user is leaving. On pages 0 and 1,
     * closing finishes at once for every type, so in the purchase-tab flow updateFavorites is
     * collected only when closing from page 2.
     */
    private fun onCloseClicked(
            coroutineScope: CoroutineScope,
            pagerState: PagerState,
            viewModel: CashbackNewOnboardingViewModel,
            cashbackType: CashbackObTypes
    ) {
        viewModel.trackSkipped(getPageStepLabel(cashbackType, pagerState), getCashbackTypeLabel(cashbackType))
        if (pagerState.currentPage == 2) {
            when (cashbackType) {
                CashbackObTypes.OB_PURCHASE_TAB -> {
                    // Like the finish button, closing waits until completeOnboarding returns
                    // before finishing, so the activity stays open while it runs.
                    coroutineScope.launch {
                        viewModel.updateFavorites().collect()
                        finish()
                    }
                }
                else -> finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Middle page of the purchase-tab flow. The promoted and other lists come from two view model
     * flows and are passed to renderMerchantSections inside a single LazyColumn item. Selection
     * lives in the view model: the grid asks isSelected for each merchant and calls toggleMerchant
     * on each click.
     */
    @Composable
    fun renderMerchantsPage(
            viewModel: CashbackNewOnboardingViewModel,
            modifier: Modifier = Modifier
    ) {
        // Read so that the page recomposes when the merchants change
        val merchants = viewModel.merchants.collectAsState().value
        val promotedMerchants = viewModel.suggestedMerchants.collectAsState().value
        val otherMerchants = viewModel.categoryMerchants.collectAsState().value
        var isSelected by remember { mutableStateOf(false) }
        Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                    text = stringResource(R.string.merchants_page_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.merchants_page_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = spacingM),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            AppDivider(Modifier.padding(horizontal = spacingM))
            // There is only one item, so the LazyColumn acts as the scroll container and the
            // capped sections (up to 24 merchants) are composed together, not lazily.
            LazyColumn {
                item {
                    renderMerchantSections(
                            promotedMerchants,
                            otherMerchants,
                            checkIsSelected = { merchant -> viewModel.isSelected(merchant) },
                            onMerchantClicked = { merchant ->
                                viewModel.toggleMerchant(merchant)
                                isSelected = !isSelected
                            }
                    )
                }
            }
        }
    }

    /**
     * Last page of the jackpot flow. The button's text, border color, content color, icon and icon
     * tint all switch on the current value of the view model's loading flow. A click passes that
     * same value to onSettingToggled.
     */
    @Composable
    fun renderCashbackSettingsPage(
            viewModel: CashbackNewOnboardingViewModel,
            modifier: Modifier = Modifier
    ) {
        // This collection keeps the last value while the lifecycle is below STARTED and resumes
        // updating once the activity is visible again.
        val isEnabled = viewModel.loading.collectAsStateWithLifecycle().value
        Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                    text = stringResource(R.string.settings_page_title),
                    modifier = Modifier.fillMaxWidth().padding(top = 43.dp, bottom = 12.dp),
                    color = AppTheme.colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
            )
            Text(
                    text = stringResource(R.string.settings_page_description),
                    modifier = Modifier.fillMaxWidth().padding(start = spacingM, end = spacingM, bottom = spacingM),
                    color = AppTheme.colors.textBody,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
            )
            Button(
                    text = stringResource(
                            if (isEnabled) R.string.settings_page_button_enabled else R.string.settings_page_button_disabled
                    ),
                    onClick = {
                        onSettingToggled(isEnabled, viewModel)
                    },
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacingL, vertical = spacingS)
                            .height(48.dp),
                    borderColor = if (isEnabled) AppTheme.colors.primary else AppTheme.colors.neutral,
                    contentColor = if (isEnabled) AppTheme.colors.textTitle else AppTheme.colors.primary,
                    textStyle = AppTheme.typography.button,
                    leadingIcon = painterResource(
                            if (isEnabled) R.drawable.ic_settings_enabled else R.drawable.ic_settings_disabled
                    ),
                    iconTint = if (isEnabled) AppTheme.colors.primary else AppTheme.colors.neutral
            )
            Spacer(Modifier.weight(1f))
            Image(
                    painter = painterResource(R.drawable.settings_page),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Receives the value the button currently shows, not a toggled one. A reminder is sent only
     * when that value is true; otherwise the click does nothing.
     */
    private fun onSettingToggled(isChecked: Boolean, viewModel: CashbackNewOnboardingViewModel) {
        if (isChecked) viewModel.sendReminder()
    }

    /**
     * The type and the baseline flag are read before setContent, so the first composition already
     * has both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a CashbackObTypes, makes this cast throw, so the
        // activity has to be started with an intent from createIntent.
        val cashbackType = intent.getSerializableExtra(EXTRA_CASHBACK_TYPES) as CashbackObTypes
        // This reading becomes the baseline that every onResume compares against.
        cashbackEnabledOnCreate = viewModel.refreshCashbackEnabled()
        setContent {
            // Fills the screen with the theme background at 0.8 alpha, the same value
            // renderCashbackTypePage uses for the indicator background.
            Box(modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background.copy(alpha = 0.8f)))
            {
                renderCashbackTypePage(viewModel, cashbackType, Modifier)
            }
        }
    }

    /**
     * Also runs right after onCreate on first start; the two readings taken then are normally
     * equal, so no toast appears.
     */
    override fun onResume() {
        super.onResume()
        val isCashbackEnabled = viewModel.refreshCashbackEnabled()
        // A toast appears when the flag has changed since creation; for example, it was disabled
        // at creation and enabled after returning from the settings screen.
        if (cashbackEnabledOnCreate != isCashbackEnabled) {
            Toast.makeText(
                    this@CashbackNewOnboardingActivity,
                    getString(R.string.cashback_updated),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
