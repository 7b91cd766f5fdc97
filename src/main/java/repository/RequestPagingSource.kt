/*
 * Adapts a suspend request that returns a paginated Result into a Paging source that loads a
 * single page. No page keys are ever produced, so Paging stops after the first load, and a refresh
 * runs the request again.
 */
package repository

import api.response.PaginatedResponse
import androidx.paging.PagingSource
import androidx.paging.PagingState

internal class RequestPagingSource<O : Any>(
    private val request:
        suspend () -> Result<PaginatedResponse<O>>,
) : PagingSource<String, O>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, O> {
        return try {
            val result = request()
            val paginatedResponse = result.getOrNull()
            if (result.isSuccess && paginatedResponse != null) {
                LoadResult.Page(
                    data = paginatedResponse.resources,
                    prevKey = null,
                    nextKey = null,
                )
            } else {
                // A failed Result, or a success holding null, becomes an Error whose cause is the
                // original exception, or null in the second case.
                LoadResult.Error(Throwable(result.exceptionOrNull()))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, O>): String? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor + 1)?.prevKey
                ?: state.closestPageToPosition(anchor - 1)?.nextKey
        }
    }
}
