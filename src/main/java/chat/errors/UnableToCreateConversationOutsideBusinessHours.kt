/*
 * Code 6150 Conversations error whose toString returns a longer name than the object's own.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object UnableToCreateConversationOutsideBusinessHours : ChatError(6150, p_2.I2) {
    override fun toString(): String {
        return "UnableToCreateConversationSinceTheEmbedIsHiddenOutsideTheBusinessHours"
    }
}
