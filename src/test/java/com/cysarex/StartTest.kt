package com.cysarex

import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.ui.signuplogin.signup.versionb.SignUpVersionBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app as the manifest starts it: CysarexApp (Koin and the rest of its onCreate), then the launcher,
 * which routes a fresh install, with no credentials and no session, to sign-up and finishes.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun stopApp() = AppHost.stop()

    @Test
    fun freshInstallOpensSignUp() {
        assertTrue(AppHost.start() is CysarexApp)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        // No sign-up variant has come from the server, so the feature's default (SHORT: version B) opens.
        assertEquals(SignUpVersionBActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
    }
}
