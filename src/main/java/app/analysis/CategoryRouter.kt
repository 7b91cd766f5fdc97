package app.analysis

import android.app.Activity
import android.os.Bundle
import com.cysarex.data.entity.CategorySelection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.budgets.BudgetsActivity
import com.cysarex.ui.spendingbreakdown.SpendingBreakDownActivity
import com.cysarex.ui.transactionlist.TransactionListActivity
import mvp.BaseRouter

/**
 * Carries out the navigation of a categories tab (CategoryTabPresenter) from the Activity it was
 * constructed with.
 */
class CategoryRouter(private val activity: Activity) : BaseRouter<Any>(), CategoryRouting {

    /**
     * Opens the transactions of the category over the period and accounts of [filter]. The
     * categories tab passes in [startTime] the id of a subcategory of [id] to open (a deep link
     * to a subcategory); the list is then limited to that subcategory.
     */
    override fun showCategoryDetail(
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
    ) {
        // Extras are keyed by the "extra:" names the transaction list reads.
        val bundle = Bundle().apply {
            putLongArray("extra:account_ids", filter.selectedAccounts)
            putLongArray("extra:category_id", longArrayOf(startTime ?: id))
            putLong("extra:start_timestamp", filter.startDateTimestamp)
            putLong("extra:end_timestamp", filter.endDateTimestamp)
        }
        activity.startActivity(TransactionListActivity.createIntent(activity, name, bundle))
    }

    override fun showCategories() {
        activity.startActivity(SpendingBreakDownActivity.createIntent(activity, TrackingInfo(FROM)))
    }

    override fun showBudget() {
        activity.startActivity(BudgetsActivity.createIntent(activity, FROM))
    }

    private companion object {
        const val FROM = "analysis tab"
    }
}
