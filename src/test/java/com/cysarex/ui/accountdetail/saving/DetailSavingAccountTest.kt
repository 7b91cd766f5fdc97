package com.cysarex.ui.accountdetail.saving

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.model.account.DetailInfoAccount.DetailInfoType
import balance.history.BalanceHistoryRepository
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.entity.AccountGroup
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.home.HomeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import money.Amount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account detail: the account, its deposits and its balance graph, from what the sync brought in. */
@RunWith(RobolectricTestRunner::class)
class DetailSavingAccountTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private var started = false

    private fun detail(type: String): DetailSavingAccountViewModel {
        if (!started) {
            SignedInApp.start()
            SignedInApp.connectBank(1)
            SignedInApp.fetchAccounts()
            started = true
        }
        val id = SignedInApp.serverAccount(type).get("id").asLong
        val vm = GlobalContext.get().get<DetailSavingAccountViewModel> { parametersOf(id) }
        assertTrue(waitFor { vm.selectedAccount.value != null && vm.summaryItems.value.isNotEmpty() && vm.chartValues.value.isNotEmpty() })
        return vm
    }

    private fun euros(value: Double): String {
        val koin = GlobalContext.get()
        val amount = Amount(value, koin.get<CurrencyProvider>().defaultCurrency())
        return koin.get<MoneyFormatter>().format2(koin.get<AmountFactory>().totalOf(amount))
    }

    /** Home: tapping a savings account opens its detail. */
    @Test
    fun homeOpensTheSavingsAccountDetail() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.fetchAccounts()
        val id = SignedInApp.serverAccount("savings").get("id").asLong
        val home = GlobalContext.get().get<HomeViewModel>()
        assertTrue(waitFor { home.findAccount(id) != null })
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<HomeNavigator>().openAccount(screen, home.findAccount(id)!!)
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(DetailSavingAccountActivity::class.java.name, opened.component!!.className)
        assertEquals(id, opened.getLongExtra("ID_ACCOUNT_ARG", 0))
    }

    @Test
    fun showsTheSavingsAccountAndItsDeposits() {
        val vm = detail("savings")
        assertEquals("Banque Alpha savings", vm.selectedAccount.value!!.accountName)
        val deposits = vm.summaryItems.value.first { it.id == DetailInfoType.DEPOSITS }
        // The one deposit the server holds for this account is its whole balance
        assertEquals(euros(SignedInApp.serverAccount("savings").get("balance").asDouble), deposits.value)
    }

    @Test
    fun graphIsShownOnlyWithAtLeastTwoBalancePoints() {
        // One balance point (one transaction): the range stays unset and the graph shows its sample
        assertTrue(detail("savings").rangeUnset.value)
        // The balance history that the detail screen fetches is in store before the current account's screen
        // opens (the screen reads it once, and the savings screen's fetch may still be running)
        runBlocking { GlobalContext.get().get<BalanceHistoryRepository>().refreshAll() }
        // The current account has a balance for each day with transactions
        val checking = detail("checking")
        assertFalse(checking.rangeUnset.value)
        assertEquals(DetailSavingAccountViewModel.Range.ALL, checking.selectedRange.value)
    }

    /** A refresh updates the open account twice (in progress, then done): one data observation is left. */
    @Test
    fun accountUpdatesKeepOneDataObservation() {
        val vm = detail("savings")
        val itemId = vm.selectedAccount.value!!.account.itemId
        for (status in listOf(AccountGroup.IN_PROGRESS, AccountGroup.NONE)) {
            runBlocking { GlobalContext.get().get<AccountRepository>().setSynchronizingStatusFor(status, itemId).collect() }
            assertTrue(waitFor { vm.selectedAccount.value!!.account.synchronizingStatus == status })
        }
        // The account's observation and one data observation are left once the range loads end
        assertTrue(waitFor(10_000) { vm.viewModelScope.coroutineContext[Job]!!.children.count() == 2 })
    }
}
