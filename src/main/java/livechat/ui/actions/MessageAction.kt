/*
 * Enumerates six named actions that can apply to a chat message.
 */
package livechat.ui.actions

enum class MessageAction {
    Retry,
    Reply,
    Edit,
    Copy,
    Delete,
    Read
}
