/*
 * Sends device registration (POST /v2/devices) and update (PUT /v2/devices/{id}) requests through
 * the injected Ktor client and decodes each reply as ApiDevice. Both methods build the request by
 * hand in the same order: set the URL, choose the body and its type, set the method, then execute
 * it through HttpStatement. The file-wide opt-ins allow the direct body and bodyType assignments
 * and the use of javaType. Any exception, whether from the network or from decoding, ends up as a
 * failed Result.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.device.ApiDevice
import com.cyrotia.network.dto.device.RegisterDeviceJson
import com.cyrotia.network.dto.device.UpdateDeviceJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PaymentApiImpl(
    private val client: HttpClient
) : DeviceApi {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun updateDevice(
        deviceId: String,
        request: UpdateDeviceJson
    ): Result<ApiDevice> = runCatching {
        val builder: HttpRequestBuilder = HttpRequestBuilder()
        // deviceId is inserted into the path unchanged, so "42" yields /v2/devices/42.
        builder.url("/v2/devices/$deviceId")
        // Raw content is sent as is; any other body is serialized by its type
        val body: Any? = request
        // Body choice follows Ktor's setBody pattern: empty content with a type when null, raw
        // OutgoingContent with no type so no serializer touches it, otherwise the object tagged
        // with its declared type for the content converter.
        if (body == null) {
            builder.body = EmptyContent
            val type = typeOf<UpdateDeviceJson>()
            builder.bodyType = typeInfoImpl(type.javaType, UpdateDeviceJson::class, type)
        } else if (body is OutgoingContent) {
            builder.body = body
            builder.bodyType = null
        } else {
            builder.body = body
            val type = typeOf<UpdateDeviceJson>()
            builder.bodyType = typeInfoImpl(type.javaType, UpdateDeviceJson::class, type)
        }
        builder.method = HttpMethod.Put
        val requestExecutor: HttpStatement = HttpStatement(builder, client)
        val response = requestExecutor.execute()
        val responseType = typeOf<ApiDevice>()
        // A null response body makes the cast throw, which runCatching reports as a failure rather
        // than returning null.
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, ApiDevice::class, responseType)) as ApiDevice
    }

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun registerDevice(
        request: RegisterDeviceJson
    ): Result<ApiDevice> = runCatching {
        val builder: HttpRequestBuilder = HttpRequestBuilder()
        builder.url("/v2/devices")
        // Raw content is sent as is; any other body is serialized by its type
        val body: Any? = request
        // Same body selection as updateDevice, typed as RegisterDeviceJson for serialization.
        if (body == null) {
            builder.body = EmptyContent
            val type = typeOf<RegisterDeviceJson>()
            builder.bodyType = typeInfoImpl(type.javaType, RegisterDeviceJson::class, type)
        } else if (body is OutgoingContent) {
            builder.body = body
            builder.bodyType = null
        } else {
            builder.body = body
            val type = typeOf<RegisterDeviceJson>()
            builder.bodyType = typeInfoImpl(type.javaType, RegisterDeviceJson::class, type)
        }
        builder.method = HttpMethod.Post
        val requestExecutor: HttpStatement = HttpStatement(builder, client)
        val response = requestExecutor.execute()
        val responseType = typeOf<ApiDevice>()
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, ApiDevice::class, responseType)) as ApiDevice
    }
}
