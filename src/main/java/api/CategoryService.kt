/*
 * Declares how category lists are fetched, with both calls reporting failure through Result rather
 * than by throwing.
 */
package api

import api.response.PaginatedResponse
import com.cyrotia.network.model.categories.CategoryJson
import com.cyrotia.network.model.categories.CustomCategoryJson

interface CategoryService {
    suspend fun getCategories(): Result<PaginatedResponse<CategoryJson>>
    suspend fun getCustomCategories(): Result<PaginatedResponse<CustomCategoryJson>>
}
