/*
 * Declares a Retrofit call that posts a trigger for a single visitor.
 */
package app.visitor

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

internal interface VisitorTriggerService {

    /**
     * Both arguments fill path segments of the URL, and the raw Response lets callers read the
     * HTTP status.
     */
    @POST("/visitor/v2/{screen_name}/visitors/{uvid}/trigger")
    suspend fun triggerVisitor(@Path("screen_name") screenName : String,
                               @Path("uvid") uvid: String
    ): Response<SalesIQRestResponse<Any?>>
}
