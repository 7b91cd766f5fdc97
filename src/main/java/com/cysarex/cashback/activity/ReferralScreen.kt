/*
 * Three Jetpack Compose screens for a referral flow, plus a private helper that draws a bent
 * connector line. ReferralScreen shows an animated header with a share-count badge, the earned
 * cashback and referred-friend figures, a line linking two chips to the bonus amount, and the code
 * banner with copy and share actions. ReferralProgressScreen shows an invite count and an optional
 * reward box, and ReferralIntroScreen shows an image, text and a start button. The screens keep no
 * app data of their own: every figure, the currency formatter and all click handlers come from the
 * caller, and formatCurrency runs during composition for each amount shown. The two animated
 * screens set the status bar from SponsorshipActivity.headerColor and loop the same Lottie header.
 */
package com.cysarex.cashback.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.ui2.slottedTextButton
import common.DrawableResources
import resources.PluralResources
import resources.RawResources
import app.res.StringResources
import app.credit.products.AppTheme
import app.credit.products.clickableItem
import app.cashback.favorites.referralCodeBanner

/**
 * Full referral screen: header animation and badge, then the earnings block, then the code banner
 * and share button filling the remaining height. shareCount feeds only the header badge and
 * referredCount only the friends line. cashbackAmount and referralBonus are shown only through
 * formatCurrency, so their rounding and currency symbol depend on the caller; for example, a
 * formatter turning 12.5 into "€12.50" puts that text into the earned-amount string.
 */
@Composable
fun ReferralScreen(
    referralCode: String,
    shareCount: Int,
    cashbackAmount: Double,
    referralBonus: Double,
    referredCount: Int,
    formatCurrency: (Double) -> String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onHelp: () -> Unit = {},
    onCopy: () -> Unit = {},
    onShare: () -> Unit = {}
) {
    // The composition loads asynchronously and is read through the delegated State, so the first
    // frames can compose before it is available; the layout does not wait for it.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.referral_animation))
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the colour is set once when the screen enters composition, not
    // on every recomposition. The empty onDispose restores nothing, so the colour stays set after
    // the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(SponsorshipActivity.headerColor, darkIcons = false)
        onDispose { }
    }
    Column(
        modifier = modifier
            .background(
                Brush.radialGradient(
                    listOf(SponsorshipActivity.gradientColor, AppTheme.colors.accent)
                )
            )
            .fillMaxSize()
    ) {
        // The header height is capped at 252dp, the same cap as the animation, so a tall animation
        // cannot push the content below it further down.
        Box(
            modifier = Modifier
                .background(SponsorshipActivity.headerColor)
                .fillMaxWidth()
                .heightIn(max = 252.dp)
        ) {
            // Int.MAX_VALUE iterations make the animation loop for as long as the screen is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth().heightIn(max = 252.dp),
                iterations = Int.MAX_VALUE
            )
            // Declared after the animation inside the Box, so these buttons are drawn on top of
            // it. SpaceBetween puts back at the start edge and help at the end edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Both icons pass a null contentDescription, so accessibility services get no
                // label for these buttons.
                IconButton(onClick = { onBack() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
                IconButton(onClick = { onHelp() }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
            }
            // Modifier order matters here: the first padding acts as an outer margin from the
            // header corner, the tinted rounded background is painted inside it, and the second
            // padding sits inside the background around the icon and text.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .background(AppTheme.colors.accent.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableResources.ic_referral_badge),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppTheme.colors.accent
                )
                // The first shareCount selects the plural form and the second fills the format
                // placeholder; for example, 1 picks the singular text and 5 the plural text with
                // "5" substituted.
                Text(
                    text = pluralStringResource(PluralResources.referral_count, shareCount, shareCount),
                    color = AppTheme.colors.accent,
                    style = AppTheme.typography.subtitle
                )
            }
        }
        Column {
            // The 32dp spacer is also separated from the next child by the 16dp spacing, so the
            // earnings block starts 48dp below the header.
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Spacer(modifier = Modifier.height(32.dp))
                Column(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Formatted amount in one line; long values are cut with an ellipsis rather
                    // than wrapped.
                    Text(
                        text = stringResource(StringResources.referral_earned_amount, formatCurrency(cashbackAmount)),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body.copy(fontWeight = FontWeight.Black)
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringResources.referral_friends_count, referredCount),
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.body.copy(fontWeight = FontWeight.Black)
                        )
                        Text(
                            text = stringResource(StringResources.referral_earned_subtitle),
                            color = AppTheme.colors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.caption
                        )
                    }
                }
                // Overlay of the connector line and two chips. offset moves drawing only and does
                // not change measured size, so the Box is sized by its largest child and the line
                // and end chip can extend past it.
                Box {
                    // Pushed down 14dp so the line starts roughly level with the middle of the
                    // start chip drawn over it.
                    DashedDivider(modifier = Modifier.offset(y = 14.dp))
                    // Chip sitting above the start of the pointer line
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 28.dp)
                            .align(Alignment.TopStart)
                            .clip(RoundedCornerShape(100.dp))
                            .background(AppTheme.colors.textPrimary)
                            .padding(horizontal = 8.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringResources.referral_chip_start),
                            color = AppTheme.colors.accent,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = 16.sp)
                        )
                    }
                    // Chip below the end of the pointer line
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 28.dp)
                            .align(Alignment.BottomEnd)
                            .offset(y = 22.dp)
                            .clip(RoundedCornerShape(100.dp))
                            .background(AppTheme.colors.highlight)
                            .padding(horizontal = 8.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringResources.referral_chip_end),
                            color = AppTheme.colors.accent,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = 16.sp)
                        )
                    }
                }
                // With the 16dp spacing on each side, this spacer leaves 36dp between the line
                // overlay and the bonus row.
                Spacer(modifier = Modifier.height(4.dp))
                // align(Alignment.End) pushes the bonus row to the end edge, under the end chip
                // and the end of the connector line.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 28.dp)
                        .align(Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(StringResources.referral_bonus_label),
                        color = AppTheme.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                    // The bonus amount is formatted with the same caller formatter as the earned
                    // amount and uses the highlight colour to match the end chip.
                    Text(
                        text = formatCurrency(referralBonus),
                        color = AppTheme.colors.highlight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body.copy(fontWeight = FontWeight.Black)
                    )
                }
            }
            // Inside the outer Column, non-weighted children are measured in order, so
            // fillMaxHeight here takes only the height left after the earnings block. The banner,
            // button and footer are centred in that remaining space.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding is applied before shadow and clickableItem, so the shadow and the tap
                // area for onCopy are inset 28dp from each edge, like the share button below.
                referralCodeBanner(
                    referralCode,
                    Modifier
                        .height(50.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(100.dp),
                            spotColor = Color.Black.copy(alpha = 0.5f)
                        )
                        .clickableItem(onCopy)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The leading slot draws a share icon; tapping the button only forwards to
                // onShare.
                slottedTextButton(
                    text = stringResource(StringResources.referral_share_button),
                    onClick = { onShare() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp),
                    containerColor = AppTheme.colors.textPrimary,
                    contentColor = AppTheme.colors.accent,
                    leadingContent = { Icon(Icons.Default.Share, contentDescription = null) }
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(StringResources.referral_footer),
                    modifier = Modifier.padding(horizontal = 28.dp),
                    color = AppTheme.colors.textTertiary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.subtitle
                )
            }
        }
    }
}

