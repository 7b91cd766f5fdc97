/*
 * Draws a pill-shaped elevated card holding one row: a back icon, a centered column with the bank
 * name above a row of page dots, and a next icon. Taps on the icons only call onBack or onNext, so
 * the caller owns the page state and must pass the updated selectedIndex back in. The modifier
 * argument styles the outer card alone.
 */
package app.bank.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import app.ui2.ElevatedCard

@Composable
fun NameBankContent(
    modifier: Modifier = Modifier,
    nameBank: String,
    selectedIndex: Int,
    count: Int,
    onBack: () -> Unit,
    onNext: () -> Unit,
) {
    // RoundedCornerShape(100) is a percentage, so the corners are fully rounded into a pill at any
    // card height.
    ElevatedCard(
        modifier = modifier,
        cornerRadius = 12.dp,
        shape = RoundedCornerShape(100)
    ) {
        Row {
            // The ripple is unbounded so it can spread past the small icon, and the interaction
            // source is remembered so it survives recomposition.
            Icon(
                painter = painterResource(IconIds.BACK),
                contentDescription = stringResource(StringIds.BACK_SCREEN),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = 4.dp)
                    .width(Dimens.spacing16d)
                    .height(Dimens.spacing16d)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onBack() }
                    ),
                tint = AppTheme.colors.textPrimary
            )
            // Both spacers have weight 1f, so they split the row's leftover width equally, pushing
            // the icons to the ends with the name column between them.
            Spacer(modifier = Modifier.weight(1f))
            // IntrinsicSize.Max sizes the column to its widest child, either the name or the dot
            // row, so the dots are centered within that width.
            Column(
                modifier = Modifier.width(IntrinsicSize.Max)
            ) {
                Text(
                    text = nameBank,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.bodyLarge
                )
                // Page indicator: one dot per page, the selected one highlighted
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .width(IntrinsicSize.Max)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // A count of zero or less draws no dots, and a selectedIndex outside 0 until
                    // count highlights none; for count 3 and selectedIndex 1, only the middle dot
                    // gets the highlight color.
                    for (i in 0 until count) {
                        val color = if (i == selectedIndex) {
                            AppTheme.colors.highlight
                        } else {
                            AppTheme.colors.divider
                        }
                        // Padding comes before background, so each dot takes 12dp of width but is
                        // colored only over its 4dp square, which the 20dp corners round into a
                        // circle.
                        Spacer(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .background(color, RoundedCornerShape(20.dp))
                                .width(4.dp)
                                .height(4.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Mirrors the back icon but calls onNext, and is sized with a fixed 16dp rather than
            // Dimens.spacing16d.
            Icon(
                painter = painterResource(IconIds.NEXT),
                contentDescription = stringResource(StringIds.NEXT_SCREEN),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = 4.dp)
                    .width(16.dp)
                    .height(16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onNext() }
                    ),
                tint = AppTheme.colors.textPrimary
            )
        }
    }
}
