/*
 * Exercises the money transfer screens against the test server. The first test walks the chain
 * step by step, opening each screen from the intent the previous one started, and checks the
 * transfer stored on the server. The second calls TransferNavigator.startFlow in three setups and
 * reads which screen it starts. The third fills TransferNavigator's fields directly and opens only
 * the summary, for an amount the server refuses.
 */
package com.cysarex.ui.transfer

import com.cysarex.SignedInApp
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.data.result.ServiceLocator
import com.cysarex.R
import com.cysarex.ui.transfer.account.receiver.TransferReceiverAccountActivity
import com.cysarex.ui.transfer.account.sender.TransferSenderAccountActivity
import com.cysarex.ui.transferamount.TransferAmountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransferFlowTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Takes the next started intent off the activity's queue, so each intent is read once; returns
     * null if there is none.
     */
    private fun next(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /**
     * Fails unless [intent] targets [type], then builds and resumes that activity with it.
     */
    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    /**
     * Waits until the list has items, then clicks the first one whose text form starts with
     * [name]; with no match, first throws.
     */
    private fun pick(activity: Activity, listId: Int, name: String) {
        val list = activity.findViewById<ListView>(listId)!!
        SignedInApp.waitFor { (list.adapter?.count ?: 0) > 0 }
        list.performItemClick(null, (0 until list.adapter.count).first { "${list.adapter.getItem(it)}".startsWith(name) }, 0)
    }

    /** Transfers: from the pin-code info screen through amount, sender, receiver and label to the summary; confirming creates the transfer. */
    @Test
    fun transferIsCreatedOnTheServer() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.sync()
        val info = Robolectric.buildActivity(InfoPincodeActivity::class.java).setup().get()
        click(info, R.id.info_pincode_start)
        val amount = open(next(info), TransferAmountActivity::class.java)
        // Typed with a decimal comma; the server record is expected to hold 120.5.
        type(amount, R.id.transfer_amount_field, "120,50")
        click(amount, R.id.transfer_amount_next)
        val sender = open(next(amount), TransferSenderAccountActivity::class.java)
        pick(sender, R.id.transfer_sender_list, "Banque Alpha current account")
        val receiver = open(next(sender), TransferReceiverAccountActivity::class.java)
        pick(receiver, R.id.transfer_receiver_list, "Banque Alpha savings")
        val label = open(next(receiver), TransferLabelActivity::class.java)
        type(label, R.id.transfer_label_field, "Rent share")
        click(label, R.id.transfer_label_next)
        val summary = open(next(label), SyntheseActivity::class.java)
        click(summary, R.id.transfer_synthese_confirm)
        var done: Intent? = null
        // next takes the intent off the queue, so it is kept in done the moment it appears.
        SignedInApp.waitFor { next(summary)?.also { done = it } != null }
        assertEquals(TransferDoneActivity::class.java.name, done?.component?.className)

        val t = SignedInApp.user.col("transfers").values.single()
        assertEquals(120.5, t.get("amount").asDouble, 0.001)
        assertEquals("Rent share", t.get("label").asString)
        assertEquals("Banque Alpha savings", t.getAsJsonObject("receiver_account").get("name").asString)
        // The new transfer is expected in the otp_sms_required status, not finished.
        assertEquals("otp_sms_required", t.get("status").asString)
    }

    /** startFlow: no account of a transfer bank -> not available; transfers not activated -> discover; else the amount step. */
    @Test
    fun startFlowOpensTheStepTheUserIsReadyFor() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // Starts the flow from the application and returns the class of the screen it launched,
        // taking that intent off the queue.
        fun started(): String? {
            TransferNavigator.startFlow(app)
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        // Before the first sync, the flow is expected to report transfers as not available.
        assertEquals(TransferNotAvailableActivity::class.java.name, started())
        SignedInApp.sync()
        val settings = ServiceLocator.getInstance().settingsStore
        settings.setTransferActivated(false)
        assertEquals(DiscoverActivity::class.java.name, started())
        settings.setTransferActivated(true)
        settings.setDiscoverRequired(false)
        assertEquals(TransferAmountActivity::class.java.name, started())
    }

    /** The server refuses a transfer above the balance: the summary stays open, says so and lets the user try again. */
    @Test
    fun refusedTransferKeepsTheSummaryOpen() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val accounts = SignedInApp.user.col("accounts").values
        // Sets the state the earlier steps would leave, so the summary can open on its own.
        GlobalContext.get().get<TransferNavigator>().apply {
            // An amount the server refuses, as the test expects.
            amount = 1_000_000f
            senderAccountId = accounts.first { it.get("type").asString == "checking" }.get("id").asLong
            receiverAccountId = accounts.first { it.get("type").asString == "savings" }.get("id").asLong
            description = "Too much"
        }
        val summary = Robolectric.buildActivity(SyntheseActivity::class.java).setup().get()
        val confirm = summary.findViewById<TextView>(R.id.transfer_synthese_confirm)!!
        confirm.performClick()
        // The confirm button comes back enabled once the refusal is handled.
        assertTrue(SignedInApp.waitFor { confirm.isEnabled })
        // No next screen was started and no transfer was stored.
        assertNull(next(summary))
        assertTrue(SignedInApp.user.col("transfers").isEmpty())
    }
}
