/*
 * Declares the screen's user events (back, refresh, paging, load more, dismiss) and the commands
 * that show accounts, loading, or a failure.
 */
package app.limit

import budget.Budget
import com.cysarex.data.entity.AccountForSelection

interface ScreenCallbacks {
    fun onBackClick()
    fun onRefresh()

    fun onPageChanged(index: Int, visibleItemCount: Int)

    fun onLoadMore()
    fun onDismiss()
    fun showItems(items: List<AccountForSelection>, canLoadMore: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showFailure(budget: Budget)
}