/**
 * Screen shown while inviting. invitedCount fills the progress pill, and rewardAmount both
 * controls whether the reward box is shown and supplies its value when present. Back and the
 * bottom button both call onDismiss.
 */
@Composable
fun ReferralProgressScreen(
    invitedCount: Int,
    rewardAmount: Double?,
    formatCurrency: (Double) -> String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.referral_animation))
    val systemUiController = rememberSystemUiController()
    // Same set-once status bar handling as ReferralScreen; nothing is restored on dispose.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(SponsorshipActivity.headerColor, darkIcons = false)
        onDispose { }
    }
    Column(
        modifier = modifier
            .background(
                Brush.radialGradient(
                    listOf(SponsorshipActivity.gradientColor, AppTheme.colors.accent)
                )
            )
            .fillMaxSize()
    ) {
        // Unlike ReferralScreen, only the animation inside this Box is height-capped, so the back
        // button overlays the top-start corner of the animation.
        Box(
            modifier = Modifier
                .background(SponsorshipActivity.headerColor)
                .fillMaxWidth()
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth().heightIn(max = 252.dp),
                iterations = Int.MAX_VALUE
            )
            IconButton(onClick = { onDismiss() }) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        }
        Column {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)) {
                Spacer(modifier = Modifier.height(32.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // invitedCount is passed twice, both as format arguments of a plain string;
                    // the string resource decides how each argument is used.
                    Text(
                        text = stringResource(StringResources.referral_progress, invitedCount, invitedCount),
                        modifier = Modifier
                            .border(1.dp, AppTheme.colors.textPrimary, RoundedCornerShape(100.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.label.copy(fontWeight = FontWeight.Medium)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(StringResources.referral_invite_title),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body.copy(fontWeight = FontWeight.Black)
                    )
                    Text(
                        text = stringResource(StringResources.referral_invite_description),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Fades the reward box in and out when rewardAmount switches between null and
                    // a value. For rewardAmount = 7.0 the box shows the title and
                    // formatCurrency(7.0); for null it animates away.
                    AnimatedVisibility(visible = rewardAmount != null) {
                        Column(
                            modifier = Modifier
                                .border(1.dp, AppTheme.colors.border, RoundedCornerShape(5.dp))
                                .padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(StringResources.referral_reward_title),
                                color = AppTheme.colors.textPrimary,
                                textAlign = TextAlign.Center
                            )
                            // Needed even inside AnimatedVisibility: the content stays composed
                            // during the exit animation after rewardAmount has become null, and
                            // this check also gives the smart cast needed for formatCurrency.
                            if (rewardAmount != null) {
                                Text(
                                    text = stringResource(
                                        StringResources.referral_reward_amount,
                                        formatCurrency(rewardAmount)
                                    ),
                                    color = AppTheme.colors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
            // Takes the height left below the text block and pins the button to its bottom. The
            // trailing 100dp spacer keeps the button that far above the bottom edge.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This button dismisses the screen the same way as the back arrow; it does not
                // start a separate invite action.
                slottedTextButton(
                    text = stringResource(StringResources.referral_invite_button),
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp),
                    containerColor = AppTheme.colors.textPrimary,
                    contentColor = AppTheme.colors.accent,
                    leadingContent = {}
                )
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}

/**
 * Static intro screen with no data parameters. The caller's modifier goes to the inner gradient
 * Column, not to the outer Box that stacks the button over it.
 */
@Composable
fun ReferralIntroScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onHelp: () -> Unit = {},
    onStart: () -> Unit = {}
) {
    Box {
        // Fills the Box with the gradient. The button column declared later in the same Box is
        // drawn on top of it rather than below it.
        Column(
            modifier = modifier
                .background(
                    Brush.radialGradient(
                        listOf(SponsorshipActivity.gradientColor, AppTheme.colors.accent)
                    )
                )
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = { onBack() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
                IconButton(onClick = { onHelp() }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
            }
            // As the second child of the Column it gets only the height left under the icon row,
            // and centres the image and texts vertically in that space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(DrawableResources.referral_intro_image),
                    contentDescription = null,
                    modifier = Modifier
                        .size(200.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(
                        text = stringResource(StringResources.referral_intro_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(StringResources.referral_intro_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Aligned to the bottom centre of the Box, so the button floats over the bottom of the
        // content. The trailing 50dp spacer sets its distance from the bottom edge.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            slottedTextButton(
                text = stringResource(StringResources.referral_intro_button),
                onClick = { onStart() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                containerColor = AppTheme.colors.buttonBackground,
                contentColor = AppTheme.colors.accent,
                leadingContent = {}
            )
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}

/**
 * Draws a 2dp bent connector line over the full width. height is used both as the Box height and
 * as the horizontal shift of the slanted segment, and depth sets how far down the lower segment
 * lies. The default colour is read from AppTheme when the function is called.
 */
@Composable
private fun DashedDivider(
    modifier: Modifier = Modifier,
    height: Dp = 24.dp,
    depth: Dp = 38.dp,
    color: Color = AppTheme.colors.divider
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        // Canvas does not clip, so with the defaults the lower segment at depth 38dp is drawn 14dp
        // below the 24dp box, which the overlay in ReferralScreen relies on for where the line
        // meets the end chip.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            // Line from the top-left corner to the middle, down-left by `height`, then across to the right edge
            val path = Path()
            path.moveTo(0f, 0f)
            val center = width / 2
            // A y of 1px rather than 0 gives the first segment a slight slope toward the centre.
            path.lineTo(center, 1f)
            // Worked example at density 1 with a 300px width: the path runs (0,0) to (150,1), then
            // to (126,38), then to (300,38). At density 2 the same dp values give 48px and 76px.
            path.lineTo(center - height.toPx(), depth.toPx())
            path.lineTo(width, depth.toPx())
            // Butt caps end the line exactly at its endpoints, and the miter join keeps the two
            // bends sharp instead of rounded.
            drawPath(
                path,
                color,
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Butt, join = StrokeJoin.Miter)
            )
        }
    }
}
