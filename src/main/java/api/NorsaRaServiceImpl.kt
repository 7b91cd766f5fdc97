/*
 * Wraps five savings-goal HTTP endpoints, each as a suspend call that returns a Result. Every
 * method fills a fresh HttpRequestBuilder with a path, a method and, for writes, a body with its
 * type info. It then executes that builder as an HttpStatement on the shared client and decodes
 * the reply into the expected JSON type. No state is kept between calls, so the methods can run in
 * any order, and any exception thrown on the way comes back as a failed Result.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import com.cyrotia.network.dto.json.goal.BreakdownOptionsJson
import com.cyrotia.network.dto.json.goal.CustomNorsaRaJson
import com.cyrotia.network.dto.json.goal.InvestmentRecommendationJson
import com.cyrotia.network.dto.json.goal.LastMonthSavingsJson
import com.cyrotia.network.dto.json.goal.NorsaRaJson
import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfo

/**
 * The injected client is the only state; each call builds and discards its own request, so one
 * instance can serve concurrent calls.
 */
internal class NorsaRaServiceImpl(
    private val client: HttpClient,
): NorsaRaApi {
    /**
     * Posts last month's savings and decodes the reply. The body setup below is the same three-way
     * branch used by both PUT methods; only the declared type differs.
     */
    override suspend fun getInvestmentRecommendation(json: LastMonthSavingsJson): Result<InvestmentRecommendationJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/savingsgoal/investment/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                builder.bodyType = typeInfo<LastMonthSavingsJson>()
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                // For an ordinary object, the type info tells the client which type to serialize
                // the body as.
                builder.bodyType = typeInfo<LastMonthSavingsJson>()
            }
        }
        // The method is set after the body, so the order of these assignments is free as long as
        // both happen before HttpStatement is built.
        builder.method = HttpMethod.Post
        // Wrapping the builder sends nothing yet; the request goes out only when execute runs on
        // the next line.
        val request = HttpStatement(builder, client)
        val result = request.execute()
        // An empty body can make bodyNullable return null, and the cast to a non-null type then
        // throws. runCatching turns that, or a body of the wrong type, into a failed Result.
        result.call.bodyNullable(typeInfo<InvestmentRecommendationJson>()) as InvestmentRecommendationJson
    }

    /**
     * This shares its path with getNorsaRa and updateNorsaRa, and uses PUT like
     * updateNorsaRa, so the two writes differ only in body type.
     */
    override suspend fun createCustomNorsaRa(json: CustomNorsaRaJson): Result<NorsaRaJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                builder.bodyType = typeInfo<CustomNorsaRaJson>()
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                builder.bodyType = typeInfo<CustomNorsaRaJson>()
            }
        }
        builder.method = HttpMethod.Put
        val request = HttpStatement(builder, client)
        val result = request.execute()
        result.call.bodyNullable(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

    /**
     * A plain GET: no body is assigned, so the builder keeps its default empty content.
     */
    override suspend fun getBreakdownOptions(): Result<BreakdownOptionsJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/savingsgoal/breakdown/options")
        builder.method = HttpMethod.Get
        val request = HttpStatement(builder, client)
        val result = request.execute()
        result.call.bodyNullable(typeInfo<BreakdownOptionsJson>()) as BreakdownOptionsJson
    }

    /**
     * Reads the breakdown at the same path that createCustomNorsaRa and updateNorsaRa write to.
     */
    override suspend fun getNorsaRa(): Result<NorsaRaJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        builder.method = HttpMethod.Get
        val request = HttpStatement(builder, client)
        val result = request.execute()
        result.call.bodyNullable(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

    /**
     * Takes a full NorsaRaJson, such as one returned by getNorsaRa, and decodes the reply as the
     * same type.
     */
    override suspend fun updateNorsaRa(json: NorsaRaJson): Result<NorsaRaJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                builder.bodyType = typeInfo<NorsaRaJson>()
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                builder.bodyType = typeInfo<NorsaRaJson>()
            }
        }
        builder.method = HttpMethod.Put
        val request = HttpStatement(builder, client)
        val result = request.execute()
        result.call.bodyNullable(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

}
