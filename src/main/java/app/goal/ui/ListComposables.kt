package app.goal.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import b0.Arrangement
import b0.ColumnScope
import b0.Row
import b0.x0_2
import c0.LazyItemScope
import e3.h_2
import n1.Alignment
import o2.PainterResources_androidKt
import o2.StringResources_androidKt
import u1.Color
import w0.IconKt
import w0.Text

/**
 * Each entry is a property of an object, so the lambda is created once and the same instance is
 * handed to every caller. This keeps the slot content stable across recompositions.
 */
object ListComposables {
    
    // ===== LAZY ITEMS =====
    
    val firstItem: @Composable LazyItemScope.() -> Unit = {
        FirstItemContent.renderItem(this)
    }
    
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
     * This takes a ColumnScope receiver, not a LazyItemScope, so it can only be placed inside a
     * Column, not as a lazy list item.
     */
    val nextButtonCard: @Composable ColumnScope.() -> Unit = {
        NextButtonCard.renderCard(this)
    }
    
    /**
     * This has no receiver scope, so it can be placed anywhere a plain composable is accepted.
     */
    val summary: @Composable () -> Unit = {
        SummaryColumn.renderSummary()
    }
    
    // ===== HELPER OBJECTS =====
    
    object FirstItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing16a
                )
            )
        }
    }
    
    object SecondItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing24a
                )
            )
        }
    }
    
    object ThirdItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing16a
                )
            )
        }
    }
    
    object FourthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing32a
                )
            )
        }
    }
    
    object FifthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing16a
                )
            )
        }
    }
    
    object SixthItemContent {
        @Composable
        fun renderItem(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing24a
                )
            )
        }
    }
    
    object NextButtonCard {
        @Composable
        fun renderCard(card: ColumnScope) {
            // The label comes before the icon in the Row, so the arrow trails the text. Swapping
            // the calls reverses their visual order.
            Row(
                modifier = SizeKt.h(Modifier, 0.0f, 1, null),
                horizontalArrangement = Arrangement.e(),
                verticalAlignment = Alignment.i()
            ) {
                val nextText = StringResources_androidKt.d(ProviderTitles.cardLabel)
                Text(
                    text = nextText,
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typo.label()
                )
                // The tint matches the label colour, so the arrow and text change together when
                // the theme changes.
                IconKt.a(
                    painter = PainterResources_androidKt.c(AppResources.nextIcon),
                    contentDescription = "next",
                    modifier = SizeKt.r(
                        modifier = Modifier,
                        dp = h_2.l(16f)
                    ),
                    tint = AppTheme.colors.textPrimary()
                )
            }
        }
    }
    
    object SummaryColumn {
        @Composable
        fun renderSummary() {
            // The accent background is applied to the Row itself, so it spans every child,
            // including the gap between the icon and the text.
            Row(
                modifier = BackgroundKt.d(
                    SizeKt.h(Modifier, 0.0f, 1, null),
                    AppTheme.colors.accent(),
                    null,
                    2,
                    null
                ),
                horizontalArrangement = Arrangement.b(),
                verticalAlignment = Alignment.i()
            ) {
                // The description is null, so accessibility services skip this icon, and the text
                // that follows is what gets read.
                IconKt.a(
                    painter = PainterResources_androidKt.c(AppResources.summaryIcon),
                    contentDescription = null,
                    modifier = SizeKt.r(
                        modifier = Modifier,
                        dp = Dimens.spacing24a
                    ),
                    tint = Color.g()
                )
                // This separates the icon from the text. Removing it makes the text sit flush
                // against the icon.
                x0_2.a(
                    modifier = SizeKt.w(
                        modifier = Modifier,
                        width = h_2.l(10f)
                    )
                )
                val goalText = StringResources_androidKt.d(ProviderTitles.summaryText)
                // onAccent is used because this text is drawn over the accent background set on
                // the Row.
                Text(
                    text = goalText,
                    color = AppTheme.colors.onAccent(),
                    style = AppTheme.typo.body()
                )
            }
        }
    }
}
