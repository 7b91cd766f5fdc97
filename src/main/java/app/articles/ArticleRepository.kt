/*
 * Fetches articles from the remote source and hands the stream to convertResponse with
 * mapToArticles as converter, yielding a Flow of Result-wrapped Article lists.
 */
package app.articles

import app.convert.convertResponse
import repository.ArticleRepository as ArticlesRemoteSource
import selvolix.ArticleJsonMapper
import com.cysarex.data.entity.Article
import com.cyrotia.network.dto.articles.ArticleJson
import kotlinx.coroutines.flow.Flow

class ArticleRepository(articlesRemoteSource: ArticlesRemoteSource, articleMapper: ArticleJsonMapper) {


    private val remoteSource = articlesRemoteSource
    private val mapper = articleMapper

    fun fetchArticles(): Flow<Result<List<Article>>> = remoteSource.fetchArticles().convertResponse(::mapToArticles)


    /**
     * Keeps item order; an empty list maps to an empty list.
     */
    private fun mapToArticles(articles: List<ArticleJson>): List<Article> =

        articles.map { item -> mapper(item) }


}
