/*
 * Wraps remote category calls that return flows of Result and mirrors each successful outcome into
 * the local store. JSON results are first converted to Category by the mapper through the two
 * inner flow classes, so the local store only ever receives converted values. Every method returns
 * a flow, and nothing reaches the network or the local store until that flow is collected. A
 * failed Result passes through unchanged and leaves the local data as it was.
 */
package app.category3

import app.billing.store.Category
import app.category.data.SearchIndex
import com.cyrotia.network.dto.json.CategoryWithParentJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

class CategoryRepository2(
    private val remoteDataSource: CategoryRepository,
    private val localDataSource: CategoryManager,
    private val fromChildCategoryJson: SearchIndex
) {
    /**
     * Reads only from the local source, with no remote call and no switch of coroutine context.
     */
    fun getLastUpdateTime() = localDataSource.countSubcategories()

    fun createCategory(
        name: String,
        parentId: Long?,
        color: String,
        icon: String
    ): Flow<Result<Category>> {
        // Mapping comes before onEach, so the local store is given the converted Category rather
        // than the JSON.
        return remoteDataSource.createCategory(name, parentId, color, icon)
            .let { CategoryFlow(it) }
            .onEach { result ->
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked first.
                    val category = result.getOrThrow()
                    // withContext suspends the emission until the local add finishes, so a
                    // downstream collector sees the result only after the local write.
                    withContext(Dispatchers.Main) {
                        localDataSource.addCategory(category)
                    }
                }
            }
    }

    fun deleteCategory(id: Long): Flow<Result<Unit>> {
        // As in createCategory and getCategories, the local copy is deleted only after a
        // successful remote delete; a failure leaves it in place.
        return remoteDataSource.deleteCategory(id).onEach {
            if (it.isSuccess) {
                withContext(Dispatchers.Main) {
                    localDataSource.deleteCategory(id)
                }
            }
        }
    }

    fun getCategories(): Flow<Result<List<Category>>> {
        return remoteDataSource.loadCategories()
            .let { CategoryListFlow(it) }
            .onEach { result ->
                if (result.isSuccess) {
                    // Unlike the other methods, this does not switch to Dispatchers.Main, so
                    // saveCategories runs on the dispatcher that collects the flow.
                    localDataSource.saveCategories(result.getOrThrow())
                }
            }
    }

    fun updateCategory(
        id: Long,
        name: String,
        color: String,
        icon: String
    ): Flow<Result<Unit>> {
        // The local update runs only on success, so a failed remote update leaves the local copy
        // as it was.
        return remoteDataSource.updateCategory(id, name, color, icon).onEach {
            if (it.isSuccess) {
                withContext(Dispatchers.Main) {
                    localDataSource.updateCategory(id, name, color, icon)
                }
            }
        }
    }

    /**
     * Преобразует категорию.
     */
    private inner class CategoryFlow(
        private val source: Flow<Result<CategoryWithParentJson>>
    ) : Flow<Result<Category>> {
        override suspend fun collect(collector: FlowCollector<Result<Category>>) {
            // Each call to collect starts a fresh collection of source, with no caching between
            // collectors.
            source.collect(CategoryMapCollector(collector))
        }

        private inner class CategoryMapCollector(
            private val collector: FlowCollector<Result<Category>>
        ) : FlowCollector<Result<CategoryWithParentJson>> {

            override suspend fun emit(value: Result<CategoryWithParentJson>) {
                // Result.map keeps a failure with its original exception; if toCategory throws,
                // map does not catch it, so the exception escapes collect.
                val result = value.map { fromChildCategoryJson.toCategory(it) }
                collector.emit(result)
            }
        }
    }

    /**
     * Преобразует список категорий.
     */
    private inner class CategoryListFlow(
        private val source: Flow<Result<List<CategoryWithParentJson>>>
    ) : Flow<Result<List<Category>>> {
        override suspend fun collect(collector: FlowCollector<Result<List<Category>>>) {
            source.collect(CategoryListCollector(collector))
        }

        private inner class CategoryListCollector(
            private val collector: FlowCollector<Result<List<Category>>>
        ) : FlowCollector<Result<List<CategoryWithParentJson>>> {

            override suspend fun emit(value: Result<List<CategoryWithParentJson>>) {
                // An empty list is passed to toCategories as is; as above, an exception thrown by
                // the mapper is not turned into a failed Result.
                val result = value.map { jsonList -> fromChildCategoryJson.toCategories(jsonList) }
                collector.emit(result)
            }
        }
    }
}
