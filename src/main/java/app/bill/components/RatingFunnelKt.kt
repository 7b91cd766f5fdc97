package app.bill.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.showBars as BarLoader
import app.ui2.BkSheet
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import kotlin.math.round
import kotlinx.coroutines.launch

/**
 * Shows the rating funnel in a modal bottom sheet that hosts a two-screen navigation graph: a
 * rating slider first, then a feedback prompt. All outcomes reach the caller only through the four
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RatingLoveFunnel(
    onConfirmRating: (Int) -> Unit,
    onsShowPlayStore: () -> Unit,
    onGiveOpinionClicked: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {


    // Skipping the partially expanded state means show() and hide() move the sheet straight
    // between hidden and fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val scope = rememberCoroutineScope()

    val navController = rememberNavController()

    // Keyed on Unit, so it runs once when the funnel first enters composition and starts the
    // opening animation; it is not rerun on recomposition.
    LaunchedEffect(Unit) {
        modalBottomSheetState.show()
    }

    // The sheet and its navigation graph are composed only while the sheet state reports visible,
    // so once a hide() finishes the whole funnel leaves composition.
    if (modalBottomSheetState.isVisible) {
        BkSheet(
            modalBottomSheetState,
            {
                // hide() is launched without waiting, so onDismiss on the next line runs right
                // away, while the closing animation is still in progress.
                scope.launch { modalBottomSheetState.hide() }
                onDismiss()
            },
            modifier
        ) {
            // The nav controller is remembered outside the sheet, so the back stack survives
            // recompositions while the sheet is shown.
            NavHost(
                navController = navController, startDestination = LoveFunnelRoute.Rating.route
            ) {
                composable(LoveFunnelRoute.Rating.route) {
                    // Every confirmed rating is reported through onConfirmRating before the branch
                    // below picks a route.
                    RatingSliderWithWaves { newRating ->
                        onConfirmRating(newRating)

                        // Low ratings ask for feedback, high ratings go to the store
                        if (newRating < 4) {
                            // For example, a rating of 3 pushes the feedback screen and leaves the
                            // sheet open, while a rating of 4 or 5 closes the sheet and calls
                            // onsShowPlayStore.
                            navController.navigate(LoveFunnelRoute.HelpUsBetter.route)
                        } else {
                            scope.launch { modalBottomSheetState.hide() }
                            onsShowPlayStore()
                        }
                    }
                }
                composable(LoveFunnelRoute.HelpUsBetter.route) {
                    // The first positional lambda is the "later" action, and the trailing lambda
                    // is the "give opinion" action; both close the sheet before calling their
                    // callback.
                    HelpUsBetterSection(
                        {
                            scope.launch {
                                modalBottomSheetState.hide()
                            }
                            onDismiss()
                        },
                        Modifier
                            .padding(
                                start = Dimens.horizontalSpacing,
                                top = Dimens.verticalSpacing,
                                end = Dimens.horizontalSpacing
                            )
                    ) {
                        scope.launch {
                            modalBottomSheetState.hide()
                        }
                        onGiveOpinionClicked()
                    }
                }
            }
        }
    }

}

/**
 * Renders the rating question and a slider whose thumb shows a smiley for the current rating. Each
 * move sends the rounded rating to onChangeRating, and the button sends it as an Int to
 * onConfirmRating.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RatingStars(
    onConfirmRating: (Int) -> Unit, modifier: Modifier = Modifier, onChangeRating: (Float) -> Unit
) {
    // Slider values 100..500 map to ratings 1..5
    val ratingValue = remember { mutableFloatStateOf(400f) }
    // kotlin.math.round sends ties to the even integer. For example, 349 gives 3.49 and rounds to
    // 3, 250 gives 2.5 and rounds to 2, and 350 gives 3.5 and rounds to 4.
    val ratingRounded = round(ratingValue.floatValue / 100)

    // Within the slider range the rounded value is always 1 to 5; any other value falls back to
    // the first smiley.
    val smileyIcon = when (ratingRounded) {
        1f -> {
            painterResource(id = R.drawable.ic_smiley_1)
        }

        2f -> {
            painterResource(id = R.drawable.ic_smiley_2)
        }

        3f -> {
            painterResource(id = R.drawable.ic_smiley_3)
        }

        4f -> {
            painterResource(id = R.drawable.ic_smiley_4)
        }

        5f -> {
            painterResource(id = R.drawable.ic_smiley_5)
        }

        else -> {
            painterResource(id = R.drawable.ic_smiley_1)
        }
    }


    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Text(
            text = stringResource(R.string.love_funnel_how_much_like_bankin), style = AppTheme.typo.body
        )
        Text(
            text = stringResource(R.string.love_funnel_how_much_like_bankin_message),
            modifier = Modifier.padding(top = 20.dp),
            color = AppTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.paragraph
        )

        // With steps = 100 the slider snaps to 102 positions across 100..500, about 3.96 apart.
        // The callback receives the rounded rating on every move, even when the rounded value has
        // not changed.
        Slider(
            value = ratingValue.floatValue,
            onValueChange = {
                ratingValue.floatValue = it
                onChangeRating(round(it / 100))
            },
            modifier = Modifier.padding(
                start = Dimens.horizontalSpacing,
                top = Dimens.horizontalSpacing,
                end = Dimens.horizontalSpacing
            ),
            steps = 100,
            thumb = {
                Box(contentAlignment = Alignment.Center) {
                    // The two icons are stacked in a Box. Bottom padding on the second icon lifts
                    // the smiley above the base thumb graphic, and the empty track lambda means no
                    // track is drawn.
                    Icon(
                        painterResource(id = R.drawable.ic_thumb_pause),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(36.dp),
                        tint = Color.Unspecified
                    )
                    Icon(
                        smileyIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = Dimens.thumbOffset + Dimens.smallSpacing)
                            .size(36.dp),
                        tint = Color.Unspecified
                    )
                }
            },
            track = { },
            valueRange = 100f .. 500f,
        )

        // This uses the same rounding as the slider callback, so confirming without touching the
        // slider sends 4, from the initial 400.
        PrimaryButton(
            stringResource(R.string.love_funnel_confirm_rating),
            { onConfirmRating(round(ratingValue.floatValue / 100).toInt()) },
            Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.verticalSpacing),
            AppTheme.typo.paragraph
        )
    }

}

/**
 * Layout-only feedback prompt: a looping animation, two texts, and two buttons that just forward
 * to the given callbacks.
 */
