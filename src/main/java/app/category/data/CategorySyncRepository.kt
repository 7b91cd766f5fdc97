/*
 * A deprecated facade that serves categories from the Realm store and refreshes them from the
 * remote repository. Fetched children are converted through the SearchIndex, and only successful
 * results are written locally.
 */
package app.category.data

import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.category3.CategoryRepository
import app.billing.store.Category

@Deprecated(message = "use CategoryRepository instead")
class CategorySyncRepository(
    private val remoteSource: CategoryRepository,
    private val localSource: RealmCategoryStore,
    private val fromChildCategoryJson: SearchIndex
) {

    fun observeCategories(): Flow<RealmResults<Category>> {
        return localSource.observeAllCategories()
    }

    fun observeRootCategories(): Flow<List<Category>> {
        return localSource.queryRootCategories()
    }

    fun getCategory(id: Long): Category? {
        return localSource.findCategoryById(id)
    }

    /**
     * Failures pass downstream untouched. A successful list is saved in onEach before the
     * collector sees it, and nothing is fetched until the flow is collected.
     */
    fun fetchCategories(): Flow<Result<List<Category>>> {
        return remoteSource.loadChildCategories()
            .map { result -> result.map(fromChildCategoryJson::toCategories) }
            .onEach { result ->
                if (result.isSuccess) {
                    localSource.saveCategories(result.getOrThrow())
                }
            }
    }
}
