package com.cysarex.data.repository

import com.cysarex.SignedInApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Live chat: the chat is ready once the app has started; opening it from the help button reads every message and records where it came from. */
    @Test
    fun openingTheChatReadsTheMessages() {
        val app = SignedInApp.start()
        val chat = GlobalContext.get().get<ChatRepository>()
        assertTrue(chat.chatOpenFlow.value)

        chat.openChat(app, "home")
        assertEquals(0, runBlocking { chat.observeMessages().first() })
        val events = SignedInApp.user.col("events").values
        assertTrue(SignedInApp.waitFor {
            events.any { it.get("event_id").asString == "help btn clicked" && it.toString().contains("\"from\":\"home\"") }
        })
    }
}
