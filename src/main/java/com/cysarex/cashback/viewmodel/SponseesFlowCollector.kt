package com.cysarex.cashback.viewmodel

import com.cysarex.data.entity.Sponsee
import kotlinx.coroutines.flow.FlowCollector

class SponseesFlowCollector(private val downstream: FlowCollector<Map<String, String>>) : FlowCollector<Result<List<Sponsee>>> {
    override suspend fun emit(value: Result<List<Sponsee>>) {
        // A failed result emits an empty map rather than an error, so observers always receive a
        // map. Duplicate userIds keep the last first name.
        // Sponsees without a first name are left out, so the label falls back to the generic text.
        downstream.emit(value.getOrNull()?.mapNotNull { sponsee ->
            sponsee.firstName?.let { sponsee.userId to it }
        }?.toMap().orEmpty())
    }
}
