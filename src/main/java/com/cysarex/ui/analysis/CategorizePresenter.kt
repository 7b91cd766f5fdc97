package com.cysarex.ui.analysis

import app.analysis.CategorizeScreen
import app.billing.store.Category

/**
 * Holds the choice made in the category picker (CategoryViewHolder) and hands it to its screen.
 * [rootCategoryId] and [otherCategoryId] are the rows shown as root categories; [subcategories]
 * are the subcategories of the category being browsed.
 */
class CategorizePresenter(
    private val screen: CategorizeScreen,
    val rootCategoryId: Long,
    val otherCategoryId: Long,
    val subcategories: List<Category>
) {
    var selectedCategoryId: Long = 0L
    var selectedParentId: Long = 0L
    var currentCategoryId: Long = 0L
    var customSelected: Boolean = false

    /** The category the user picked last. */
    val currentId: Long
        get() = selectedCategoryId

    fun clearSelection() {
        selectedCategoryId = 0L
        selectedParentId = 0L
        screen.clearSelection()
    }

    fun selectCategory(categoryId: Long, isCustom: Boolean) {
        selectedCategoryId = categoryId
        customSelected = isCustom
        screen.selectCategory(categoryId)
    }
}
