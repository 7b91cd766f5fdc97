/*
 * Passes an article id to the repository to mark it viewed when invoked, or to unpublish it, and
 * returns that result as is.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult

class ArticleReadStateUseCase(
    private val repository: ArticleRepository,
) {
    suspend operator fun invoke(articleId: String): ApiResult<Unit> =
        repository.markArticleViewed(articleId)

    suspend fun unpublishArticle(articleId: String): ApiResult<Unit> =
        repository.unpublishArticle(articleId)
}
