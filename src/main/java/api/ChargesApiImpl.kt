/*
 * Fetches bank charges with a single GET that has no parameters, sent through the injected
 * HttpClient, and decodes the body into ChargesJson. Any transport or decoding exception is
 * captured in the returned Result rather than thrown.
 */
package api

import com.cyrotia.network.dto.optimizationsbank.ChargesJson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class ChargesApiImpl(private val client: HttpClient) : ChargesService {

    override suspend fun getCharges(): Result<ChargesJson> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/optimizations/banks/charges")
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        // Decodes the body into the declared response type
        val type = typeOf<ChargesJson>()
        // ChargesJson has no type arguments, so its KClass already describes the full type, and a
        // null body makes the cast throw inside runCatching.
        response.call.bodyNullable(typeInfoImpl(type.javaType, ChargesJson::class, type)) as ChargesJson
    }
}
