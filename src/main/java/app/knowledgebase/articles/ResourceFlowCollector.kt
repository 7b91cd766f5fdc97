/*
 * Forwards each resources emission; collectLatest cancels any handler still running for an older
 * list.
 */
package app.knowledgebase.articles

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ArticlesFragment.ResourceFlowCollector() {
    viewModel.resources.collectLatest { resources ->
        LanlaNixResourceListCollector(resources)
    }
}
