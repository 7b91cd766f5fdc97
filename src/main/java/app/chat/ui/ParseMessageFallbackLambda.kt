/*
 * Returns a suspend CoroutineScope block that runs Message.Type.parse on the captured string.
 */
package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import ew.CoroutineScope

internal fun parseMessageFallbackLambda(parsedMessage: String): suspend CoroutineScope.() -> Message.Type =
    { Message.Type.parse(parsedMessage) }
