package com.cysarex.data.repository

import com.cysarex.SignedInApp
import device.DeviceRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FcmTokenRepositoryTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Push: the messaging token is registered for the device that the app registered with the server at start, so the server can push to it. */
    @Test
    fun pushTokenIsRegisteredForTheDevice() {
        SignedInApp.start()
        // The app registers its device at start (CysarexApp.onCreate), before the test's server runs: done again here
        runBlocking { GlobalContext.get().get<DeviceRepository>().runSync() }
        val result = runBlocking { GlobalContext.get().get<FcmTokenRepository>().registerFcmToken("fcm-token-1").first() }
        assertTrue("$result", result.isSuccess)
    }
}
