package com.teltaren.credit.line.subscribe.identity

import app.creditline.model.CreateFolderResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the response of the credit line folder creation.
 */
class SubmitCollector(private val model : CLIdentityViewModel) : FlowCollector<Result<CreateFolderResult>>
{
    override suspend fun emit(value: Result<CreateFolderResult>) {
        if(value.isSuccess){
            val result = value.getOrThrow()

            // Assign the created folder ID to the form model
            model.creditLineForm.idCL = result.id
            // The folder ID must be set before these calls, because both the status save and the
            // document upload read idCL.
            model.updateStatus("action_needed","WAITING_FOR_DOCUMENTS")
            model.submitDocuments()
        }
        // A failure is reported to resultLiveData directly; on success nothing is posted here and
        // the outcome arrives later from the document upload.
        value.exceptionOrNull()?.let{ex ->
            model.resultLiveData.value = Result.failure(ex)
        }
    }

}
