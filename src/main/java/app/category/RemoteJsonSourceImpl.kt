/*
 * Turns a blocking Ktor GET into an RxJava Single of a Gson JsonObject; nothing is sent until the
 * Single is subscribed.
 */
package app.category

import com.google.gson.JsonObject
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.runBlocking
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.client.HttpClient
import io.ktor.client.call.body

class RemoteJsonSourceImpl(
        private val client: HttpClient
) : RemoteJsonSource {

    override fun fetchJson(url: String): Single<JsonObject> {
        // The lambda runs once per subscription, so every subscriber triggers its own HTTP
        // request.
        return Single.create {
            fetchJsonAsync(url, it)
        }
    }

    private fun fetchJsonAsync(url: String, emitter: SingleEmitter<JsonObject>) {
        // runBlocking holds the subscribing thread until the response body is read; a failure
        // thrown inside it escapes the lambda, and Single.create turns it into onError.
        runBlocking {
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Get
            val rsp = HttpStatement(builder, client)
                    .execute()
            val json: JsonObject = rsp.body()
            emitter.onSuccess(json)
        }
    }

}
