package com.cysarex.ui.feed

import ew.n0_2
import kotlin.coroutines.Continuation
import w0.d3_2

internal class ApplyPreferenceLambda(
    private val modalFeedFilterPreference: d3_2
) : Function2<n0_2, Continuation<in Unit>, Any?> {

    /**
     * Returns the call's result unchanged, so a suspension marker reaches the caller.
     */
    override fun invoke(scope: n0_2, continuation: Continuation<in Unit>): Any? =
        modalFeedFilterPreference.o(continuation)
}
