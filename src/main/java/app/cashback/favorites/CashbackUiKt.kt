/*
 * Stateless Compose pieces for picking cashback vouchers: an amount slider with a cashback badge,
 * a voucher card with an add/remove counter, a dimmed read-only card, and a pill showing a
 * referral code. No selection state is kept here. The caller passes in the current slider value or
 * quantity and learns of changes only through onValueChange, onSelect and onRemove, so it must
 * recompose with the new value for the UI to change. Every money amount shown goes through
 * formatDouble and the amountFormat string resource, so the slider and the cards format amounts
 * the same way.
 */
package app.cashback.favorites

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.credit.products.AppTheme
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.util.formatDouble
import com.cysarex.data.cashback.local.CashbackVoucher
import kotlin.math.abs

/**
 * Shows the slider position as the headline amount, with a cashback badge and label beside it,
 * above a Material3 Slider running from 0 to maxValue. vouchersAmountStep divides maxValue to get
 * the stop count, so it must be non-zero.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cashbackSlider(
    value: Float,
    maxValue: Float,
    vouchersAmountStep: Int,
    cashbackAmount: Double,
    modifier: Modifier = Modifier,
    onValueChange: (Float) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // abs drops any sign from the value before formatting, so only the magnitude is
            // printed.
            Text(
                text = stringResource(StringResources.amountFormat, formatDouble(abs(value.toDouble()))),
                style = AppTheme.typo.headline.copy(fontSize = 33.sp),
                color = AppTheme.colors.primary
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Only a strictly positive cashbackAmount gets the accent tint; zero and negative
                // amounts both fall back to the neutral surfaceVariant pill.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            color = if (cashbackAmount > 0) {
                                AppTheme.colors.accent.copy(alpha = 0.12f)
                            } else {
                                AppTheme.colors.surfaceVariant
                            }
                        )
                        .padding(
                            horizontal = 6.dp,
                            vertical = 2.dp
                        ),
                ) {
                    // The "+ " prefix is literal and abs removes the sign, so -5 and 5 print the
                    // same text; only the colour tells them apart.
                    Text(
                        text = "+ ${stringResource(StringResources.amountFormat, formatDouble(abs(cashbackAmount)))}",
                        style = AppTheme.typo.title,
                        color = if (cashbackAmount > 0) {
                            AppTheme.colors.accent
                        } else {
                            AppTheme.colors.textSecondary
                        }
                    )
                }

                // Uses the same cashbackAmount > 0 colour rule as the badge, so the label and the
                // badge always change colour together.
                Text(
                    text = stringResource(StringResources.cashbackLabel),
                    style = AppTheme.typo.caption,
                    color = if (cashbackAmount > 0) {
                        AppTheme.colors.accent
                    } else {
                        AppTheme.colors.textSecondary
                    }
                )
            }
        }

        // steps counts the stops between the two ends. For maxValue 500 and step 100: 500/100 - 1
        // = 4, giving stops at 0, 100, 200, 300, 400 and 500. maxValue is truncated with toInt, so
        // 250 with step 100 gives 1 step, and the stops fall at 0, 125 and 250. A step larger than
        // maxValue gives -1, which is coerced to 0, a continuous slider.
        Slider(
            value = value,
            onValueChange = onValueChange,
            steps = (maxValue.toInt() / vouchersAmountStep - 1).coerceAtLeast(0),
            thumb = {
                SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
            },
            track = { sliderState ->
                SliderDefaults.Track(sliderState = sliderState)
            },
            valueRange = 0f..maxValue,
        )
    }
}

/**
 * Lays out an 82dp square: a 72dp-high card at the top and a counter pill aligned to the bottom
 * centre, so the pill overlaps the card's lower edge. Both the card tap and the plus icon call
 * onSelect only while quantity is below voucher.quantityAvailable. The minus icon exists only when
 * quantity is above zero, so onRemove is never offered at zero.
 */
