package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.provider.MobilistenInitProvider
import conversation.repository.ConversationRepository

/**
 * Resolves the [ConversationRepository] instance for the host application.
 */
val conversationRepositoryProvider: () -> ConversationRepository = {
    ConversationRepository.getOrCreate(MobilistenInitProvider.application()!!)
}
