/*
 * Callable singleton; each invocation calls LiveChatUtil.getAnnonID() afresh without caching.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.LiveChatUtil

internal object AnonIdProvider : () -> String by { LiveChatUtil.getAnnonID() }
