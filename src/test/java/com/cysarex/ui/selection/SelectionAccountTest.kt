/*
 * Tests SelectionAccountActivity with one bank connection whose accounts are shown by name. open()
 * waits for the savings row, then checks that the current account row is there as well. tap finds
 * a row among the list's children by its name TextView and clicks it, and used reads the server's
 * used_for_analysis flag for an account type, so the outcome is checked on the server and not only
 * on screen. The test expects the savings account to leave the analysis, the checking account to
 * stay, and the success message to show.
 */
package com.cysarex.ui.selection

import android.view.View
import android.widget.TextView
import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import app.account.AccountRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Account selection: the accounts counted in the analysis, switched on and off per account, saved on the server. */
@RunWith(RobolectricTestRunner::class)
class SelectionAccountTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(): SelectionAccountActivity {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.fetchAccounts()
        val activity = Robolectric.buildActivity(SelectionAccountActivity::class.java).setup().get()
        // Only the first name is waited for; the second is then checked at once.
        assertTrue(waitFor { "Banque Alpha savings" in Screen.texts(activity) })
        assertTrue("Banque Alpha current account" in Screen.texts(activity))
        return activity
    }

    /** Taps the account's row, which flips its switch. */
    private fun tap(activity: SelectionAccountActivity, name: String) {
        // Only the rows now laid out as children are searched, and first throws if no name
        // matches.
        activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.account_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.account_selection_account) }
                .first { it?.text?.toString() == name }!!.performClick()
        }
    }

    private val accounts get() = GlobalContext.get().get<AccountRepository>()

    /**
     * The flag is read from the server's account record, so the test sees what the screen saved
     * and not what it shows.
     */
    private fun used(type: String) = SignedInApp.serverAccount(type).get("used_for_analysis").asBoolean

    @Test
    fun listsTheAccountsAndLeavesOneOutOfTheAnalysis() {
        val activity = open()
        // none of the older alert screen's views (its titles and list) shows
        assertFalse(listOf(R.id.title_account_selection_1, R.id.alertList01).any { activity.findViewById<View>(it)?.isShown == true })
        tap(activity, "Banque Alpha savings")
        // The save runs asynchronously, so the server flag is polled until it turns off.
        assertTrue(waitFor { !used("savings") })
        assertTrue(used("checking"))
        assertTrue(waitFor { activity.getString(R.string.account_selection_edit_success) in Screen.texts(activity) })
    }
}
