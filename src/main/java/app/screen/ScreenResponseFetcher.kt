/*
 * Calls the visitor trigger endpoint for a screen name and visitor id and turns every outcome into
 * one SalesIQResponse. An unsuccessful reply becomes an error when its body parses, otherwise a
 * failure carrying the raw text. A successful reply becomes a success with data, the more-data
 * flag and headers when data is present, or a bare success with the status code otherwise.
 */
package app.screen

import com.zoho.livechat.android.modules.common.data.remote.responses.ResponseErrors
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import network.GsonFactory
import app.visitor.VisitorTriggerService

class ScreenResponseFetcher {

    /**
     * Built on first access, so the Retrofit service is only created once a fetch actually runs.
     */
    private val serviceProvider = lazy { GsonFactory.getRetrofit().create(VisitorTriggerService::class.java) }

    private fun getService() = serviceProvider.value

    suspend fun fetchScreen(screenName: String, uvid: String): SalesIQResponse<Any> {

        // any failure along the way ends up as a failed response
        return try {

            val restResponse = getService().triggerVisitor(screenName, uvid)

            if (!restResponse.isSuccessful()) {

                // A failed reply with no error body yields a failure wrapping an empty exception.
                val errorBody = restResponse.errorBody() ?: return SalesIQResponse.failure(Exception())

                // Peeking reads the raw text without consuming the body, leaving it readable for
                // the parse on the next line.
                val rawErrorText = errorBody.source().peek().readUtf8()
                val restErrorResponse = ResponseErrors.parseError(restResponse, GsonFactory.getGson())

                restErrorResponse?.let { SalesIQResponse.error(it, restResponse.code())
                } ?: SalesIQResponse.failure(Exception(rawErrorText))



            }  else {
                // success response

                val lanlaNixResponse: SalesIQRestResponse<Any> = restResponse.body() ?: return SalesIQResponse.success(
                    null,
                    restResponse.code()
                )


                try {

                    if (lanlaNixResponse.data != null) {
                        SalesIQResponse.success(
                            lanlaNixResponse.data,
                            restResponse.code(),
                            lanlaNixResponse.moreDataAvailable,
                            restResponse.headers().toMultimap().toMap()
                        )
                    } else {
                        SalesIQResponse.success(
                            null,
                            restResponse.code()
                        )
                    }

                } catch (e: Throwable) {

                    // If building the success throws, the body is tried as an error payload,
                    // falling back to a failure holding the body's string form.
                    ResponseErrors.parseError(restResponse, GsonFactory.getGson())?.let {
                        SalesIQResponse.error(it, restResponse.code())

                    } ?:  SalesIQResponse.failure(Exception(lanlaNixResponse.toString()))

                }

            }
        } catch (e: Throwable) {
            SalesIQResponse.failure(e)
        }
    }

}
