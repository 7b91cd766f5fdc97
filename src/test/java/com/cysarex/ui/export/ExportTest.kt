package com.cysarex.ui.export

import com.cysarex.SignedInApp
import android.os.Handler
import com.cysarex.data.entity.AccountWithBank
import com.cyrotia.network.dto.json.ExportJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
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

    /** The server's refusal (an account that is not the user's) is shown as an error, and nothing is sent. */
    @Test
    fun refusedExportShowsTheError() {
        SignedInApp.start()
        SignedInApp.connectBank()
        assertEquals("error", export(listOf(987654L)))
        assertTrue(SignedInApp.user.col("exports").isEmpty())
    }
}
