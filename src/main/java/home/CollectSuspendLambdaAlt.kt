/*
 * Suspending block that calls o on the held sheetState and ignores its CoroutineScope receiver.
 */
package home

import kotlinx.coroutines.CoroutineScope
import w0.d3_2

class CollectSuspendLambdaAlt(private val sheetState: d3_2) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        sheetState
            .o()
    }
}
