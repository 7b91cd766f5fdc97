/*
 * Compose UI for one boosted merchant: a bordered gradient card with a clickable info area on the
 * left and an accent-coloured call-to-action column on the right, plus a dialog that shows that
 * card. merchantDialog wraps merchantCard, which lays out merchantInfo (logo, tilted cashback
 * badge from titleCard, and a two-line text) beside iconLabelButton. No state is held; the
 * merchant data flows down as a parameter, and clicks flow back up only through the callbacks the
 * caller supplies.
 */
package app.merchant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.cashback.model.BoostedMerchant
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import androidx.compose.ui.window.Dialog
import app.ui2.GradientCard
import app.res.StringResources as StringIds
import app.resources.ids.DrawableRes

/**
 * Icon and label come from fixed resources, so every caller gets the same call-to-action look;
 * only the click action and outer modifier vary.
 */
@Composable
private fun iconLabelButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable is applied before the caller's modifier, so it wraps that modifier's background
    // and padding and the whole padded area responds to taps.
    Column(
        modifier = Modifier.clickable(onClick).then(modifier),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The circle background is drawn at the full 28dp before the padding, so the padding
        // shrinks only the tinted glyph inside the translucent circle.
        Icon(
            painter = painterResource(id = DrawableRes.ctaIcon),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .background(AppTheme.colors.primary.copy(alpha = 0.3f), CircleShape)
                .padding(Dimens.spacingSmall),
            tint = AppTheme.colors.primary,
        )
        Text(
            text = stringResource(id = StringIds.label),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.labelBold,
        )
    }
}

/**
 * When onClick is null the info area gets no click handling; the call-to-action column is always
 * clickable through onCTAClicked.
 */
@Composable
fun merchantCard(
    merchant: BoostedMerchant,
    onCTAClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    ) {
    GradientCard(
        modifier = modifier,
        elevation = 0.dp,
        brush = AppTheme.gradients.cornerKingLight,
        border = AppTheme.colors.accent to Dimens.cardBorderWidth,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the info area whatever width remains after the call-to-action
            // column has been measured at its natural width.
            merchantInfo(
                merchant = merchant,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                onClick = onClick
            )
            // fillMaxHeight makes the accent strip span the card's full height, and because
            // background comes before padding, the accent colour also fills the horizontal
            // padding.
            iconLabelButton(
                onClick = onCTAClicked,
                modifier = Modifier
                    .fillMaxHeight()
                    .background(AppTheme.colors.accent)
                    .padding(horizontal = Dimens.ctaPadding)
            )
        }
    }
}

/**
 * Small badge showing a text value next to a badge icon, used over the merchant logo.
 */
@Composable
private fun titleCard(value: String, modifier: Modifier = Modifier) {
    GradientCard(
        modifier = modifier,
        elevation = 0.dp,
        brush = AppTheme.gradients.king,
        border = AppTheme.colors.accent to Dimens.badgeBorderWidth,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = DrawableRes.badgeIcon),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = AppTheme.colors.accent,
            )
            Text(
                text = value,
                style = AppTheme.typo.caption,
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun merchantInfo(
    merchant: BoostedMerchant,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // With a null onClick the caller's modifier passes through unchanged; otherwise clickable
    // wraps it, so the padding added by merchantCard is inside the tap area.
    Row(
        modifier = onClick?.let { Modifier.clickable(it) }
            ?.then(modifier) ?: modifier, // Conditionally add or pass through modifier
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box stacks the badge over the logo so it can be aligned to the logo's corner.
        Box {
            GlideImage(
                model = merchant.logo,
                contentDescription = merchant.name,
                modifier = Modifier
                    .size(43.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.primary),
            )
            // Badge overlapping the bottom-end corner of the logo, slightly tilted
            titleCard(
                value = merchant.cashbackValue,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(4.dp, 2.dp)
                    .rotate(-12f),
            )
        }
        // One Text with an annotated string keeps the name on the first line and the day count
        // plus subtitle on the second, each run with its own style.
        Text(
            text = buildAnnotatedString {
                withStyle(AppTheme.typo.heading.copy(color = AppTheme.colors.textPrimary).toSpanStyle()) {
                    // merchant.name is passed as a format argument to the resource string rather
                    // than appended directly.
                    append(stringResource(id = StringIds.formatted, merchant.name))
                }
                append("\n")
                withStyle(AppTheme.typo.highlight.copy(color = AppTheme.colors.primary).toSpanStyle()) {
                    // The count is styled in the highlight style, so for 5 remaining days the line
                    // reads "5" then the subtitle in body style.
                    append(merchant.remainingDays.toString())
                }
                // Plain space between the count and the subtitle.
                append(" ")
                withStyle(AppTheme.typo.body.copy(color = AppTheme.colors.primary).toSpanStyle()) {
                    append(stringResource(id = StringIds.subtitle))
                }
            }
        )
    }
}

/**
 * Neither click callback closes the dialog here; only onDismiss is wired to the dismiss request,
 * so the caller must hide it.
 */
@Composable
fun merchantDialog(
    merchant: BoostedMerchant,
    onDismiss: () -> Unit,
    onMerchantClicked: () -> Unit,
    onCTAClicked: () -> Unit,
    modifier: Modifier = Modifier,
    ) {
    Dialog(onDismissRequest = onDismiss) {
        // The fixed height is needed because the card's content uses fillMaxSize and would
        // otherwise have no bounded height inside the dialog.
        merchantCard(
            merchant = merchant,
            onCTAClicked = onCTAClicked,
            modifier = modifier
                .height(Dimens.merchantCardHeight)
                .fillMaxWidth(),
            onClick = onMerchantClicked
        )
    }
}
