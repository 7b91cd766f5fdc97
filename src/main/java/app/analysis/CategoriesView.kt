package app.analysis

import com.cysarex.data.entity.CategorySelection

/**
 * The categories tab as its presenter (CashbackRepository2) sees it.
 */
interface CategoriesView {
    fun onCategoriesLoaded(data: VmCategories)

    /** The period and accounts of the next load. */
    fun buildRequest(): CategorySelection

    fun hideChart()

    fun onVisibilityChanged(visible: Boolean)

    fun openCustomCategory()
}
