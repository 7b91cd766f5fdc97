package api

import com.cyrotia.network.dto.json.goal.BreakdownOptionsJson
import com.cyrotia.network.dto.json.goal.CustomNorsaRaJson
import com.cyrotia.network.dto.json.goal.InvestmentRecommendationJson
import com.cyrotia.network.dto.json.goal.LastMonthSavingsJson
import com.cyrotia.network.dto.json.goal.NorsaRaJson
import httpclient.HttpClient
import httpcontent.EmptyBody
import httpcontent.RawBody
import httpmethod.HttpMethods
import httprequest.RequestBuilder
import httprequest.url
import httpstatement.RequestExecutor
import typeinfo.typeInfo

internal class NorsaRaServiceImpl(
    private val client: HttpClient,
): NorsaRaApi {
    /**
     * Every failure, from building, sending or converting, is caught by runCatching and returned
     * as a failed Result rather than thrown, so callers must check the Result.
     */
    override suspend fun getInvestmentRecommendation(json: LastMonthSavingsJson): Result<InvestmentRecommendationJson> = runCatching {
        val builder = RequestBuilder()
        builder.url("/v2/savingsgoal/investment/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.setBody(EmptyBody)
                builder.typeInfo = typeInfo<LastMonthSavingsJson>()
            }
            is RawBody -> {
                builder.setBody(json)
                builder.typeInfo = null
            }
            else -> {
                builder.setBody(json)
                builder.typeInfo = typeInfo<LastMonthSavingsJson>()
            }
        }
        // The method is set after the body, so the order of these assignments is free as long as
        // both happen before RequestExecutor is built.
        builder.method = HttpMethods.Post
        val request = RequestExecutor(builder, client)
        val result = request.execute()
        // Conversion is driven by the typeInfo passed here; the cast only succeeds if the
        // converter yields that exact type, otherwise the ClassCastException becomes a failed
        // Result.
        result.converter.convert(typeInfo<InvestmentRecommendationJson>()) as InvestmentRecommendationJson
    }

    /**
     * This shares its path with getNorsaRa and updateNorsaRa, and uses PUT like
     * updateNorsaRa, so the two writes differ only in body type.
     */
    override suspend fun createCustomNorsaRa(json: CustomNorsaRaJson): Result<NorsaRaJson> = runCatching {
        val builder = RequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.setBody(EmptyBody)
                builder.typeInfo = typeInfo<CustomNorsaRaJson>()
            }
            is RawBody -> {
                builder.setBody(json)
                builder.typeInfo = null
            }
            else -> {
                builder.setBody(json)
                builder.typeInfo = typeInfo<CustomNorsaRaJson>()
            }
        }
        builder.method = HttpMethods.Put
        val request = RequestExecutor(builder, client)
        val result = request.execute()
        result.converter.convert(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

    override suspend fun getBreakdownOptions(): Result<BreakdownOptionsJson> = runCatching {
        val builder = RequestBuilder()
        builder.url("/v2/savingsgoal/breakdown/options")
        // There is no body for GET requests, so no typeInfo is set for the request side.
        builder.method = HttpMethods.Get
        val request = RequestExecutor(builder, client)
        val result = request.execute()
        result.converter.convert(typeInfo<BreakdownOptionsJson>()) as BreakdownOptionsJson
    }

    override suspend fun getNorsaRa(): Result<NorsaRaJson> = runCatching {
        val builder = RequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        builder.method = HttpMethods.Get
        val request = RequestExecutor(builder, client)
        val result = request.execute()
        result.converter.convert(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

    override suspend fun updateNorsaRa(json: NorsaRaJson): Result<NorsaRaJson> = runCatching {
        val builder = RequestBuilder()
        builder.url("/v2/savingsgoal/spending/breakdown")
        // Raw content is sent as it is, without type info for serialization
        when (json as Any?) {
            null -> {
                builder.setBody(EmptyBody)
                builder.typeInfo = typeInfo<NorsaRaJson>()
            }
            is RawBody -> {
                builder.setBody(json)
                builder.typeInfo = null
            }
            else -> {
                builder.setBody(json)
                builder.typeInfo = typeInfo<NorsaRaJson>()
            }
        }
        builder.method = HttpMethods.Put
        val request = RequestExecutor(builder, client)
        val result = request.execute()
        result.converter.convert(typeInfo<NorsaRaJson>()) as NorsaRaJson
    }

}
