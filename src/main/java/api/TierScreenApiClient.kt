@file:OptIn(ExperimentalStdlibApi::class)

package api

import com.cyrotia.network.dto.json.tierscreen.TierScreenJson
import com.cyrotia.network.dto.json.tierscreen.UpdateTierScreenJson
import api.response.ResponseJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class TierScreenApiClient(private val client: tt.a_2) : TierScreenApi {
    override suspend fun getTierScreen(): Result<ResponseJson<TierScreenJson>> {
        // Any exception from building, sending or decoding is caught and returned as a failed
        // Result instead of being thrown to the caller.
        return kotlin.runCatching {
            val request = eu.c_2()

            eu.e_2.c(request, "/v2/promotionalinappmessage/tier_screen")

            request.n(ju.u_2.b.b())

            val response = gu.g_2(request, client).c()
            // The full reified type is captured so the generic argument TierScreenJson survives
            // erasure; a bare ResponseJson class alone would lose it when decoding.
            val type = typeOf<ResponseJson<TierScreenJson>>()
            return@runCatching response.f0()
                .b(vu.b_2.b(type.javaType, ResponseJson::class, type)) as ResponseJson<TierScreenJson>
        }
    }

    override suspend fun updateTierScreen(json: UpdateTierScreenJson): Result<Unit> {
        return kotlin.runCatching {
            val request = eu.c_2()

            eu.e_2.c(request, "/v2/promotionalinappmessage/tier_screen")

            request.setRequestBody(json)

            request.n(ju.u_2.b.e())

            val response = gu.g_2(request, client).c()
            val type = typeOf<Unit>()
            // Even with no payload the body is still decoded as Unit, so a response that fails to
            // decode surfaces as a failed Result rather than being ignored.
            return@runCatching response.f0().b(vu.b_2.b(type.javaType, Unit::class, type)) as Unit
        }
    }

    // Null becomes empty content, ready-made outgoing content is sent without type info,
    // anything else is sent together with its type info for serialization.
    private inline fun <reified T> eu.c_2.setRequestBody(body: T) {
        when (body) {
            null -> {
                j(lu.b_2.a)
                // The type is still attached for null so serialization knows the declared body
                // type.
                val type = typeOf<T>()
                k(vu.b_2.b(type.javaType, T::class, type))
            }
            is lu.c_2 -> {
                j(body)
                k(null)
            }
            else -> {
                j(body)
                val type = typeOf<T>()
                k(vu.b_2.b(type.javaType, T::class, type))
            }
        }
    }
}
