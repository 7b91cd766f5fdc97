/*
 * Invoking it asks the article repository to clear everything and returns that result unchanged.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult

class ArticlesSyncUseCase(
    private val repository: ArticleRepository,
) {
    suspend operator fun invoke(): ApiResult<Unit> = repository.clearAll()
}
