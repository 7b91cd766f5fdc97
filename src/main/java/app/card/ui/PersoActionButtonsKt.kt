/*
 * Builds the closing screen of the personalisation onboarding: a looping animation, a centered
 * title and three stacked call-to-action buttons. It holds no state of its own; each tap passes
 * one of three fixed events to onUiEvent, and the caller decides what that choice does.
 */
package app.card.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import resources.Images
import app.resources.ids.StringIds
import app.credit.products.AppTheme
import app.credit.products.annotatedStringResource
import app.credit.products.spacing16a
import app.credit.products.spacing32a

/**
 * The card is read only for customActionText; the title and the other two labels are fixed
 * resources.
 */
@SuppressLint("ComposeModifierMissing")
@Composable
fun ActionButtons(
    card: PersoCardFactory.Card.FinishCard,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
) {
    // The composition loads asynchronously and is null on the first frames, so nothing is drawn in
    // the 280 dp slot until it resolves; the slot's fixed height keeps the layout from shifting
    // meanwhile.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(Images.onboardingPersoFinish)
    )

    // The two weighted spacers take all leftover height, so the Center arrangement has no spare
    // space to distribute; with 130 dp left over, 30 dp goes above the content and 100 dp below.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uneven weights place the content above the vertical center
        Spacer(modifier = Modifier.weight(0.3f))

        // Int.MAX_VALUE iterations keeps the animation looping while the screen is shown;
        // FillHeight scales it to the 280 dp height, so its width follows the aspect ratio rather
        // than the full width.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxWidth().height(280.dp),
            isPlaying = true,
            iterations = Int.MAX_VALUE,
            contentScale = ContentScale.FillHeight,
        )

        Spacer(modifier = Modifier.height(spacing16a))

        Text(
            text = annotatedStringResource(StringIds.onboardingPersoFinishTitle),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.title,
        )

        Spacer(modifier = Modifier.height(spacing32a))

        // Both secondary buttons set body typography as their text style, while the primary button
        // below keeps its own default style.
        SecondaryButton(
            text = stringResource(card.customActionText),
            onClick = {
                onUiEvent(
                    OnBoardingPersoViewModel.Event.OnFinalCTACustom
                )
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            textStyle = AppTheme.typo.body,
        )

        Spacer(modifier = Modifier.height(spacing16a))

        SecondaryButton(
            text = stringResource(StringIds.onboardingPersoDiscoverOpportunities),
            onClick = {
                onUiEvent(OnBoardingPersoViewModel.Event.OnCTADiscoverOpportunities)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            textStyle = AppTheme.typo.body,
        )

        Spacer(modifier = Modifier.height(spacing16a))

        PrimaryButton(
            text = stringResource(StringIds.onboardingPersoDiscoverByMyself),
            onClick = {
                onUiEvent(OnBoardingPersoViewModel.Event.OnCTADiscoverByMySelf)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        )

        // Weight 1f against the top spacer's 0.3f leaves about 77 percent of the spare height
        // below the last button.
        Spacer(modifier = Modifier.weight(1f))
    }
}
