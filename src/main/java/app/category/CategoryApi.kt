/*
 * Declares the category endpoints as suspend calls whose outcome comes back in Result; reads
 * return paginated ParentCategoryJson pages, create returns the new category with its parent, and
 * update and delete return Unit.
 */
package app.category

import api.response.PaginatedResponse
import com.cyrotia.network.dto.json.CategoryWithParentJson
import com.cyrotia.network.dto.json.CreateCategoryJson
import com.cysarex.data.remote.apiv2.json.ParentCategoryJson
import com.cyrotia.network.model.categories.UpdateCategoryJson

interface CategoryApi {

    suspend fun fetchCategories(): Result<PaginatedResponse<ParentCategoryJson>>

    suspend fun fetchCategoryTree(): Result<PaginatedResponse<ParentCategoryJson>>

    /**
     * Even a lookup by a single key comes back as a paginated page.
     */
    suspend fun fetchCategoryByKey(key: String): Result<PaginatedResponse<ParentCategoryJson>>

    suspend fun createCategory(json: CreateCategoryJson): Result<CategoryWithParentJson>

    suspend fun updateCategory(id: Long, json: UpdateCategoryJson): Result<Unit>

    suspend fun deleteCategory(id: Long): Result<Unit>
}
