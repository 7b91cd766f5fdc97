/*
 * Shows a pill-shaped row with a check icon, the given amount and a button, and slides it off to
 * the right three seconds after it first appears. showCagnotteBanner owns the visibility flag and
 * the timer and wraps showCagnotteLabel in AnimatedVisibility. showCagnotteLabel holds no state
 * and only lays out the content, so it can be shown alone without the timed exit.
 */
package app.cashback.favorites

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui2.slottedTextButton
import kotlinx.coroutines.delay

/**
 * The caller's modifier goes to the label row, not to the animated container, so the caller's
 * sizing slides together with the content.
 */
@Composable
fun showCagnotteBanner(
    amount: String,
    onCagnotteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions, so it is reset to true only when the banner
    // leaves composition and is added again.
    var visible by remember { mutableStateOf(true) }

    // Hide the banner after three seconds
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the banner enters composition, not on every
        // recomposition; if the banner leaves composition before 3000 ms, the coroutine is
        // cancelled and the flag is never cleared.
        delay(3000)
        visible = false
    }

    // Each offset lambda returns the full width, so the content slides one full width to the right
    // over 300 ms.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(animationSpec = tween(300)) { it },
        exit = slideOutHorizontally(animationSpec = tween(300)) { it }
    ) {
        showCagnotteLabel(amount, onCagnotteClick, modifier)
    }
}

@Composable
fun showCagnotteLabel(
    amount: String,
    onCagnotteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Order matters: clip comes before background so the fill takes the rounded shape, and padding
    // comes after it so the spacing sits inside the fill. RoundedCornerShape(50) rounds each
    // corner by half the shorter side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(AppTheme.colors.primary)
            .padding(horizontal = Dimens.spacing16a, vertical = Dimens.spacing8a),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Check",
                    tint = AppTheme.colors.onPrimary
                )
                Spacer(Modifier.width(Dimens.spacing8a))
                // With soft wrap off and one line at most, long text is cut with an ellipsis
                // instead of growing the row.
                Text(
                    text = buildAnnotatedString {
                        // Span colors and the 16 sp size override the Text color and the body
                        // style for these spans.
                        withStyle(
                            SpanStyle(
                                color = AppTheme.colors.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            // With amount "2,50", this reads "+2,50 € ". The sign, the currency
                            // and the trailing space are added here.
                            append("+$amount € ")
                        }
                        // Same color at half alpha, so this text draws fainter than the amount.
                        withStyle(
                            SpanStyle(
                                color = AppTheme.colors.onPrimary.copy(alpha = 0.5f),
                                fontSize = 16.sp,
                            )
                        ) {
                            append(stringResource(StringResources.o))
                        }
                    },
                    color = AppTheme.colors.onPrimary,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTheme.typo.body
                )
            }
            Spacer(Modifier.width(Dimens.spacing16a))
            slottedTextButton(
                text = stringResource(StringResources.q),
                onClick = { onCagnotteClick() },
                contentColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.accent,
                leadingContent = {
                    Icon(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(Dimens.spacing16d),
                        painter = painterResource(DrawableRes.P),
                        tint = AppTheme.colors.onPrimary,
                        contentDescription = null
                    )
                },
                textStyle = AppTheme.typo.button
            )
        }
    }
}
