/*
 * Shows cashback categories as a two-column grid. On creation it inflates a toolbar-plus-list
 * layout, starts the category view model's deeplink observation, and plugs the item controller's
 * adapter into the RecyclerView. It then observes the view model's state and navigation. Each
 * state update is handed to the controller as data. Each navigation path is consumed once through
 * PathConsumingObserver and passed to openPath.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ToolbarListBinding
import cashbackresources.R
import com.cysarex.cashback.controller.CashbackCategoriesItemController
import com.cysarex.cashback.viewmodel.CashbackCategoryViewModel
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackCategoryListActivity : CashbackActivity() {

    override fun getScreenName() = "Categories Cashback"

    private val binding: ToolbarListBinding by lazy { ToolbarListBinding.inflate(layoutInflater) }
    private val categoryViewModel: CashbackCategoryViewModel by viewModel()
    /**
     * Built lazily from the view model's events, so the controller and this screen share the same
     * view model instance.
     */
    private val itemController: CashbackCategoriesItemController by lazy {
        CashbackCategoriesItemController(categoryViewModel.events)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        categoryViewModel.observeCategoryDeeplink()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration())
        binding.recyclerView.adapter = itemController.adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Must match the GridLayoutManager's column count of 2, or the controller's span layout
        // and the grid disagree.
        itemController.spanCount = 2

        categoryViewModel.getState().observe(this, ::onCategoriesChanged)
        categoryViewModel.getNavigation().observe(this, PathConsumingObserver(::onCashbackChanged))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_settings, menu)
        return true
    }

    private fun onCategoriesChanged(categoryState: CashbackCategoryViewModel.State) = bindCategories(categoryState)

    private fun bindCategories(categoryState: CashbackCategoryViewModel.State) =
        itemController.setData(categoryState.categories)

    /**
     * The cast requires the navigation stream to emit only CashbackViewModel.Path values; any
     * other Path subtype throws here.
     */
    private fun onCashbackChanged(path: ConsumableEvent.Path) = openPath(path as CashbackViewModel.Path)

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The pixel size is looked up from resources on every call, per item.
            val spacing = view.context.resources.getDimensionPixelSize(R.dimen.spacing_16)
            // Even layout positions are the left column and odd ones the right, which holds only
            // while every item spans one column. If spacing is 32 px, item 0 gets left 32 and
            // right 16, and item 1 gets left 16 and right 32. The middle gap is then 16 + 16 = 32,
            // equal to the outer edges.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing
            }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CashbackCategoryListActivity::class.java)
    }
}
