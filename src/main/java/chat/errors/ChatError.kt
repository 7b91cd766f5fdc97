/*
 * Defines the sealed error hierarchy that pairs each numeric error code with a stringResourceId,
 * and turns an API error response into one of its singleton objects. Callers pick a Module, and
 * fromResponse matches the response's errorCode against that module's own list, falling back
 * through defaultForModule to the module's general error. The module matters because one code can
 * map to different objects: 1017 becomes ConversationResourceLimitReachedForCurrentPlan under
 * Conversations but KnowledgeBaseResourceLimitReachedForCurrentPlan under KnowledgeBase.
 */
package chat.errors

import app.common.api.ApiResult
import com.zoho.livechat.android.p_2

sealed class ChatError(val code: Int, val stringResourceId: Int) {

    /**
     * Catch-all error with code -1; as a data object with no override, its toString yields
     * "GeneralError".
     */
    data object GeneralError : ChatError(-1, p_2.b3)

    companion object {

        /**
         * Maps the error code of this response to the matching error of the given module,
         * falling back to the module's general error when no code is given or none matches.
         */
        fun ApiResult.ErrorResponse.fromResponse(module: Module):ChatError {
            // A missing errorCode becomes -1, which no listed Conversations or KnowledgeBase error
            // uses, so those modules then fall back to their general error.
            val errorCode = this.errorCode ?: GeneralError.code

            return when(module){
                Module.Conversations -> {
                    // The first matching branch wins, so an error added here needs a code that
                    // differs from earlier entries, or its branch is never reached.
                    when (errorCode) {
                        LeaveAsMissedConversationEmbedOnline.code -> LeaveAsMissedConversationEmbedOnline
                        ConversationResourceLimitReachedForCurrentPlan.code -> ConversationResourceLimitReachedForCurrentPlan
                        AccessDeniedToInitiateChat.code -> AccessDeniedToInitiateChat
                        ChatOperationNotAvailableForThisOperator.code -> ChatOperationNotAvailableForThisOperator
                        OperatorNotPresentInTheDepartment.code -> OperatorNotPresentInTheDepartment
                        EmailFieldIsMandatory.code -> EmailFieldIsMandatory
                        MentionedDepartmentIsNotMappedToApp.code -> MentionedDepartmentIsNotMappedToApp
                        NameFieldIsMandatory.code -> NameFieldIsMandatory
                        PhoneFieldIsMandatory.code -> PhoneFieldIsMandatory
                        ConversationDeleted.code -> ConversationDeleted
                        AlreadyEnded.code -> AlreadyEnded
                        UnableToCreateConversationOutsideBusinessHours.code -> UnableToCreateConversationOutsideBusinessHours
                        ConversationAlreadyCreated.code -> ConversationAlreadyCreated
                        else -> defaultForModule(module)
                    }
                }
                Module.Messages -> {
                    when (errorCode) {
                        FirstMessagesError.code -> FirstMessagesError
                        SecondMessagesError.code -> SecondMessagesError
                        ThirdMessagesError.code -> ThirdMessagesError
                        MessageSendingFailedUnableToSendEmptyMessage.code -> MessageSendingFailedUnableToSendEmptyMessage
                        InvalidFileType.code -> InvalidFileType
                        SessionUnavailable.code -> SessionUnavailable
                        MobileSessionUnavailable.code -> MobileSessionUnavailable
                        else -> defaultForModule(module)
                    }
                }
                Module.KnowledgeBase -> {
                    when (errorCode) {
                        InvalidResource.code -> InvalidResource
                        LanguageNotEnabled.code -> LanguageNotEnabled
                        KnowledgeBaseResourceLimitReachedForCurrentPlan.code -> KnowledgeBaseResourceLimitReachedForCurrentPlan
                        else -> defaultForModule(module)
                    }
                }
                // Module.General ignores the code entirely, so even 1017 yields GeneralError.
                Module.General -> {
                    defaultForModule(module)
                }
            }
        }

        /**
         * Both this when and the one in fromResponse are expressions over the enum, so adding a
         * Module constant fails to compile until each of them handles it.
         */
        private fun defaultForModule(module: Module): ChatError {
            return when(module) {
                Module.Conversations -> ConversationGeneralError
                Module.Messages -> MessagesGeneralError
                Module.KnowledgeBase -> KnowledgeBaseGeneralError
                Module.General -> GeneralError
            }
        }
    }

    /**
     * Each constant has its own branch in both fromResponse and defaultForModule.
     */
    enum class Module {
        Conversations,
        Messages,
        KnowledgeBase,
        General
    }
}
