package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.provider.MobilistenInitProvider
import common.CommonRepository

/**
 * Resolves the [CommonRepository] instance for the host application.
 */
val commonRepositoryProvider: () -> CommonRepository = {
    CommonRepository.getOrCreate(MobilistenInitProvider.application()!!)
}
