/*
 * Waits 500 ms, then searches with the trimmed query only if it is null, empty or at least
 * minSearchLength characters.
 */
package app.knowledgebase.articles

import kotlinx.coroutines.delay
import qt.AppUtils

internal suspend fun ArticlesFragment.DelayedSearchTrigger(query: String?) {
    delay(500)
    val trimmedQuery = query?.trim()
    if (trimmedQuery.isNullOrEmpty() || AppUtils.orZero(trimmedQuery?.length) >= minSearchLength) {
        performSearch(trimmedQuery)
    }
}
