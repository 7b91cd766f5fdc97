/*
 * Checks that the extension screen's view model e-mails the install link without being asked.
 * Switching to edit mode carries the current address. Submitting a new address moves the state to
 * `MailSent` at once, while the second mail is awaited in the user's alerts.
 */
package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackExtensionViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Keeps only reminder alerts and returns their addresses in the collection's order, which
     * `mails()[1]` relies on.
     */
    private fun mails() = SignedInApp.user.col("alerts").values.filter { it["type"].asString == "CASHBACK_PLUGIN_REMINDER" }.map { it["email"].asString }

    /** Browser extension: opening the screen e-mails the install link to the user; a corrected address gets it too. */
    @Test
    fun extensionLinkIsMailed() {
        SignedInApp.start()
        // No call is made on the view model before the first mail is awaited.
        val vm = GlobalContext.get().get<CashbackExtensionViewModel>()
        assertTrue("first mail", SignedInApp.waitFor { mails().size == 1 })
        assertEquals(listOf(SignedInApp.EMAIL), mails())
        vm.switchToEditMail()
        assertEquals(CashbackExtensionViewModel.MailState.EditMail(SignedInApp.EMAIL), vm.mailState.value)
        vm.updateEmail("other@test.dev")
        // Asserted without waiting, so the state change is immediate even though the mail arrives
        // later.
        assertEquals(CashbackExtensionViewModel.MailState.MailSent("other@test.dev"), vm.mailState.value)
        assertTrue("second mail", SignedInApp.waitFor { mails().size == 2 })
        assertEquals("other@test.dev", mails()[1])
    }
}
