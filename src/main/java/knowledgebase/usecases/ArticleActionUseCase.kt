/*
 * Forwards an article reaction, with the article id and optional language code, to the article
 * repository and returns its ApiResult unchanged.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.reaction.ReactionType
import app.common.api.ApiResult

class ArticleActionUseCase(
    private val repository: ArticleRepository,
) {
    suspend operator fun invoke(
        articleId: String,
        languageCode: String?,
        articleAction: ReactionType,
    ): ApiResult<Unit> = repository.performArticleAction(articleId, languageCode, articleAction)
}
