/*
 * Two Robolectric tests drive CrediBoostLauncherActivity and follow the activities it starts. Each
 * started intent is taken from the shadow and fed to the next activity, so each screen runs on
 * what the one before passed. In the first test the profile is saved and the form flag is set. The
 * launcher then creates a funding from that profile, starts CreditBoostAmountActivity with its id
 * and finishes, and the amount screen takes 200 and starts the schedule. In the second test, right
 * after sign-in, the launcher starts CreditBoostContextActivity, whose button starts
 * CreditFormActivity.
 */
package com.teltaren.credit.boost.launcher

import android.widget.EditText
import com.cysarex.SignedInApp
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileMiniLoan
import com.teltaren.credit.boost.amount.CreditBoostAmountActivity
import com.teltaren.credit.boost.context.CreditBoostContextActivity
import com.teltaren.credit.boost.form.CreditFormActivity
import com.teltaren.credit.boost.schedule.CreditBoostScheduleActivity
import app.res.PrimaryResourceIds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit boost: with the form done once, the launcher asks the partner for a funding and opens the amount choice, which goes on to the schedule. */
@RunWith(RobolectricTestRunner::class)
class CrediBoostLauncherActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun launch(): CrediBoostLauncherActivity {
        // The context comes from Koin, so launch only works after SignedInApp.start has brought up
        // the Koin graph.
        val app = GlobalContext.get().get<android.content.Context>()
        val intent = CrediBoostLauncherActivity.createIntent(app, TrackingInfo(from = "test"))
        // setup() takes the activity through create, start and resume, so the launcher's work
        // begins here.
        return Robolectric.buildActivity(CrediBoostLauncherActivity::class.java, intent).setup().get()
    }

    @Test
    fun filledFormGoesStraightToTheAmount() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val koin = GlobalContext.get()
        val profile = UserProfileMiniLoan(
            city = "Paris", email = SignedInApp.EMAIL, phoneNumber = "0612345678", birthName = "Doe", address = "1 rue de Rivoli",
            firstName = "Jo", nationality = "FR", gender = "M", lastName = "Doe", birthDate = "1990-04-02",
            birthDepartment = "75", zipCode = "75001"
        )
        // The profile is saved on the server before the flag is set locally, and both are in place
        // before launch reads them.
        runBlocking { koin.get<UserPropertiesRepository>().saveProfile(profile).first().getOrThrow() }
        koin.get<EncryptedPreferences>().putBoolean(Entry.CREDIT_FORM_DONE, true)
        val launcher = launch()
        // The launcher starts its next screen only after its work is done, so the test polls; peek
        // leaves the intent in place for nextStartedActivity to take.
        assertTrue(SignedInApp.waitFor { shadowOf(launcher).peekNextStartedActivity() != null })
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(CreditBoostAmountActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        // The partner's funding, made from the saved profile
        val funding = SignedInApp.records("fundings").values.single()
        // The partner's funding carries the first name of the saved profile, and its funding_id is
        // the extra that the amount screen received.
        assertEquals("Jo", funding.getAsJsonObject("client").get("first_name").asString)
        assertEquals(funding.get("funding_id").asLong, next.getLongExtra("extra:fundingId", 0))

        // The amount choice: an amount within the offer lets the user go on to the schedule.
        val amount = Robolectric.buildActivity(CreditBoostAmountActivity::class.java, next).setup().get()
        amount.findViewById<EditText>(PrimaryResourceIds.formInputField)!!.setText("200")
        // The condition is already true, so this call only lets queued work after setText run
        // before the button is read; its result is not used.
        SignedInApp.waitFor { true }
        val button = amount.findViewById<android.view.View>(PrimaryResourceIds.formButton)!!
        assertTrue(button.isEnabled)
        button.performClick()
        assertTrue(SignedInApp.waitFor { shadowOf(amount).peekNextStartedActivity() != null })
        val schedule = shadowOf(amount).nextStartedActivity
        assertEquals(CreditBoostScheduleActivity::class.java.name, schedule.component!!.className)
    }

    @Test
    fun firstTimeOpensTheContext() {
        SignedInApp.start()
        val launcher = launch()
        assertTrue(SignedInApp.waitFor { shadowOf(launcher).peekNextStartedActivity() != null })
        // Holds the intent that started the context screen, not a Context.
        val context = shadowOf(launcher).nextStartedActivity
        assertEquals(CreditBoostContextActivity::class.java.name, context.component!!.className)
        // The context explains the boost; its button opens the form.
        val screen = Robolectric.buildActivity(CreditBoostContextActivity::class.java, context).setup().get()
        // The started activity is read right after the click, without waiting, so the form is
        // started within the click itself.
        screen.findViewById<android.view.View>(PrimaryResourceIds.emptyStateActionButton)!!.performClick()
        assertEquals(CreditFormActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
