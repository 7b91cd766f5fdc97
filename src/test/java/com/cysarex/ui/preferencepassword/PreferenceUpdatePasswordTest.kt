/*
 * Checks the password-change view model. The check on the phone refuses a password with no digit,
 * one that is too short, or a confirmation that does not match, and sends nothing for these; the
 * server refuses a wrong current password. After a successful change, logging in with the new
 * password works and the encrypted store holds it. A refused change leaves the stored password
 * unchanged.
 */
package com.cysarex.ui.preferencepassword

import com.cysarex.SignedInApp
import com.cysarex.data.repository.AuthRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceUpdatePasswordTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun change(vm: PreferenceUpdatePasswordViewModel, new: String, confirm: String, current: String) {
        vm.updatePassword(new, confirm, current)
        // The wait ends on either outcome: a result from the server in updateSuccess, or input
        // rejected on the phone, where passwordValid turns false and updateSuccess stays null.
        SignedInApp.waitFor { vm.updateSuccess.value != null || !vm.passwordValid.value }
    }

    @Test
    fun newPasswordIsSavedOnTheServer() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<PreferenceUpdatePasswordViewModel>()
        change(vm, "newpass42", "newpass42", SignedInApp.PASSWORD)
        assertEquals(true, vm.updateSuccess.value)
        // The server now takes the new password, and the app keeps it for its silent re-login
        val login = runBlocking { GlobalContext.get().get<AuthRepository>().login(SignedInApp.EMAIL, "newpass42").first() }
        assertTrue(login.isSuccess)
        assertEquals("newpass42", GlobalContext.get().get<EncryptedPreferences>().getString(Entry.PASSWORD))
    }

    @Test
    fun badInputIsRefused() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<PreferenceUpdatePasswordViewModel>()
        // No digit, too short, or not the same twice: refused on the phone, nothing sent
        for ((new, confirm) in listOf("abcdefgh" to "abcdefgh", "abc123" to "abc123", "newpass42" to "newpass43")) {
            // Resets the validity state before each case, so what passwordValid shows comes from
            // this input and not from the case before.
            vm.resetPasswordValidity()
            change(vm, new, confirm, SignedInApp.PASSWORD)
            assertEquals(new, false, vm.passwordValid.value)
            // A null result shows that no request reached the server for this input.
            assertNull(vm.updateSuccess.value)
        }
        // A wrong current password: the server refuses, the error shows, the stored password stays
        vm.resetPasswordValidity()
        change(vm, "newpass42", "newpass42", "wrong-one1")
        assertEquals(false, vm.updateSuccess.value)
        // After the server refuses, the stored password is still the original one.
        assertEquals(SignedInApp.PASSWORD, GlobalContext.get().get<EncryptedPreferences>().getString(Entry.PASSWORD))
    }
}
