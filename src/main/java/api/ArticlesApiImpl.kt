package api

import execution.CallExecutor
import execution.readChannel
import http.HttpMethods
import request.HttpRequest
import request.RequestUrl
import transport.ApiClient
import com.cyrotia.network.dto.articles.ArticleJson
import com.google.gson.Gson

public class ArticlesApiImpl(
    private val client: ApiClient,
) : ArticlesService {
    /**
     * customUrl is used as the whole request URL, with no fixed path added.
     */
    override suspend fun fetchArticles(customUrl: String): Result<List<ArticleJson>> = runCatching {
        val requestConfig = HttpRequest().apply {
            RequestUrl.set(this, customUrl)
            setMethod(HttpMethods.get())
        }
        val client = CallExecutor(requestConfig, client)
        val response = client.execute()
        // The whole response is read into one string before parsing, so the full body is held in
        // memory.
        val rawJson = response.readChannel().readRemaining().readText()
        // Gson parses into an array and copies it to a List; a JSON body that is not an array
        // fails into the Result.
        Gson().fromJson(rawJson, Array<ArticleJson>::class.java).toList()
    }
}
