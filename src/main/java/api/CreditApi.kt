/*
 * Fetches credit eligibility from /v3/credits/eligibility through Ktor and wraps each call's
 * outcome in a Result. Both methods build the same GET request with a per-request two-minute
 * timeout. They differ only in the refresh_data query flag: getCreditEligibility sends true and
 * getCreditEligibilityRetry sends false.
 */
package api

import com.cyrotia.network.dto.credit.EligibilityCreditJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class CreditApi(
    private val client: HttpClient,
) : CreditEligibilityApi {

    // Eligibility requests may take long, so allow two minutes.
    private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.applyRefreshTimeout() {
        requestTimeoutMillis = APPLICATION_TIMEOUT_MILLIS
    }

    /**
     * Sets the same 120000 ms limit as applyRefreshTimeout, but the two are separate functions, so
     * editing one leaves the other unchanged.
     */
    private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.applyTimeout() {
        requestTimeoutMillis = APPLICATION_TIMEOUT_MILLIS
    }

    override suspend fun getCreditEligibility(): Result<EligibilityCreditJson> = runCatching {
        val request = HttpRequestBuilder().apply {
            // This per-request timeout overrides the client's default for this call only.
            timeout {
                applyRefreshTimeout()
            }

            url("/v3/credits/eligibility")
            parameter("refresh_data", true)
            method = HttpMethod.Get
        }

        // execute sends the request and body deserializes the response. Any exception thrown here,
        // including a timeout or a parse error, becomes a failed Result through runCatching.
        HttpStatement(request, client).execute().body<EligibilityCreditJson>()
    }

    override suspend fun getCreditEligibilityRetry(): Result<EligibilityCreditJson> = runCatching {
        val request = HttpRequestBuilder().apply {
            timeout {
                applyTimeout()
            }

            url("/v3/credits/eligibility")
            // This request matches getCreditEligibility except that refresh_data is false.
            parameter("refresh_data", false)
            method = HttpMethod.Get
        }

        HttpStatement(request, client).execute().body<EligibilityCreditJson>()
    }
    private companion object {
        /**
         * 120000 ms is two minutes. requestTimeoutMillis applies this limit to the whole request,
         * not to the connect or socket phases.
         */
        const val APPLICATION_TIMEOUT_MILLIS: Long = 120000L
    }
}
