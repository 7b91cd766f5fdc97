package com.cysarex.ui.preferences.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.preference.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PreferenceBankAccountListActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Settings → accounts: the list of connections. */
    private fun openList(): PreferenceBankAccountListActivity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.requireViewById<ViewGroup>(R.id.layout_account_settings).performClick()
        return SignedInApp.open(PreferenceBankAccountListActivity::class.java, shadowOf(settings).nextStartedActivity)
    }

    private fun rows(list: PreferenceBankAccountListActivity): List<View> {
        val view = list.requireViewById<RecyclerView>(R.id.recyclerView)
        return (0 until view.childCount).map(view::getChildAt).filter { it.findViewById<View>(R.id.itemName) != null }.sortedBy { it.top }
    }

    private fun names(list: PreferenceBankAccountListActivity) = rows(list).map { it.requireViewById<TextView>(R.id.itemName).text.toString() }

    /**
     * Two banks (two accounts each) give two rows, and no older screen's "Hide my balances" box; moved in sort mode
     * and saved, the order is the server's and the device's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun connectionsAreListedOnceAndTheirNewOrderIsSaved() {
        SignedInApp.start()
        val alpha = SignedInApp.connectBank(1)
        val beta = SignedInApp.connectBank(2)
        SignedInApp.fetchAccounts()
        val list = openList()
        assertTrue(names(list).toString(), SignedInApp.waitFor { names(list) == listOf("Banque Alpha", "Crédit Beta") })
        assertFalse(list.requireViewById<View>(R.id.bankaccount_hide_balance_chck).isShown)
        Screen.shot(list, "preference_bankaccount")

        // Sort mode (the bar's sort item), the second row dragged to the top, saved
        Screen.barAction(list, 155)!!.performClick()
        assertTrue(SignedInApp.waitFor { rows(list).all { it.requireViewById<View>(R.id.dragIcon).isShown } })
        Screen.dragUp(list.requireViewById(R.id.recyclerView), rows(list)[1], 1)
        assertTrue(names(list).toString(), SignedInApp.waitFor { names(list) == listOf("Crédit Beta", "Banque Alpha") })
        Screen.barAction(list, R.id.menu_save)!!.performClick()
        val ordinal = { id: Long -> SignedInApp.records("items")["$id"]!!.get("ordinal").asInt }
        assertTrue(SignedInApp.waitFor { ordinal(beta) == 0 && ordinal(alpha) == 1 })

        // The open list shows the saved order, and keeps it past the save result's clearing (2 s)
        val saved = listOf("Crédit Beta", "Banque Alpha")
        assertTrue(names(list).toString(), SignedInApp.waitFor { names(list) == saved })
        assertFalse(names(list).toString(), SignedInApp.waitFor(2_500) { names(list) != saved })

        // Opened again without fetching the accounts, the list keeps the saved order
        val again = openList()
        assertTrue(names(again).toString(), SignedInApp.waitFor { names(again) == saved })
    }
}
