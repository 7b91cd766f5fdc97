/*
 * Checks the email-change view model against the app's server. A successful change makes the new
 * address findable there. A malformed address or a wrong password leaves updateResultState false,
 * and the account stays under its old address.
 */
package com.cysarex.ui.preferenceemail

import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceUpdateEmailTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun update(vm: PreferenceUpdateEmailViewModel, mail: String, password: String) {
        vm.updateMail(mail, password)
        // Polls until the view model has a result; if it times out, the value stays null and the
        // assertion that follows fails.
        SignedInApp.waitFor { vm.updateResultState.value != null }
    }

    @Test
    fun newEmailIsSavedOnTheServer() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<PreferenceUpdateEmailViewModel>()
        update(vm, "ana.new@example.com", SignedInApp.PASSWORD)
        assertEquals(true, vm.updateResultState.value)
        assertNotNull(SignedInApp.server.state().findUserByEmail("ana.new@example.com"))
    }

    @Test
    fun refusedChangeShowsTheError() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<PreferenceUpdateEmailViewModel>()
        // Not an address, then a wrong password: the server refuses both and the error alert shows
        for ((mail, password) in listOf("not-an-address" to SignedInApp.PASSWORD, "ana.new@example.com" to "wrong-one1")) {
            update(vm, mail, password)
            // The address is passed as the message, so a failure names which of the two cases went
            // wrong.
            assertEquals(mail, false, vm.updateResultState.value)
        }
        // Neither refused attempt registered the new address, and the account can still be found
        // under the original one.
        assertNull(SignedInApp.server.state().findUserByEmail("ana.new@example.com"))
        assertNotNull(SignedInApp.server.state().findUserByEmail(SignedInApp.EMAIL))
    }
}
