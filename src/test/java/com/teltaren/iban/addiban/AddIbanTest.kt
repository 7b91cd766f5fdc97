package com.teltaren.iban.addiban

import com.cysarex.SignedInApp
import com.cysarex.AppHost
import app.pincode.PincodeService
import com.teltaren.iban.addiban.AddIbanViewModel.AddIbanEffect
import com.teltaren.iban.addiban.AddIbanViewModel.InputError
import com.teltaren.iban.ibanlist.IbanListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddIbanTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun addIban() = GlobalContext.get().get<AddIbanViewModel> { parametersOf(true) }

    @Test
    fun addedIbanIsSavedAndListedAsMain() {
        SignedInApp.start()
        val vm = addIban()
        vm.submit("FR14 2004 1010 0505 0001 3M02 606", "Ana Martin", "Salary")
        SignedInApp.waitFor { vm.getNavigation().value != null }
        assertEquals(AddIbanEffect.IbanAdded, vm.getNavigation().value?.getPath())
        val saved = SignedInApp.user.col("ibans").values.single()
        assertEquals("FR1420041010050500013M02606", saved.get("iban").asString)

        // The IBAN settings list shows it, as the main one
        val list = GlobalContext.get().get<IbanListViewModel> { parametersOf("SETTINGS") }
        SignedInApp.waitFor { list.getState().value?.ibanList?.isNotEmpty() == true }
        val shown = (list.getState().value!!.ibanList.single() as IbanListViewModel.IbanListVM.IbanListItem).iban
        assertEquals("FR1420041010050500013M02606" to true, shown.iban to shown.main)
    }

    /** An IBAN that can't be saved (no server): the spinner stops and the error shows. */
    @Test
    fun aFailedSaveStopsLoadingAndShowsTheError() {
        SignedInApp.start()
        val vm = addIban()
        SignedInApp.stopServer()
        vm.submit("FR14 2004 1010 0505 0001 3M02 606", "Ana Martin", "Salary")
        assertTrue(SignedInApp.waitFor { vm.getState().value?.validationError == true })
        assertFalse(vm.getState().value!!.isLoading)
    }

    @Test
    fun formIsCheckedBeforeConfirming() {
        AppHost.start()
        val vm = addIban()
        // A wrong check digit, a name with digits and a blank label: all three shown, no next step
        vm.validate("FR1520041010050500013M02606", "Ana 2", " ")
        assertEquals(listOf(InputError.INVALID_IBAN, InputError.INVALID_IBAN_NAME, InputError.INVALID_IBAN_LABEL),
            vm.getState().value!!.inputErrors)
        assertNull(vm.getNavigation().value)
        // A good form goes to the pin set-up first when there is no pin, else to the confirmation
        vm.validate("FR14 2004 1010 0505 0001 3M02 606", "Ana Martin", "Salary")
        assertEquals(AddIbanEffect.PincodeSetupRequired, vm.getNavigation().value?.getPath())
        GlobalContext.get().get<PincodeService>().setPincode("1234")
        vm.validate("FR1420041010050500013M02606", "Ana Martin", "Salary")
        assertEquals(AddIbanEffect.ProceedToConfirm, vm.getNavigation().value?.getPath())
        assertEquals(emptyList<InputError>(), vm.getState().value!!.inputErrors)
    }
}
