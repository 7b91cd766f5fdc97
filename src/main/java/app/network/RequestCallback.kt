/*
 * Bridges an OkHttp callback to a suspended coroutine, resuming it either with the response or
 * with a wrapped failure.
 */
package app.network

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import eu.d_2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class RequestCallback(
    private val requestData: d_2,
    private val continuation: CancellableContinuation<Response>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A cancelled continuation is left alone, so nothing is resumed after cancellation.
        if (continuation.isCancelled)
            return

        val exception = BudgetRepository.a(requestData, e)
        continuation.resumeWithException(exception)
    }

    override fun onResponse(call: Call, response: Response) {
        // When call.l() is true, the response is dropped and the continuation is not resumed here.
        if (call.l())
            return

        continuation.resume(response)
    }
}
