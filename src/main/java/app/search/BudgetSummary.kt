/*
 * Shows a category filter: each parent category is a bordered card that expands to list its child
 * categories with checkboxes, followed by a reset button and a validate button. A single
 * remembered list of (checked, child category) pairs holds all check state, and every row reads
 * from it and writes to it. Writes always go through the read/write helpers and assign a whole new
 * list, which makes dependent rows recompose. Parent checkboxes keep no state of their own: they
 * are derived from their children and, when toggled, rewrite those children. Validation hands only
 * the checked children to the caller.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.Category
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.entity.IconCategory
import com.teltaren.android.designsystem.CategoryIcon
import app.ui2.iconCategoryItem
import app.ui2.iconTextButton
import app.ui2.slottedTextButton
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable

/**
 * Each entry of categoryAllList pairs a parent category with its children. filterData supplies the
 * initial selection, and onClickFilter receives the chosen children when the user validates.
 */
@Composable
fun FilterCategoryList(
    categoryAllList: List<Pair<Category, List<Category>>>,
    filterData: FilterCriteria.FilterData,
    onClickFilter: (categories: List<Category>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Flattens every parent's children into (checked, category) pairs, marking a child checked
    // when its id appears in the current filter's select list. Parents themselves never enter this
    // list. For example, parents A (a1, a2) and B (b1) with a2 already selected give
    // [(false,a1),(true,a2),(false,b1)]. The list is built only when this composable first enters
    // composition, because remember has no keys.
    val categoryList = remember { mutableStateOf(
        categoryAllList.flatMap{ filterCategory -> filterCategory.second.map{ category ->
            Pair(filterData.filterCategory.categoryChoice.categorySelectList.any { it.categoryId == category.categoryId }, category)
        }}
    )}

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.search_filter_by_category),
            style = AppTheme.typo.sectionTitle(),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacing24a)
        )

        // Weight 1f lets the list take the height left over after the title and buttons, so the
        // buttons stay visible below it.
        LazyColumn(modifier = Modifier.weight(1f)) {
            populateLazyColumn(categoryAllList, categoryList, this)
        }

        // The reset button appears only while at least one child is checked.
        AnimatedVisibility(visible = readCategoryChecked(categoryList).any { it.first }) {
            // Reset unchecks every pair and keeps each category and its position. The list is
            // therefore unchanged for the next edit.
            iconTextButton(
                text = stringResource(R.string.search_filter_remove_filters),
                leadingIcon = painterResource(R.drawable.ic_refresh_left),
                onClick = {
                    writeCategoryChecked(categoryList, readCategoryChecked(categoryList).map { Pair(false, it.second) })
                },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                containerColor = AppTheme.colors.surface(),
                textStyle = AppTheme.typo.actionLabel()
            )
        }

        // Both top paddings apply in sequence, so the gap above this button is their sum.
        slottedTextButton(
            text = stringResource(R.string.search_filter_validate),
            onClick = { validateSelection(onClickFilter, categoryList) },
            modifier = Modifier.fillMaxWidth()
                .padding(top = Dimens.spacing8a)
                .padding(top = 12.dp),
        )
    }
}

/**
 * Takes the LazyListScope explicitly and adds one card per parent pair.
 */
