package api

import com.cyrotia.network.dto.NotificationHistoriesJson
import api.response.ResponseJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class NotificationApi2(
    private val client: tt.a_2
) : NotificationApi {

    /**
     * No body is set, and any failure is returned inside the Result.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun getNotificationHistories(): Result<ResponseJson<NotificationHistoriesJson>> =
        runCatching {
            val builder: eu.c_2 = eu.c_2()
            eu.e_2.c(builder, "/v2/notification/histories")
            builder.n(ju.u_2.b.b())
            val requestExecutor: gu.g_2 = gu.g_2(builder, client)
            val response = requestExecutor.c()
            // The cast checks only ResponseJson, because its type argument is erased at runtime.
            response.f0().b(vu.b_2.b(typeOf<ResponseJson<NotificationHistoriesJson>>().javaType, ResponseJson::class, typeOf<ResponseJson<NotificationHistoriesJson>>())) as ResponseJson<NotificationHistoriesJson>
        }
}
