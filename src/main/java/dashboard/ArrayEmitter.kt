/*
 * Forwards each combined array unchanged to the collector, as the per-update transform for
 * CombinedFlow.
 */
package dashboard

import kotlinx.coroutines.flow.FlowCollector

class ArrayEmitter : suspend (FlowCollector<Array<Any?>>, Array<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Array<Any?>>, values: Array<Any?>) =
        collector.emit(values)
}
