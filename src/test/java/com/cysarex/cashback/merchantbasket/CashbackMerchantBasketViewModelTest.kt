/*
 * Checks the merchant basket view model and the summary's ordering against the records SignedInApp
 * keeps for the signed-in user. details fetches m-shop's details each time it is called. order
 * resolves a summary view model from Koin, starts requestVoucher with the given address and
 * returns the view model, so its state can be watched. The first test fills, saves and orders a
 * basket; the second orders with nothing in the basket and with an address the server refuses.
 */
package com.cysarex.cashback.merchantbasket

import com.cysarex.SignedInApp
import app.cashback2.SelectedVoucherInBasket
import app.connectivity.AvailabilityStatus
import com.cysarex.cashback.viewmodel.CashbackBasketSummaryViewModel
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackMerchantBasketViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Blocks for the first emission of the flow; getOrThrow fails the test if the fetch fails.
     */
    private fun details(): CashbackMerchantDetails = runBlocking {
        GlobalContext.get().get<CashbackRepository2>().fetchMerchantDetails("m-shop", null).first().getOrThrow()
    }

    private fun order(email: String) = GlobalContext.get().get<CashbackBasketSummaryViewModel>().also { it.requestVoucher(details(), email) }

    /** Basket and vouchers: two 50 EUR vouchers go into the basket, are locked on the server and ordered (a payment form comes back). */
    @Test
    fun basketIsSavedAndOrdered() {
        SignedInApp.start()
        val vouchers = runBlocking { GlobalContext.get().get<CashbackRepository2>().fetchMerchantVouchers("m-shop").first().getOrThrow() }
        // The empty list means the basket starts with no voucher selected.
        val vm = GlobalContext.get().get<CashbackMerchantBasketViewModel> { parametersOf(details(), vouchers, emptyList<SelectedVoucherInBasket>()) }
        assertTrue("vouchers", SignedInApp.waitFor { vm.selectedQuantities.value.size == 3 })
        val fifty = vouchers.vouchers.first { it.amount == 50f }
        vm.addVoucher(fifty)
        // The same 50-euro voucher is added twice, so the total goes from 50.0 to 100.0 (2 × 50).
        assertTrue("first", SignedInApp.waitFor { vm.totalAmount.value == 50.0 })
        vm.addVoucher(fifty)
        assertTrue("second", SignedInApp.waitFor { vm.totalAmount.value == 100.0 })
        vm.saveBasket()
        // The test waits for any status other than NONE and then asserts SUCCESS, so a failed save
        // shows as a wrong status instead of a timeout.
        assertTrue("saved", SignedInApp.waitFor { vm.availability.value != AvailabilityStatus.NONE })
        assertEquals(AvailabilityStatus.SUCCESS, vm.availability.value)
        // Saving locks both units on the server: the cart's first line holds quantity_locked 2.
        assertEquals(2, SignedInApp.user.col("carts")["m-shop"]!!.getAsJsonArray("cart")[0].asJsonObject["quantity_locked"].asInt)

        val summary = order("ana@example.com")
        assertTrue("form", SignedInApp.waitFor { summary.getState().value?.form?.isSuccess == true })
        // The payment form carries the total as text, so 2 × 50 must appear as "100.0".
        assertEquals("100.0", summary.getState().value!!.form.data.formValue["amount"])
        // Ordering turns the locked quantity into two e-bons on one order and leaves no cart
        // behind.
        assertEquals(2, SignedInApp.user.col("orders").values.single().getAsJsonArray("ebons").size())
        assertTrue(SignedInApp.user.col("carts").isEmpty())
    }

    /** Ordering fails (and the summary shows the error) with an empty basket or an e-mail address the server refuses. */
    @Test
    fun orderErrorsAreShown() {
        SignedInApp.start()
        // No voucher was added here, so this order is made with an empty basket.
        val empty = order("ana@example.com")
        val badMail = order("not-an-email")
        assertTrue("errors", SignedInApp.waitFor { empty.getState().value?.form?.isError == true && badMail.getState().value?.form?.isError == true })
        // Neither failed request may leave an order record on the server.
        assertTrue(SignedInApp.user.col("orders").isEmpty())
    }
}
