/*
 * Code 1420 error with resource id -1, the first Conversations branch.
 */
package chat.errors

data object LeaveAsMissedConversationEmbedOnline : ChatError(1420, -1){
    override fun toString(): String {
        return "LeaveAsMissedConversationEmbedOnline"
    }
}
