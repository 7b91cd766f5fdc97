/*
 * When invoked, suspends while emitting null into the home-event flow of the fragment's view
 * model.
 */
package home

import kotlinx.coroutines.CoroutineScope

class HomeFirstFlowCollector(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModelOf().homeEvents().emit(null)
    }
}
