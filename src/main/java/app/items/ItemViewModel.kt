/*
 * Deletes one item through ItemApi when execute runs, passing the io and ui schedulers to the base
 * reporter.
 */
package app.items

import app.category.ItemApi
import app.scheduler.SchedulerProvider
import app.ui.base.BaseTrackingReporter
import io.reactivex.rxjava3.core.Completable

class ItemViewModel(
    schedulerProvider: SchedulerProvider,
    private val itemService: ItemApi,
) : BaseTrackingReporter(schedulerProvider.io(), schedulerProvider.ui()) {

    /**
     * Stays 0 until setItemId is called before execute.
     */
    private var itemId: Long = 0L

    override fun execute(): Completable = itemService.deleteItem(itemId)

    fun setItemId(id: Long) {
        itemId = id
    }
}
