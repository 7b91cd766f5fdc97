/*
 * Lays out an onboarding objective card: a looping Lottie animation at the top, then an optional
 * info badge and the card body drawn by persoCard below it. The card, the enabled flag and the
 * onUiEvent callback go straight to persoCard, which handles user interaction. The only state held
 * here is the remembered animation composition.
 */
package app.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.credit.products.Dimens
import app.ui.account.InfoRow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory

/**
 * Responsible for displaying the objective card with an animation plus a persoCard.
 */
@Composable
fun OnBoardingCardAnimation(
    card: PersoCardFactory.Card.ObjectiveCard,
    enabled: Boolean,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composition is null until loaded, so the animation area stays empty until the raw
    // resource in card.animation finishes parsing.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            card.animation,
        ),
    )

    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // With isPlaying fixed at true and Int.MAX_VALUE iterations, the animation repeats for as
        // long as the screen is shown. FillHeight scales it to the 280 dp strip, and its width
        // follows the animation's aspect ratio.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            isPlaying = true,
            iterations = Int.MAX_VALUE,
            contentScale = ContentScale.FillHeight,
        )

        // weight(1f) gives this column all the height left in the full-size parent after the 280
        // dp animation.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = Dimens.spacing32a)
                .padding(horizontal = 20.dp),
        ) {
            // info badge
            if (card.isForYouLabel) {
                InfoRow()
            }
            // The spacer is added whether or not the badge shows, so the card always sits at least
            // spacing16a below the top padding.
            Spacer(modifier = Modifier.height(Dimens.spacing16a))

            // weight(1f) lets the card fill whatever height remains in this column after the badge
            // and spacer.
            persoCard(
                card = card,
                enabled = enabled,
                onUiEvent = onUiEvent,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
