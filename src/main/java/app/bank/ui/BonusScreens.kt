/*
 * Builds a clickable bonus tile and the header row shown inside it. showBonusIconButton wraps
 * tagSurface in a click handler and passes ComposableSingletons.bonusHeaderContent as the tile's
 * content. That content in turn calls showBonusHeader, so the two files depend on each other. The
 * header places a tinted icon beside a title and subtitle, all styled from AppTheme.
 */
package app.bank.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.tagSurface
import app.credit.products.AppTheme
import app.calnetor.di.IconIds
import app.resources.ids.StringIds

object BonusScreens {
    /**
     * Clicks call onBonusClicked with no arguments. The caller's modifier is chained after
     * clickable, so anything it adds, such as padding, sits inside the touch and ripple area.
     */
    @Composable
    fun showBonusIconButton(modifier: Modifier = Modifier, onBonusClicked: () -> Unit) {
        // Remembered so the same interaction source, and with it any pressed or ripple state,
        // survives recomposition instead of being recreated.
        val interactionSource = remember { MutableInteractionSource() }
        // Positional arguments are the corner radius 20 and a zero-dp spacing; check
        // tagSurface's parameter order before reordering them.
        tagSurface(
            20.dp,
            Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    onClick = { onBonusClicked() },
                )
                .then(modifier),
            0.dp,
            content = ComposableSingletons.bonusHeaderContent,
        )
    }

    @Composable
    fun showBonusHeader(modifier: Modifier) {
        // Icon and text column are centred vertically, so the two-line text block keeps the icon
        // level with its middle.
        Row(
            modifier = Modifier.fillMaxWidth().then(modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description leaves this icon out of accessibility services.
            Icon(
                painter = painterResource(IconIds.bonus),
                contentDescription = null,
                modifier = Modifier.width(32.dp).height(32.dp),
                tint = AppTheme.colors.accent,
            )

            // The 8dp horizontal padding separates the text from the 32dp icon and also leaves 8dp
            // at the text's trailing edge.
            Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                Text(
                    text = stringResource(StringIds.bonusTitle),
                    style = AppTheme.typo.title,
                    color = AppTheme.colors.primary,
                )

                Row(modifier = Modifier.padding(top = 8.dp)) {
                    Text(
                        text = stringResource(StringIds.bonusSubtitle),
                        style = AppTheme.typo.body,
                        color = AppTheme.colors.primary,
                    )
                }
            }
        }
    }
}
