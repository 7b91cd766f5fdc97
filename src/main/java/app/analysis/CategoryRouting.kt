package app.analysis

import com.cysarex.data.entity.CategorySelection

/**
 * The screens a categories tab opens (CategoryTabPresenter).
 */
interface CategoryRouting {

    /** The detail of one category over the period and accounts of [filter]. */
    fun showCategoryDetail(
        id: Long,
        parentId: Long,
        name: String,
        isCustom: Boolean,
        color: String?,
        customColor: String?,
        icon: String?,
        filter: CategorySelection,
        source: String,
        startTime: Long?
    )

    fun showCategories()

    /** The budget of the tab's period, from the budget card of its header. */
    fun showBudget()
}
