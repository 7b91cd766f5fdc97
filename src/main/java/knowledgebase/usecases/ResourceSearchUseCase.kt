/*
 * Searches categories by optional parent category, department and key, and returns the
 * repository's g_2 list of SalesIQResource.a_2 unchanged; it does not suspend.
 */
package knowledgebase.usecases

import app.knowledgebase.ArticleRepository
import app.common.api.ApiResult
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import hw.g_2

class ResourceSearchUseCase(
    private val repository: ArticleRepository,
) {
    operator fun invoke(
        parentCategoryId: String?,
        departmentId: String?,
        searchKey: String?,
    ): ApiResult<g_2<List<SalesIQResource.a_2>>> =
        repository.searchCategories(parentCategoryId, departmentId, searchKey)
}
