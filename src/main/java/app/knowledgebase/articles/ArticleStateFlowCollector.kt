/*
 * Feeds every articleState emission into an ArticleStateEmitter bound to this fragment.
 */
package app.knowledgebase.articles

internal suspend fun ArticlesFragment.ArticleStateFlowCollector() {
    viewModel.articleState.collect(ArticleStateEmitter(this))
}
