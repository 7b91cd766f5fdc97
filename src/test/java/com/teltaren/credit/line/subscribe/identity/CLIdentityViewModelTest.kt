/*
 * Checks, without any screen, that the identity step's view model sends a filled form as a credit
 * line application. A bank is connected, the model is fetched from Koin with the form and tracking
 * info, proceed is called, and the single record the server then holds is read back. The form's
 * fields and the record's fields have different names and shapes, so each assertion pairs a form
 * value with its server field.
 */
package com.teltaren.credit.line.subscribe.identity

import com.cysarex.SignedInApp
import app.creditline.CreditLineForm
import app.creditline.CreditLineOptionBankForm
import app.creditline.CreditLineUserForm
import com.cysarex.data.repository.tracking.TrackingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Credit line subscription: at the identity step, the form filled on the CLFormActivity steps is sent to the server as an application. */
@RunWith(RobolectricTestRunner::class)
class CLIdentityViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun applicationIsSentToTheServer() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val form = CreditLineForm(
            userForm = CreditLineUserForm(firstName = "Jo", lastName = "Doe", birthDay = "02/04/1990", email = SignedInApp.EMAIL,
                phone = "0612345678", income = 2400),
            optionBankForm = CreditLineOptionBankForm(ibanId = "iban-1", acceptInsurance = false)
        )
        val model = GlobalContext.get().get<CLIdentityViewModel> { parametersOf(form, TrackingInfo(from = "test")) }
        model.proceed()
        // What the server received: the customer and the product that the form steps filled.
        assertTrue(SignedInApp.waitFor { SignedInApp.records("credit_lines").isNotEmpty() })
        val line = SignedInApp.records("credit_lines").values.single()
        val customer = line.getAsJsonObject("customer")
        assertEquals("Jo", customer.get("given_name").asString)
        // take(10) keeps only the year-month-day part, so whatever follows it does not matter; the
        // day/month/year input 02/04/1990 is stored as 1990-04-02.
        assertEquals("1990-04-02", customer.getAsJsonObject("birth").get("birth_date").asString.take(10))
        assertEquals(2400, customer.getAsJsonObject("funds").get("income").asInt)
        assertEquals("iban-1", line.getAsJsonObject("product").get("iban_id").asString)
    }
}
