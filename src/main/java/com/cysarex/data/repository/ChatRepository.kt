package com.cysarex.data.repository

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's side of the live chat: whether the chat can be opened (its button shows once the
 * chat is initialised), the user it is opened for, and the count of messages not read yet.
 * Opening the chat reads them all.
 */
class ChatRepository(
    private val preferences: EncryptedPreferences,
    private val tracker: OnboardingTracker
) {
    private var context: Context? = null

    private val chatAvailable = MutableStateFlow(false)

    private val unreadMessages = MutableStateFlow(0)

    /** True once the chat is initialised and can be opened. */
    val chatOpenFlow: StateFlow<Boolean> = chatAvailable

    /** Whether the chat was opened once since the last [reportFirstOpen]. */
    private var isOpened: Boolean = false

    /** The user the chat was last opened for (their id), or null before the first opening. */
    private var visitorId: String? = null

    /** Called once by the application. */
    fun initialize(context: Context) {
        this.context = context.applicationContext
        chatAvailable.value = true
    }

    /**
     * Opens the chat for the signed-in user, from [source] (the screen or the notification that
     * asked for it) and, for an action deep link, its [actionType]. All messages are then read.
     */
    fun openChat(context: Context, source: String?, actionType: String? = null) {
        if (!chatAvailable.value) initialize(context)
        visitorId = preferences.getString(Entry.USER_ID).takeIf { it.isNotEmpty() }
        tracker.trackAndObserve(AnalyticsEvent.HelpBtnClicked(actionType ?: source))
        isOpened = true
        unreadMessages.value = 0
    }

    /** Emits the unread count each time it changes. */
    fun observeMessages(): Flow<Int> = unreadMessages

    fun fetchUnreadCount(callback: (Int) -> Unit) {
        callback(unreadMessages.value)
    }

    fun getUnreadCount(callback: (Int) -> Unit) = fetchUnreadCount(callback)

    /** Forgets that the chat was opened, so the next opening counts as the first one again. */
    fun reportFirstOpen() {
        isOpened = false
    }
}
