package com.cysarex.ui.home

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import app.res.styles.AccountTabsView
import app.widget2.WidgetType
import app.widget3.Widget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import dashboard.WeeklySummaryProvider
import kotlinx.coroutines.launch
import com.cysarex.data.repository.WidgetsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The home tab: the user's accounts from the server by tab, with their total balance as the title. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun homeShowsTheAccountsOfTheSelectedTabAndTheirTotal() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val vm = GlobalContext.get().get<HomeViewModel>()
        val accounts = SignedInApp.records("accounts").values.associateBy { it["type"].asString }
        fun shown() = vm.itemAccounts.value.flatMap { it.accountList }.map { it.name }

        // The checking accounts' tab opens first, titled with their total
        assertTrue(waitFor { shown() == listOf(accounts["checking"]!!["name"].asString) })
        assertEquals(accounts["checking"]!!["balance"].asDouble, vm.itemAccounts.value.single().accountList.single().amount.asDouble(), 0.001)
        assertTrue(waitFor { vm.uiState.value.title == vm.itemAccounts.value.single().accountList.single().formattedAmount })

        vm.selectTab(AccountTabsView.TabFilter.SAVINGS)
        assertTrue(waitFor { shown() == listOf(accounts["savings"]!!["name"].asString) })
        assertTrue(waitFor { vm.uiState.value.title == vm.itemAccounts.value.single().accountList.single().formattedAmount })
    }

    /** Home's weekly spending widget: this week's bar counts the expenses only, not the incomes received this week. */
    @Test
    fun weeklySpendingWidgetLeavesOutIncomes() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // Before the app fetches them, every transaction is dated today, so all fall in the current week.
        val transactions = SignedInApp.records("transactions").values.onEach { it.addProperty("date", LocalDate.now().toString()) }
        assertTrue(transactions.any { it["amount"].asDouble > 0 })
        val spent = -transactions.filter { it["amount"].asDouble < 0 }.sumOf { it["amount"].asDouble }
        SignedInApp.fetchAccounts()
        // The weekly spending widget's figures, as the home's highlights read them
        var thisWeek: Double? = null
        val watch = CoroutineScope(Dispatchers.IO).launch {
            GlobalContext.get().get<WeeklySummaryProvider>().observeWeeklySummaries().collect { thisWeek = it.expenseAmountWeekList.last().amount }
        }

        assertTrue("$thisWeek != $spent", waitFor { thisWeek?.let { Math.abs(it - spent) < 0.001 } == true })
        watch.cancel()
    }

    /** Pulling the home tab to refresh asks the server to refresh each connection, which stays. */
    @Test
    fun refreshingHomeRefreshesTheConnectionsOnTheServer() {
        val app = SignedInApp.start()
        val itemId = SignedInApp.connectBank()
        SignedInApp.sync()
        SignedInApp.user.col("items")["$itemId"]!!.addProperty("updated_at", "2026-01-01T00:00:00Z")

        GlobalContext.get().get<HomeViewModel>().resetHome(app)
        assertTrue(waitFor { SignedInApp.records("items")["$itemId"]?.get("updated_at")?.asString != "2026-01-01T00:00:00Z" })
        assertEquals(setOf("$itemId"), SignedInApp.records("items").keys)
    }

    /** Removing a widget in the home's edit mode takes it off the user's layout, on the server and on the phone. */
    @Test
    fun removingAWidgetTakesItOffTheLayout() {
        SignedInApp.start()
        val widgets = GlobalContext.get().get<WidgetsRepository>()
        runBlocking { widgets.persistWidgets(listOf(WidgetType.CASHBACK, WidgetType.CREDIT)).first() }
        fun onServer() = SignedInApp.call("GET", "/v3/users/me/profile/settings/widgets")["widgets"].asJsonArray.map { it.asJsonObject["id"].asString }
        val loan = Widget(WidgetType.CREDIT, Unit, Widget.WidthType.HALF, null, Widget.BorderStyle.NORMAL, Widget.ButtonType.Empty, content = {})

        GlobalContext.get().get<HomeViewModel>().removeWidget(loan)
        assertTrue(waitFor { onServer() == listOf("CASHBACK") })
        val stored = runBlocking { widgets.observeWidgets().first() }
        assertEquals(listOf(WidgetType.CASHBACK), stored.map { it.idWidget })
    }

    /** Confirming a widget list without a stored widget leaves only the confirmed widgets on the phone. */
    @Test
    fun savingAShorterWidgetListDropsTheOthersOnThePhone() {
        SignedInApp.start()
        val widgets = GlobalContext.get().get<WidgetsRepository>()
        runBlocking { widgets.persistWidgets(listOf(WidgetType.CASHBACK, WidgetType.CREDIT)).first() }
        val cashback = Widget(WidgetType.CASHBACK, Unit, Widget.WidthType.HALF, null, Widget.BorderStyle.NORMAL, Widget.ButtonType.Empty, content = {})

        GlobalContext.get().get<HomeViewModel>().saveWidgets(listOf(cashback))
        assertTrue(waitFor { SignedInApp.call("GET", "/v3/users/me/profile/settings/widgets")["widgets"].asJsonArray.size() == 1 })
        assertEquals(listOf(WidgetType.CASHBACK), runBlocking { widgets.observeWidgets().first() }.map { it.idWidget })
    }
}
