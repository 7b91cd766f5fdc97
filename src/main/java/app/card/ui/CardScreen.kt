/*
 * Renders a full-screen prompt for a bank-account connection card. At the top, a looping animation
 * sits behind a card image. Below it is a white area with a title, the card's own subtitle and an
 * info label, and a bordered panel pushed to the bottom edge. The panel lists a balance line and a
 * detail line. The card supplies only the subtitle string resource; every other text, icon and
 * colour comes from fixed resources and the app theme.
 */
package app.card.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens.cornerRadius
import app.credit.products.spacing1
import app.credit.products.spacing16a
import app.credit.products.spacing8a
import app.ui.account.TextLabel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.onboarding.perso.PersoCardFactory
import resources.Icons
import resources.Images
import app.resources.ids.StringIds

/**
 * The suppression lets this composable take no modifier parameter, so callers cannot size or place
 * it; its root column always fills whatever space the parent gives.
 */
@SuppressLint("ComposeModifierMissing")
@Composable
fun CardContent(
    card: PersoCardFactory.Card.ConnectBankAccount
) {
    // The delegated value is null until the raw animation resource is parsed, so the 280 dp
    // animation area stays blank at first.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(Images.loadingAnimation)
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box stacks its children in order, so the image declared second is drawn over the
        // animation; the box height wraps to its tallest child.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Height is fixed at 280 dp while FillWidth scales by width, so the animation's
            // vertical content may be cropped or letterboxed depending on its aspect ratio.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp),
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.FillWidth
            )

            // Aligned to the bottom centre of the box, this image overlaps the lower part of the
            // animation instead of sitting below it.
            Image(
                painter = painterResource(Icons.cardIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        // The weight gives this column all the height left below the header. Without it, the
        // Spacer weight further down would have no bounded space to fill. The background comes
        // before the padding, so white also covers the 20 dp inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .padding(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringIds.cardTitle),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
            // The subtitle is resolved as a string resource id, so the card must carry a valid
            // resource reference.
            Text(
                text = stringResource(card.subtitle),
                modifier = Modifier.padding(top = spacing8a),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.subtitle
            )

            TextLabel(
                text = stringResource(StringIds.labelInfo),
                modifier = Modifier.padding(top = spacing8a)
            )
            // This weighted spacer absorbs the free height and pins the bordered panel to the
            // bottom. If the content above grows too tall, it shrinks to zero.
            Spacer(modifier = Modifier.weight(1f))

            // The border is applied before the padding, so it traces the outer edge and the rows
            // are inset by spacing16a inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(spacing1, AppTheme.colors.border, RoundedCornerShape(cornerRadius))
                    .padding(spacing16a)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Color.Unspecified keeps the icon's own colours instead of tinting it with
                    // the current content colour.
                    Icon(
                        painter = painterResource(Icons.accountIcon),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )

                    // The text is built as three spans: prefix, bold value and suffix. Each span
                    // is followed by one space, so they read as a single line of mixed styles.
                    Text(
                        buildAnnotatedString {
                            // toSpanStyle keeps only character-level attributes; the copy replaces
                            // the colour so this span overrides the Text's base style.
                            withStyle(
                                AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.textTertiary)
                            ) {
                                append(stringResource(StringIds.balancePrefix))
                                append(" ")
                            }
                            withStyle(
                                AppTheme.typography.bodyBold.toSpanStyle().copy(color = AppTheme.colors.textPrimary)
                            ) {
                                append(stringResource(StringIds.balanceValue))
                                append(" ")
                            }
                            withStyle(
                                AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.textTertiary)
                            ) {
                                append(stringResource(StringIds.balanceSuffix))
                                append(" ")
                            }
                        },
                        modifier = Modifier.padding(start = spacing8a),
                        style = AppTheme.typography.body
                    )
                }

                // Fixed gap separating the balance row from the detail row.
                Spacer(modifier = Modifier.height(spacing16a))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(Icons.bankIcon),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )

                    // The same span pattern as the balance row, but with only a prefix and a bold
                    // value. Nothing is appended after the value.
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                AppTheme.typography.body.toSpanStyle().copy(color = AppTheme.colors.textTertiary)
                            ) {
                                append(stringResource(StringIds.detailPrefix))
                                append(" ")
                            }
                            withStyle(
                                AppTheme.typography.bodyBold.toSpanStyle().copy(color = AppTheme.colors.textPrimary)
                            ) {
                                append(stringResource(StringIds.detailValue))
                            }
                        },
                        modifier = Modifier.padding(start = spacing8a),
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}
