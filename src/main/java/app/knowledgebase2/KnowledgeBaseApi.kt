/*
 * Declares suspend endpoints for knowledge-base articles and categories under a per-screen path.
 * Each call returns a wrapped response whose body type differs by call. The string on each
 * parameter annotation matches either a placeholder in the path or a query key.
 */
package app.knowledgebase2

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleActionResponse
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.ArticleCategoryResponse
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse
import ix.c0_2
import wz.y_2
import yz.a_2
import yz.f_2
import yz.o_2
import yz.s_2
import yz.t_2

/**
 * Retrofit API interface for LanlaNix Knowledge Base operations.
 */
internal interface KnowledgeBaseApi {

    /**
     * Only screenName and appId are required. Omitted arguments fall back to page 1, limit 99 and
     * channel "android", and the other filters default to null.
     */
    @f_2("/visitor/v2/{screen_name}/articles")
    suspend fun getArticles(
        @s_2("screen_name") screenName: String,
        @t_2("app_id") appId: String,
        @t_2("department_id") departmentId: String? = null,
        @t_2("category_id") categoryId: String? = null,
        @t_2("page") page: Int = 1,
        @t_2("limit") limit: Int = 99,
        @t_2("search_query") searchQuery: String? = null,
        @t_2("language_code") languageCode: String? = null,
        @t_2("include_child_category_articles") includeChildCategoryArticles: Boolean? = null,
        @t_2("channel") channel: String? = "android"
    ): y_2<SalesIQRestResponse<List<SalesIQArticleResponse>>>

    /**
     * The vote body is taken as a single c0_2 value, so callers build it before calling. articleId
     * is nullable even though it fills a path segment.
     */
    @o_2("/visitor/v2/{screen_name}/articles/{article_id}/vote")
    suspend fun voteOnArticle(
        @s_2("screen_name") screenName: String,
        @s_2("article_id") articleId: String?,
        @a_2 requestBody: c0_2
    ): y_2<SalesIQRestResponse<ArticleActionResponse>>

    /**
     * Unlike the other article calls, the language code here is a path segment rather than a query
     * value.
     */
    @f_2("/visitor/v2/{screen_name}/articles/{article_id}/translations/{language_code}")
    suspend fun getArticleTranslation(
        @s_2("screen_name") screenName: String,
        @s_2("article_id") articleId: String?,
        @s_2("language_code") languageCode: String?,
        @t_2("app_id") appId: String
    ): y_2<SalesIQRestResponse<SalesIQArticleResponse>>

    /**
     * This is the only call on the v3 path, and none of its parameters have defaults. departmentId
     * and categoryId may be null, and categoryId is sent under the parent_category_id key.
     */
    @f_2("/visitor/v3/{screen_name}/articlecategories")
    suspend fun getArticleCategories(
        @s_2("screen_name") screenName: String,
        @t_2("app_id") appId: String,
        @t_2("language_code") languageCode: String,
        @t_2("department_id") departmentId: String?,
        @t_2("parent_category_id") categoryId: String?
    ): y_2<SalesIQRestResponse<List<ArticleCategoryResponse>>>
}
