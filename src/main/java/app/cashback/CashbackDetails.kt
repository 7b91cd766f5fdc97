/*
 * Builds two Compose sections for a cashback merchant screen: a collapsible "use ebon" guide and a
 * summary of a merchant's voucher terms. UseEbonSection keeps one local open/closed flag, flips it
 * on any tap on the section, and shows or hides three numbered steps plus an action text that
 * calls back to the caller. VoucherDetails reads a CashbackMerchantVouchers value, maps each field
 * to a color, icon or string resource, and assembles an expiration sentence from the
 * remaining-validity parts. Both render through the private helpers at the end: CaptionText draws
 * the step numbers and IconLabel the bordered rows.
 */
package app.cashback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.AnimatedVisibility
import com.cysarex.data.cashback.local.Breakable
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.Cumulative
import app.components.StatusChip
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.util.fromHtml2
import app.util.toRichText
import java.time.Period

object CashbackDetails {

    @Composable
    fun UseEbonSection(
        onClickUseEbon: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Starts expanded; remember keeps the flag across recompositions only while this
        // composable stays in the composition, so leaving it resets the section to open.
        var isOpen by remember { mutableStateOf(true) }

        // The toggle sits on the outer Column, so a tap on the title row or on the expanded step
        // text collapses or expands the whole section.
        Column(modifier = modifier.clickable({ isOpen = !isOpen }, showIndication = false),) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(StringResources.useEbonTitle),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.title,
                )
                Icon(
                    painter = if (isOpen) painterResource(DrawableRes.icSectionOpen) else painterResource(DrawableRes.icSectionClosed),
                    contentDescription = null,
                )
            }
            // While isOpen is false the steps and the action text are hidden, so onClickUseEbon
            // can only be reached with the section expanded.
            AnimatedVisibility(
                visible = isOpen,
            ) {
                Column(
                    modifier = Modifier.padding(top = Dimens.spacing16a)
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = Dimens.spacing16a),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Step numbers are fixed literals, so adding, removing or reordering a
                        // step row means updating these labels by hand.
                        CaptionText(
                            text = "1",
                        )
                        // Each step string goes through fromHtml2 and then toRichText before
                        // display, unlike the title and the action text, which are shown as plain
                        // resource strings.
                        Text(
                            text = stringResource(StringResources.useEbonStepOne).fromHtml2().toRichText(),
                            modifier = Modifier.padding(start = 12.dp),
                            style = AppTheme.typo.body,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(bottom = Dimens.spacing16a),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CaptionText(
                            text = "2",
                        )
                        Text(
                            text = stringResource(StringResources.useEbonStepTwo).fromHtml2().toRichText(),
                            modifier = Modifier.padding(start = 12.dp),
                            style = AppTheme.typo.body,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(bottom = Dimens.spacing16a),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CaptionText(
                            text = "3",
                        )
                        Text(
                            text = stringResource(StringResources.useEbonStepThree).fromHtml2().toRichText(),
                            modifier = Modifier.padding(start = 12.dp),
                            style = AppTheme.typo.body,
                        )
                    }
                    // The only element that reports back to the caller; it carries its own
                    // clickable inside the section's toggling Column.
                    Text(
                        text = stringResource(StringResources.useEbonAction),
                        modifier = Modifier.clickable(onClickUseEbon),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.body,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            }
        }
    }

    @Composable
    fun VoucherDetails(
        vouchers: CashbackMerchantVouchers,
        modifier: Modifier = Modifier,
    ) {
        // Availability flags only change styling: true picks the primary color and the available
        // icon, false the secondary color and the unavailable icon; both chips are rendered either
        // way.
        val colorOnline = if (vouchers.online) AppTheme.colors.primary else AppTheme.colors.secondary
        val colorOffline = if (vouchers.offline) AppTheme.colors.primary else AppTheme.colors.secondary
        val iconOnline = if (vouchers.online) DrawableRes.icAvailable else DrawableRes.icUnavailable
        val iconOffline = if (vouchers.offline) DrawableRes.icAvailable else DrawableRes.icUnavailable
        // The when covers every Breakable value; CONDITIONAL reuses the breakable icon with its
        // own text, and UNKNOWN yields a null pair that hides the row further down.
        val (breakableText, breakableIcon) = when (vouchers.breakable) {
            Breakable.BREAKABLE -> stringResource(StringResources.breakable) to painterResource(DrawableRes.icBreakable)
            Breakable.NON_BREAKABLE -> stringResource(StringResources.nonBreakable) to painterResource(DrawableRes.icNonBreakable)
            Breakable.CONDITIONAL -> stringResource(StringResources.breakableConditional) to painterResource(DrawableRes.icBreakable)
            Breakable.UNKNOWN -> null to null
        }
        // Mirrors the Breakable mapping; UNKNOWN gives nulls, so no cumulative row is drawn.
        val (cumulativeText, cumulativeIcon) = when (vouchers.cumulative) {
            Cumulative.CUMULATIVE -> stringResource(StringResources.cumulative) to painterResource(DrawableRes.icCumulative)
            Cumulative.NON_CUMULATIVE -> stringResource(StringResources.nonCumulative) to painterResource(DrawableRes.icNonCumulative)
            Cumulative.CONDITIONAL -> stringResource(StringResources.cumulativeConditional) to painterResource(DrawableRes.icCumulative)
            Cumulative.UNKNOWN -> null to null
        }

        // Remaining validity built from its years, months and days parts
        val expirationText = vouchers.getMonthRemainingExpiration()?.let { exp ->
            var expirationText = stringResource(StringResources.expirationPrefix)

            exp.years.let { years ->
                when (years) {
                    0 -> Unit
                    // Singular and plural use separate resources, each given the count as a format
                    // argument; zero adds nothing, so absent units leave no gap.
                    1 -> expirationText += " ${stringResource(StringResources.expirationOneYear, exp.years)}"
                    else -> expirationText += " ${stringResource(StringResources.expirationYears, exp.years)}"
                }
            }

            // Separator before the months only when years and months are both present and days are
            // zero. Example: 1 year, 2 months, 0 days gives prefix, one-year text, separator,
            // two-months text.
            if (exp.years != 0 && exp.months != 0 && exp.days == 0) {
                expirationText += " ${stringResource(StringResources.expirationSeparator)}"
            }

            exp.months.let { months ->
                when (months) {
                    0 -> Unit
                    1 -> expirationText += " ${stringResource(StringResources.expirationOneMonth, exp.months)}"
                    else -> expirationText += " ${stringResource(StringResources.expirationMonths, exp.months)}"
                }
            }

            // Separator before the days whenever days follow at least one earlier unit. Example: 1
            // year, 2 months, 3 days gives prefix, one-year text, two-months text, separator,
            // three-days text, because the check above is false when days are non-zero; 0, 0, 5
            // gives no separator.
            if (exp.days != 0 && (exp.years != 0 || exp.months != 0)) {
                expirationText += " ${stringResource(StringResources.expirationSeparator)}"
            }

            exp.days.let { days ->
                when (days) {
                    0 -> Unit
                    1 -> expirationText += " ${stringResource(StringResources.expirationOneDay, exp.days)}"
                    else -> expirationText += " ${stringResource(StringResources.expirationDays, exp.days)}"
                }
            }

            // Every piece was appended with a leading space, so the result is the prefix followed
            // by space-separated parts.
            expirationText
        } ?: kotlin.run {
            stringResource(StringResources.noExpiration)
        }

        Column(
            modifier = modifier,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Online and offline chips share one row with 6.dp end padding each; only their
                // color and icon differ with availability.
                StatusChip(
                    color = colorOnline,
                    text = stringResource(StringResources.online),
                    modifier = Modifier.padding(end = 6.dp),
                    icon = painterResource(iconOnline),
                    textStyle = AppTheme.typo.label,
                    iconSize = Dimens.statusIconSize,
                    spacing = Dimens.spacing8a,
                )
                StatusChip(
                    color = colorOffline,
                    text = stringResource(StringResources.offline),
                    modifier = Modifier.padding(end = 6.dp),
                    icon = painterResource(iconOffline),
                    textStyle = AppTheme.typo.label,
                    iconSize = Dimens.statusIconSize,
                    spacing = Dimens.spacing8a,
                )
            }
            // The expiration row is always shown, holding either the built duration or the
            // noExpiration text.
            IconLabel(
                painterResource(DrawableRes.icExpiration),
                expirationText,
                modifier = Modifier.padding(top = Dimens.spacing16a)
            )
            // Both text and icon are null together for UNKNOWN, so the pair check omits the row;
            // cumulative is drawn above breakable, the reverse of the order they are computed in.
            if (cumulativeText != null && cumulativeIcon != null) {
                IconLabel(
                    cumulativeIcon,
                    cumulativeText,
                    modifier = Modifier.padding(top = Dimens.spacing8a)
                )
            }
            if (breakableText != null && breakableIcon != null) {
                IconLabel(
                    breakableIcon,
                    breakableText,
                    modifier = Modifier.padding(top = Dimens.spacing8a)
                )
            }
        }
    }

    @Composable
    private fun IconLabel(
        icon: Painter,
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // Border comes before padding in the chain, so the 16a padding lies inside the rounded
        // border; swapping them would draw the border tight around the content.
        Row(
            modifier = modifier
                .border(
                    BorderStroke(Dimens.spacing1, AppTheme.colors.border),
                    RoundedCornerShape(Dimens.spacing16c),
                )
                .padding(Dimens.spacing16a),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Tint Unspecified draws the painter in its own colors instead of the current content
            // color, keeping the distinct availability and term icons as designed.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(Dimens.spacing16d),
                tint = Color.Unspecified,
            )
            // fillMaxWidth after the start padding lets the text use the remaining row width and
            // wrap beside the fixed-size icon.
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = Dimens.spacing8a)
                    .fillMaxWidth(),
                style = AppTheme.typo.body,
            )
        }
    }

    @Composable
    private fun CaptionText(text: String, modifier: Modifier = Modifier) {
        val shape = CircleShape

        // A fixed 20.dp box with a circle-shaped background centers the label; it fits the
        // one-digit step numbers it is given, and longer text is not resized to fit.
        Box(
            modifier = modifier
                .size(20.dp)
                .background(AppTheme.colors.surface, shape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.caption,
            )
        }
    }
}
