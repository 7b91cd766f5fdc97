package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.provider.MobilistenInitProvider
import app.transform.MessagesRepository

/**
 * Resolves the [MessagesRepository] instance for the host application.
 */
val messagesRepositoryProvider: () -> MessagesRepository = {
    MessagesRepository.getOrCreate(MobilistenInitProvider.application()!!)
}
