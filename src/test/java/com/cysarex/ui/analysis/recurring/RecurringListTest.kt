package com.cysarex.ui.analysis.recurring

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The analysis tab's recurring payments: a subscription on the server, or one that the server finds in the
 * transactions (the connected bank's monthly energy bill), is listed after the app's sync; its details end or delete it.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringListTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The labels of the list's subscription rows, each bound as the list binds it. */
    private fun labels(list: RecyclerView): List<String> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.subscription_label)?.text?.toString()
        }
    }

    /** The main screen's analysis tab, then its recurring tab, as a user opens them; the screen. */
    private fun openRecurringTab(app: Application): MainActivity {
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_analysis
        val recurring = main.getString(R.string.analysis_tabs_recurring)
        assertTrue(waitFor { Screen.viewWithText(main.window.decorView, recurring) != null })
        val tabs = main.findViewById<TabLayout>(R.id.analysis_tab_layout)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == recurring }.view.performClick()
        return main
    }

    private fun list(main: Activity) = main.findViewById<RecyclerView>(R.id.subscriptions_list)

    @Test
    fun recurringListShowsTheSyncedSubscription() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // a monthly payment that the server found recurring on the checking account
        val tx = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        SignedInApp.call("POST", "/v2/subscriptions", """{"account_id":${tx["account"].asJsonObject["id"].asLong},
            "label":"Gym club","frequency":"P1M","include":[${tx["id"].asLong}]}""")
        SignedInApp.fullSync()

        val main = openRecurringTab(app)
        assertTrue("${list(main)?.let { labels(it) }}", waitFor(20_000) { list(main)?.let { "Gym club" in labels(it) } == true })
    }

    /** The server's record of the energy bill's subscription. */
    private fun bill() = SignedInApp.records("subscriptions").values.single { it["label"].asString == "Energy Lumen" }

    /** The recurring tab, listing the bill that the server found; the row's period text. */
    private fun openBill(app: Application): Pair<MainActivity, String?> {
        SignedInApp.connectBank()
        SignedInApp.fullSync()
        val main = openRecurringTab(app)
        assertTrue("${list(main)?.let { labels(it) }}", waitFor(20_000) { list(main)?.let { Screen.viewWithText(it, "Energy Lumen") } != null })
        val row = Screen.clickableAround(Screen.viewWithText(list(main)!!, "Energy Lumen")!!)
        return main to row.findViewById<TextView>(R.id.subscription_detail)?.text?.toString()
    }

    @Test
    fun monthlyBillFoundInTheTransactionsIsListedWithItsPeriod() {
        val app = SignedInApp.start()
        val (main, period) = openBill(app)
        assertEquals(main.getString(R.string.monthly), period)
        assertEquals("Monthly", period)
        // found from the two bills of the checking account, a month apart
        val bills = SignedInApp.records("transactions").values.filter { it["description"].asString == "Energy Lumen" }
        assertEquals(bills.map { it["id"].asLong }.toSet(), bill()["transaction_ids"].asJsonArray.map { it.asLong }.toSet())
        assertEquals("P1M", bill()["frequency"].asString)
    }

    /** Taps the bill's row; its details screen. */
    private fun openDetails(main: MainActivity): RecurringDetailsActivity {
        Screen.clickableAround(Screen.viewWithText(list(main)!!, "Energy Lumen")!!).performClick()
        assertTrue(Screen.settle { shadowOf(main).peekNextStartedActivity() != null })
        val details = SignedInApp.open(RecurringDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
        assertTrue(Screen.settle { Screen.shows(details, details.getString(R.string.recurring_option_delete)) })
        return details
    }

    @Test
    fun billEndedFromItsDetails() {
        val app = SignedInApp.start()
        val details = openDetails(openBill(app).first)
        Screen.click(details, details.getString(R.string.recurring_option_ended))
        assertTrue(waitFor { bill()["is_ended"].asBoolean })
        assertTrue(Screen.settle { details.isFinishing })
    }

    @Test
    fun billDeletedFromItsDetailsLeavesTheList() {
        val app = SignedInApp.start()
        val main = openBill(app).first
        val details = openDetails(main)
        // both bills are listed on its details, by their dates
        val dates = SignedInApp.records("transactions").values.filter { it["description"].asString == "Energy Lumen" }
            .map { LocalDate.parse(it["date"].asString).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())) }
        assertTrue("${Screen.texts(details)} / $dates", Screen.settle { dates.all { Screen.shows(details, it) } })

        Screen.click(details, details.getString(R.string.recurring_option_delete))
        assertTrue(waitFor { bill()["is_deleted"].asBoolean })
        assertTrue(Screen.settle { details.isFinishing })
        // the list no longer shows it (with no other payment, the list gives way to its empty state)
        assertTrue("${list(main)?.let { labels(it) }}", waitFor { list(main)!!.let { it.visibility != View.VISIBLE || "Energy Lumen" !in labels(it) } })
    }
}
