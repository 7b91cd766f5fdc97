/*
 * Exposes a single articles request, made against InjectionKeys.articlesUrl, as a cold flow that
 * emits the service's Result.
 */
package repository

import api.ArticlesService
import api.response.retryWithDelay
import app.util.ErrorReporter
import app.util.InjectionKeys
import com.cyrotia.network.dto.articles.ArticleJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ArticleRepository(
    private val service: ArticlesService,
) {

    fun fetchArticles(): Flow<Result<List<ArticleJson>>> {
        val flow = flow {
            emit(service.fetchArticles(InjectionKeys.articlesUrl))
        }
        // Any exception that reaches catch is reported, then emitted as a failure Result, so
        // collectors receive it as a value.
        return flow.retryWithDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }
}
