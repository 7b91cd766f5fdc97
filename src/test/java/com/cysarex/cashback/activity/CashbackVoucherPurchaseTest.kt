/*
 * Runs the cashback voucher screens end to end under Robolectric and checks the signed-in user's
 * server records alongside what the screens show. Each test starts the app with SignedInApp and
 * seeds baskets or orders through CashbackRepository2 from Koin's GlobalContext. It then builds
 * each next activity by hand from the intent the previous screen queued, because Robolectric only
 * records started activities. The first test follows one purchase from the basket through the
 * payment link, success screen, owned list and barcode to the redeem sheet. The others check the
 * owned-vouchers header: how picked merchants are dimmed, that a pick survives new data, and that
 * a pick filters the list.
 */
package com.cysarex.cashback.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashback2.SelectedVoucherInBasket
import app.connectivity.AvailabilityStatus
import app.resources.ids.ViewIds
import app.res.StringResources
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.merchantbasket.CashbackMerchantBasketViewModel
import com.cysarex.cashback.odervoucherSuccessful.CashbackOrderVoucherSuccessfulActivity
import com.cysarex.cashback.webview.EbonMerchantWebViewActivity
import com.cysarex.data.cashback.local.CashbackUpdateBasket
import com.cysarex.data.repository.CashbackRepository2
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CashbackVoucherPurchaseTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so each start in a test is
     * matched by a stop.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Vouchers: the basket summary orders the basket on the server; back from the payment page, the success screen
     * leads to the user's vouchers, where the bought voucher is listed, and a tap shows its barcode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun boughtVoucherIsListedAndItsBarcodeShown() {
        val app = SignedInApp.start()
        // Resolved only after start, because GlobalContext.get fails while no Koin context is
        // running.
        val repository = GlobalContext.get().get<CashbackRepository2>()
        // first takes the flow's first emission, and getOrThrow unwraps its Result, so a failed
        // fetch fails the test here instead of later.
        val details = runBlocking { repository.fetchMerchantDetails("m-shop", null).first().getOrThrow() }
        val vouchers = runBlocking { repository.fetchMerchantVouchers("m-shop").first().getOrThrow() }
        // The empty list means the basket starts with no voucher selected.
        val basket = GlobalContext.get().get<CashbackMerchantBasketViewModel> { parametersOf(details, vouchers, emptyList<SelectedVoucherInBasket>()) }
        // Quantities load asynchronously, so the test waits for one entry per voucher m-shop
        // offers (three) before adding any.
        assertTrue("vouchers", SignedInApp.waitFor { basket.selectedQuantities.value.size == 3 })
        basket.addVoucher(vouchers.vouchers.first { it.amount == 50f })
        // Totals are Doubles while amounts are Floats: one 50f voucher must give exactly 50.0.
        assertTrue("added", SignedInApp.waitFor { basket.totalAmount.value == 50.0 })
        basket.saveBasket()
        // The summary orders what was saved, so it is opened only after the save reports SUCCESS.
        assertTrue("saved", SignedInApp.waitFor { basket.availability.value == AvailabilityStatus.SUCCESS })

        val summary = Robolectric.buildActivity(CashbackBasketSummaryActivity::class.java,
            CashbackBasketSummaryActivity.createIntent(app, details, basket.getSelectedVouchersInBasket())).setup().get()
        summary.requireViewById<EditText>(ViewIds.inputField).setText(SignedInApp.EMAIL)
        summary.requireViewById<CheckBox>(ViewIds.termsCheckBox).isChecked = true
        // With an address in the field and the terms ticked, the submit button must be enabled
        // before it is clicked.
        assertTrue(summary.requireViewById<View>(ViewIds.submitButton).isEnabled)
        summary.requireViewById<View>(ViewIds.submitButton).performClick()
        // Ordering is asynchronous: peek waits without removing the queued start, then
        // nextStartedActivity takes it off the queue.
        assertTrue("payment", SignedInApp.waitFor { shadowOf(summary).peekNextStartedActivity() != null })
        val payment = shadowOf(summary).nextStartedActivity
        assertEquals(EbonMerchantWebViewActivity::class.java.name, payment.component!!.className)
        // Reaching the payment page must have created exactly one order record on the server.
        assertEquals(1, SignedInApp.records("orders").size)

        // The payment page sends the user back to the app with the result in the link's path.
        val web = Robolectric.buildActivity(EbonMerchantWebViewActivity::class.java, payment).setup()
        // newIntent hands the deep link to the running web activity, as the browser's return
        // would; the path "success" is what should lead to the success screen.
        web.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cysarex://ebon/success")))
        // generateSequence stops at the first null, so this drains every queued start, and the
        // success screen is then picked from them by class name.
        val started = generateSequence { shadowOf(web.get()).nextStartedActivity }.toList()
        val success = started.first { it.component?.className == CashbackOrderVoucherSuccessfulActivity::class.java.name }

        val done = Robolectric.buildActivity(CashbackOrderVoucherSuccessfulActivity::class.java, success).setup().get()
        assertTrue("success", Screen.settle { Screen.shows(done, done.getString(StringResources.availableVouchersTitle)) })
        Screen.click(done, done.getString(StringResources.availableVouchersTitle))
        val all = shadowOf(done).nextStartedActivity
        assertEquals(CashbackAvailableVouchersActivity::class.java.name, all.component!!.className)

        val list = Robolectric.buildActivity(CashbackAvailableVouchersActivity::class.java, all).setup().get()
        val owned = list.requireViewById<RecyclerView>(ViewIds.mainList)
        assertTrue("listed", SignedInApp.waitFor { owned.adapter!!.itemCount == 1 && owned.visibility == View.VISIBLE })
        // Nothing lays the list out on its own here, so it is measured and laid out at 1080x1920
        // to bind its first row for getChildAt(0).
        owned.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        owned.layout(0, 0, 1080, 1920)
        owned.getChildAt(0).requireViewById<View>(ViewIds.offerCard).performClick()
        val barcode = shadowOf(list).nextStartedActivity
        assertEquals(CashbackVoucherBarcodeActivity::class.java.name, barcode.component!!.className)
        // single() fails unless there is exactly one order; the expected barcode is the first
        // e-bon's value as the server stored it.
        val code = SignedInApp.records("orders").values.single().getAsJsonArray("ebons")[0].asJsonObject["barcode"].asString
        val shown = Robolectric.buildActivity(CashbackVoucherBarcodeActivity::class.java, barcode).setup().get()
        assertTrue("barcode", SignedInApp.waitFor { code in Screen.texts(shown) })

        // The voucher's sheet offers to mark it as used and how to use it, one under the other; marked, it is archived on the server
        owned.getChildAt(0).requireViewById<View>(ViewIds.closeButton).performClick()
        // The sheet opens as a dialog, so it is found through ShadowDialog rather than the
        // activity's views.
        assertTrue("sheet", Screen.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        // The !! makes the test fail at once if the sheet lacks either row.
        val (redeem, howTo) = listOf(R.id.rowLabelText, R.id.rowValueText).map { sheet.findViewById<TextView>(it)!! }
        // The condition is never true, so this only lets the given time pass before the
        // screenshot.
        Screen.settle(500) { false }
        Screen.shot(list, "voucher-sheet", dialog = true)
        assertEquals(listOf(R.string.voucher_sheet_redeem, R.string.voucher_sheet_how_to).map(list::getString), listOf(redeem, howTo).map { it.text.toString() })
        // top >= bottom means the how-to row starts at or below the redeem row's bottom, so the
        // two rows do not overlap.
        assertTrue(redeem.isShown && howTo.isShown && howTo.top >= redeem.bottom)
        redeem.performClick()
        // A new dialog, different from the sheet, must be showing: the confirmation that the
        // redeem tap opens.
        assertTrue("redeem", Screen.settle { ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.primaryButton)!!.performClick()
        // The first e-bon's archived flag on the server must turn true after the confirmation.
        assertTrue("archived", Screen.settle { SignedInApp.records("orders").values.single().getAsJsonArray("ebons")[0].asJsonObject["archived"].asBoolean })
    }

    /** Vouchers: with one merchant picked in the header, a merchant scrolled into view afterwards is dimmed like the others. */
    @Test
    fun merchantScrolledIntoViewIsDimmedBesideThePickedOne() {
        // Four merchants each get one 20-euro voucher bought, so the owned screen's header lists
        // four merchants.
        val app = SignedInApp.start()
        val repository = GlobalContext.get().get<CashbackRepository2>()
        val ids = listOf("m-grocer", "m-fuel", "m-shop", "m-travel")
        runBlocking {
            ids.forEach { id ->
                repository.updateBasket(id, listOf(CashbackUpdateBasket(20f, 1))).first().getOrThrow()
                repository.orderVoucher(id, SignedInApp.EMAIL).first().getOrThrow()
            }
        }
        val list = Robolectric.buildActivity(CashbackAvailableVouchersActivity::class.java, CashbackAvailableVouchersActivity.createIntent(app)).setup().get()
        val header = list.requireViewById<RecyclerView>(ViewIds.itemsList)
        assertTrue("listed", SignedInApp.waitFor { header.adapter!!.itemCount == ids.size && header.visibility == View.VISIBLE })
        // This is rerun after each change because nothing lays the header out here, and
        // findViewHolderForAdapterPosition finds only rows bound by a layout.
        val layout = {
            header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            header.layout(0, 0, 1080, 400)
        }
        layout()
        // Picks the first merchant in the header.
        header.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        layout()
        // Scrolling to the last position and laying out again binds the last row, which is checked
        // after the pick.
        header.scrollToPosition(ids.size - 1)
        layout()
        val last = header.findViewHolderForAdapterPosition(ids.size - 1)!!.itemView
        // The zero delta demands exactly 0.5, the alpha of a merchant that is not picked.
        assertEquals(0.5f, last.requireViewById<View>(ViewIds.itemCard).alpha, 0f)
    }

    /** Vouchers: a merchant picked in the header stays picked when another merchant's voucher comes in ahead of it. */
    @Test
    fun pickedMerchantStaysPickedWhenTheHeaderGrows() {
        val app = SignedInApp.start()
        val repository = GlobalContext.get().get<CashbackRepository2>()
        // Buys one 20-euro voucher from the given merchant: the basket is saved first, then
        // ordered, each call blocking until its first result.
        val order = { id: String -> runBlocking {
            repository.updateBasket(id, listOf(CashbackUpdateBasket(20f, 1))).first().getOrThrow()
            repository.orderVoucher(id, SignedInApp.EMAIL).first().getOrThrow()
        } }
        listOf("m-grocer", "m-fuel").forEach { order(it) }
        val list = Robolectric.buildActivity(CashbackAvailableVouchersActivity::class.java, CashbackAvailableVouchersActivity.createIntent(app)).setup().get()
        val header = list.requireViewById<RecyclerView>(ViewIds.itemsList)
        // Scrolls to the position, lays out, and returns the bound row; !! fails if that row could
        // not be bound.
        val row = { position: Int ->
            header.scrollToPosition(position)
            header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            header.layout(0, 0, 1080, 400)
            header.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertTrue("listed", SignedInApp.waitFor { header.adapter!!.itemCount == 2 && header.visibility == View.VISIBLE })
        // The picked merchant's title, read before the pick, so it can be found again after the
        // header grows.
        val name = row(0).requireViewById<TextView>(ViewIds.itemTitle).text.toString()
        row(0).performClick()
        // A voucher that lasts longer, so listed first, is bought and synced as the purchase's success screen does.
        // The server stamps changes to the second and the sync asks for those after the last mark, so the order is
        // stamped a second on, as one bought later would be.
        order("m-shop")
        // single picks m-shop's order by merchant_id; for example 12:00:00.7 becomes 12:00:01Z,
        // one whole second on, written as ISO-8601 by Instant.toString.
        SignedInApp.user.col("orders").values.single { it["merchant_id"].asString == "m-shop" }.apply {
            addProperty("updated_at", Instant.now().plusSeconds(1).truncatedTo(ChronoUnit.SECONDS).toString())
            getAsJsonArray("ebons")[0].asJsonObject.addProperty("expiration_date", "2100-01-01T00:00:00Z")
        }
        // The blocking collection runs on its own thread, so this thread stays free to poll the
        // header in waitFor.
        thread { runBlocking { repository.syncOwnedVouchers().first() } }
        assertTrue("grown", SignedInApp.waitFor { header.adapter!!.itemCount == 3 })
        // Maps each title to its card's alpha; associate keeps only the last row if two titles
        // match.
        val alphas = (0 until 3).map(row).associate { it.requireViewById<TextView>(ViewIds.itemTitle).text.toString() to it.requireViewById<View>(ViewIds.itemCard).alpha }
        // Exactly one merchant must be at full alpha, and it must be the one picked before the
        // header grew.
        assertEquals(listOf(name), alphas.filterValues { it == 1f }.keys.toList())
    }

    /** Vouchers: a merchant picked in the header keeps the list to its vouchers while the screen stays open. */
    @Test
    fun pickedMerchantKeepsTheListToItsVouchers() {
        val app = SignedInApp.start()
        val repository = GlobalContext.get().get<CashbackRepository2>()
        runBlocking {
            listOf("m-grocer", "m-fuel").forEach { id ->
                repository.updateBasket(id, listOf(CashbackUpdateBasket(20f, 1))).first().getOrThrow()
                repository.orderVoucher(id, SignedInApp.EMAIL).first().getOrThrow()
            }
        }
        val list = Robolectric.buildActivity(CashbackAvailableVouchersActivity::class.java, CashbackAvailableVouchersActivity.createIntent(app)).setup().get()
        val header = list.requireViewById<RecyclerView>(ViewIds.itemsList)
        val owned = list.requireViewById<RecyclerView>(ViewIds.mainList)
        // Both merchants must appear in the header and their two vouchers in the list before
        // anything is picked.
        assertTrue("listed", SignedInApp.waitFor { header.adapter!!.itemCount == 2 && owned.adapter!!.itemCount == 2 })
        // The condition is never true, so this only lets time pass, so that any pending list
        // update lands before the pick.
        Screen.settle(1000) { false }
        header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        header.layout(0, 0, 1080, 400)
        header.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The list drops to the picked merchant's one voucher as soon as the tap is made.
        assertEquals(1, owned.adapter!!.itemCount)
        Screen.settle(1000) { false }
        // After more time has passed the filter must still hold, with no later update bringing the
        // other voucher back.
        assertEquals(1, owned.adapter!!.itemCount)
    }
}
