/*
 * Shows a full-screen loading animation that loops without end, with a centred message below it,
 * and calls onTimeOut once a ten-second countdown runs out. The countdown is kept in remembered
 * state and driven by a LaunchedEffect, while the Lottie animation plays apart from it.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.spacing64a
import resources.Images
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

@Composable
fun LottieTimeoutMessage(
    text: String,
    onTimeOut: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The composition is null until the raw resource has been parsed, so the animation shows
    // nothing at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(Images.loadingAnimation))
    // Ten ticks of 1000 ms each means onTimeOut fires after about 10 s: 10, 9, …, 1, 0.
    val timeLeft = remember { mutableStateOf(10) }
    // This is read on every composition, so each tick that changes timeLeft gives the effect a new
    // key and relaunches it from the remaining count.
    val initialValue = timeLeft.value

    // Counts down once per second and calls onTimeOut when zero is reached
    LaunchedEffect(initialValue) {
        while (timeLeft.value > 0) {
            delay(1000)
            timeLeft.value -= 1
        }
        // The loop only decrements by one from a positive value, so it exits with exactly zero.
        if (timeLeft.value == 0) {
            onTimeOut()
        }
    }

    // fillMaxSize and the gradient are chained after the caller's modifier, so the caller's
    // padding or size modifiers apply first.
    Column(
        modifier
            .fillMaxSize()
            .background(AppTheme.gradient.onBoarding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation is fixed at 280 dp tall and FillHeight scales it to that height across the
        // full width.
        LottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            isPlaying = true,
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.FillHeight,
            composition = composition
        )
        Text(
            text = text,
            modifier = Modifier.padding(spacing64a),
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.body
        )
    }
}
