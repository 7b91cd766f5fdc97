/*
 * Declares a suspending fetch of one organization's articles that returns a Result.
 */
package api

import com.cyrotia.network.dto.articles.ArticleJson

interface ArticlesService {
    suspend fun fetchArticles(organizationUuid: String): Result<List<ArticleJson>>
}