@Composable
private fun HelpUsBetterSection(
    onClickLater: () -> Unit, modifier: Modifier = Modifier, onGiveOpinionClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.emoji_dumbbell_1_white))

        // The animation loops without end and is capped at 96dp tall, so it cannot push the
        // buttons down by more than that.
        LottieAnimation(
            composition = composition, modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 96.dp),
            iterations = LottieConstants.IterateForever
        )

        Text(
            text = stringResource(R.string.love_funnel_help_us_better),
            modifier = Modifier.padding(top = Dimens.smallSpacing),
            style = AppTheme.typo.body
        )

        Text(
            text = stringResource(R.string.love_funnel_take_short_survey),
            modifier = Modifier.padding(top = 6.dp),
            color = AppTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.paragraph
        )

        PrimaryButton(
            stringResource(R.string.love_funnel_give_opinion), {
                onGiveOpinionClicked()
            }, Modifier
                .fillMaxWidth()
                .padding(top = Dimens.verticalSpacing, bottom = 12.dp),
            AppTheme.typo.paragraph
        )

        SecondaryButton(
            stringResource(R.string.love_funnel_later), {
                onClickLater()
            }, Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.verticalSpacing),
            AppTheme.colors.surface,
            AppTheme.colors.secondary,
            textStyle = AppTheme.typo.paragraph
        )
    }
}

/**
 * Draws a tinted wave over a filled area whose height follows the rating, and overlays RatingStars
 * on it. Its own height and the wave's height are measured after layout and feed the animated fill
 * height.
 */
@Composable
private fun RatingSliderWithWaves(
    modifier: Modifier = Modifier, onConfirmRating: (Int) -> Unit
) {
    // Starts at 4, matching the initial slider value of 400 in RatingStars, so the fill matches
    // the shown smiley before any interaction.
    val valueRating = remember { mutableFloatStateOf(4f) }
    val localDensity = LocalDensity.current

    // Both measured heights start at 0dp until the first layout pass. Updating them in
    // onGloballyPositioned triggers recomposition and a new animation target.
    val heightContent = remember {
        (mutableStateOf(0.dp))
    }

    val heightWave = remember {
        (mutableStateOf(0.dp))
    }

    // The filled area below the waves grows with the selected rating (1..5)
    val heightWaveAnimated = animateDpAsState(
        targetValue = (heightContent.value - heightWave.value - Dimens.waveMargin) / 5 * valueRating.value,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
        label = ""
    )

    // Children are aligned to the bottom. The wave column comes first and RatingStars is drawn
    // over it; the box's measured height is stored in heightContent.
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                heightContent.value = with(localDensity) { coordinates.size.height.toDp() }
            }
            .background(AppTheme.colors.surface),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column {

            // Its measured height goes into heightWave, so the fill target leaves room for the
            // wave above the spacer.
            BarLoader(
                1,
                100,
                Modifier.onGloballyPositioned { coordinates ->
                    heightWave.value = with(localDensity) { coordinates.size.height.toDp() }
                },
                AppTheme.colors.accent.copy(alpha = 0.1f)
            )

            // The spacer sits under the wave, so the wave rises as the fill grows. For example,
            // with a 300dp box, a 40dp wave and a 10dp waveMargin, rating 4 targets 250/5*4 =
            // 200dp over 500ms. Even at rating 5 the column is waveMargin shorter than the box, so
            // it does not enlarge the box it was measured from.
            Spacer(
                modifier = Modifier
                    .height(heightWaveAnimated.value)
                    .fillMaxWidth()
                    .background(AppTheme.colors.accent.copy(alpha = 0.1f))
            )
        }

        // Confirmation passes straight through to the caller's handler. Slider moves update
        // valueRating, which retargets the fill animation.
        RatingStars(
            onConfirmRating,
            modifier = Modifier.padding(
                start = Dimens.horizontalSpacing,
                top = Dimens.verticalSpacing,
                end = Dimens.horizontalSpacing
            ),
            onChangeRating = { newRating ->
                valueRating.floatValue = newRating
            },
        )
    }


}
