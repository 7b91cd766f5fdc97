package api

import com.cyrotia.network.dto.device.ApiDevice
import com.cyrotia.network.dto.device.RegisterDeviceJson
import com.cyrotia.network.dto.device.UpdateDeviceJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PaymentApiImpl(
    private val client: tt.a_2
) : DeviceApi {

    /**
     * Opt-in is required for KType.javaType. Any throwable from building, sending or decoding,
     * including a failed cast, comes back as a Result failure rather than being thrown.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun updateDevice(
        deviceId: String,
        request: UpdateDeviceJson
    ): Result<ApiDevice> = runCatching {
        val builder: eu.c_2 = eu.c_2()
        eu.e_2.c(builder, "/v2/devices/$deviceId")
        // Raw content is sent as is; any other body is serialized by its type
        val body: Any? = request
        if (body == null) {
            builder.j(lu.b_2.a)
            val type = typeOf<UpdateDeviceJson>()
            builder.k(vu.b_2.b(type.javaType, UpdateDeviceJson::class, type))
        } else if (body is lu.c_2) {
            builder.j(body)
            builder.k(null)
        } else {
            builder.j(body)
            val type = typeOf<UpdateDeviceJson>()
            // Type info comes from the declared request type, given in both Java and Kotlin form.
            builder.k(vu.b_2.b(type.javaType, UpdateDeviceJson::class, type))
        }
        builder.n(ju.u_2.b.f())
        val requestExecutor: gu.g_2 = gu.g_2(builder, client)
        val response = requestExecutor.c()
        val responseType = typeOf<ApiDevice>()
        // A decoded value that is not an ApiDevice throws here and becomes a failure.
        response.f0().b(vu.b_2.b(responseType.javaType, ApiDevice::class, responseType)) as ApiDevice
    }

    /**
     * Same flow as updateDevice; it differs only in path, body type and the value passed to n.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun registerDevice(
        request: RegisterDeviceJson
    ): Result<ApiDevice> = runCatching {
        val builder: eu.c_2 = eu.c_2()
        eu.e_2.c(builder, "/v2/devices")
        // Raw content is sent as is; any other body is serialized by its type
        val body: Any? = request
        if (body == null) {
            builder.j(lu.b_2.a)
            val type = typeOf<RegisterDeviceJson>()
            builder.k(vu.b_2.b(type.javaType, RegisterDeviceJson::class, type))
        } else if (body is lu.c_2) {
            builder.j(body)
            builder.k(null)
        } else {
            builder.j(body)
            val type = typeOf<RegisterDeviceJson>()
            builder.k(vu.b_2.b(type.javaType, RegisterDeviceJson::class, type))
        }
        builder.n(ju.u_2.b.e())
        val requestExecutor: gu.g_2 = gu.g_2(builder, client)
        val response = requestExecutor.c()
        val responseType = typeOf<ApiDevice>()
        response.f0().b(vu.b_2.b(responseType.javaType, ApiDevice::class, responseType)) as ApiDevice
    }
}
