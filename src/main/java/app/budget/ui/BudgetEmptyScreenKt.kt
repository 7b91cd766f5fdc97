/*
 * Shows the card displayed when there are no budgets: a looping animation, a centered title and
 * explanation, and a button that hands its click straight to onEmptyButtonClicked. The animation
 * draws nothing until the raw resource has loaded, because it reads the current value of the
 * remembered composition result. The button label comes from BudgetSingletons.createLabel, so
 * changing that lambda changes this screen.
 */
package app.budget.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.ElevatedCard
import app.ui2.contentButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import androidx.compose.material.Text

// Empty Screen.
@Composable
fun BudgetEmptyScreen(
    onEmptyButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to the card. The animation, text column and button keep
    // their own fixed sizes and padding.
    ElevatedCard(
        modifier = modifier,
        content = {

            // > Animation:
            val jugglerWhiteLottieComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.juggler_white))

            LottieAnimation(
                modifier = Modifier.size(300.dp, 200.dp),
                composition = jugglerWhiteLottieComposition.value,
                isPlaying = true,
                iterations = LottieConstants.IterateForever
            )

            // > Texts:
            Column(
                modifier = Modifier.padding(vertical = Dimens.spacing16a, horizontal = 0.dp),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing16a),
                horizontalAlignment = Alignment.CenterHorizontally
            ){

                // Both texts are centered across the Column's width. spacedBy puts
                // Dimens.spacing16a between them, the same value the Column uses as its vertical
                // padding.
                Text(text = stringResource(id = R.string.budget_title),
                    style = AppTheme.typo.title(),
                    textAlign = TextAlign.Center)

                Text(text = stringResource(id = R.string.budget_empty_main_info),
                    style = AppTheme.typo.body(),
                    textAlign = TextAlign.Center)

            }

            // > Button:
            contentButton(
                onClick = onEmptyButtonClicked,
                content = BudgetSingletons.createLabel
            )

        }
    )
}
