/*
 * Same shape as ApplyPreferenceFromSheetLambda: the scope is ignored and the Continuation goes to
 * o on the held d3_2.
 */
package com.cysarex.ui.feed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import w0.d3_2

internal class ApplyPreferenceLambda(
    private val modalFeedFilterPreference: d3_2
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        modalFeedFilterPreference.o(continuation)
}
