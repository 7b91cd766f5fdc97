/*
 * Turns a possibly null ArticleJson into an Article, replacing each missing text field with an
 * empty string and a missing featured list with an empty list.
 */
package selvolix

import com.cysarex.data.entity.Article
import com.cyrotia.network.dto.articles.ArticleJson
import app.feed2.FeedCategory

/**
 * Implementing the function type lets an instance be passed directly wherever an (ArticleJson?) ->
 * Article is expected, such as a map call.
 */
class ArticleJsonMapper : (ArticleJson?) -> Article {
    override fun invoke(input: ArticleJson?): Article {
       // A null input still yields an Article, with blank text and typeList [NONE]. A present but
       // empty type list maps to an empty typeList, not [NONE].
       return Article(
           uuid = input?.uuid ?: "",
            title = input?.title ?: "",
            date = input?.date ?: "",
           featuredList = input?.featuredList ?: emptyList(),
            imageUrl = input?.imageUrl ?: "",
            funnelUrl = input?.funnelUrl ?: "",
            // Without any type from the API the article falls back to the NONE category
            typeList = input?.type?.map { type -> FeedCategory.fromApiValue(type) } ?: listOf(
                FeedCategory.NONE)
        )
    }

}
