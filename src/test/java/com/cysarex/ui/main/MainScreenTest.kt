package com.cysarex.ui.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.navigation4.BottomNavSection
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.ui.consent.ConsentActivity
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.profile.ProfileActivity
import home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The main screen as a new user reaches it: launcher, consent, then home with its tabs and the way to settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Taps home's gear: the top bar's first icon button. */
    private fun tapGear(main: Activity) {
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        val gear = roots(main.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && !it.boundsInRoot.isEmpty }
            .minBy { it.boundsInRoot.top + it.boundsInRoot.left }
        gear.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun consentLeadsToTheMainScreenItsTabsAndSettings() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val launcher = SignedInApp.open(LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val first = SignedInApp.open(MainActivity::class.java, SignedInApp.next(launcher))

        // The terms are not accepted yet: the consent wall opens over the main screen; accepting leads back to it
        val wallIntent = SignedInApp.next(first)
        assertEquals(ConsentActivity::class.java.name, wallIntent.component!!.className)
        val wall = SignedInApp.open(ConsentActivity::class.java, wallIntent)
        wall.findViewById<CheckBox>(R.id.consent_checkbox)!!.isChecked = true
        wall.findViewById<Button>(R.id.consent_confirm_btn)!!.performClick()
        val mainIntent = SignedInApp.next(wall)
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        val main = SignedInApp.open(MainActivity::class.java, mainIntent)

        // Home shows the checking account and its total
        val checking = SignedInApp.serverAccount("checking")
        val homeShown = Screen.settle { Screen.shows(main, checking["name"].asString) }
        Screen.shot(main, "main")
        assertTrue(Screen.texts(main).toString(), homeShown)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val account = home.viewModel.itemAccounts.value.single().accountList.single()
        assertEquals(checking["balance"].asDouble, account.amount.asDouble(), 0.001)
        assertTrue(Screen.settle { Screen.shows(main, account.formattedAmount) })

        // After a sync (the user refreshed from the server) the consent wall does not come back
        SignedInApp.sync()
        assertFalse(Screen.settle(5_000) { main.isFinishing || shadowOf(main).peekNextStartedActivity() != null })

        // Home's gear opens the profile, whose settings entry opens the settings
        tapGear(main)
        val profileIntent = SignedInApp.next(main)
        assertEquals(ProfileActivity::class.java.name, profileIntent.component!!.className)
        val profile = SignedInApp.open(ProfileActivity::class.java, profileIntent)
        assertTrue(Screen.settle { Screen.viewWithText(profile.window.decorView, profile.getString(R.string.settings)) != null })
        Screen.clickableAround(Screen.viewWithText(profile.window.decorView, profile.getString(R.string.settings))!!).performClick()
        assertEquals(SettingsActivity::class.java.name, SignedInApp.next(profile).component!!.className)

        // Each bottom item shows its tab's fragment
        for (section in BottomNavSection.entries.reversed()) {
            main.findViewById<View>(section.iconRes)!!.performClick()
            assertTrue(section.name, Screen.settle {
                main.supportFragmentManager.findFragmentById(R.id.fcvContent)?.let { section.targetClass.isInstance(it) && it.isResumed } == true
            })
        }
    }
}
