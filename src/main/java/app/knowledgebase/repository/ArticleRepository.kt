package app.knowledgebase.repository

import android.app.Application
import provider.GsonFactory
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import com.zoho.livechat.android.utils.LiveChatUtil
import app.reaction.ReactionType
import hw.g_2
import app.common.api.ApiResult
import app.common.api.toApiResult
import datasource.ArticleDataSource

/**
 * Repository layer for managing knowledge base articles and categories.
 * Every call goes to the article data source; failures are logged and returned as an [ApiResult].
 * A single shared instance is created through [getInstance].
 */
class ArticleRepository private constructor(private val application: Application) {

    /**
     * Resolved on first use rather than at construction, so creating the repository does no
     * data-source lookup; the lazy default is synchronized, so concurrent first calls share one
     * data source.
     */
    private val dataSource: ArticleDataSource by lazy { GsonFactory.getInstance().getArticleDataSource() }

    /**
     * Clears the stored articles and then syncs them again.
     */
    suspend fun refreshKnowledgeBase(): ApiResult<Unit> {
        // runCatching also catches CancellationException, so a cancelled coroutine comes back as a
        // failed ApiResult instead of propagating the cancellation.
        return runCatching {
            // Clearing runs before syncing; if the sync fails, the clear is not rolled back here,
            // and the failure comes back after the articles are already cleared.
            dataSource.clearArticles()
            // The value of syncArticles is not used; only whether it throws decides success or
            // failure.
            dataSource.syncArticles()
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Inserts a list of article categories into the local database.
     * @param departmentId Optional department identifier.
     * @param parentCategoryId Optional parent category ID.
     * @param shouldIgnoreCategoryCheck Whether to bypass category-specific validation.
     * @param articleCategoryEntities List of category entities to be stored.
     */
    suspend fun insertCategories(
        departmentId: String?,
        parentCategoryId: String?,
        shouldIgnoreCategoryCheck: Boolean,
        articleCategoryEntities: List<ArticleCategoryEntity>
    ): ApiResult<Unit> {
        // Any exception from the data source is logged once here and returned as a failed
        // ApiResult, so callers must check the result instead of catching.
        return runCatching {
            dataSource.insertCategories(
                departmentId,
                parentCategoryId,
                shouldIgnoreCategoryCheck,
                articleCategoryEntities
            )
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Inserts a list of articles associated with a specific category.
     * @param departmentId Optional department identifier.
     * @param parentCategoryId Optional parent category ID.
     * @param shouldIgnoreCategoryCheck Whether to bypass category-specific validation.
     * @param articles List of article entities.
     */
    suspend fun insertArticlesForCategory(
        departmentId: String?,
        parentCategoryId: String?,
        shouldIgnoreCategoryCheck: Boolean,
        articles: List<ArticleEntity>
    ): ApiResult<Unit> {
        // The same four filter arguments as insertCategories are passed in the same order, so
        // changing the order in one place without the data source would mix up the two department
        // and category IDs.
        return runCatching {
            dataSource.insertArticlesForCategory(
                departmentId,
                parentCategoryId,
                shouldIgnoreCategoryCheck,
                articles
            )
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Deletes an article by its unique identifier.
     */
    suspend fun deleteArticle(id: String): ApiResult<Unit> {
        // A failed delete is logged and reported, never thrown; callers decide whether to retry.
        return runCatching {
            dataSource.deleteArticle(id)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Retrieves a specific article.
     * @param articleId Unique identifier of the article.
     */
    fun getArticle(articleId: String): ApiResult<g_2<ArticleEntity?>> {
        // Not suspending, so this runs on the caller's thread; the article inside may be null when
        // none matches the ID.
        return runCatching {
            dataSource.getArticle(articleId)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Fetches categories based on filters.
     * @param parentCategoryId Optional ID of the parent category.
     * @param departmentId Optional department identifier.
     * @param searchKey Optional search query string.
     * @param shouldIgnoreCountCheck Whether to ignore category item count validation.
     */
    fun getCategories(
        parentCategoryId: String?,
        departmentId: String?,
        searchKey: String?,
        shouldIgnoreCountCheck: Boolean = false
    ): ApiResult<g_2<List<ArticleCategoryEntity>>> {
        // shouldIgnoreCountCheck defaults to false, so callers that omit it get the count check
        // applied.
        return runCatching {
            dataSource.getCategories(parentCategoryId, departmentId, searchKey, shouldIgnoreCountCheck)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Searches for articles.
     * @param categoryId category ID to search within.
     * @param departmentId Optional department identifier.
     * @param searchKey Search query string.
     * @param shouldIgnoreCategoryCheck Whether to skip the category check.
     * @param shouldSearchFromAll If true, search in all articles.
     * @param resourceDepartmentIds List of department IDs to include in results.
     */
    fun searchArticles(
        categoryId: String?,
        departmentId: String?,
        searchKey: String?,
        shouldIgnoreCategoryCheck: Boolean,
        shouldSearchFromAll: Boolean,
        resourceDepartmentIds: List<String>
    ): ApiResult<g_2<List<ArticleEntity>>> {
        // Every filter is forwarded unchanged; a null searchKey or categoryId is left to the data
        // source to interpret.
        return runCatching {
            dataSource.searchArticles(
                categoryId,
                departmentId,
                searchKey,
                shouldIgnoreCategoryCheck,
                shouldSearchFromAll,
                resourceDepartmentIds
            )
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Retrieves a filtered list of articles, up to the given limit.
     * @param departmentId Optional department identifier.
     * @param categoryId Optional category ID.
     * @param fetchOnlyFromChildCategories Whether to restrict fetching to child categories.
     * @param shouldIgnoreCategoryCheck bypass category validation check.
     * @param resourceDepartmentIds List of department IDs to filter by.
     * @param limit Maximum number of articles to retrieve.
     */
    fun getArticles(
        departmentId: String?,
        categoryId: String?,
        fetchOnlyFromChildCategories: Boolean,
        shouldIgnoreCategoryCheck: Boolean,
        resourceDepartmentIds: List<String>,
        limit: Int
    ): ApiResult<g_2<List<ArticleEntity?>>> {
        // The limit is passed straight through; no range check on zero or negative values is done
        // here.
        return runCatching {
            dataSource.getArticles(
                departmentId,
                categoryId,
                fetchOnlyFromChildCategories,
                shouldIgnoreCategoryCheck,
                resourceDepartmentIds,
                limit
            )
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Fetches all articles for specific departments.
     */
    fun getAllArticles(resourceDepartmentIds: List<String>): ApiResult<g_2<List<ArticleEntity>>> {
        // An empty resourceDepartmentIds list is forwarded as is; what it returns is up to the
        // data source.
        return runCatching {
            dataSource.getAllArticles(resourceDepartmentIds)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Searches for articles while excluding a specific set of IDs.
     */
    fun searchArticlesExcluding(
        exceptionalIds: List<String>,
        searchKey: String?,
        resourceDepartmentIds: List<String>
    ): ApiResult<g_2<List<ArticleEntity>>> {
        // The IDs in exceptionalIds are left out of the search results by the data source;
        // duplicates in the list are not removed here.
        return runCatching {
            dataSource.searchArticlesExcluding(
                exceptionalIds,
                searchKey,
                resourceDepartmentIds
            )
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Applies a reaction action to a specific article.
     */
    suspend fun applyArticleAction(articleId: String, articleAction: ReactionType): ApiResult<Unit> {
        // A failed reaction is only logged and returned; no retry or local undo happens at this
        // layer.
        return runCatching {
            dataSource.applyArticleAction(articleId, articleAction)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Inserts articles into the database.
     */
    suspend fun insertArticles(
        articleEntities: List<ArticleEntity>,
        shouldIgnoreCategoryUpdate: Boolean = false
    ): ApiResult<Unit> {
        // shouldIgnoreCategoryUpdate defaults to false, so plain calls let the data source update
        // categories as well.
        return runCatching {
            dataSource.insertArticles(articleEntities, shouldIgnoreCategoryUpdate)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Updates the view timestamp for an article.
     */
    suspend fun updateArticleViewTime(articleId: String, time: Long): ApiResult<Unit> {
        // The given time is stored as is; no clock is read here.
        return runCatching {
            dataSource.updateArticleViewTime(articleId, time)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Updates the type of an article.
     */
    suspend fun updateArticleType(articleId: String, type: String): ApiResult<Unit> {
        return runCatching {
            dataSource.updateArticleType(articleId, type)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Updates the timestamp of an article.
     */
    suspend fun updateArticleTimestamp(articleId: String, time: Long): ApiResult<Unit> {
        return runCatching {
            dataSource.updateArticleTimestamp(articleId, time)
        }.onFailure { exception ->
            LiveChatUtil.log(exception)
        }.toApiResult()
    }

    /**
     * Holds the one shared instance for the whole process, guarded by lock.
     */
    companion object {
        /**
         * Written only inside synchronized(lock) and read only there too, so no volatile is needed
         * for getInstance.
         */
        private var instance: ArticleRepository? = null
        private val lock = Any()

        /**
         * Gets the singleton instance of the ArticleRepository, initializing it if necessary.
         */
        fun getInstance(application: Application): ArticleRepository {
            // The lock makes the null check and the assignment one step, so two threads calling at
            // once get the same instance; the application passed on any later call is ignored.
            return synchronized(lock) {
                instance ?: ArticleRepository(application).also { instance = it }
            }
        }
    }
}
