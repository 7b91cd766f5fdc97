/*
 * Jetpack Compose UI for a merchant loyalty cashback scheme. It has three fixed-size 300 by 121 dp
 * cards that share one layout and differ in colours and in how many step pills count as done, plus
 * a segmented ring chart and a merchant summary row. LoyaltyOffersRow drives the cards from a
 * CashbackMerchantLoyalty and lays them out in a horizontal lazy list. The list holds one amount
 * card per finished activation, one progress card for the current activation and, when
 * maxActivation allows, a percent card for the next level. The cards and the merchant row draw
 * progress as a row of equal-weight pills, one per step, so the pill count comes straight from
 * frequency or total.
 */
package app.cashback

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.rotate
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.resources.ids.PluralResources
import app.res.StringResources
import com.cysarex.data.cashback.local.CashbackMerchantLoyalty
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Card for a level not yet started: the subtitle is formatted with level - 1, every step pill uses
 * the outline colour and the label reads 0 of totalSteps. addLoyaltyOfferItems calls it with
 * activation + 1, so the subtitle receives the current activation.
 */
@Composable
fun CashbackPercentCard(level: Int, cashbackPercentFormatter: String, totalSteps: Int, modifier: Modifier = Modifier) {
    // Modifier order matters: clip comes before background so the fill takes the 15 dp rounded
    // corners, the border follows the same shape, and padding comes last so content sits inside
    // the border.
    Column(
        modifier = modifier.width(300.dp)
            .height(121.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(AppTheme.colors.surface)
            .border(BorderStroke(1.dp, AppTheme.colors.outline), RoundedCornerShape(15.dp))
            .padding(Dimens.spacing16a),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) lets the title column take whatever width is left after the spacer and the 60
        // dp badge box.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top)
            ) {
                Text(
                    stringResource(StringResources.levelTitle, level),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.headline
                )
                // The subtitle argument is one less than the title's level, e.g. level 4 gives 3.
                Text(
                    stringResource(StringResources.levelSubtitle, level - 1),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.body
                )
            }
            Spacer(modifier = Modifier.width(Dimens.spacing16a))
            // The Box is not clipped, so the badge image pushed past its bottom-end corner still
            // draws outside the 60 dp width.
            Box(modifier = Modifier.requiredWidth(60.dp)) {
                // offset comes after background, so the coloured 60 by 49 dp tile stays in place
                // while the two texts inside it are shifted 7 dp down.
                Column(
                    modifier = Modifier.requiredWidth(60.dp)
                        .requiredHeight(49.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(AppTheme.colors.outline)
                        .offset(y = 7.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(StringResources.cashbackLabel),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.caption
                    )
                    Text(
                        cashbackPercentFormatter,
                        color = AppTheme.colors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // Aligned to the Box's bottom-end and moved 12 dp right and down, so it overlaps
                // the corner of the percentage tile.
                Image(
                    painter = painterResource(DrawableRes.cashbackBadge),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd).offset(12.dp, 12.dp),
                )
            }
        }
        // The gap is at least 20 dp; with SpaceBetween on the card, any spare height is shared out
        // between the header row and the progress block.
        Spacer(modifier = Modifier.heightIn(min = 20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start)
            ) {
                // One pill per step, each with weight(1f), so the steps share the row equally
                // after the 3 dp gaps: 4 steps give four equal pills and 9 dp of gaps. A
                // totalSteps of 0 or less draws no pills.
                for(i3 in 0 until totalSteps){
                    Box(
                        modifier = Modifier.requiredHeight(4.dp)
                            .weight(1f)
                            .clip(RoundedCornerShape(100.dp))
                            .background(AppTheme.colors.outline)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start)
            ) {
                // The completed count is fixed at 0 because this card shows a level with no
                // progress yet. As the only weighted child, the text takes all remaining row width
                // whatever the 0.5f value.
                Text(
                    stringResource(StringResources.progressLabel, 0, totalSteps),
                    modifier = Modifier.weight(0.5f),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

/**
 * Card for a completed level: primary-coloured title, a subtitle built from both formatted values,
 * a tilted amount badge in place of the image, every pill in onPrimary and a label reading
 * totalSteps of totalSteps.
 */
@Composable
fun CashbackAmountCard(level: Int, cashbackPercentFormatter: String, cashbackAmountFormatter: String, totalSteps: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.width(300.dp)
            .height(121.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(AppTheme.colors.surface)
            .border(BorderStroke(1.dp, AppTheme.colors.outline), RoundedCornerShape(15.dp))
            .padding(Dimens.spacing16a),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top)
            ) {
                Text(
                    stringResource(StringResources.levelTitle, level),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typo.headline
                )
                // The percent string is passed as the first format argument and the amount string
                // as the second.
                Text(
                    stringResource(StringResources.levelCashbackSubtitle, cashbackPercentFormatter, cashbackAmountFormatter),
                    color = AppTheme.colors.textTertiary,
                    style = AppTheme.typo.body,
                )
            }
            Spacer(modifier = Modifier.width(Dimens.spacing16a))
            Box(modifier = Modifier.requiredWidth(60.dp)) {
                Column(
                    modifier = Modifier.requiredWidth(60.dp)
                        .requiredHeight(49.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(AppTheme.colors.onPrimary)
                        .offset(y = 7.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(StringResources.cashbackLabel),
                        color = AppTheme.colors.primary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.caption
                    )
                    Text(
                        cashbackPercentFormatter,
                        color = AppTheme.colors.primary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // Tilted amount badge overlapping the bottom end corner
                Row(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .offset(8.dp, 8.dp)
                        .rotate(-10f)
                        .clip(RoundedCornerShape(100.dp))
                        .background(AppTheme.colors.primary)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start)
                ) {
                    // The enclosing row applies offset, then a -10 degree rotate, then clip and
                    // background, so the pill shape itself is moved and tilted; its padding leaves
                    // 6 dp by 2 dp around the amount.
                    Text(
                        cashbackAmountFormatter,
                        color = AppTheme.colors.onPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.body
                    )
                }
            }
        }
        Spacer(modifier = Modifier.heightIn(min = 20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start)
            ) {
                // All totalSteps pills share one colour because the level is finished; the loop
                // index is not used.
                for(index in 0 until totalSteps){
                    Box(modifier = Modifier.requiredHeight(4.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(100.dp))
                        .background(AppTheme.colors.onPrimary))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start)
            ) {
                // Both arguments are totalSteps, which shows the level as fully done, e.g. 5 of 5.
                Text(
                    stringResource(StringResources.progressLabel, totalSteps, totalSteps),
                    modifier = Modifier.weight(0.5f),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

/**
 * Composes the loyalty cards lazily, left to right, with 12 dp between them; the item list itself
 * is built by addLoyaltyOfferItems.
 */
@Composable
fun LoyaltyOffersRow(
    loyaltyOffer: CashbackMerchantLoyalty,
    cashbackAmountFormatter: String,
    modifier: Modifier = Modifier
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier,
    ) {
        addLoyaltyOfferItems(loyaltyOffer, cashbackAmountFormatter)
    }
}

/**
 * The item order is fixed: finished levels, then the current one, then optionally the next. For
 * activation 3, frequency 5, counter 2 and maxActivation 5, this gives amount cards titled 0, 1
 * and 2, a progress card for level 3 with 2 of 5 steps, and a percent card for level 4. The same
 * cashbackPercent string appears on every card.
 */
private fun LazyListScope.addLoyaltyOfferItems(
    loyaltyOffer: CashbackMerchantLoyalty,
    cashbackAmountFormatter: String,
) {
    // items(count) passes the zero-based index as it, so the amount cards' level titles start at
    // 0; an activation of 0 yields no amount cards.
    items(loyaltyOffer.activation) {
        CashbackAmountCard(
            level = it,
            cashbackPercentFormatter = loyaltyOffer.cashbackPercent,
            cashbackAmountFormatter = cashbackAmountFormatter,
            totalSteps = loyaltyOffer.frequency
        )
    }
    item {
        // counter supplies the filled pills and frequency the total for the current level.
        CashbackProgressCard(
            level = loyaltyOffer.activation,
            cashbackPercentFormatter = loyaltyOffer.cashbackPercent,
            completedSteps = loyaltyOffer.counter,
            totalSteps = loyaltyOffer.frequency
        )
    }
    // The next level is only shown while the maximum activation has not been exceeded
    if (loyaltyOffer.maxActivation == null || loyaltyOffer.activation <= (loyaltyOffer.maxActivation ?: Int.MAX_VALUE)) {
        // With maxActivation 3, the next-level card appears for activation 3 and is dropped once
        // activation reaches 4; a null maxActivation always shows it.
        item {
            CashbackPercentCard(
                level = loyaltyOffer.activation + 1,
                cashbackPercentFormatter = loyaltyOffer.cashbackPercent,
                totalSteps = loyaltyOffer.frequency
            )
        }
    }
}

/**
 * Card for the level in progress: completed pills use the positive colour, the rest use a fixed
 * colour literal instead of a theme colour, and the subtitle is a plural string chosen by
 * totalSteps.
 */
@Composable
fun CashbackProgressCard(level: Int, cashbackPercentFormatter: String, completedSteps: Int, totalSteps: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.width(300.dp).height(121.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(AppTheme.colors.surface)
            .border(BorderStroke(1.dp, AppTheme.colors.outline), RoundedCornerShape(15.dp))
            .padding(Dimens.spacing16a),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top)
            ) {
                Text(
                    stringResource(StringResources.levelTitle, level),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typo.headline
                )
                // totalSteps serves both as the plural quantity that picks the wording and as the
                // format argument.
                Text(pluralStringResource(PluralResources.totalSteps, totalSteps, totalSteps),
                    color = AppTheme.colors.textTertiary,
                    style = AppTheme.typo.body
                )
            }
            Spacer(modifier = Modifier.width(Dimens.spacing16a))
            Box(modifier = Modifier.requiredWidth(60.dp)) {
                // Same tile layout as the other cards, but filled with the positive colour and
                // with the percentage drawn in the surface colour.
                Column(
                    modifier = Modifier.requiredWidth(60.dp)
                        .requiredHeight(49.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(AppTheme.colors.positive)
                        .offset(y = 7.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(StringResources.cashbackLabel),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.caption
                    )
                    Text(
                        cashbackPercentFormatter,
                        color = AppTheme.colors.surface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                Image(
                    painter = painterResource(DrawableRes.cashbackBadge),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomEnd).offset(12.dp, 12.dp),
                )
            }
        }
        Spacer(modifier = Modifier.heightIn(min = 20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start)
            ) {
                // Filled pills come first and unfilled ones after, so progress reads left to
                // right: completedSteps 2 and totalSteps 5 give two positive pills followed by
                // three others, all the same width.
                for(index in 0 until completedSteps){
                    Box(modifier = Modifier.requiredHeight(4.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(100.dp))
                        .background(AppTheme.colors.positive))
                }
                // When completedSteps is larger than totalSteps this range is empty, so only the
                // first loop's pills appear.
                for(index in 0 until totalSteps - completedSteps){
                    Box(modifier = Modifier.requiredHeight(4.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(100.dp))
                        .background(Color(0xFFE0E0FE)))
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start)
            ) {
                Text(
                    stringResource(StringResources.progressLabel, completedSteps, totalSteps),
                    modifier = Modifier.weight(0.5f),
                    color = AppTheme.colors.positive,
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

/**
 * Shows the filled count as text inside a ring of arcs, with the first filled segments in
 * filledColor and the rest in emptyColor. The ring is fixed at 24 dp; modifier sizes only the
 * outer Box.
 */
@Composable
fun CashbackRingChart(filled: Int, segments: Int, modifier: Modifier = Modifier, filledColor: Color = AppTheme.colors.positive, emptyColor: Color = Color(0xFFE0E0FE), strokeWidth: Dp = 2.dp, gapAngle: Float = 24f){
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The Text is the Box's first child, so the Canvas composed after it is drawn on top; both
        // are centred.
        Text(
            filled.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colors.positive,
            style = AppTheme.typo.display
        )
        Canvas(modifier = Modifier.size(24.dp)) {
            // Shadows DrawScope.size with the width alone; the canvas is square, so the width
            // serves as the diameter.
            val size = size.width
            // Each segment's sweep is what is left of 360 degrees after one gap per segment: 5
            // segments with 24-degree gaps give (360 - 120) / 5 = 48 degrees.
            val segAngle = (360f - (gapAngle * segments)) / segments
            // The first segment starts at the top, shifted by half a gap
            val startAngle = gapAngle / 2f + -90f

            // Segment i starts i steps of segAngle + gapAngle after startAngle. With 5 segments,
            // the starts are -78, -6, 66, 138 and 210, and the last ends at 258, leaving a
            // 12-degree half gap before the top. With 0 segments the loop does not run and nothing
            // is drawn.
            for (i in 0 until segments) {
                // Segments fill by index in drawing order, so filled 2 colours segments 0 and 1,
                // and a filled value above segments colours them all.
                val color = if (i < filled) filledColor else emptyColor
                // drawArc measures degrees clockwise from the three o'clock direction, so -90 is
                // the top and growing angles move clockwise.
                val angle = startAngle + i * (segAngle + gapAngle)
                // The arc is inset by half the stroke width on every side so the stroke stays
                // inside the canvas: a 2 dp stroke on a 24 dp canvas is drawn on a 22 dp square
                // offset by 1 dp.
                drawArc(
                    color = color,
                    startAngle = angle,
                    sweepAngle = segAngle,
                    useCenter = false,
                    topLeft = Offset(strokeWidth.toPx() / 2f, strokeWidth.toPx() / 2f),
                    size = Size(size - strokeWidth.toPx(), size - strokeWidth.toPx()),
                    style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
                )
            }
        }
    }
}

/**
 * Merchant list row: logo or placeholder, then the name with an icon and the remaining-steps text,
 * then the cashback amount above a compact pill bar of total steps with the filled ones
 * highlighted.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MerchantCashbackRow(merchantName: String, filled: Int, total: Int, cashbackAmount: String, modifier: Modifier = Modifier, logoUrl: String? = null) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 32 dp placeholder box has the same footprint as the loaded logo, so the text column
        // lines up whether or not a URL is given.
        if (logoUrl != null) {
            GlideImage( model = logoUrl, contentDescription = null,
                modifier = Modifier.size(32.dp))
        } else {
            Box(
                modifier = Modifier.size(32.dp)
                    .background(AppTheme.colors.textSecondary)
            )
        }
        Spacer(modifier = Modifier.width(18.dp))
        // Weight makes the name column take the space left after the logo, the spacer and the
        // amount column on the right.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    merchantName,
                    color = AppTheme.colors.textEmphasis,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
                )
                Image(
                    painter = painterResource(DrawableRes.merchantIcon),
                    contentDescription = null,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The remaining count, total - filled, picks the plural form and fills the
                // placeholder: total 5 and filled 3 give 2.
                Text(
                    pluralStringResource(PluralResources.remainingSteps, total - filled, total - filled),
                    color = AppTheme.colors.textTertiary,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(3.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableRes.cashbackAmountIcon),
                    contentDescription = null,
                )
                Text(
                    cashbackAmount,
                    color = AppTheme.colors.positive,
                    style = AppTheme.typo.subtitle.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            // A fixed 20 dp height with 4 dp vertical padding leaves 12 dp for the 4 dp pills.
            Row(
                modifier = Modifier.requiredHeight(20.dp)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The bar width is fixed at 70 dp and split equally: 5 steps with 3 dp gaps give
                // (70 - 12) / 5 = 11.6 dp per pill.
                Row(
                    modifier = Modifier.requiredWidth(70.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start)
                ) {
                    for(i in 0 until total){
                        // Same index rule as the ring chart: the first filled pills get the
                        // positive colour and the rest textSecondary.
                        val color = if (i < filled) AppTheme.colors.positive else AppTheme.colors.textSecondary
                        Box(
                            modifier = Modifier.requiredHeight(4.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(100.dp))
                                .background(color)
                        )
                    }
                }
            }
        }
    }
}
