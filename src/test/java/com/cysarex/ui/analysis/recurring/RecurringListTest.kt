package com.cysarex.ui.analysis.recurring

import android.content.Intent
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The analysis tab's recurring payments: a subscription on the server is listed after the app's sync. */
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

    @Test
    fun recurringListShowsTheSyncedSubscription() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // a monthly payment that the server found recurring on the checking account
        val tx = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        SignedInApp.call("POST", "/v2/subscriptions", """{"account_id":${tx["account"].asJsonObject["id"].asLong},
            "label":"Gym club","frequency":"P1M","include":[${tx["id"].asLong}]}""")
        SignedInApp.fullSync()

        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_analysis
        val recurring = main.getString(R.string.analysis_tabs_recurring)
        assertTrue(waitFor { Screen.viewWithText(main.window.decorView, recurring) != null })
        val tabs = main.findViewById<TabLayout>(R.id.analysis_tab_layout)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == recurring }.view.performClick()
        fun list() = main.findViewById<RecyclerView>(R.id.subscriptions_list)
        assertTrue("${list()?.let { labels(it) }}", waitFor(20_000) { list()?.let { "Gym club" in labels(it) } == true })
    }
}
