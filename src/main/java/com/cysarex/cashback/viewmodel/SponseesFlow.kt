/*
 * Turns the sponsee result stream into userId-to-first-name maps, passing each result through
 * SponseesFlowCollector.
 */
package com.cysarex.cashback.viewmodel

import com.cysarex.data.entity.Sponsee
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SponseesFlow(private val sponsees: Flow<Result<List<Sponsee>>>) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) = sponsees.collect(
        SponseesFlowCollector(collector),
    )
}
