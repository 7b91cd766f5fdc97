package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import org.koin.core.context.GlobalContext
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardsWithdrawalViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    // The withdrawal form with the user's validated cashback and main IBAN loaded from the server.
    private fun openForm(validated: Double): RewardsWithdrawalViewModel {
        SignedInApp.start()
        SignedInApp.reward(1, "m-shop", validated, "validated")
        SignedInApp.user.col("ibans")["i1"] = JsonObject().apply {
            addProperty("id", "i1"); addProperty("iban", "FR7630006000011234567890189"); addProperty("owner_name", "Ana Martin")
            addProperty("source", "user"); add("account", JsonObject()); addProperty("main", true); addProperty("label", "Main")
        }
        return GlobalContext.get().get<RewardsWithdrawalViewModel>().also { vm ->
            vm.observeValidatedRewards()
            vm.loadIbans()
            assertTrue("form", SignedInApp.waitFor { vm.getState().value?.rewards != null && vm.getState().value?.mainIban != null })
            vm.setRewards(vm.getState().value!!.rewards!!)
        }
    }

    private fun RewardsWithdrawalViewModel.done() =
        getNavigation().value?.getPath() as? RewardsWithdrawalViewModel.UiEvent.CashOutDone

    /** Rewards and withdrawal: the name is sent, the cashout is made on the server and the congrats step opens with the IBAN. */
    @Test
    fun withdrawalPaysOutValidatedCashback() {
        val vm = openForm(12.5)
        vm.submitName(" Ana ", "Martin")
        assertTrue("cashout", SignedInApp.waitFor { vm.done() != null })
        assertEquals("Ana Martin", vm.done()!!.cashbackWithdrawal.userFullName)
        // The profile gets the name as checked, without its spaces
        assertEquals("Ana", SignedInApp.call("GET", "/v2/users/me/profile/properties/general").get("user input / first name").asString)
        assertEquals("i1", vm.done()!!.cashbackWithdrawal.iban.id)
        assertTrue(SignedInApp.user.col("rewards")["1"]!!.has("paid_out"))
    }

    /** Names that are not names are refused before any call; a balance under the threshold ends in the error state. */
    @Test
    fun withdrawalRefusals() {
        val vm = openForm(4.0)
        vm.submitName("4na", " ")
        assertEquals(listOf(RewardsWithdrawalViewModel.InputError.INVALID_FIRSTNAME, RewardsWithdrawalViewModel.InputError.INVALID_LASTNAME),
            vm.getState().value!!.inputErrors)
        vm.submitName("Ana", "Martin")
        assertTrue("refusal", SignedInApp.waitFor { vm.getState().value!!.hasError })
        assertNull(vm.done())
        assertFalse(SignedInApp.user.col("rewards")["1"]!!.has("paid_out"))
    }
}
