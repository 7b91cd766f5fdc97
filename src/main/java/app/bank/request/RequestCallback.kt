package app.bank.request

import ix.b0_2
import ix.d0_2

/**
 * Pairs a hook for the outgoing request with one for its response.
 */
interface RequestCallback {
    fun onRequest(request: b0_2)
    fun onResponse(response: d0_2)
}