@Composable
fun voucherQuantitySelector(
    voucher: CashbackVoucher,
    modifier: Modifier = Modifier,
    quantity: Int = 0,
    onRemove: (CashbackVoucher) -> Unit = {},
    onSelect: (CashbackVoucher) -> Unit = {}
) {
    Box(
        modifier = modifier
            .requiredSize(82.dp)
    ) {
        // clickable is applied before clip, so the tap target is the full 82×72 rectangle, not the
        // rounded shape. indication = null suppresses the ripple.
        Box(
            modifier = Modifier
                .requiredWidth(82.dp)
                .requiredHeight(72.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (quantity < voucher.quantityAvailable) {
                            onSelect(voucher)
                        }
                    }
                )
                .clip(RoundedCornerShape(15.dp))
                .background(
                    if (quantity > 0) {
                        AppTheme.colors.primary
                    } else {
                        AppTheme.colors.surface
                    }
                )
                .border(
                    width = 1.dp,
                    color = if (quantity > 0) {
                        AppTheme.colors.primary
                    } else {
                        AppTheme.colors.border
                    },
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Inverts to the surface colour on a selected card so the amount stays readable
            // against the primary fill.
            Text(
                text = stringResource(StringResources.amountFormat, formatDouble(voucher.amount.toDouble())),
                style = AppTheme.typo.headline.copy(fontSize = 20.sp),
                color = if (quantity > 0) {
                    AppTheme.colors.surface
                } else {
                    AppTheme.colors.textPrimary
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Quantity counter overlapping the bottom edge of the card
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .widthIn(min = 37.dp, max = 69.dp)
                .requiredHeight(30.dp)
                .then(
                    if (quantity > 0) {
                        // The shadow is added only for a selected voucher. It sits before clip in
                        // the chain, so it is drawn outside the pill's clipped area.
                        Modifier.shadow(elevation = 4.dp, shape = RoundedCornerShape(100.dp))
                    } else {
                        Modifier
                    }
                )
                .clip(RoundedCornerShape(100.dp))
                .background(AppTheme.colors.surface)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                    shape = RoundedCornerShape(100.dp)
                ),
            horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At quantity 0 the pill holds only the plus icon and shrinks toward its 37dp minimum
            // width. From 1 upward it grows, up to 69dp, to fit the minus icon and the count.
            if (quantity > 0) {
                Image(
                    painter = painterResource(DrawableRes.minus),
                    contentDescription = "minus",
                    modifier = Modifier.clickable { onRemove(voucher) }
                )
                Text(
                    text = quantity.toString(),
                    style = AppTheme.typo.body,
                    color = AppTheme.colors.textPrimary
                )
            }

            // At the cap the plus icon loses its click handler and is dimmed to 30% alpha. For
            // example, with quantityAvailable 3 and quantity 3, neither the plus icon nor the card
            // tap does anything.
            Image(
                painter = painterResource(DrawableRes.plus),
                contentDescription = "plus",
                modifier = if (quantity < voucher.quantityAvailable) {
                    Modifier.clickable { onSelect(voucher) }
                } else {
                    Modifier.alpha(0.3f)
                }
            )
        }
    }
}

/**
 * Same card geometry as voucherQuantitySelector, including the 82dp outer square, but with no
 * counter and no click handling. The border and text are faded to 30% alpha, so it reads as
 * unavailable.
 */
@Composable
fun voucherAmountCard(
    voucher: CashbackVoucher,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .requiredSize(82.dp)
    ) {
        Box(
            modifier = Modifier
                .requiredWidth(82.dp)
                .requiredHeight(72.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(AppTheme.colors.surface)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border.copy(alpha = 0.3f),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(StringResources.amountFormat, formatDouble(voucher.amount.toDouble())),
                style = AppTheme.typo.headline.copy(fontSize = 20.sp),
                color = AppTheme.colors.textPrimary.copy(alpha = 0.3f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Rounded pill with the code on the left and a label plus icon on the right. SpaceBetween only
 * separates them when the Row ends up wider than its content.
 */
@Composable
fun referralCodeBanner(
    referralCode: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(100.dp),
        color = AppTheme.colors.surface
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The explicit fontSize overrides the size from the subtitle style. maxLines = 1
            // without an overflow setting keeps a long code to a single line.
            Text(
                text = referralCode,
                modifier = Modifier.padding(horizontal = 20.dp),
                style = AppTheme.typo.subtitle,
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                maxLines = 1,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 20.dp)
            ) {
                Text(
                    text = stringResource(StringResources.referralCodeLabel),
                    style = AppTheme.typo.label,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
                // contentDescription is null because the label text beside the icon already
                // carries the meaning. The icon is tinted to match the text colour.
                Icon(
                    painter = painterResource(DrawableRes.referralCodeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }
    }
}
