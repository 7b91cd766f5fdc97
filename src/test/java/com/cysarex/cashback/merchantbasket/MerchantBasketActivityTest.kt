/*
 * Checks the merchant basket and its summary screen end to end under Robolectric. Merchant details
 * and vouchers fetched through the repository seed the basket intent, and clicks on amount labels
 * pick vouchers. The intent started by validating is reopened as the summary activity, and the
 * later checks run on that activity. The two screens share only the signed-in user's server
 * records, which are read back to check the locked quantities and the single order.
 * `SignedInApp.start` must run before the Koin lookups, and `stopApp` runs after the test.
 */
package com.cysarex.cashback.merchantbasket

import android.app.AlertDialog
import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import app.cashback2.SelectedVoucherInBasket
import app.res.StringResources
import app.resources.ids.ViewIds
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackBasketSummaryActivity
import com.cysarex.cashback.webview.EbonMerchantWebViewActivity
import com.cysarex.data.repository.CashbackRepository2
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MerchantBasketActivityTest {

    /**
     * Runs after each test, so the next test's `SignedInApp.start` begins from a stopped app.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /** Basket: 50 and 20 are chosen and validated; the summary opens with the locked basket, lists both (also in its voucher link's list) and, once its terms are ticked, orders it, and the payment page opens. */
    @Test
    fun voucherIsBoughtThroughTheBasketAndSummary() {
        // Comes before the `GlobalContext` lookups below, and returns the application used as the
        // context for intents.
        val app = SignedInApp.start()
        val repository = GlobalContext.get().get<CashbackRepository2>()
        // `first()` takes one emission from each flow, and `getOrThrow` fails the test at once if
        // that fetch failed.
        val details = runBlocking { repository.fetchMerchantDetails("m-shop", null).first().getOrThrow() }
        val vouchers = runBlocking { repository.fetchMerchantVouchers("m-shop").first().getOrThrow() }
        // The empty list opens the basket with no voucher already selected.
        val basket = SignedInApp.open(MerchantBasketActivity::class.java,
            MerchantBasketActivity.createIntent(app, details, vouchers, emptyList<SelectedVoucherInBasket>()))
        // Amounts are found by their rendered label, so "50" is formatted the way the screen
        // formats it.
        val fifty = basket.getString(StringResources.amountFormat, "50")
        assertTrue("vouchers", Screen.settle { Screen.shows(basket, fifty) })
        Screen.click(basket, fifty)
        Screen.click(basket, basket.getString(StringResources.amountFormat, "20"))
        // 50 + 20 = 70, so a label reading 70 shows that both clicks were taken.
        assertTrue("amount", Screen.settle { Screen.shows(basket, basket.getString(StringResources.amountFormat, "70")) })
        Screen.click(basket, basket.getString(com.cysarex.R.string.validate))
        // `peek` leaves the intent queued, so `nextStartedActivity` below can still take it.
        assertTrue("summary", Screen.settle { shadowOf(basket).peekNextStartedActivity() != null })
        val next = shadowOf(basket).nextStartedActivity
        assertEquals(CashbackBasketSummaryActivity::class.java.name, next.component!!.className)
        // Validating locks the basket on the server: the user's m-shop cart must hold two entries,
        // each with `quantity_locked` equal to 1.
        val locked = SignedInApp.user.col("carts")["m-shop"]!!.getAsJsonArray("cart").map { it.asJsonObject["quantity_locked"].asInt }
        assertEquals(listOf(1, 1), locked)

        val summary = SignedInApp.open(CashbackBasketSummaryActivity::class.java, next)
        // One row per voucher, Validate within the window, the total reached by scrolling
        val rowPrefix = summary.getString(StringResources.voucherAmount, "")
        // A lambda, so each call reads the screen again and `settle` can see rows that appear
        // later.
        val rows = { Screen.texts(summary).filter { it.startsWith(rowPrefix) } }
        assertTrue(Screen.texts(summary).toString(), Screen.settle { rows().size == 2 })
        // Only the digits are compared, so currency formatting does not matter. The 20 row must
        // come before the 50 row.
        assertEquals(listOf("20", "50"), rows().map { it.filter(Char::isDigit) })
        Screen.shot(summary, "basket_summary")
        // True only when the view is on screen at its full height. `getGlobalVisibleRect` returns
        // false when nothing of the view is visible, and a clipped view gives a shorter rect.
        val whole = { view: View -> Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height } }
        assertTrue("validate", whole(summary.requireViewById(ViewIds.submitButton)))
        val total = summary.requireViewById<TextView>(ViewIds.guidelineFooterText)
        assertEquals("70", total.text.filter(Char::isDigit).toString())
        val form = summary.requireViewById<ScrollView>(ViewIds.scrollContainer)
        // Scrolls at most 20 × 100 = 2000 pixels and stops once the total is whole. If that is not
        // enough, the next assertion fails.
        repeat(20) { if (!whole(total)) form.scrollBy(0, 100) }
        assertTrue("total", whole(total))

        // The voucher link lists the chosen vouchers
        val link = summary.getString(com.cysarex.R.string.basketSummaryVoucherList)
        Screen.viewWithText(summary.window.decorView, link)!!.performClick()
        // The cast fails if the link opened anything other than an `AlertDialog`.
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("voucher list", Screen.settle { list.isShowing })
        Screen.shot(summary, "basket_summary_vouchers", dialog = true)
        // Two message lines begin with the row prefix, one for each chosen voucher.
        assertEquals(2, list.findViewById<TextView>(android.R.id.message)!!.text.lines().count { it.startsWith(rowPrefix) })
        list.dismiss()

        // Validate stays off until the terms are ticked
        val validate = summary.requireViewById<View>(ViewIds.submitButton)
        assertFalse("validate at start", validate.isEnabled)
        // A filled address on its own must leave the button off.
        summary.requireViewById<EditText>(ViewIds.inputField).setText(SignedInApp.EMAIL)
        assertFalse("validate unticked", validate.isEnabled)
        summary.requireViewById<CheckBox>(ViewIds.termsCheckBox).isChecked = true
        assertTrue("validate ticked", Screen.settle { validate.isEnabled })
        Screen.shot(summary, "basket_summary_ticked")
        validate.performClick()
        // The order goes through the server before the payment page opens, so the start is waited
        // for.
        assertTrue("payment", SignedInApp.waitFor { shadowOf(summary).peekNextStartedActivity() != null })
        assertEquals(EbonMerchantWebViewActivity::class.java.name, shadowOf(summary).nextStartedActivity.component!!.className)
        // `single()` fails unless exactly one order exists, and its total must be exactly 70.0.
        assertEquals(70.0, SignedInApp.records("orders").values.single()["total"].asDouble, 0.0)
    }
}
