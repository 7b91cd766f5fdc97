package com.cysarex.ui.preferenceuser

import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceUserTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The preference screen's view model as Koin gives it to PreferenceUserActivity, once the saved choices are loaded. */
    private fun openPreferences(): PreferenceUserViewModel {
        SignedInApp.start()
        val model = GlobalContext.get().get<PreferenceUserViewModel> { parametersOf(TrackingInfo("profile"), PreferenceTab.INTEREST.name) }
        assertTrue(SignedInApp.waitFor { model.userAlertItems.replayCache.firstOrNull()?.isNotEmpty() == true })
        return model
    }

    private fun saved(key: String) =
        SignedInApp.call("GET", "/v2/users/me/profile/properties/user-preferences").get("user input / user preferences / $key")?.asBoolean

    /** User preferences: the interests chosen on the preference screen are saved to the user's profile. */
    @Test
    fun chosenInterestsAreSavedToTheProfile() {
        val model = openPreferences()
        model.onPreferenceItemToggled(PreferenceCard.SavingCard, true)
        model.onPreferenceItemToggled(PreferenceCard.BillsCard, true)
        model.onSaveClicked()
        assertTrue(SignedInApp.waitFor { saved("savings") == true })
        assertEquals(true, saved("bills"))
        assertEquals(false, saved("analysis"))
    }

    /** At most four interests: a fifth one raises the upsell prompt and is not taken. */
    @Test
    fun aFifthInterestIsRefused() {
        val model = openPreferences()
        listOf(PreferenceCard.AnalyseCard, PreferenceCard.SavingCard, PreferenceCard.BankCard, PreferenceCard.BillsCard)
            .forEach { model.onPreferenceItemToggled(it, true) }
        assertFalse(model.upsellPrompt.value)
        model.onPreferenceItemToggled(PreferenceCard.CashbackCard, true)
        assertTrue(SignedInApp.waitFor { model.upsellPrompt.value })
        model.onSaveClicked()
        assertTrue(SignedInApp.waitFor { saved("bank") == true })
        assertEquals(false, saved("cashback"))
    }
}
