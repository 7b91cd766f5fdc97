/*
 * Wraps Message.Type.parse of the given string as a suspend CoroutineScope block, run only when
 * invoked.
 */
package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import ew.CoroutineScope

internal fun parseMessageLambda(parsedMessage: String): suspend CoroutineScope.() -> Message.Type =
    { Message.Type.parse(parsedMessage) }
