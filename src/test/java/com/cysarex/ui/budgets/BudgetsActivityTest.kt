package com.cysarex.ui.budgets

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.category.data.CategorySyncRepository
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.BudgetRepository2
import com.teltaren.android.designsystem.BkButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BudgetsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun serverBudgets() = SignedInApp.records("budgets").values.filter { !it.get("deleted").asBoolean }

    private fun accountIds(budget: com.google.gson.JsonObject) = budget.getAsJsonArray("account_ids").map { it.asLong }

    /** The row (a list's item) that shows [text]. */
    private fun row(view: android.view.View, text: String): android.view.View? {
        if (view is android.widget.TextView && view.text.toString() == text) {
            return generateSequence<android.view.View>(view) { it.parent as? android.view.View }.firstOrNull { it.parent is RecyclerView }
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) row(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Signed in with a bank, its accounts, categories and transactions in the local store. */
    private fun startWithBank() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
    }

    /**
     * The user creates a budget: its accounts (step 1 of 2), then its estimate (step 2), and from the budgets screen
     * sets the limits of two categories. Each limit shows what its category spent this month on the budget's
     * account, and the header what is spent and what is left of the limits.
     */
    @Test
    fun budgetWithTwoCategoryLimitsShowsSpendingAndLeft() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.connectBank(2)
        SignedInApp.fetchAccounts()
        val koin = GlobalContext.get()
        val categories = koin.get<CategorySyncRepository>()
        val checking = SignedInApp.serverAccount("checking")
        val checkingId = checking.get("id").asLong
        val today = LocalDate.now(ZoneOffset.UTC)
        fun parentOf(t: com.google.gson.JsonObject) = categories.getCategory(t.getAsJsonObject("category").get("id").asLong)!!
            .let { if (it.parentId != 0L) it.parentId else it.id }
        val checkingTransactions = { SignedInApp.records("transactions").values.filter { it.getAsJsonObject("account").get("id").asLong == checkingId } }
        // One expense of each of two categories is of today, so that the month has spending on both.
        val byParent = checkingTransactions().filter { it.get("amount").asDouble < 0 }.groupBy(::parentOf)
        val limited = byParent.keys.take(2)
        for (parent in limited) {
            byParent.getValue(parent).first().apply {
                addProperty("date", today.toString())
                addProperty("updated_at", java.time.Instant.now().plusSeconds(1).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
            }
        }
        SignedInApp.fetchAccounts()

        // Step 1: the user ticks the checking account and goes on.
        val selection = SignedInApp.open(BudgetAccountSelectionActivity::class.java, BudgetAccountSelectionActivity.createDefaultIntent(koin.get()))
        val list = selection.findViewById<RecyclerView>(R.id.budget_account_list)!!
        val name = checking.get("name").asString
        assertTrue(SignedInApp.waitFor { row(list, name) != null })
        // Both banks list their current accounts, each bank as high as its rows: each account lies whole in the window.
        val window = android.graphics.Rect(0, 0, selection.window.decorView.width, selection.window.decorView.height)
        val currentAccounts = SignedInApp.records("accounts").values.filter { it.get("type").asString == "checking" }
        assertEquals(2, currentAccounts.size)
        for (account in currentAccounts.map { it.get("name").asString }) {
            assertTrue(account, SignedInApp.waitFor {
                val r = android.graphics.Rect()
                Screen.viewWithText(list, account)?.let { it.getGlobalVisibleRect(r) && r.height() == it.height && window.contains(r) } == true
            })
        }
        Screen.shot(selection, "budget_account_selection")
        row(list, name)!!.performClick()
        val next = selection.findViewById<BkButton>(R.id.budget_next_button)!!
        assertTrue(SignedInApp.waitFor { next.isEnabled })
        next.performClick()
        assertTrue(SignedInApp.waitFor { serverBudgets().isNotEmpty() })
        assertEquals(listOf(checkingId), accountIds(serverBudgets().single()))
        // Analysis, the budgets screen and then step 2 open on top of each other.
        val started = mutableListOf<android.content.Intent>()
        assertTrue(SignedInApp.waitFor {
            shadowOf(selection).nextStartedActivity?.let { started.add(0, it) }
            started.size == 3
        })
        assertEquals(listOf("com.cysarex.ui.main.MainActivity", BudgetsActivity::class.java.name,
            BudgetEstimateLimitActivity::class.java.name), started.map { it.component!!.className })

        // Step 2: the budget's estimate is saved on its limit of category 2.
        val limits = { SignedInApp.records("budget_limits").values.associateBy { it.get("category_id").asLong } }
        val estimate = SignedInApp.open(BudgetEstimateLimitActivity::class.java, started[2])
        assertTrue(Screen.settle { Screen.shows(estimate, "2/2") })
        setLimit(estimate, categories.getCategory(2L)!!.name, "1500")
        assertEquals(1500.0, limits().getValue(2L).get("amount").asDouble, 0.001)

        // The budgets screen lists the categories; a long press on each of the two opens its limit, set to 300 and 200.
        val budgets = SignedInApp.open(BudgetsActivity::class.java, started[1])
        val amounts = mapOf(limited[0] to 300.0, limited[1] to 200.0)
        for ((parent, amount) in amounts) {
            val categoryName = categories.getCategory(parent)!!.name
            assertTrue("${Screen.texts(budgets)}", Screen.scrollTo(budgets, categoryName))
            Screen.longClick(budgets, categoryName)
            val limitScreen = SignedInApp.open(BudgetEstimateLimitActivity::class.java, shadowOf(budgets).nextStartedActivity)
            setLimit(limitScreen, categoryName, amount.toInt().toString())
            assertEquals(amount, limits().getValue(parent).get("amount").asDouble, 0.001)
        }

        // What each category spent this month on the account, as a positive amount.
        val month = today.withDayOfMonth(1).toString()
        fun spent(parent: Long) = -checkingTransactions().filter {
            parentOf(it) == parent && it.get("date").asString >= month && it.get("date").asString <= today.toString()
        }.sumOf { it.get("amount").asDouble }
        val viewModel = BudgetsActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(budgets).let { (it as Lazy<*>).value as BudgetViewModel }
        val rows = { viewModel.getState().value!!.limits.associateBy { it.categoryId } }
        assertTrue(Screen.settle { amounts.all { (parent, amount) -> rows()[parent]?.limitValue == amount } })
        for ((parent, amount) in amounts) {
            val limit = rows().getValue(parent)
            assertTrue("spent ${spent(parent)}", spent(parent) > 0)
            assertEquals(spent(parent), limit.currentValue, 0.001)
            assertTrue(Screen.shows(budgets, limit.currentAmount))
            assertTrue(Screen.shows(budgets, limit.limitAmount))
        }
        // The budget's estimate (category 2) is not one of the listed limits.
        assertFalse(2L in rows().keys)
        val state = viewModel.getState().value!!
        assertEquals(rows().values.sumOf { it.currentValue }, state.spentAmount.asDouble(), 0.001)
        assertEquals(rows().values.sumOf { it.limitValue }, state.budgetAmount.asDouble(), 0.001)
        assertEquals(maxOf(0.0, state.budgetAmount.asDouble() - state.spentAmount.asDouble()), state.leftAmount.asDouble(), 0.001)
        val formatter = koin.get<app.billing.MoneyFormatter>()
        assertTrue(Screen.scrollTo(budgets, formatter.format(state.spentAmount), up = true))
        assertTrue(Screen.shows(budgets, formatter.format(state.spentAmount)))
        assertTrue(Screen.shows(budgets, formatter.format(state.leftAmount)))
    }

    /** Types [amount] into a limit's screen, once it names the limit's category [category], and saves it: the screen closes OK. */
    private fun setLimit(screen: BudgetEstimateLimitActivity, category: String, amount: String) {
        assertTrue(Screen.settle { Screen.shows(screen, category) })
        Screen.type(screen, 0, amount)
        assertTrue(Screen.settle { Screen.shows(screen, amount) })
        Screen.click(screen, screen.getString(R.string.save))
        assertTrue(Screen.settle { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** From the budget's settings the user changes the accounts counted: saved on the server, the screen closes OK. */
    @Test
    fun accountsChangedFromSettingsAreSaved() {
        startWithBank()
        val koin = GlobalContext.get()
        val checkingId = SignedInApp.serverAccount("checking").get("id").asLong
        val savingsId = SignedInApp.serverAccount("savings").get("id").asLong
        val budget = runBlocking { koin.get<BudgetRepository2>().createBudget(listOf(checkingId)).first().getOrThrow() }

        val settings = SignedInApp.open(BudgetSettingsActivity::class.java, BudgetSettingsActivity.createIntent(koin.get(), budget.id))
        val label = settings.getString(R.string.budgets_account_selection)
        assertTrue(Screen.settle { Screen.shows(settings, label) })
        Screen.click(settings, label)
        val intent = shadowOf(settings).nextStartedActivity
        val selection = SignedInApp.open(BudgetAccountSelectionActivity::class.java, intent)
        val list = selection.findViewById<RecyclerView>(R.id.budget_account_list)!!
        assertTrue(SignedInApp.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        val presenter = BudgetAccountSelectionActivity::class.java.getDeclaredField("budgetViewModel\$delegate")
            .apply { isAccessible = true }.get(selection).let { (it as Lazy<*>).value as BudgetPresenter }
        assertTrue(SignedInApp.waitFor { presenter.getAccountNames().keys == setOf(checkingId) })
        presenter.onAccountSelectionChanged(savingsId, true, "Savings")
        val save = selection.findViewById<BkButton>(R.id.budget_next_button)!!
        assertEquals(selection.getString(R.string.save), save.text.toString())
        save.performClick()
        assertTrue(SignedInApp.waitFor { selection.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(selection).resultCode)
        assertEquals(setOf(checkingId, savingsId), accountIds(serverBudgets().single()).toSet())
        assertFalse(settings.isFinishing)
    }
}
