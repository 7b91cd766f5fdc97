/*
 * Error for code 6001 with stringResourceId -1, which fromResponse maps under Conversations.
 */
package chat.errors

data object AlreadyEnded : ChatError(6001, -1) {
    override fun toString(): String {
        return "AlreadyEnded"
    }
}
