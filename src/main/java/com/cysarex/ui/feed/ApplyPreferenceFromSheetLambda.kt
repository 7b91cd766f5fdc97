/*
 * Adapts a call to o on the held d3_2 into a (CoroutineScope, Continuation) function that ignores
 * the scope and returns o's result unchanged.
 */
package com.cysarex.ui.feed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import w0.d3_2

internal class ApplyPreferenceFromSheetLambda(
    private val modalFeedFilterPreference: d3_2
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        modalFeedFilterPreference.o(continuation)
}
