/*
 * Records through the repository whether a department's parent category has no articles, and
 * returns the repository's Boolean result unchanged.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult

class HasArticlesUseCase(
    private val repository: ArticleRepository,
) {
    suspend operator fun invoke(
        departmentId: String?,
        parentCategoryId: String?,
        hasNoArticles: Boolean,
    ): ApiResult<Boolean> = repository.setCategoryHasNoArticles(departmentId, parentCategoryId, hasNoArticles)
}
