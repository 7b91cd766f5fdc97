/*
 * Checks the way back from the payment page. A one-entry basket and an order are made through the
 * repository, and the order's form opens the web view screen, which starts an activity on the page
 * address. The page is fetched with redirects off, and its `Location` is turned into a browsable
 * intent. That intent must resolve to this same single-task screen and, once delivered, start the
 * success screen.
 */
package com.cysarex.cashback.webview

import android.content.Intent
import android.net.Uri
import app.res.StringResources
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.odervoucherSuccessful.CashbackOrderVoucherSuccessfulActivity
import com.cysarex.data.cashback.local.CashbackUpdateBasket
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class EbonMerchantWebViewActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Payment page: the page that the screen opens sends the browser back through the app's link, which the screen receives and turns into the success screen. */
    @Test
    fun returnFromThePaymentPageOpensTheSuccessScreen() {
        val app = SignedInApp.start()
        val repository = GlobalContext.get().get<CashbackRepository2>()
        val details = runBlocking { repository.fetchMerchantDetails("m-shop", null).first().getOrThrow() }
        runBlocking { repository.updateBasket("m-shop", listOf(CashbackUpdateBasket(50f, 1))).first().getOrThrow() }
        // The form returned for this order is what the screen below receives.
        val form = runBlocking { repository.orderVoucher("m-shop", SignedInApp.EMAIL).first().getOrThrow() }

        val web = Robolectric.buildActivity(EbonMerchantWebViewActivity::class.java,
            EbonMerchantWebViewActivity.newIntent(app, SignedInApp.EMAIL, form, details, emptyList())).setup()
        // On setup the screen starts an activity whose data is the payment page address.
        val page = shadowOf(web.get()).nextStartedActivity.data!!
        val c = URL(page.toString()).openConnection() as HttpURLConnection
        // With redirects off, the 302 and its `Location` header can be read instead of followed.
        c.instanceFollowRedirects = false
        assertEquals(302, c.responseCode)
        // The intent a browser would fire on following the redirect.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // `single()` requires that exactly one activity answers the link.
        val target = app.packageManager.queryIntentActivities(back, 0).single().activityInfo
        assertEquals(EbonMerchantWebViewActivity::class.java.name, target.name)
        // Single-task launch delivers the link to the running screen as a new intent, not to a new
        // instance.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
        // Fetching the page has already marked the order as paid.
        assertEquals("paid", SignedInApp.records("orders").values.single()["order_status"].asString)

        // Delivers the link as a new intent to the existing activity.
        web.newIntent(back)
        // Drains every queued start until none is left and keeps the first one aimed at the
        // success screen.
        val success = generateSequence { shadowOf(web.get()).nextStartedActivity }.toList()
            .first { it.component?.className == CashbackOrderVoucherSuccessfulActivity::class.java.name }
        val done = SignedInApp.open(CashbackOrderVoucherSuccessfulActivity::class.java, success)
        assertTrue("success", Screen.settle { Screen.shows(done, done.getString(StringResources.availableVouchersTitle)) })
    }
}
