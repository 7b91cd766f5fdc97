package api

import com.cyrotia.network.dto.feed.FeedJson
import com.cyrotia.network.dto.feed.UpdateCardStatusJson
import eu.c
import eu.c_2
import gu.g_2
import ju.u_2
import tt.a_2
import vu.b
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class CoachApiImpl(
    private val client: a_2,
) : CoachApi {
    /**
     * runCatching turns any thrown error, including a failed cast, into a failed Result instead of
     * throwing to the caller.
     */
    override suspend fun updateCardStatus(json: UpdateCardStatusJson): kotlin.Result<Unit> = kotlin.runCatching {
        val request = c_2()
            .apply {
                c("/v2/coach/cards/status")
                j(json)
                n(u_2.b.f())
                // typeOf keeps the full type, generics included, so the body type is passed in
                // both Java and Kotlin form.
                val bodyType = typeOf<UpdateCardStatusJson>()
                k(b(bodyType.javaType, UpdateCardStatusJson::class, bodyType))
            }
        val responseType = typeOf<Unit>()
        g_2(request, client)
            .c()
            .f0()
            .b(b(responseType.javaType, Unit::class, responseType)) as Unit
    }

    override suspend fun getFeed(after: String): kotlin.Result<FeedJson> = kotlin.runCatching {
        val request = c_2()
            .apply {
                c("/v2/coach/feed")
                // Each request asks for at most 500 entries, starting after the after value.
                c("limit", 500)
                c("after", after)
                n(u_2.b.b())
            }
        val responseType = typeOf<FeedJson>()
        g_2(request, client)
            .c()
            .f0()
            .b(b(responseType.javaType, FeedJson::class, responseType)) as FeedJson
    }
}
