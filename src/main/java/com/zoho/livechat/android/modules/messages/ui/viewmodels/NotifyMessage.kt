/*
 * Passes the given message straight to the callback within the calling coroutine.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal suspend fun ChatViewModel.notifyMessage(callback: (Message) -> Unit, message: Message) {
    callback(message)
}
