/*
 * Posts an ExportJson to the items export path through the injected Ktor client and reports only
 * success or failure.
 */
package api

import com.cyrotia.network.dto.json.ExportJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class ItemsExportClient(
    private val client: HttpClient
) : ExportService {

    override suspend fun exportItems(data: ExportJson): Result<Unit> = runCatching {

        val request = HttpRequestBuilder().apply {
            url("/v3/items/export")
            setBody(data)
            method = HttpMethod.Post
        }

        val response = HttpStatement(request, client).execute()
        // The response is read as Unit, so its content is dropped and the Result fails only on an
        // exception.
        response.body<Unit>()
    }
}
