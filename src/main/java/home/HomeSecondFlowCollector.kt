package home

import kotlinx.coroutines.CoroutineScope

class HomeSecondFlowCollector(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Emits the same null home event as the first collector.
        fragment.getViewModelOf().homeEvents().emit(null)
    }
}
