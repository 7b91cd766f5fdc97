package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.uts.data.UTSRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

/**
 * Resolves the [UTSRepository] instance for the host application.
 */
val utsRepositoryProvider: () -> UTSRepository = {
    UTSRepository.getOrCreate(MobilistenInitProvider.application()!!)
}
