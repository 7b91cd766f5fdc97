package com.teltaren.credit.boost.form

import app.res.StringResources
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.result.CreditBoostResultActivity
import com.cysarex.data.repository.UserPropertiesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit boost form: the borrower's details are saved to the profile once the terms are accepted, and the eligibility result follows. */
@RunWith(RobolectricTestRunner::class)
class CreditFormActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun acceptedFormIsSavedAndOpensTheResult() {
        val app = SignedInApp.start()
        val activity = Robolectric.buildActivity(CreditFormActivity::class.java,
            CreditFormActivity.buildIntent(app, "Jo", TrackingInfo(from = "test"))).setup().get()
        val next = app.getString(StringResources.continueLabel)
        assertTrue(Screen.settle { Screen.shows(activity, "Jo") && Screen.shows(activity, next) })
        // Last name, then the city
        Screen.type(activity, 1, "Doe")
        Screen.type(activity, 8, "Paris")
        assertTrue(Screen.settle { Screen.shows(activity, "Doe") })
        // The terms must be accepted first
        assertTrue(!Screen.enabled(activity, next))
        Screen.tick(activity)
        assertTrue(Screen.settle { Screen.enabled(activity, next) })
        Screen.click(activity, next)
        assertTrue(Screen.settle { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(CreditBoostResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The profile as the app reads it back from the server
        val saved = runBlocking { GlobalContext.get().get<UserPropertiesRepository>().generalProfile.first().getOrThrow() }
        assertEquals("Jo" to "Doe", saved.firstName to saved.lastName)
    }

    @Test
    fun profileWithoutBirthDateLeavesTheBirthDateEmpty() {
        val app = SignedInApp.start()
        // The profile on the server has a last name but no birth date
        SignedInApp.call("PUT", "/v2/users/me/profile/properties", """{"user input / last name":"Doe"}""")
        val activity = Robolectric.buildActivity(CreditFormActivity::class.java,
            CreditFormActivity.buildIntent(app, "Jo", TrackingInfo(from = "test"))).setup().get()
        // The profile has filled the form once its last name shows
        assertTrue(Screen.settle { Screen.shows(activity, "Doe") })
        val label = app.getString(StringResources.birthDayLabel)
        assertEquals("", Screen.texts(activity).first { it.startsWith(label) }.removePrefix(label).trim())
    }
}
