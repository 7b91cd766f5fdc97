/*
 * Renders one onboarding step for a Product: a scrollable column holds an optional looping Lottie
 * animation, the description, the title and a section-specific content block, and a bottom bar
 * holds the main button and an optional underlined link. A local ctaEnableState decides whether
 * the button is enabled. It starts from the product type, and later the cashback toggle or, for
 * Overview cards, the count of enabled preferences in the view model's onboardingState rewrites
 * it. The view model's reassuranceVisible flag drives a snackbar. In a Select section, a tap that
 * would enable a fifth preference shows that message instead of reaching handleMessage.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.onboarding.version_2023.OnboardingViewModel
import com.cysarex.onboarding.version_2023.Product
import com.cysarex.onboarding.version_2023.Section
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.ScreenSize
import app.credit.products.annotatedStringResource
import app.ui2.contentButton
import kotlinx.coroutines.launch
import app.resources.ids.StringIds

/**
 * hideContent swaps the content block from the hint MessageCard to the section itself and also
 * gates Info sections marked bankRequired; all three callbacks default to no-ops.
 */
@Composable
fun OnboardingCard(
    hideContent: Boolean,
    card: Product,
    viewModel: OnboardingViewModel,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean?) -> Unit = {},
    onBottomTextClick: () -> Unit = {},
    onContentClick: () -> Unit = {},
) {
    // Collected as State so the effect below and the Select rows read the latest preferences after
    // each emission.
    val userPreferencesAffinity = viewModel.onboardingState.collectAsState()
    val reassuranceVisible = viewModel.reassuranceVisible.collectAsState()

    // Remembered without a key, so the value survives recomposition but is not recomputed if a
    // different card is passed at the same call site; LoanNone, Skip and Overview start with the
    // button disabled, every other product starts enabled.
    val ctaEnableState =remember {
        mutableStateOf(
            card !is Product.LoanNone && card !is Product.Skip && card !is Product.Overview
        )
    }

    // The snackbar state and coroutine scope are remembered so the reassurance message outlives
    // recompositions of this card.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        modifier = modifier,
        containerColor = AppTheme.colors.background,
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The button always reports through onCheckedChange: Loan and LoanNone pass the
                // current enable flag, any other product passes null.
                contentButton(
                    {
                        onCheckedChange(
                            when (card) {
                                is Product.Loan -> ctaEnableState.value
                                is Product.LoanNone -> ctaEnableState.value
                                else -> null
                            }
                        )
                    },
                    modifier = Modifier
                        .padding(
                            bottom = 16.dp
                        )
                        .fillMaxWidth(),
                    enabled = ctaEnableState.value
                ) {
                    // The label comes from the product's buttonLabel string resource.
                    Text(stringResource(card.buttonLabel), style = AppTheme.typo.button)
                }
                // The underlined link appears only when the product has a badgeRes, and tapping it
                // calls onBottomTextClick.
                card.badgeRes?.let {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .clickable {
                                onBottomTextClick()
                            },
                        color = AppTheme.colors.textPrimary,
                        textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline
                    )
                }
            }
        }
    ) { paddingValues ->


        // Effet pour gérer l'affichage du Snackbar lorsque reassuranceVisible change à true
        LaunchedEffect(reassuranceVisible.value) {
            // Acts only when the flag is true. showSnackbar suspends until the message is
            // dismissed, so it is started in the remembered scope rather than awaited here. That
            // lets hideReassurance run at once, and if the key then changes and this effect
            // restarts, the running snackbar is not cancelled with it.
            if (reassuranceVisible.value) {
                scope.launch {
                    snackbarHostState.showSnackbar(
                        message = context.getString(StringIds.reassurance_message)
                    )
                }
                viewModel.hideReassurance()
            }
        }

        // Keyed on the preferences value, so it reruns on each change, but only Overview cards
        // react.
        LaunchedEffect(userPreferencesAffinity.value) {
            if (card !is Product.Overview) return@LaunchedEffect
            // Enabled only for one to four enabled preferences: 0 gives false, 3 gives true, 5
            // gives false.
            ctaEnableState.value = userPreferencesAffinity.value.hasAnyEnabled() &&
                    userPreferencesAffinity.value.countEnabled() <= 4
        }

        // The bottom padding covers the Scaffold's bottom bar plus 16dp, so the last item can
        // scroll clear of the button.
        Column(
            modifier = Modifier
                .background(color = AppTheme.colors.background)
                .padding(
                    bottom = paddingValues.calculateBottomPadding() + 16.dp
                )
                .verticalScroll(
                    state = rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Shown only when the product has an icon; it loops forever, and its square side is a
            // third of ScreenSize.height taken as dp, so 900 gives 300.dp.
            card.icon?.let {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        resId = it
                    )
                )
                LottieAnimation(
                    composition,
                    modifier = Modifier.size((ScreenSize.height / 3).dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
            // With no animation above, the description takes the larger top gap, spacing32a
            // instead of spacing8a.
            Text(
                annotatedStringResource(card.description),
                modifier = Modifier
                    .padding(top = if (card.icon == null) Dimens.spacing32a else Dimens.spacing8a)
                    .padding(horizontal = Dimens.spacing24a),
                style = AppTheme.typo.body,
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // The title sits below the description in the smaller caption style.
            Text(
                annotatedStringResource(card.title),
                modifier = Modifier
                    .padding(top = 16.dp),
                style = AppTheme.typo.caption,
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            Box(
                modifier = Modifier.padding(top = 46.dp),
                contentAlignment = Alignment.Center
            ) {

                // The hint MessageCard replaces the section content until hideContent is true; a
                // product with no hint always shows its section.
                if (!hideContent && card.hint != null) {
                    MessageCard(
                        stringResource(card.hint),
                        stringResource(StringIds.yes_i_can),
                        onClick = onContentClick
                    )
                } else {
                    // Each branch reads card.content as the matched section type; the Empty
                    // branch's toggle writes its value straight into ctaEnableState, enabling or
                    // disabling the button.
                    when (card.content) {
                        is Section.Check -> CheckboxField(
                            titleRes = card.content.message,
                            onCheck = {},
                            modifier = Modifier
                                .border(
                                    BorderStroke(2.dp, AppTheme.colors.border),
                                    RoundedCornerShape(15.dp)
                                )
                                .padding(16.dp)
                        )

                        is Section.Empty -> CashbackToggle(
                            { ctaEnableState.value = it }
                        )

                        is Section.Info -> {
                            // && binds tighter than ||, so this reads (bankRequired &&
                            // hideContent) || !bankRequired: an Info section that needs a bank
                            // stays hidden until hideContent is true, and any other Info section
                            // always shows.
                            if (card.content.bankRequired && hideContent || !card.content.bankRequired) {
                                CardContainer {
                                    // One TitledIconRow per entry, in list order, all inside a
                                    // single CardContainer.
                                    card.content.content.forEach {
                                        TitledIconRow(
                                            title = it.message,
                                            icon = it.icon,
                                            params = it.arg
                                        )
                                    }
                                }
                            }
                        }

                        is Section.Select -> Column {
                            card.content.content.forEach {

                                // One MessageCard per message, each given the current preferences
                                // value.
                                MessageCard(
                                    message = it,
                                    userPreferencesAffinity = userPreferencesAffinity.value,
                                    cardSelected = { message, enabled ->
                                        if (userPreferencesAffinity.value.countEnabled() == 4
                                            && enabled
                                        ) {
                                            // With four already enabled, a request to enable
                                            // another shows the reassurance snackbar and is not
                                            // passed to handleMessage; disabling, or enabling
                                            // while fewer than four are on, goes through. For
                                            // example, with 4 on, a tap to disable calls
                                            // handleMessage(message, false).
                                            viewModel.showReassurance()
                                        } else viewModel.handleMessage(message, enabled)
                                    },
                                    modifier = Modifier
                                        .padding(bottom = Dimens.spacing8a)
                                )
                            }
                        }

                        // A product without content adds nothing to the box.
                        null -> {}
                    }
                }
            }
        }
    }
}
