/*
 * Bridges the view-based CategoryIcon from the design system into Compose. Each composable creates
 * one CategoryIcon through AndroidView's factory and configures it only in the update block.
 * Compose runs that block after creation and again on recomposition when the values it reads
 * change. The view instance is kept across recompositions, not rebuilt.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.cysarex.data.entity.IconCategory
import com.teltaren.android.designsystem.CategoryIcon
import com.teltaren.android.designsystem.ChildCategory

/**
 * Unpacks the entity's fields into categoryIconView's parameters, leaving clickable at its default
 * of false.
 */
@Composable
fun iconCategoryItem(
    iconCategory: IconCategory,
    modifier: Modifier = Modifier,
    iconType: CategoryIcon.IconType = CategoryIcon.IconType.Standard
) = categoryIconView(
    selected = iconCategory.isCustom,
    color = iconCategory.categoryId,
    categoryIcon = iconCategory.icon,
    categoryColor = iconCategory.color,
    background = iconCategory.parentCategoryId,
    modifier = modifier,
    iconType = iconType
)

/**
 * The update block passes all seven arguments in this order to setCategory, so a change to any of
 * them is applied to the existing view.
 */
@Composable
fun categoryIconView(
    selected: Boolean,
    color: Long,
    categoryIcon: String,
    categoryColor: String,
    background: Long,
    modifier: Modifier = Modifier,
    clickable: Boolean = false,
    iconType: CategoryIcon.IconType = CategoryIcon.IconType.Standard
) = AndroidView(
    factory = { createCategoryIcon(it) },
    modifier = modifier,
    update = {
        updateCategoryIconView(
            selected = selected,
            color = color,
            categoryIcon = categoryIcon,
            categoryColor = categoryColor,
            background = background,
            clickable = clickable,
            iconType = iconType,
            view = it
        )
    }
)

private fun createCategoryIcon(context: android.content.Context) = CategoryIcon(context)

private fun updateCategoryIconView(
    selected: Boolean,
    color: Long,
    categoryIcon: String,
    categoryColor: String,
    background: Long,
    clickable: Boolean,
    iconType: CategoryIcon.IconType,
    view: CategoryIcon
) = view.setCategory(selected, color, categoryIcon, categoryColor, background, clickable, iconType)

/**
 * Follows the same factory-and-update pattern, but hands the whole ChildCategory to
 * setChildCategory instead of separate fields.
 */
@Composable
fun childCategoryItem(
    childCategory: ChildCategory,
    modifier: Modifier = Modifier
) = AndroidView(
    factory = { createChildCategoryIcon(it) },
    modifier = modifier,
    update = { applyChildCategory(childCategory, it) }
)

private fun createChildCategoryIcon(context: android.content.Context) = CategoryIcon(context)

private fun applyChildCategory(childCategory: ChildCategory, view: CategoryIcon) =
    view.setChildCategory(childCategory)
