/*
 * Groups status queries on the article repository: offline availability, empty or loading article
 * list, last synced language, sync state, synced articles, and the category and department lists.
 * Each method delegates one to one and returns the repository's ApiResult unchanged.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.ResourceDepartment

class ResourceStatusUseCase(
    private val repository: ArticleRepository,
) {
    /**
     * None of these functions suspend, so each repository call runs on the caller's thread.
     */
    fun isOfflineAvailable(): ApiResult<Boolean> = repository.isOfflineAvailable()

    fun isArticleListEmpty(): ApiResult<Boolean> = repository.isArticleListEmpty()

    fun isArticlesLoading(): ApiResult<Boolean> = repository.isArticlesLoading()

    fun getLastSyncedLanguage(): ApiResult<String> = repository.getLastSyncedLanguage()

    fun getCategories(): ApiResult<List<SalesIQResource.b_2>> =
        repository.getCategories()

    fun getDepartments(): ApiResult<List<ResourceDepartment>> =
        repository.getDepartments()

    fun isSyncing(): ApiResult<Boolean> =
        repository.isSyncing()

    fun hasSyncedArticles(): ApiResult<Boolean> =
        repository.hasSyncedArticles()
}
