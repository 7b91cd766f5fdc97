package com.cysarex.onboarding.perso

import android.app.Activity
import android.content.Intent
import app.resources.ids.StringIds
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The personalised onboarding that the bank connection opens once the user's bank is synced (experiment PERSO). */
@RunWith(RobolectricTestRunner::class)
class OnBoardingPersoActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun backFromTheOfferwallTheCardsLeadToTheMainScreen() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        SignedInApp.server.state().features["OB_PERSO_ANDROID"] = "PERSO"
        runBlocking { GlobalContext.get().get<FeatureRepository>().fetchUserFeatures().first() }
        // Opened as AddingBankAccountNavigator opens it after a connection under PERSO
        val intent = OnBoardingPersoActivity.createIntent(app, isCashback = false, isOldSkip = false)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The loading animation plays for ever: frames come only as Screen.settle moves the clock on
        ShadowChoreographer.setPaused(true)
        val perso = SignedInApp.open(OnBoardingPersoActivity::class.java, intent)
        val loading = perso.getString(StringIds.loadingCashback)

        // The offerwall opens over the loading view; the user leaves it and finds the cards
        val offerwall = SignedInApp.next(perso)
        assertTrue(Screen.texts(perso).toString(), Screen.shows(perso, loading))
        ShadowChoreographer.setPaused(true)
        shadowOf(perso).receiveResult(offerwall, Activity.RESULT_CANCELED, null)
        assertTrue(Screen.texts(perso).toString(), Screen.settle { Screen.shows(perso, perso.getString(StringIds.PANORA_BANK_TEXT)) })
        assertFalse(Screen.shows(perso, loading))

        // The bank offer page and back, past the cashback and energy cards to the last card, whose button opens the main screen
        Screen.click(perso, perso.getString(StringIds.PANORA_BANK_TEXT))
        val bankOffer = SignedInApp.next(perso)
        ShadowChoreographer.setPaused(true)
        shadowOf(perso).receiveResult(bankOffer, Activity.RESULT_OK, null)
        assertTrue(Screen.settle { Screen.shows(perso, perso.getString(StringIds.CASHBACK_TEXT)) })
        Screen.click(perso, perso.getString(StringIds.defaultActionText))
        assertTrue(Screen.settle { Screen.shows(perso, perso.getString(StringIds.ENERGY_BILL_TEXT)) })
        Screen.click(perso, perso.getString(StringIds.defaultActionText))
        assertTrue(Screen.texts(perso).toString(), Screen.settle { Screen.shows(perso, perso.getString(StringIds.onboardingPersoDiscoverByMyself)) })
        Screen.click(perso, perso.getString(StringIds.onboardingPersoDiscoverByMyself))
        assertEquals(MainActivity::class.java.name, SignedInApp.next(perso).component!!.className)
    }
}
