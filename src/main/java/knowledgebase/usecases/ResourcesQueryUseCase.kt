/*
 * Exposes the article repository's lookups: articles by category, all articles, search with or
 * without excluded ids, an existence check, and one article or resource by id. Every method
 * forwards its arguments and returns the repository's ApiResult unchanged. Only existsArticle
 * suspends, and only it takes a flag for fetching remotely when the article is missing.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource
import hw.g_2

class ResourcesQueryUseCase(
    private val repository: ArticleRepository,
) {
    /**
     * departmentId defaults to null and fetchOnlyFromChildCategories to false, but categoryId has
     * no default, so a caller that skips departmentId must pass categoryId by name.
     */
    operator fun invoke(
        departmentId: String? = null,
        categoryId: String?,
        fetchOnlyFromChildCategories: Boolean = false,
    ): ApiResult<g_2<List<SalesIQResource.Data>>> =
        repository.getArticlesByCategory(departmentId, categoryId, fetchOnlyFromChildCategories)

    fun getAllArticles(): ApiResult<g_2<List<SalesIQResource.Data>>> = repository.getAllArticles()

    fun searchArticlesExcluding(
        exceptionalIds: List<String>,
        searchKey: String?,
    ): ApiResult<g_2<List<SalesIQResource.Data>>> = repository.searchArticlesExcluding(exceptionalIds, searchKey)

    // The repository takes the category id before the department id
    fun searchArticles(
        departmentId: String?,
        categoryId: String?,
        searchKey: String?,
        shouldIgnoreCategoryCheck: Boolean,
        shouldSearchFromAll: Boolean,
    ): ApiResult<g_2<List<SalesIQResource.Data>>> =
        repository.searchArticles(categoryId, departmentId, searchKey, shouldIgnoreCategoryCheck, shouldSearchFromAll)

    /**
     * The flag goes to checkArticleExists unchanged; this use case adds no fallback of its own.
     */
    suspend fun existsArticle(
        articleId: String,
        fetchFromRemoteIfNotExists: Boolean,
    ): ApiResult<Boolean> = repository.checkArticleExists(articleId, fetchFromRemoteIfNotExists)

    fun getArticle(articleId: String): ApiResult<g_2<SalesIQResource.Data>> =
        repository.getArticle(articleId)

    fun getResource(articleId: String): ApiResult<g_2<Resource>> =
        repository.getResource(articleId)
}
