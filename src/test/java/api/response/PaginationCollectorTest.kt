/*
 * Checks that paginate follows each page's next link through the given loader and merges all the
 * pages' resources into one result, in page order.
 */
package api.response

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PaginationCollectorTest {

    /**
     * Builds a successful page whose pagination carries only a next link; the test's last page has
     * null there.
     */
    private fun page(items: List<Int>, next: String?) =
        Result.success(PaginatedResponseJson(items, null, PaginationJson(null, next)))

    /** Later pages follow the earlier ones in the merged list. */
    @Test
    fun pagesAreMergedInTheirOrder() = runBlocking {
        val pages = mapOf("/p2" to page(listOf(3, 4), "/p3"), "/p3" to page(listOf(5), null))
        // The loader looks each next link up in pages, and getValue throws for an unknown link, so
        // following a wrong link fails the test.
        val merged = flowOf(page(listOf(1, 2), "/p2")).paginate { flowOf(pages.getValue(it)) }.first()
        assertEquals(listOf(1, 2, 3, 4, 5), merged.getOrThrow().resources)
    }
}
