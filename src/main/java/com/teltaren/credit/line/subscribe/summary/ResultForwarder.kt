/*
 * Forwards each credit result into the view model's credit LiveData, storing null when the result
 * failed.
 */
package com.teltaren.credit.line.subscribe.summary

import credit.Credit
import kotlinx.coroutines.flow.FlowCollector

internal class ResultForwarder(
    private val model: CLSummaryViewModel,
):FlowCollector<Result<Credit>> {

    override suspend fun emit(value: Result<Credit>) {
        model.credit.value = value.getOrNull()
    }
}
