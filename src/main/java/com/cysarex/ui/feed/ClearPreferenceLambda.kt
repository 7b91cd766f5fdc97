/*
 * Wraps a call to j on the held d3_2 as a (CoroutineScope, Continuation) function, ignoring the
 * scope and returning j's result.
 */
package com.cysarex.ui.feed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import w0.d3_2

internal class ClearPreferenceLambda(
    private val modalFeedFilterPreference: d3_2
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        this.modalFeedFilterPreference.j(continuation)
}
