package api.response

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Follows the next URIs page by page, merging every page into the first one,
 * and emits the merged response once no further page is available.
 */
internal class PaginationCollector<T>(

    private val downstream: FlowCollector<Result<PaginatedResponseJson<T>>>,
    private val requester: (uri: String) -> Flow<Result<PaginatedResponseJson<T>>>

) : FlowCollector<Result<PaginatedResponseJson<T>>> {

    /**
     * Set false after a failure so the page loop stops.
     */
    private var hasNext = false
    private var current: PaginatedResponseJson<T>? = null

    override suspend fun emit(value: Result<PaginatedResponseJson<T>>) {

        // Handle Error Emission
        value.exceptionOrNull()?.let {
            hasNext = false
            downstream.emit(Result.failure(it))
        }

        // Handle Success Emission
        value.getOrNull()?.also { v ->
            hasNext = v.hasNextPage()
            current = v

            var uri = v.pagination?.nextUri ?: ""
            while (hasNext) {
                val r = requester(uri).first()
                r.getOrNull()?.also { p ->
                    hasNext = p.hasNextPage()
                    uri = p.pagination?.nextUri ?: ""
                    // Only the first value of each page request is taken; current already holds
                    // the first page here.
                    current = current!!.merge(p)
                } ?: run {
                    hasNext = false
                    // A failing page emits the failure first, then the pages merged so far.
                    downstream.emit(Result.failure(r.exceptionOrNull()!!))
                }
            }
            // Emitted once per successful upstream value, after every reachable page is merged.
            downstream.emit(Result.success(current!!))
       }
    }
}
