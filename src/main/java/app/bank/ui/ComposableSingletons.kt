/*
 * Holds the content lambda that BonusScreens.showBonusIconButton passes to tagSurface. The lambda
 * renders BonusHeaderContent, which shows the bonus header from BonusScreens followed by an icon
 * label in the secondary theme colour.
 */
package app.bank.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import app.ui2.showIconLabel

object ComposableSingletons {
    /**
     * Stored as a property so every call passes the same lambda instance instead of creating a new
     * one.
     */
    val bonusHeaderContent: @Composable () -> Unit = { BonusHeaderContent.render() }

    object BonusHeaderContent {
        @Composable
        fun render() {
            // defaultMinSize comes before padding, so the 220dp minimum includes 16dp of padding
            // on each side. That leaves at least 188dp of width for the header and label.
            Column(
                modifier = Modifier
                    .defaultMinSize(minWidth = 220.dp)
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                BonusScreens.showBonusHeader(Modifier.align(Alignment.Start))
                val icon = painterResource(IconIds.bonusHeader)
                showIconLabel(
                    color = AppTheme.colors.secondary,
                    text = stringResource(StringIds.bonusHeaderLabel),
                    modifier = Modifier.padding(top = 12.dp),
                    icon = icon,
                )
            }
        }
    }
}
