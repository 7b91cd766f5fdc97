/*
 * Fetches category lists through the injected Ktor HttpClient, one GET per method. Each call
 * builds a request with a relative path and limit=500, executes it, then decodes the body into a
 * PaginatedResponse. The decoding uses a hand-built TypeInfo so the generic argument survives
 * erasure. runCatching wraps each body, so any network, status or decoding exception comes back as
 * a failed Result instead of being thrown.
 */
package api

import api.response.PaginatedResponse
import com.cyrotia.network.model.categories.CategoryJson
import com.cyrotia.network.model.categories.CustomCategoryJson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in covers KType.javaType, which the standard library marks experimental.
 */
@OptIn(ExperimentalStdlibApi::class)
class CategoriesApiImpl(private val client: HttpClient) : CategoryService {

    override suspend fun getCategories(): Result<PaginatedResponse<CategoryJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/categories")
        // Asks for up to 500 items in one page, and no further pages are requested.
        request.parameter("limit", 500)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        // Decodes the body into the declared response type
        val type = typeOf<PaginatedResponse<CategoryJson>>()
        // If bodyNullable yields null, the cast to a non-null type throws, and runCatching turns
        // that into a failed Result.
        response.call.bodyNullable(
            typeInfoImpl(type.javaType, PaginatedResponse::class, type)
        ) as PaginatedResponse<CategoryJson>
    }

    /**
     * Follows the same flow as getCategories against the custom-categories path, with the same 500
     * limit.
     */
    override suspend fun getCustomCategories(): Result<PaginatedResponse<CustomCategoryJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/categories/custom")
        request.parameter("limit", 500)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        // Decodes the body into the declared response type
        val type = typeOf<PaginatedResponse<CustomCategoryJson>>()
        response.call.bodyNullable(
            typeInfoImpl(type.javaType, PaginatedResponse::class, type)
        ) as PaginatedResponse<CustomCategoryJson>
    }
}
