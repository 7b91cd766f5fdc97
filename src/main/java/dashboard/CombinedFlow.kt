/*
 * Merges several flows into one flow of arrays, using the combine machinery from
 * kotlinx.coroutines. ArrayFactory sizes each result array to the number of flows, and
 * ArrayEmitter passes each filled array downstream unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombinedFlow(private val flows: Array<Flow<Any?>>) : Flow<Array<Any?>> {
    override suspend fun collect(collector: FlowCollector<Array<Any?>>) {
        // combineInternal is published but internal, hence the file-level suppression
        collector.combineInternal(
            flows,
            ArrayFactory(flows),
            ArrayEmitter()
        )
    }
}
