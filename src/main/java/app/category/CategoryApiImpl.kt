/*
 * Sends category requests through the shared HttpClient and wraps each call in runCatching, so any
 * exception from sending or decoding comes back as a failed Result instead of being thrown. Each
 * method builds one request and decodes the body into its declared return type. The three list
 * reads ask for at most 500 items and fetch only one page.
 */
package app.category

import com.cyrotia.network.dto.json.CategoryWithParentJson
import com.cyrotia.network.dto.json.CreateCategoryJson
import com.cysarex.data.remote.apiv2.json.ParentCategoryJson
import com.cyrotia.network.model.categories.UpdateCategoryJson
import api.response.PaginatedResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class CategoryApiImpl(private val client: HttpClient) : CategoryApi {
    override suspend fun fetchCategoryByKey(key: String): Result<PaginatedResponse<ParentCategoryJson>> =
        runCatching {
            client.get {
                // The key is used as the whole request URL, not as an id inside a fixed path.
                url(key)
                parameter("limit", 500)
            }.body()
        }

    override suspend fun deleteCategory(id: Long): Result<Unit> =
        runCatching {
            // body<Unit>() reads the response without keeping any content, so success carries no
            // data.
            client.delete {
                url("/v2/categories/custom/$id")
            }.body<Unit>()
        }

    override suspend fun updateCategory(
        id: Long,
        json: UpdateCategoryJson
    ): Result<Unit> =
        runCatching {
            client.patch {
                // Uses the same id-based path as deleteCategory.
                url("/v2/categories/custom/$id")
                setBody(json)
            }.body<Unit>()
        }

    override suspend fun fetchCategories(): Result<PaginatedResponse<ParentCategoryJson>> =
        runCatching {
            client.get {
                url("/v2/categories/custom")
                parameter("limit", 500)
            }.body()
        }

    override suspend fun createCategory(json: CreateCategoryJson): Result<CategoryWithParentJson> =
        runCatching {
            client.post {
                url("/v2/categories/custom")
                setBody(json)
            }.body()
        }

    override suspend fun fetchCategoryTree(): Result<PaginatedResponse<ParentCategoryJson>> =
        runCatching {
            client.get {
                // Same request as fetchCategories, except the path lacks the custom segment.
                url("/v2/categories")
                parameter("limit", 500)
            }.body()
        }
}
