/*
 * Draws a horizontal strip of category icons that overlap one another, caps how many icons are
 * drawn, and ends with a round "+N" chip that counts the rest. Each item gets an offset that grows
 * with its index, and the selected state both borders every icon and is passed on to
 * categoryIconView.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysarex.data.entity.IconCategory
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
fun IconCategoryRow(
    iconCategoryList: List<IconCategory>,
    maxVisible: Int,
    modifier: Modifier = Modifier,
    isSelected :Boolean = false
) {
   // This modifier is built once per call and shared by every visible icon, so selection outlines
   // all of them, not just one.
   val PICSELECTEDMODIFIER : Modifier = if(isSelected) Modifier.border(
        width = Dimens.borderWidth,
        color = AppTheme.colors.primary,
        shape = RoundedCornerShape(64.dp)
    ) else
       Modifier

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // For a list of 5 with maxVisible 3, indexes 0 to 2 draw icons shifted by 0, -8 and -16dp,
        // index 3 draws "+2" at -24dp, and index 4 draws nothing. If maxVisible is at least the
        // list size, no chip appears; if it is 0, only a chip with the full count appears.
        iconCategoryList.forEachIndexed() { index, category ->
            // Icons overlap each other by 8dp
            if (index < maxVisible) {
                categoryIconView(
                    category.isCustom, category.categoryId,
                    category.icon, category.color,
                    category.parentCategoryId,
                    modifier = Modifier
                        .offset((-8).dp * index)
                        .then(PICSELECTEDMODIFIER),
                    isSelected
                )
            } else if (index == maxVisible) {
                // The count starts from the chip's own index, so the number covers every item that
                // is not drawn as an icon.
                val remainingCount = "+${iconCategoryList.size - index}"
                Text(
                    text = remainingCount,
                    modifier = Modifier
                        .offset((-8).dp * index)
                        .size(30.dp)
                        .align(Alignment.CenterVertically)
                        .background(
                            color = AppTheme.colors.chipBackground,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .wrapContentSize(),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.labelBold
                )
            }
        }
    }
}
