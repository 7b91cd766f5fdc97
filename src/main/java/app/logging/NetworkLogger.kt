/*
 * Records OkHttp traffic in NetworkRepository, storing one row per request and one per response,
 * and maps the rows back to NetworkData only in QA builds. Both callbacks insert inside launched
 * coroutines and return without waiting for the write. A request and its response end up as
 * separate rows with no shared key.
 */
package app.logging

import app.bank.request.RequestCallback
import app.repository.NetworkRepository
import app.util.BuildFlavor
import com.cysarex.data.entity.NetworkData
import com.cysarex.data.entity.RequestResponseType
import com.cysarex.database.entities.NetworkEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.CoroutineContext

class NetworkLogger(private val localSource: NetworkRepository) : RequestCallback, CoroutineScope {
    // A new supervisor job is created on every access
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob()

    // Stored logs are only exposed in QA builds
    fun observeLogs(): Flow<List<NetworkData>> = (if (BuildFlavor.isQa()) localSource.getNetworks() else emptyFlow<List<NetworkEntity>>()).map {
        // The stored type string must match a RequestResponseType name, because valueOf throws for
        // any other value.
        it.map { item ->
            NetworkData(
                id = item.id,
                type = RequestResponseType.valueOf(item.type),
                method = item.method,
                header = item.header,
                body = item.body,
                response = item.response,
                path = item.path,
                code = item.code,
                requestedAt = item.requestedAt,
                responseAt = item.responseAt
            )
        }
    }

    override fun onRequest(request: Request) {
        // Each launch gets its own new SupervisorJob with no shared parent, so a failing insert
        // does not cancel the others.
        launch {
            // The URL query string is stored as the body, or an empty string when there is none;
            // the request body is never read.
            localSource.insertNetworks(
                networks = arrayOf(
                    NetworkEntity(
                        type = "REQUEST",
                        method = request.method,
                        header = request.headers.toString(),
                        body = request.url.query ?: "",
                        response = null,
                        code = null,
                        path = request.url.encodedPath,
                        requestedAt = Clock.System.now(),
                        responseAt = null
                    )
                )
            )
        }
    }

    override fun onResponse(response: Response) {
        // peekBody copies up to the given byte limit without consuming the original, so the caller
        // can still read the body; the copy is made before the coroutine starts.
        val copy = response.peekBody(Long.MAX_VALUE)
        launch {
            localSource.insertNetworks(
                networks = arrayOf(
                    NetworkEntity(
                        type = "RESPONSE",
                        method = response.request.method,
                        header = response.headers.toString(),
                        body = "",
                        code = response.code,
                        response = copy.string(),
                        path = response.request.url.encodedPath,
                        requestedAt = null,
                        responseAt = Clock.System.now()
                    )
                )
            )
        }
    }
}
