package com.cysarex.data.repository

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.app.Application
import android.content.Context
import app.res.layouts.ApiKeys
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.zoho.salesiqembed.ZohoSalesIQ

/**
 * The app's side of the live chat (the SalesIQ SDK): whether the chat can be opened (its button
 * shows once the chat is initialised), the user it is opened for, and the count of messages not
 * read yet, as the SDK counts them. Opening the chat reads them all.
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
        ZohoSalesIQ.init(context.applicationContext as Application, ApiKeys.SALESIQ_APP_KEY, ApiKeys.SALESIQ_ACCESS_KEY)
        ZohoSalesIQ.Notification.setListener { unreadMessages.value = it }
        chatAvailable.value = true
    }

    /**
     * Opens the chat for the signed-in user, from [source] (the screen or the notification that
     * asked for it) and, for an action deep link, its [actionType]: the SDK's chat screen, which
     * reads all messages.
     */
    fun openChat(context: Context, source: String?, actionType: String? = null) {
        if (!chatAvailable.value) initialize(context)
        visitorId = preferences.getString(Entry.USER_ID).takeIf { it.isNotEmpty() }
        visitorId?.let { ZohoSalesIQ.registerVisitor(it) }
        tracker.trackAndObserve(AnalyticsEvent.HelpBtnClicked(actionType ?: source))
        isOpened = true
        ZohoSalesIQ.Chat.show()
    }

    /** Emits the unread count each time it changes. */
    fun observeMessages(): Flow<Int> = unreadMessages

    fun fetchUnreadCount(callback: (Int) -> Unit) {
        callback(ZohoSalesIQ.Notification.getBadgeCount())
    }

    fun getUnreadCount(callback: (Int) -> Unit) = fetchUnreadCount(callback)

    /** Forgets that the chat was opened, so the next opening counts as the first one again. */
    fun reportFirstOpen() {
        isOpened = false
    }
}
