package app.knowledgebase.articles

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the fragment as a FlowCollector so each emitted view state drives a refresh.
 */
internal class ArticleStateEmitter(
    private val fragment: ArticlesFragment,
) : FlowCollector<ArticlesViewModel.ViewState> {

    override suspend fun emit(value: ArticlesViewModel.ViewState) {
        handleState(value)
    }

    // Every emitted state triggers the same refresh; the state itself is not inspected.
    suspend fun handleState(state: ArticlesViewModel.ViewState) {
        // Articles are cleared before the forced refresh, so stale entries never linger.
        fragment.clearArticles()
        fragment.refreshState(forceUpdate = true)
    }
}
