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
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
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
     * The user picks the accounts of a new budget (step 1 of 2): the budget is created on the server on these accounts
     * and the next screens open; the budgets screen then shows a category's limit against this month's spending.
     */
    @Test
    fun budgetCreatedFromAccountsShowsLimitAgainstSpending() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val koin = GlobalContext.get()
        val checking = SignedInApp.serverAccount("checking")
        val checkingId = checking.get("id").asLong
        // One of the account's expenses is of today, so that the month has spending.
        val spent = SignedInApp.records("transactions").values.first {
            it.getAsJsonObject("account").get("id").asLong == checkingId && it.get("amount").asDouble < 0
        }
        spent.addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
        spent.addProperty("updated_at", java.time.Instant.now().plusSeconds(1).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
        SignedInApp.fetchAccounts()

        val selection = SignedInApp.open(BudgetAccountSelectionActivity::class.java, BudgetAccountSelectionActivity.createDefaultIntent(koin.get()))
        val list = selection.findViewById<RecyclerView>(R.id.budget_account_list)!!
        assertTrue(SignedInApp.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        // The user ticks the checking account's row.
        val name = checking.get("name").asString
        assertTrue(SignedInApp.waitFor { row(list, name) != null })
        row(list, name)!!.performClick()
        val presenter = BudgetAccountSelectionActivity::class.java.getDeclaredField("budgetViewModel\$delegate")
            .apply { isAccessible = true }.get(selection).let { (it as Lazy<*>).value as BudgetPresenter }
        val next = selection.findViewById<BkButton>(R.id.budget_next_button)!!
        assertTrue(SignedInApp.waitFor { next.isEnabled })
        assertEquals(setOf(checkingId), presenter.getAccountNames().keys)
        next.performClick()
        assertTrue(SignedInApp.waitFor { serverBudgets().isNotEmpty() })
        assertEquals(listOf(checkingId), accountIds(serverBudgets().single()))
        // Analysis, the budgets screen and then the limit's screen open on top of each other.
        val started = mutableListOf<String>()
        assertTrue(SignedInApp.waitFor {
            shadowOf(selection).nextStartedActivity?.let { started.add(0, it.component!!.className) }
            started.size == 3
        })
        assertEquals(listOf("com.cysarex.ui.main.MainActivity", BudgetsActivity::class.java.name,
            BudgetEstimateLimitActivity::class.java.name), started)

        // A limit on the category of today's expense.
        val spentCategory = spent.getAsJsonObject("category").get("id").asLong
        val category = koin.get<CategorySyncRepository>().getCategory(spentCategory)!!
        val parentId = if (category.parentId != 0L) category.parentId else category.id
        val budgetId = serverBudgets().single().get("id").asLong
        runBlocking { koin.get<BudgetRepository2>().createBudgetLimit(budgetId, parentId).first().getOrThrow() }
        SignedInApp.call("PUT", "/v2/budgets/limits/" + SignedInApp.records("budget_limits").values.single().get("id").asLong,
            """{"amount":1000}""")
        runBlocking { koin.get<BudgetRepository2>().syncBudgets().first().getOrThrow() }

        val budgets = SignedInApp.open(BudgetsActivity::class.java, BudgetsActivity.createIntent(koin.get(), "profile"))
        val viewModel = BudgetsActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(budgets).let { (it as Lazy<*>).value as BudgetViewModel }
        assertTrue(SignedInApp.waitFor { viewModel.getState().value?.limits?.isNotEmpty() == true })
        val state = viewModel.getState().value!!
        assertFalse(state.isEmpty)
        assertEquals(budgetId, state.limits.single().budgetId)
        assertEquals(parentId, state.limits.single().categoryId)
        assertEquals(1000.0, state.limits.single().limitValue, 0.001)
        assertTrue("spent ${state.limits.single().currentValue}", state.limits.single().currentValue != 0.0)
        assertEquals(listOf(checkingId), state.budgetAccountIds)
        // The charts query the spending of the limits' categories.
        assertEquals(listOf(parentId), state.categoryIds)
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
