/*
 * Renders an info card with a small badge overlapping its top-left edge, inside a Box so the two
 * can be layered. The card body is split into equal halves: explanatory text on the left, and a
 * tinted, image-backed action area on the right. Tapping anywhere on the card calls onDismiss. The
 * action button calls onTap.
 */
package app.cashback.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.styles.BkCard
import app.ui2.showIconLabel
import app.ui2.slottedTextButton
import app.res.StringResources
import app.resources.ids.DrawableRes

@Composable
fun InfoCard(onTap: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Box draws later children on top, so without zIndex(1f) the card declared below would
        // paint over this badge. The badge gets the same 16a padding as the card, so its offset of
        // 20.dp right and 6.dp up is measured from the card's corner, making it straddle the top
        // edge.
        showIconLabel(
            color = AppTheme.colors.primary,
            text = stringResource(StringResources.info_card_badge),
            modifier = Modifier
                .padding(horizontal = Dimens.spacing16a, vertical = Dimens.spacing16a)
                .offset(x = 20.dp, y = (-6).dp)
                .zIndex(1f),
            textStyle = AppTheme.typo.labelSmall
        )

        // The card's onClick is onDismiss, not onTap, so a tap on the text half dismisses the card
        // rather than starting the action.
        BkCard(
            modifier = Modifier.zIndex(0f).padding(horizontal = Dimens.spacing16a, vertical = Dimens.spacing16a),
            onClick = onDismiss
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both columns use weight(1f), so the row's width is split evenly between the text
                // and the action area, whatever the text length.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = Dimens.spacing24a)
                        .padding(start = Dimens.spacing24a, end = Dimens.spacing16a),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(StringResources.info_card_title),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typo.bodyLarge
                    )
                    Text(
                        text = stringResource(StringResources.info_card_description),
                        modifier = Modifier.padding(top = Dimens.spacingSmall),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.bodyMedium
                    )
                }

                // Background and paint come before padding, so the 15% primary tint and the image
                // stretched with FillBounds cover the whole column, padding included.
                // fillMaxHeight stretches the column vertically so the image reaches the bottom of
                // the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(color = AppTheme.colors.primary.copy(alpha = 0.15f))
                        .paint(
                            painterResource(DrawableRes.info_card_background),
                            contentScale = ContentScale.FillBounds
                        )
                        .padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacing24a),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The lambda forwards each click to onTap.
                    slottedTextButton(
                        text = stringResource(StringResources.info_card_action),
                        onClick = { onTap() },
                        containerColor = AppTheme.colors.primary,
                    )
                    // The hint uses the primary colour so it matches the button above it. The
                    // small top padding separates the two.
                    Text(
                        text = stringResource(StringResources.info_card_action_hint),
                        modifier = Modifier.padding(top = Dimens.spacingSmall),
                        color = AppTheme.colors.primary,
                        style = AppTheme.typo.labelMedium
                    )
                }
            }
        }
    }
}
