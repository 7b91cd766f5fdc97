package com.cysarex.ui.export

import com.cysarex.SignedInApp
import android.content.Intent
import android.net.Uri
import android.os.Handler
import com.cysarex.R
import com.cysarex.billing.BillingTierScreenActivity
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.data.repository.BillingRepository
import com.cysarex.ui.main.MainActivity
import com.cysarex.data.entity.AccountWithBank
import com.cyrotia.network.dto.json.ExportJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presenter.ExportPresenter
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** What the presenter tells the screen. */
    private class Screen : ExportView {
        var outcome: String? = null
        override fun getHandler(): Handler? = null
        override fun showAccounts(bankWithAccounts: List<AccountWithBank>) {}
        override fun getRefreshRunnable(): Runnable? = null
        override fun showExportSuccess() { outcome = "success" }
        override fun showExportError() { outcome = "error" }
        override fun onAllAccountsSwitchChanged(state: Boolean) {}
    }

    private fun export(accounts: List<Long>): String? {
        val screen = Screen()
        val presenter = GlobalContext.get().get<ExportPresenter>()
        presenter.attach(screen)
        presenter.export(ExportJson(accounts, LocalDate.now().withDayOfMonth(1).toString(), LocalDate.now().toString()))
        SignedInApp.waitFor(10000) { screen.outcome != null }
        return screen.outcome
    }

    /** Export: the export the user asks for reaches the server, which mails the accounts' transactions. */
    @Test
    fun exportIsSentToTheUsersEmail() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val user = SignedInApp.user
        val checking = user.col("accounts").values.first { it.get("type").asString == "checking" }.get("id").asLong

        assertEquals("success", export(listOf(checking)))
        val sent = user.col("exports").values.single()
        assertEquals(SignedInApp.EMAIL, sent.get("sent_to").asString)
        assertEquals(listOf(checking), sent.getAsJsonArray("accounts").map { it.asLong })
    }

    /**
     * Export, opened by its link: the screen's bar shows its export action; for a free user the action opens the
     * plans, and once the user has bought Pro it sends the export of both accounts.
     */
    @Test
    fun exportLinkOpensTheScreenWhoseActionSendsTheExport() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val launcher = SignedInApp.open(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("bankin://export")))
        var mainIntent: Intent? = null
        assertTrue(SignedInApp.waitFor { shadowOf(launcher).nextStartedActivity?.also { mainIntent = it } != null })
        val main = SignedInApp.open(MainActivity::class.java, mainIntent!!)
        val exportIntent = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component?.className == ExportActivity::class.java.name }
        val screen = SignedInApp.open(ExportActivity::class.java, exportIntent)
        fun exportAction() = com.cysarex.Screen.barAction(screen, R.id.export)
        assertTrue(SignedInApp.waitFor(30_000) { exportAction() != null && ExportActivity.getSelectedAccounts().size() == 2 })

        exportAction()!!.performClick()
        assertEquals(BillingTierScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertTrue(SignedInApp.user.col("exports").isEmpty())

        // The user buys Pro: the store's receipt goes to the server as BillingManager sends it after a purchase
        val purchase = Thread {
            GlobalContext.get().get<BillingRepository>().verifyReceipt("", """{"productId":"googleplay_renewable2_pro_99.99_1y"}""", "signature")
                .filter { it.isFinished }.blockingFirst()
        }.apply { start() }
        assertTrue(SignedInApp.waitFor(20_000) { !purchase.isAlive })
        exportAction()!!.performClick()
        assertTrue(SignedInApp.waitFor { SignedInApp.user.col("exports").isNotEmpty() })
        val accounts = SignedInApp.user.col("accounts").values.map { it.get("id").asLong }.toSet()
        assertEquals(accounts, SignedInApp.user.col("exports").values.single().getAsJsonArray("accounts").map { it.asLong }.toSet())
    }

    /** The server's refusal (an account that is not the user's) is shown as an error, and nothing is sent. */
    @Test
    fun refusedExportShowsTheError() {
        SignedInApp.start()
        SignedInApp.connectBank()
        assertEquals("error", export(listOf(987654L)))
        assertTrue(SignedInApp.user.col("exports").isEmpty())
    }
}
