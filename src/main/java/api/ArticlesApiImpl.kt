/*
 * Fetches articles with a GET request to a caller-supplied URL, reads the whole body as text and
 * parses it with Gson; runCatching turns any thrown exception into a failed Result.
 */
package api

import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.readText
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.HttpClient
import com.cyrotia.network.dto.articles.ArticleJson
import com.google.gson.Gson

public class ArticlesApiImpl(
    private val client: HttpClient,
) : ArticlesService {
    override suspend fun fetchArticles(customUrl: String): Result<List<ArticleJson>> = runCatching {
        val requestConfig = HttpRequestBuilder().apply {
            url(customUrl)
            method = HttpMethod.Get
        }
        // This local shadows the client property and wraps the request for execution.
        val client = HttpStatement(requestConfig, client)
        val response = client.execute()
        val rawJson = response.bodyAsChannel().readRemaining().readText()
        // The body must be a JSON array.
        Gson().fromJson(rawJson, Array<ArticleJson>::class.java).toList()
    }
}
