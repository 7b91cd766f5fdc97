/*
 * Reports success to the caller, then merges optional sync metadata into the view model's sync
 * state.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import utils.toNullableBoolean

internal suspend fun ChatViewModel.applySyncData(
    callback: ((Boolean) -> Unit)?,
    metaData: MessageSyncData?
) {
    // Success is reported first, even when metaData is null and no state changes.
    callback?.invoke(true)
    metaData?.apply {
        messagesSyncDataMutableStateFlow.value = messagesSyncDataMutableStateFlow.value.copy(
            hasMoreDataAvailableAtBottom.toNullableBoolean(),
            isAllMessagesReceivedFromTop.toNullableBoolean()
        )
    }
}
