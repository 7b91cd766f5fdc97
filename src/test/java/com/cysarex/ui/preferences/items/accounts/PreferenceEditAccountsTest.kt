package com.cysarex.ui.preferences.items.accounts

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ui.preferences.editaccounts.ViewAccountAction

/** Managing the accounts of one bank connection: rename and hide, saved on the server. */
@RunWith(RobolectricTestRunner::class)
class PreferenceEditAccountsTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(): Pair<PreferenceEditAccountsActivity, PreferenceEditAccountsModel> {
        SignedInApp.start()
        val itemId = SignedInApp.connectBank(1)
        SignedInApp.fetchAccounts()
        val intent = Intent(ApplicationProvider.getApplicationContext(), PreferenceEditAccountsActivity::class.java)
            .putExtra("itemId", itemId).putExtra("bankId", 1L).putExtra("bankName", "Banque Alpha")
        val activity = Robolectric.buildActivity(PreferenceEditAccountsActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity)[PreferenceEditAccountsModel::class.java]
        // The header row, then one row per account of the connection
        assertTrue(waitFor { model.getState().value?.accounts?.size == 3 })
        return activity to model
    }

    private fun local(id: Long) = runBlocking { GlobalContext.get().get<AccountRepository>().loadAccount(id) }!!

    @Test
    fun renameAndHideAnAccount() {
        val (activity, model) = open()
        val checking = SignedInApp.serverAccount("checking").get("id").asLong
        val savings = SignedInApp.serverAccount("savings").get("id").asLong

        activity.onAccountRenamed(checking, "Joint account")
        assertTrue(waitFor { !SignedInApp.serverAccount("checking").get("custom_name").isJsonNull })
        assertEquals("Joint account", SignedInApp.serverAccount("checking").get("custom_name").asString)
        // Once the screen's list holds the new name, the checking account's row (after the header row) is brought into view
        assertTrue(waitFor { model.getState().value?.accounts?.any { (it as? PreferenceEditData.DetailAccount)?.accountWithBank?.accountName == "Joint account" } == true })
        activity.findViewById<RecyclerView>(R.id.listPreferenceEditAccounts)!!.scrollToPosition(1)
        assertTrue(waitFor { "Joint account" in Screen.texts(activity) })

        model.onVisibilityClick(local(savings))
        assertTrue(waitFor { SignedInApp.serverAccount("savings").get("hide").asBoolean })
        assertTrue(waitFor { local(savings).isHidden })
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

    /** The footer's pause button asks to pause the connection (not to delete it) and then to resume it, each on the server. */
    @Test
    fun pauseButtonPausesAndResumesTheConnection() {
        val (activity, model) = open()
        // What the footer row's pause button calls on its listener
        model.onPauseClick()
        val pause = confirm(activity, R.string.item_pause_confirmation_message)
        val itemId = SignedInApp.records("items").keys.single()
        assertTrue(waitFor { SignedInApp.records("items")[itemId]?.get("locked")?.asBoolean == true })

        // What the same button calls once the connection is paused
        model.onResumeClick()
        confirm(activity, R.string.item_resume_confirmation_message, pause)
        assertTrue(waitFor { SignedInApp.records("items")[itemId]?.get("locked")?.asBoolean == false })
    }
}
