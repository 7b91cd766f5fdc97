/*
 * Abstracts fetching a JSON object from a URL as an RxJava Single.
 */
package app.category

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

interface RemoteJsonSource {
    fun fetchJson(url: String): Single<JsonObject>
}
