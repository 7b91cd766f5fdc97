/*
 * Opens the screen before the bank list under Robolectric with only the app host started, checks
 * its three card titles, then checks what the left card and the add-bank button start, reading
 * each launch from the shadow's queue of started activities.
 */
package com.cysarex.ui.banks

import com.cysarex.SignedInApp
import android.widget.TextView
import app.banklist.BankListItem
import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.webview.webview.BkWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screen before the bank list: three account kinds, each opening its page, and the button that opens the bank picker. */
@RunWith(RobolectricTestRunner::class)
class PreBankListTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun cardsOpenTheirPageAndTheButtonOpensTheBankPicker() {
        AppHost.start()
        val activity = Robolectric.buildActivity(PreBankListActivity::class.java).setup().get()
        // Idles the main looper so that work posted during setup finishes before the titles are
        // read.
        shadowOf(activity.mainLooper).idle()
        val titles = listOf(R.id.title_top, R.id.title_left, R.id.title_right).map { activity.requireViewById<TextView>(it).text.toString() }
        assertEquals(listOf(R.string.pre_bank_list_item_checkings_title, R.string.pre_bank_list_item_savings_title,
            R.string.pre_bank_list_item_loans_title).map { activity.getString(it) }, titles)

        activity.requireViewById<android.view.View>(R.id.card_view_left).performClick()
        // nextStartedActivity takes the intent off the queue, so the button's launch read below is
        // the next intent, not this page.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BkWebViewActivity::class.java.name, page.component!!.className)
        // The left card, titled savings above, passes BankListItem.SAVINGS.url under the
        // "extra:url" key.
        assertEquals(BankListItem.SAVINGS.url, page.getStringExtra("extra:url"))

        activity.requireViewById<android.view.View>(R.id.btn_add_bank).performClick()
        assertEquals(HighlightedBankListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