private fun populateLazyColumn(
    categoryAllList: List<Pair<Category, List<Category>>>,
    categoryList: MutableState<List<Pair<Boolean, Category>>>,
    lazyListScope: LazyListScope,
) {
    // Each card remembers its own expanded flag, which starts collapsed.
    lazyListScope.items(categoryAllList) { category ->
        val openCheckOptions = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.padding(bottom = Dimens.spacing8a)
                .border(Dimens.spacing1, AppTheme.colors.border(), RoundedCornerShape(Dimens.spacing16c))
                .padding(horizontal = Dimens.spacing16a, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // category parent
            renderCategoryRow(
                category.first,
                readCategoryChecked(categoryList),
                onCheckCategory = { isChecked ->
                    writeCategoryChecked(
                        categoryList,
                        readCategoryChecked(categoryList).map {
                            // A parent toggle sets every child whose parentIdValue equals this
                            // parent's id to the new value and leaves other pairs as they are. For
                            // example, if A has a1 checked and a2 unchecked, the parent shows
                            // unchecked, and a click checks both.
                            if (it.second.parentIdValue == category.first.categoryId) { it.copy(first = isChecked) } else { it }
                        }
                    )
                },
                readExpandedState(openCheckOptions),
                onClickOpenCategoriesChild = { writeExpandedState(openCheckOptions, it) }
            )

            // category child check items
            AnimatedVisibility(visible = readExpandedState(openCheckOptions)) {
                // Child rows are composed only while the card is expanded. Their check state still
                // lives in the shared list, so collapsing a card keeps its children's checks.
                Column(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Children render in the order given by the parent pair. Each row looks up its
                    // own check in the latest shared list.
                    category.second.forEach { childCateg ->
                        renderCategoryCheckRow(
                            childCateg,
                            readCategoryChecked(categoryList),
                            modifier = Modifier.padding(start = Dimens.spacing8a, bottom = Dimens.spacing8a),
                            onCheckCategory = { isChecked ->
                                writeCategoryChecked(
                                    categoryList,
                                    readCategoryChecked(categoryList).map {
                                        // Only pairs whose categoryId matches this child change.
                                        // The parent's derived check updates on the next
                                        // recomposition.
                                        if (it.second.categoryId == childCateg.categoryId) { it.copy(first = isChecked) } else { it }
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preserves the flattened order and passes only child categories. If nothing is checked, the
 * callback gets an empty list.
 */
private fun validateSelection(
    onClickFilter: (categories: List<Category>) -> Unit,
    categoryList: MutableState<List<Pair<Boolean,Category>>>
) {
    onClickFilter(readCategoryChecked(categoryList).filter { it.first }.map { it.second })
}

/**
 * Draws a parent header row with three parts: the category icon, a clickable title with an arrow
 * that toggles expansion, and a checkbox that acts on all its children.
 */
@Composable
private fun renderCategoryRow(
    category: Category,
    categoryChecked: List<Pair<Boolean, Category>>,
    onCheckCategory: (isChecked: Boolean) -> Unit,
    openCategoriesChild: Boolean,
    onClickOpenCategoriesChild: (openState: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The parent is checked only when it has children and all of them are checked
    val isChecked = categoryChecked.filter { it.second.parentIdValue == category.categoryId }
        .let { it.isNotEmpty() && it.all { it.first } }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconCategoryItem(
            iconCategory = IconCategory(category),
            iconType = CategoryIcon.IconType.Medium,
        )

        // Clicking the title area asks for the opposite of the current expanded state. The
        // remembered flag is owned by the caller, not by this row.
        Row(
            modifier = Modifier.weight(1f)
                .padding(horizontal = 12.dp)
                .appClickable({ onClickOpenCategoriesChild(!openCategoriesChild) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                category.nameValue,
                modifier = Modifier.padding(end = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.groupLabel()
            )

            // The arrow points up when the card is expanded and down when it is collapsed.
            Icon(
                painter = painterResource(if (openCategoriesChild) R.drawable.ic_arrow_up else R.drawable.ic_arrow_downn),
                contentDescription = null,
                modifier = Modifier.size(Dimens.spacing16d),
                tint = AppTheme.colors.iconTint()
            )
        }

        // Setting the minimum interactive size to unspecified stops the checkbox from being padded
        // out to the default touch size, which keeps the rows compact.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            // The new value is taken from the derived isChecked, not from the checkbox's own
            // argument. A parent with no children always shows unchecked, so clicking it requests
            // true but changes no pair.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onCheckCategory(!isChecked) },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.primary(),
                    uncheckedColor = AppTheme.colors.outline(),
                    checkmarkColor = AppTheme.colors.surface(),
                ),
            )
        }
    }
}

/**
 * Draws one child row whose icon, name and checkbox all toggle the same shared entry.
 */
@Composable
private fun renderCategoryCheckRow(
    category: Category,
    categoryChecked: List<Pair<Boolean, Category>>,
    modifier: Modifier = Modifier,
    onCheckCategory: (Boolean) -> Unit
) {
    // A child missing from the shared list is shown unchecked. Toggling it changes nothing,
    // because no pair matches its id.
    val isChecked = categoryChecked.firstOrNull { it.second.categoryId == category.categoryId }?.first ?: false

    // The whole row is clickable, so tapping the name flips the check just like the checkbox does.
    Row(
        modifier = modifier.appClickable({ onCheckCategory(!isChecked) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconCategoryItem(
            iconCategory = IconCategory(category),
            iconType = CategoryIcon.IconType.Medium,
        )

        Text(
            category.nameValue,
            modifier = Modifier.weight(1f)
                .padding(horizontal = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typo.itemLabel()
        )

        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onCheckCategory(!isChecked) },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.primary(),
                    uncheckedColor = AppTheme.colors.outline(),
                    checkmarkColor = AppTheme.colors.surface(),
                ),
            )
        }
    }
}

/**
 * Reads and writes the per-card expanded flag.
 */
private fun readExpandedState(state: MutableState<Boolean>): Boolean = state.value
private fun writeExpandedState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reads and writes the shared check list. Callers always pass a freshly mapped list, so the state
 * holds a new value and the rows that read it recompose.
 */
private fun readCategoryChecked(state: MutableState<List<Pair<Boolean,Category>>>): List<Pair<Boolean,Category>> = state.value
private fun writeCategoryChecked(state: MutableState<List<Pair<Boolean,Category>>>, value: List<Pair<Boolean,Category>>) {
    state.value = value
}
