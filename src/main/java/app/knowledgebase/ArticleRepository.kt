/*
 * Declares the contract for a store of knowledge-base articles: properties expose state flags, the
 * last synced language, categories, departments and all articles, while methods sync, look up,
 * search, record reactions and views, and remove or clear entries. Every member wraps its result
 * in ApiResult. The suspending members cover syncing, reactions, views, existence checks, category
 * flags and removals; the non-suspending ones are lookups and searches.
 */
package app.knowledgebase

import app.reaction.ReactionType
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.ResourceDepartment
import hw.g_2
import app.common.api.ApiResult

internal interface ArticleRepository {

    val isArticleListEmpty: ApiResult<Boolean>

    val isOfflineAvailable: ApiResult<Boolean>

    val isArticlesLoading: ApiResult<Boolean>

    val isSyncing: ApiResult<Boolean>

    val lastSyncedLanguage: ApiResult<String?>

    val categories: ApiResult<List<SalesIQResource.ResourceCategory>>

    val departments: ApiResult<List<ResourceDepartment>>

    val allArticles: ApiResult<g_2<List<SalesIQResource.Data>>>

    val hasSyncedArticles: ApiResult<Boolean>

    /**
     * Only departmentId and languageCode default to null; the category, the search query and the
     * first-call flag must always be passed.
     */
    suspend fun syncArticles(
        departmentId: String? = null,
        categoryId: String?,
        searchQuery: String?,
        isInitialCall: Boolean,
        languageCode: String? = null
    ): ApiResult<Boolean>

    fun getArticlesByCategory(
        departmentId: String?,
        categoryId: String?,
        fetchOnlyFromChildCategories: Boolean
    ): ApiResult<g_2<List<SalesIQResource.Data>>?>

    /**
     * Two separate flags set the scope of the search: one skips the category check, and the other
     * searches across all articles.
     */
    fun searchArticles(
        categoryId: String?,
        departmentId: String?,
        searchKey: String?,
        shouldIgnoreCategoryCheck: Boolean,
        shouldSearchFromAll: Boolean
    ): ApiResult<g_2<List<SalesIQResource.Data>>?>

    /**
     * The exclusion list may contain null ids.
     */
    fun searchArticlesExcluding(
        exceptionalIds: List<String?>,
        searchKey: String?
    ): ApiResult<g_2<List<SalesIQResource.Data>>?>

    suspend fun performArticleAction(
        articleId: String,
        languageCode: String?,
        action: ReactionType
    ): ApiResult<Unit>

    fun searchCategories(
        parentCategoryId: String?,
        departmentId: String?,
        searchKey: String?
    ): ApiResult<g_2<List<SalesIQResource.ResourceItem>>?>

    fun getArticle(
        articleId: String
    ): ApiResult<g_2<SalesIQResource.Data?>?>

    fun getResource(
        articleId: String
    ): ApiResult<g_2<Resource?>?>

    /**
     * The caller chooses, through the second argument, whether a missing article is fetched from
     * the remote source.
     */
    suspend fun checkArticleExists(articleId: String, fetchFromRemoteIfNotExist: Boolean): ApiResult<Boolean>

    suspend fun markArticleViewed(articleId: String): ApiResult<Unit>

    suspend fun setCategoryHasNoArticles(
        departmentId: String?,
        parentCategoryId: String?,
        hasNoArticles: Boolean
    ): ApiResult<Boolean>

    suspend fun removeArticle(articleId: String): ApiResult<Unit>

    suspend fun unpublishArticle(articleId: String): ApiResult<Unit>

    suspend fun clearAll(): ApiResult<Unit>
}
