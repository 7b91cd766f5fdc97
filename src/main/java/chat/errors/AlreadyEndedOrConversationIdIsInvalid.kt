/*
 * Error for code 6021, built with stringResourceId -1 and a fixed toString.
 */
package chat.errors

data object AlreadyEndedOrConversationIdIsInvalid : ChatError(6021, -1){
    override fun toString(): String {
        return "AlreadyEndedOrConversationIdIsInvalid"
    }
}
