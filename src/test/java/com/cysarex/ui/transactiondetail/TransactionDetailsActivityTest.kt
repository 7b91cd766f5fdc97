package com.cysarex.ui.transactiondetail

import com.cysarex.Screen
import com.cysarex.SignedInApp
import org.junit.After
import android.view.View
import android.widget.TextView
import com.cysarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The transaction details screen (from the feed, the search and the transaction lists) shows the synced transaction. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun detailsShowTheTransaction() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val tx = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }

        val activity = Robolectric.buildActivity(
            TransactionDetailsActivity::class.java, TransactionDetailsActivity.createIntent(app, tx["id"].asLong)
        ).setup().get()
        assertTrue(Screen.texts(activity).toString(), Screen.settle { Screen.shows(activity, tx["description"].asString) })
        // a past transaction carries no "Future" tag
        val shown = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<TransactionDetailItemFragment>().map { it.view }
            .first { it?.findViewById<TextView>(R.id.description)?.text?.toString() == tx["description"].asString }!!
        assertEquals(View.GONE, shown.findViewById<View>(R.id.futureTag)!!.visibility)
    }
}
