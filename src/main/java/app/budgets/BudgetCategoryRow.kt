/*
 * Renders one budget limit as a horizontal row: the category icon, then the name above a progress
 * bar, then the current and limit amounts stacked and right-aligned. BudgetCategoryRow reads a
 * Budget and passes its fields to the private helpers NameWithProgress, ProgressBar and
 * AmountLabels. The bar's fill colour comes from the Budget.color extension. Click handling from
 * withOptionalClick is placed before the caller's modifier in the chain. The name block is skipped
 * unless both its fields are non-null, and the same holds for the amount block.
 */
package app.budgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.category2.Budget
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.credit.products.combinedClickable
import app.ui2.categoryIconView
import com.teltaren.android.designsystem.CategoryRegistry
import com.teltaren.android.designsystem.ChildCategory

@Composable
fun BudgetCategoryRow(
    category: Budget,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    // Starting from a fresh Modifier puts the clickable first, so the click area also covers any
    // padding the caller's modifier adds.
    Row(
        modifier = Modifier.withOptionalClick(onClick, onLongClick).then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        categoryIconView(
            selected = category.isCustom,
            color = category.categoryId,
            categoryIcon = category.icon,
            categoryColor = category.iconColor,
            background = category.parentId
        )

        Spacer(modifier = Modifier.width(Dimens.spacing16))

        // Both checks let the compiler smart-cast the values. If either is null, no weighted child
        // exists, so the amounts sit right after the spacers instead of at the row's end.
        if (category.name != null && category.progress != null) {
            // The percent is turned into a fraction: 75 gives 0.75, and 130 gives 1.3, which
            // ProgressBar draws as over the limit. The weight lets this column take whatever width
            // the icon, spacers and 80dp amounts leave.
            NameWithProgress(
                title = category.name,
                progress = category.progress.percent.value.toFloat() / 100f,
                progressColor = category.color(),
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.width(Dimens.spacing8))

        if (category.currentAmount != null && category.limitAmount != null) {
            // A fixed width keeps the amount columns aligned from row to row, and longer text is
            // cut with an ellipsis.
            AmountLabels(category.currentAmount, category.limitAmount, modifier = Modifier.width(80.dp))
        }
    }
}

/**
 * The colour the category icon view gives this limit's category: a custom category's own colour
 * (hex without '#') or, without one, its parent's; a built-in sub-category's colour; else the
 * top-level category's.
 */
@Composable
fun Budget.color(): Color = when {
    // The stored hex has no leading '#', so it is prefixed: "FF8800" becomes "#FF8800". A string
    // that parseColor cannot read throws IllegalArgumentException.
    isCustom && iconColor.isNotEmpty() -> Color(android.graphics.Color.parseColor("#$iconColor"))
    isCustom -> colorResource(CategoryRegistry.styleFor(parentId).colorRes)
    parentId != 0L -> colorResource(ChildCategory.create(categoryId, false).colorRes)
    else -> colorResource(CategoryRegistry.styleFor(categoryId).colorRes)
}

fun Modifier.withOptionalClick(onClick: (() -> Unit)?, onLongClick: (() -> Unit)?): Modifier {
    // A combined click handler is attached when both callbacks are given. With only onClick the
    // row takes plain clicks, and with only onLongClick it is not clickable at all.
    return if(onClick != null && onLongClick != null) {
        this.then(Modifier.combinedClickable(onClick, onLongClick))
    } else if (onClick != null) {
        this.then(Modifier.clickable(onClick = onClick))
    } else {
        this
    }
}

@Composable
private fun AmountLabels(
    currentAmount: String,
    limitAmount: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(text = currentAmount, overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTheme.typo.title)
        Text(text = limitAmount, overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTheme.typo.caption)
    }
}

@Composable
private fun ProgressBar(
    progress: Float,
    progressColor: Color,
    modifier: Modifier = Modifier
) {
    // The over-limit colour is the accent at 25% alpha, so it tints the full fill beneath it
    // rather than hiding it.
    val back = AppTheme.colors.track
    val overprogress = AppTheme.colors.accent.copy(alpha = 0.25f)

    Canvas(modifier) {
        // The track covers the whole canvas first, so any part the fill does not reach shows the
        // track colour.
        drawRect(back)
        // Above 1.0 this rect is wider than the canvas, but the clip on the modifier keeps it
        // inside the rounded bar.
        drawRect(progressColor, size = Size(progress * size.width, size.height))
        // Portion exceeding the limit is drawn on top in the over-limit color
        val p = progress - 1f
        // Worked case: progress 1.3 gives p 0.3, and the tint covers the leftmost 30% of the bar
        // from x = 0. At 2.0 or more it covers the whole bar.
        if (p > 0f) {
            drawRect(overprogress, size = Size(p * size.width, size.height))
        }
    }
}

@Composable
private fun NameWithProgress(
    title: String,
    progress: Float,
    progressColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing8),
    ) {
        Text(title, style = AppTheme.typo.body)
        ProgressBar(
            progress,
            progressColor,
            modifier = Modifier.fillMaxWidth().height(14.dp).clip(RoundedCornerShape(Dimens.spacing5))
        )
    }
}
