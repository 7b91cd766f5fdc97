/*
 * Exposes stored composable lambdas for a list screen: six lazy-list item bodies that each draw
 * only a vertical spacer, a column-scoped card row with a label and a trailing icon, and a
 * full-width summary banner with an icon beside text. Each lambda forwards its receiver, where it
 * has one, to a render function on a nested object, so the lambdas can be given to lazy list items
 * or column slots without wrapping.
 */
package app.goal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

object ListComposables {
    
    // ===== LAZY ITEMS =====
    
    val firstItem: @Composable LazyItemScope.() -> Unit = {
        FirstItemContent.renderItem(this)
    }
    
    /**
     * From first to sixth, the item spacer heights run 16a, 24a, 16a, 32a, 16a, 24a, so reordering
     * these lambdas changes the spacing rhythm of the list.
     */
    val secondItem: @Composable LazyItemScope.() -> Unit = {
        SecondItemContent.renderItem(this)
    }
    
    val thirdItem: @Composable LazyItemScope.() -> Unit = {
        ThirdItemContent.renderItem(this)
    }
    
    val fourthItem: @Composable LazyItemScope.() -> Unit = {
        FourthItemContent.renderItem(this)
    }
    
    val fifthItem: @Composable LazyItemScope.() -> Unit = {
        FifthItemContent.renderItem(this)
    }
    
    val sixthItem: @Composable LazyItemScope.() -> Unit = {
        SixthItemContent.renderItem(this)
    }
    
    /**
     * Unlike the item lambdas, this one takes a ColumnScope receiver, so it fits only a
     * Column-scoped slot.
     */
    val nextButtonCard: @Composable ColumnScope.() -> Unit = {
        NextButtonCard.renderCard(this)
    }
    
    /**
     * It takes no receiver, so it can be placed in any composable slot.
     */
    val summary: @Composable () -> Unit = {
        SummaryColumn.renderSummary()
    }
    
    // ===== HELPER OBJECTS =====
    
    object FirstItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing16a)
            )
        }
    }
    
    object SecondItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing24a)
            )
        }
    }
    
    object ThirdItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing16a)
            )
        }
    }
    
    object FourthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing32a)
            )
        }
    }
    
    object FifthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing16a)
            )
        }
    }
    
    object SixthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            Spacer(
                modifier = Modifier.height(Dimens.spacing24a)
            )
        }
    }
    
    object NextButtonCard {
        @Composable
        fun renderCard(card: ColumnScope) {
            // SpaceBetween puts the label at the start and the icon at the end of the full width,
            // and CenterVertically lines the 16dp icon up with the label text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val nextText = stringResource(ProviderTitles.cardLabel)
                Text(
                    text = nextText,
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typo.label()
                )
                // The icon is tinted with the same primary text colour as the label, and its
                // content description is a fixed string rather than a string resource like the
                // label.
                Icon(
                    painter = painterResource(AppResources.nextIcon),
                    contentDescription = "next",
                    modifier = Modifier.size(16.dp),
                    tint = AppTheme.colors.textPrimary()
                )
            }
        }
    }
    
    object SummaryColumn {
        @Composable
        fun renderSummary() {
            // The accent background comes after fillMaxWidth in the chain, so it covers the whole
            // row width while the content stays centred.
            Row(
                modifier = Modifier.fillMaxWidth().background(AppTheme.colors.accent()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description marks the icon as decorative for accessibility, so
                // only the text is read, and its size reuses a spacing dimension.
                Icon(
                    painter = painterResource(AppResources.summaryIcon),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.spacing24a),
                    tint = Color.LightGray
                )
                // This fixed 10dp gap between the icon and the text is not taken from Dimens.
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                val goalText = stringResource(ProviderTitles.summaryText)
                // The onAccent colour is used so the text contrasts with the accent background set
                // on the row.
                Text(
                    text = goalText,
                    color = AppTheme.colors.onAccent(),
                    style = AppTheme.typo.body()
                )
            }
        }
    }
}
