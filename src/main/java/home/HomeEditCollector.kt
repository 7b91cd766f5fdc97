/*
 * When invoked, suspends while emitting null into the edit-request flow of the fragment's view
 * model.
 */
package home

import kotlinx.coroutines.CoroutineScope

class HomeEditCollector(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModelOf().editRequests().emit(null)
    }
}
