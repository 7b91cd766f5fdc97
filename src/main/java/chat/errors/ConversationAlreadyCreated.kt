/*
 * Code 6500 error with resource id -1, the last Conversations entry in fromResponse.
 */
package chat.errors

data object ConversationAlreadyCreated : ChatError(6500, -1){
    override fun toString(): String {
        return "ConversationAlreadyCreated"
    }
}
