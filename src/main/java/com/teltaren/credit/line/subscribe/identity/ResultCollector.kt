package com.teltaren.credit.line.subscribe.identity

import app.creditline.model.CheckStatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the response of the document submission.
 */
class ResultCollector(private val model : CLIdentityViewModel) : FlowCollector<Result<CheckStatusResult>>
{
    override suspend fun emit(value: Result<CheckStatusResult>)
    {
        // Success and failure are both posted unchanged, and each emitted value replaces the
        // previous one.
        model.resultLiveData.value = value
    }
}
