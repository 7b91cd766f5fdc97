package com.cysarex.addbank.highlighted

import android.content.Intent
import app.res.styles.Country
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.data.repository.BankRepository
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bank picker: the banks that the server offers, for the selected country, and the search. */
@RunWith(RobolectricTestRunner::class)
class HighlightedBankListTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun picker(highlighted: Boolean): HighlightedBankListViewModel {
        SignedInApp.start()
        SignedInApp.fetchBanks()
        return GlobalContext.get().get { parametersOf(highlighted, "home") }
    }

    /** As a user reaches it: the main screen (its sync fetches the banks), the settings, then the profile's "add bank". */
    @Test
    fun theProfilesAddBankEntryListsTheBanksAndOpensTheOneTapped() {
        val app = SignedInApp.start()
        SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val profile = SignedInApp.open(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java))
        val entry = { text: String -> Screen.viewWithText(profile.window.decorView, text) }
        assertTrue(Screen.settle { entry(profile.getString(R.string.settings)) != null })
        Screen.clickableAround(entry(profile.getString(R.string.settings))!!).performClick()
        SignedInApp.open(SettingsActivity::class.java, shadowOf(profile).nextStartedActivity).finish()

        Screen.clickableAround(entry(profile.getString(R.string.add_bank))!!).performClick()
        val list = SignedInApp.open(HighlightedBankListActivity::class.java, shadowOf(profile).nextStartedActivity)
        assertTrue(Screen.texts(list).toString(), Screen.settle { Screen.shows(list, "Banque Alpha") })
        Screen.click(list, "Banque Alpha")
        assertEquals(AddBankAccountActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    /** Home's "Add bank" opens the bank list; its search sheet finds a bank of another country by name, whose row opens its form. */
    @Test
    fun homesAddBankSearchSheetFindsABankAndOpensIt() {
        val app = SignedInApp.start()
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(Screen.settle { Screen.shows(main, main.getString(R.string.add_bank)) })
        Screen.click(main, main.getString(R.string.add_bank))
        val list = SignedInApp.open(HighlightedBankListActivity::class.java, shadowOf(main).nextStartedActivity)
        assertTrue(Screen.settle { Screen.shows(list, "Banque Alpha") })
        Screen.click(list, list.getString(R.string.other_bank))
        assertTrue("sheet", Screen.settle { Screen.shows(list, list.getString(Country.FRANCE.nameRes)) })
        // The list's own field only opens the sheet: the sheet's field is the second one
        Screen.type(list, 1, "delta")
        assertTrue(Screen.texts(list).toString(), Screen.settle { Screen.shows(list, "Delta Bank") })
        Screen.click(list, "Delta Bank")
        assertEquals(AddBankAccountActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsTheServersBanksAndFindsOneByName() {
        val vm = picker(highlighted = false)
        // France is selected: its three banks, not the Spanish one
        assertTrue(waitFor { vm.sortedBanks.value.size == 3 })
        // The list is ordered by bank id (ids the app derives), so only its names are compared here
        assertEquals(listOf("Banque Alpha", "Crédit Beta", "Gamma Bank Pro"), vm.sortedBanks.value.map { it.name }.sortedBy { it })
        assertFalse(vm.loading.value)

        vm.searchBanks("beta")
        assertTrue(waitFor { vm.groupedBanks.value.isNotEmpty() })
        assertEquals(listOf(Country.FRANCE to listOf("Crédit Beta")),
            vm.groupedBanks.value.map { (country, banks) -> country to banks.map { it.name } })
    }

    @Test
    fun premiumBanksAreLeftOutOfTheHighlightedListAndLockedForAFreeUser() {
        val vm = picker(highlighted = true)
        assertTrue(waitFor { vm.sortedBanks.value.size == 2 })
        assertFalse(vm.sortedBanks.value.any { it.isPremium })

        val banks = GlobalContext.get().get<BankRepository>()
        val premium = runBlocking { banks.findBankById(3) }!!
        val free = runBlocking { banks.findBankById(1) }!!
        assertTrue(vm.isPremiumLocked(premium))
        assertFalse(vm.isPremiumLocked(free))

    }
}
