package app.analysis

import mvp.MvpPresenter

/**
 * Presenter of a categories tab (CategoriesFragment). It also takes the clicks of the tab's list:
 * category rows and the budget card.
 */
interface CashbackRepository2 : MvpPresenter<CategoriesView>, CategoryViewHolder.OnCategoryClickListener,
    CategoriesAdapter.ItemClickListener {

    /** Reloads the categories; force skips any cached data. */
    fun refresh(force: Boolean)

    fun openCategory(category: VmCategory, isSubcategory: Boolean, startTime: Long?)

    fun setVisible(visible: Boolean)
}
