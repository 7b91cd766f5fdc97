/*
 * Reports failure to the optional callback; a null callback does nothing.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

internal suspend fun ChatViewModel.notifyFailure(callback: ((Boolean) -> Unit)?) {
    callback?.invoke(false)
}
