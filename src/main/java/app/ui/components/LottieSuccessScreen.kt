package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.ui2.contentButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.Images
import app.resources.ids.StringIds

/**
 * A composable that displays a success screen with a Lottie animation,
 * a success message, and action buttons.
 *
 * @param modifier Modifier for styling and layout adjustments.
 * @param onFirstClick Callback triggered when the bottom button is clicked.
 * @param onSecondClick Callback triggered when the filled button is clicked.
 */
@Composable
fun LottieSuccessScreen(
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = {}, // Default empty lambda for bottom button action
    onSecondClick: () -> Unit = {}  // Default empty lambda for filled button action
) {
    // The column uses the caller's modifier as given. The weighted spacer further down only pushes
    // the buttons to the bottom when that modifier gives the column a bounded height; without a
    // bounded height, the weight has no spare space to fill.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Lottie animation
        val lottieComposition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(Images.successAnimation)
        )

        // The composition is null until the raw resource finishes loading, so the first frames may
        // draw nothing in the 240.dp box. With isPlaying set and no iteration count given, the
        // animation plays once and stops on its last frame. The filled button takes its label from
        // ButtonSingletons, and its 100.dp corner radius on the border makes the outline fully
        // rounded at normal button heights. The filled button calls onSecondClick and the lower
        // button calls onFirstClick, so the parameter order does not match the visual order.
        LottieAnimation(
            composition = lottieComposition,
            modifier = Modifier.size(240.dp),
            isPlaying = true
        )

        // Success message text
        Text(
            text = stringResource(StringIds.successTitle),
            modifier = Modifier.padding(top = 8.dp),
            color = AppTheme.colors.textPrimary,
            textAlign =  TextAlign.Center,
            style =  AppTheme.typo.headline
        )

        // Additional success description text
        Text(
            text = stringResource(StringIds.successDescription),
            modifier = Modifier.padding(top = 16.dp),
            color =  AppTheme.colors.textPrimary,
            textAlign =  TextAlign.Center,
            style =  AppTheme.typo.body
        )

        // A spacer that pushes the footer down
        Spacer(modifier = Modifier.weight(1f))

        // Filled action button
        Button(
            onClick = { onSecondClick() },
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color =  AppTheme.colors.outline,
                    shape = RoundedCornerShape(100.dp)
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor =  AppTheme.colors.accent
            ),
            content = ButtonSingletons.buttonLabelPreview
        )

        // Bottom action button
         contentButton(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            onClick = { onFirstClick() },
            content =  ButtonSingletons.buttonTextPreview
        )
    }
}
