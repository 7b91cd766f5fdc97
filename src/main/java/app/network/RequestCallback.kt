package app.network

import eu.d_2
import ew.o_2
import ix.d0_2
import ix.e_2
import ix.f_2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class RequestCallback(
    private val requestData: d_2,
    private val continuation: o_2<d0_2>
) : f_2 {

    override fun onFailure(call: e_2, e: IOException) {
        // A cancelled continuation is not resumed, so a failure arriving after cancellation is
        // dropped.
        if (continuation.isCancelled)
            return

        val exception = BudgetRepository.a(requestData, e)
        continuation.resumeWithException(exception)
    }

    override fun onResponse(call: e_2, response: d0_2) {
        if (call.l())
            return

        continuation.resume(response)
    }
}
