package com.cysarex.ui.preferences.notificationscoaching

import coaching.NotificationSettingsCoachingViewModel
import com.cysarex.SignedInApp
import com.cysarex.data.entity.CoachingAlerts.AlertChannel
import com.cysarex.data.entity.CoachingAlerts.AlertTopic
import com.cysarex.data.repository.UserSettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsCoachingTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun serverValue(topic: String, channel: String) = SignedInApp.call("GET", "/v2/users/me/profile/settings")
        .getAsJsonObject("features").getAsJsonObject(topic).get(channel).asBoolean

    /**
     * Coaching notifications: a topic's push switched back on is saved to the profile settings; switching one off
     * needs a paid plan, so a free user is offered the upgrade and nothing is sent.
     */
    @Test
    fun pushTogglesAreSavedAndTurningOffNeedsAPlan() {
        SignedInApp.start()
        // Savings pushes turned off earlier (on another device)
        synchronized(SignedInApp.server.state()) {
            SignedInApp.user.profileSettings.add("savings", JsonObject().apply { addProperty("notification", false) })
        }
        // The settings as the sync stores them
        runBlocking { GlobalContext.get().get<UserSettingsRepository>().refreshProfileSettings().first().getOrThrow() }
        val model = GlobalContext.get().get<NotificationSettingsCoachingViewModel>()
        var upgrades = 0
        model.setUpgradeAction { upgrades++ }
        assertTrue(SignedInApp.waitFor {
            model.userAlertContent.value.userAlertItem.firstOrNull { it.category == AlertTopic.SAVINGS }?.items.orEmpty()
                .any { it.channel == AlertChannel.PUSH_NOTIFICATIONS && !it.value }
        })

        model.onCoachingAlertToggled(AlertTopic.SAVINGS, AlertChannel.PUSH_NOTIFICATIONS, true)
        assertTrue(SignedInApp.waitFor { serverValue("savings", "notification") })

        model.onCoachingAlertToggled(AlertTopic.BANK, AlertChannel.PUSH_NOTIFICATIONS, false)
        assertEquals(1, upgrades)
        SignedInApp.waitFor(500) { false }
        assertTrue(serverValue("bank", "notification"))
    }
}
