package com.cysarex.ui.preferences.items.accounts

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.preferences.items.PreferenceBankAccountListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ui.preferences.editaccounts.ViewAccountAction

/** Managing the accounts of one bank connection: rename and hide, saved on the server. */
@RunWith(RobolectricTestRunner::class)
class PreferenceEditAccountsTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Settings → accounts → the bank's row: the list of its accounts. */
    private fun open(): Pair<PreferenceEditAccountsActivity, PreferenceEditAccountsModel> {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.fetchAccounts()
        val settings = SignedInApp.open(SettingsActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), SettingsActivity::class.java))
        settings.requireViewById<ViewGroup>(R.id.layout_account_settings).performClick()
        val banks = SignedInApp.open(PreferenceBankAccountListActivity::class.java, SignedInApp.next(settings))
        Screen.clickableAround(Screen.scrollListTo(banks, "Banque Alpha")!!).performClick()
        val activity = SignedInApp.open(PreferenceEditAccountsActivity::class.java, SignedInApp.next(banks))
        val model = ViewModelProvider(activity)[PreferenceEditAccountsModel::class.java]
        // One row per account of the connection, then the footer row
        assertTrue(waitFor { model.getState().value?.accounts?.size == 3 })
        return activity to model
    }

    private fun local(id: Long) = runBlocking { GlobalContext.get().get<AccountRepository>().loadAccount(id) }!!

    /** The row at [position] of the screen's list, scrolled into view and laid out. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        // Scrolled again on each try: a list update in between may leave the row unbound until the next scroll
        assertTrue("row $position", waitFor {
            list.scrollToPosition(position)
            (list.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0
        })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row of the account named [name] in the screen's list. */
    private fun row(activity: PreferenceEditAccountsActivity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!
        var found: View? = null
        assertTrue(name, waitFor {
            found = (0 until list.adapter!!.itemCount).map { rowAt(list, it) }.firstOrNull { Screen.viewWithText(it, name) != null }
            found != null
        })
        return found!!
    }

    /**
     * Each account's row, then the footer (rename, hide, pause, delete), all laid out; an account renamed and hidden
     * through its row, whose switches say what they set and which shows no older screen's hide box.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun renameAndHideAnAccount() {
        val (activity, _) = open()
        val list = activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!
        assertTrue(waitFor { list.adapter?.itemCount == 3 })
        assertEquals(listOf(R.id.edit_accounts_list_item_name, R.id.edit_accounts_list_item_name, R.id.pauseButton),
            (0 until 3).map { i -> rowAt(list, i).let { v -> listOf(R.id.edit_accounts_list_item_name, R.id.pauseButton).first { v.findViewById<View>(it) != null } } })

        row(activity, "Banque Alpha current account").findViewById<View>(R.id.edit_accounts_list_item_name)!!.performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.account_name)!!.setText("Joint account")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { !SignedInApp.serverAccount("checking").get("custom_name").isJsonNull })
        assertEquals("Joint account", SignedInApp.serverAccount("checking").get("custom_name").asString)
        row(activity, "Joint account")

        val savings = SignedInApp.serverAccount("savings").get("id").asLong
        val savingsRow = row(activity, "Banque Alpha savings")
        assertFalse(savingsRow.findViewById<View>(R.id.checkbox_hidden)!!.isShown)
        assertEquals(activity.getString(R.string.edit_accounts_pro_label), savingsRow.findViewById<SwitchCompat>(R.id.edit_accounts_list_item_pro_switch)!!.text.toString())
        val visibility = savingsRow.findViewById<SwitchCompat>(R.id.edit_accounts_list_item_visibility_switch)!!
        assertEquals(activity.getString(R.string.edit_accounts_visibility_label), visibility.text.toString())
        Screen.shot(activity, "edit_accounts")
        Screen.clickableAround(visibility).performClick()
        assertTrue(waitFor { SignedInApp.serverAccount("savings").get("hide").asBoolean })
        assertTrue(waitFor { local(savings).isHidden })
        assertTrue(waitFor { !row(activity, "Banque Alpha savings").findViewById<SwitchCompat>(R.id.edit_accounts_list_item_visibility_switch)!!.isChecked })
    }

    /** The accounts' names, top to bottom, as the screen's list shows them. */
    private fun names(activity: PreferenceEditAccountsActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!
        return (0 until list.childCount).map(list::getChildAt).sortedBy { it.top }
            .mapNotNull { it.findViewById<TextView>(R.id.edit_accounts_list_item_account)?.text?.toString() }
    }

    /** Sort mode (the bar's sort item), the savings dragged above the current account and saved: the server's order, kept when the screen opens again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewOrderIsSavedFromSortMode() {
        val (activity, _) = open()
        val list = activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!
        assertTrue(waitFor { Screen.barAction(activity, 155) != null })
        Screen.barAction(activity, 155)!!.performClick()
        assertTrue(waitFor { Screen.barAction(activity, R.id.menu_save) != null && rowAt(list, 1).findViewById<View>(R.id.dragIcon)!!.isShown })
        val current = "Banque Alpha current account"
        val savings = "Banque Alpha savings"
        assertEquals(listOf(current, savings), names(activity))
        Screen.dragUp(list, rowAt(list, 1), 1)
        assertTrue(names(activity).toString(), waitFor { names(activity) == listOf(savings, current) })
        Screen.shot(activity, "edit_accounts_sort")
        Screen.barAction(activity, R.id.menu_save)!!.performClick()
        val ordinal = { type: String -> SignedInApp.serverAccount(type).get("ordinal").asInt }
        assertTrue(waitFor { ordinal("savings") == 0 && ordinal("checking") == 1 })
        assertTrue(names(activity).toString(), waitFor { names(activity) == listOf(savings, current) })

        val again = SignedInApp.open(PreferenceEditAccountsActivity::class.java, Intent(activity.intent))
        assertTrue(names(again).toString(), waitFor { names(again) == listOf(savings, current) })
    }

    @Test
    fun blankNameIsRefusedAndTheLastVisibleAccountNeedsConfirmation() {
        val (activity, model) = open()
        activity.onAccountRenamed(SignedInApp.serverAccount("checking").get("id").asLong, "  ")
        assertTrue(waitFor { activity.getString(R.string.edit_account_name_error_empty) in Screen.texts(activity) })
        assertTrue(SignedInApp.serverAccount("checking").get("custom_name").isJsonNull)

        val savings = SignedInApp.serverAccount("savings").get("id").asLong
        model.onVisibilityClick(local(savings))
        assertTrue(waitFor { local(savings).isHidden })
        // The screen counts the visible accounts from its own list, once it shows the savings account hidden
        assertTrue(waitFor { model.getState().value?.accounts?.any { (it as? PreferenceEditData.DetailAccount)?.accountWithBank?.isHidden == true } == true })
        // Hiding the checking account now would leave none visible: the screen asks first and nothing is sent
        val checking = local(SignedInApp.serverAccount("checking").get("id").asLong)
        model.onVisibilityClick(checking)
        assertTrue(waitFor { model.getState().value?.messageDialog is ViewAccountAction })
        assertFalse(SignedInApp.serverAccount("checking").get("hide").asBoolean)
    }

    /** Waits for a dialog other than [previous], checks that it shows [message] and confirms it. */
    private fun confirm(activity: PreferenceEditAccountsActivity, message: Int, previous: AlertDialog? = null): AlertDialog {
        assertTrue(waitFor { ShadowDialog.getLatestDialog().let { it != previous && it?.isShowing == true } })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    /** The footer's pause button of a connection, once it shows [action]. */
    private fun pauseButton(activity: PreferenceEditAccountsActivity, action: Int): TextView {
        val list = activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!
        assertTrue(activity.getString(action), waitFor { rowAt(list, 2).findViewById<TextView>(R.id.pauseButton)?.text == activity.getString(action) })
        return rowAt(list, 2).findViewById(R.id.pauseButton)!!
    }

    /**
     * The footer's pause button asks to pause the connection (not to delete it); once paused it offers to resume it,
     * and then to pause it again, each on the server.
     */
    @Test
    fun pauseButtonPausesAndResumesTheConnection() {
        val (activity, _) = open()
        pauseButton(activity, R.string.item_pause_action).performClick()
        val pause = confirm(activity, R.string.item_pause_confirmation_message)
        val itemId = SignedInApp.records("items").keys.single()
        assertTrue(waitFor { SignedInApp.records("items")[itemId]?.get("locked")?.asBoolean == true })

        pauseButton(activity, R.string.item_resume_action)
        pauseButton(activity, R.string.item_resume_action).performClick()
        confirm(activity, R.string.item_resume_confirmation_message, pause)
        assertTrue(waitFor { SignedInApp.records("items")[itemId]?.get("locked")?.asBoolean == false })
        pauseButton(activity, R.string.item_pause_action)
    }
}
