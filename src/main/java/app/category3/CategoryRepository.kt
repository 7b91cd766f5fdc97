/*
 * Wraps each category API call in a Flow that emits one Result. Each call is retried once after a
 * 3-second pause, and any exception still thrown after that is reported and emitted as a failed
 * Result. The two listing methods fetch a first page and pass it to paginate, which receives
 * fetchPage for following URLs. They then use convertResponse to flatten every parent's children
 * into one list. No state is kept beyond the injected service.
 */
package app.category3

import app.category.CategoryApi
import com.cyrotia.network.dto.json.CategoryWithParentJson
import com.cyrotia.network.dto.json.CreateCategoryJson
import com.cysarex.data.remote.apiv2.json.ParentCategoryJson
import com.cyrotia.network.model.categories.UpdateCategoryJson
import app.convert.convertResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import api.response.PaginatedResponse
import api.response.paginate
import app.util.ErrorReporter

class CategoryRepository(private val service: CategoryApi) {

    // 获取指定 URL 的分类分页数据
    private fun fetchParentPage(url: String): Flow<Result<PaginatedResponse<ParentCategoryJson>>> =
        fetchPage(url)

    // 将 ParentCategoryJson 中的子分类抽取出来并展平成 CategoryWithParentJson 列表
    private fun flattenChildren(parent: PaginatedResponse<ParentCategoryJson>): List<CategoryWithParentJson> =
        parent.resources.flatMap { it.children() }

    /**
     * Like fetchParentPage, this delegates to fetchPage, so any change to single-page retry or
     * error handling affects both listings.
     */
    private fun fetchChildPage(url: String): Flow<Result<PaginatedResponse<ParentCategoryJson>>> =
        fetchPage(url)

    /**
     * Only each parent's children are kept, so the parents themselves never appear, and a page
     * without parents yields an empty list.
     */
    private fun flattenChildCategories(parent: PaginatedResponse<ParentCategoryJson>): List<CategoryWithParentJson> =
        parent.resources.flatMap { it.children() }

    // 創建一個新分類的功能
    fun createCategory(
        name: String,
        parentId: Long?,
        color: String,
        icon: String
    ): Flow<Result<CategoryWithParentJson>> = flow {
        // The icon argument is sent as picto.
        val result = service.createCategory(
            CreateCategoryJson(
                name = name,
                parentId = parentId,
                color = color,
                picto = icon
            )
        )
        emit(result)
    }
        .retry(1) {
            // retry(1) re-collects the flow at most once, and the predicate returns true for any
            // exception. In the worst case there are two service calls and a 3000 ms wait before
            // catch runs. A failure Result returned without throwing is not retried.
            delay(3000)
            true
        }
        .catch { e ->
            ErrorReporter.report(e)
            // Collectors receive a failure Result instead of an exception.
            emit(Result.failure(e))
        }

    // 刪除一個分類的功能
    fun deleteCategory(id: Long): Flow<Result<Unit>> = flow {
        emit(service.deleteCategory(id))
    }
        .retry(1) {
            delay(3000)
            true
        }
        .catch { e ->
            ErrorReporter.report(e)
            emit(Result.failure(e))
        }

    // 拉取所有分頁數據並展平為列表
    fun loadCategories(): Flow<Result<List<CategoryWithParentJson>>> {
        val initialResultFlow = flow {
            emit(service.fetchCategories())
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { e ->
                ErrorReporter.report(e)
                emit(Result.failure(e))
            }

        // The first page already carries its own retry and catch, so a failed first request still
        // reaches paginate as a failure Result.
        return initialResultFlow.paginate { nextUrl -> fetchParentPage(nextUrl) }
            .convertResponse { paginatedParents -> flattenChildren(paginatedParents) }
    }

    fun loadChildCategories(): Flow<Result<List<CategoryWithParentJson>>> {
        val initialResultFlow = flow {
            emit(service.fetchCategoryTree())
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { e ->
                ErrorReporter.report(e)
                emit(Result.failure(e))
            }

        // This mirrors loadCategories but starts from fetchCategoryTree.
        return initialResultFlow.paginate { nextUrl -> fetchChildPage(nextUrl) }
            .convertResponse { paginatedParents -> flattenChildCategories(paginatedParents) }
    }

    // 按 URL 拉取單頁分類數據
    fun fetchPage(url: String): Flow<Result<PaginatedResponse<ParentCategoryJson>>> = flow {
        // The whole URL is passed to fetchCategoryByKey.
        emit(service.fetchCategoryByKey(url))
    }.retry(1) { delay(3000);true }
        .catch { e -> ErrorReporter.report(e);emit(Result.failure(e)) }

    fun updateCategory(
        id: Long,
        name: String?,
        color: String?,
        icon : String?
    ) :Flow<Result<Unit>> = flow {
        // Null name, color or icon values are passed through unchanged inside UpdateCategoryJson.
        val result = service.updateCategory(
            id = id,
            UpdateCategoryJson (
                name = name,
                color = color,
                picto = icon
            )
        )
        emit(result)
    }.retry(1) { delay(3000); true }
        .catch { e -> ErrorReporter.report(e);emit(Result.failure(e)) }
}
