/*
 * Wraps two article repository calls: loading articles, optionally narrowed by department,
 * category or search query, and removing one article by id.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult

class ArticleDownloadUseCase(
    private val repository: ArticleRepository,
) {
    suspend fun downloadArticles(
        departmentId: String? = null,
        categoryId: String? = null,
        searchQuery: String? = null,
        isInitialCall: Boolean = true,
    ): ApiResult<Boolean> = repository.loadArticles(departmentId, categoryId, searchQuery, isInitialCall)

    /**
     * Invoking this use case removes an article rather than loading any.
     */
    suspend operator fun invoke(articleId: String): ApiResult<Unit> =
        repository.removeArticle(articleId)
}
