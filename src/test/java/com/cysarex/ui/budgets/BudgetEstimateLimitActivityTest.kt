package com.cysarex.ui.budgets

import org.junit.Assert.assertTrue
import android.app.Activity
import app.category.data.CategorySyncRepository
import com.cysarex.SignedInApp
import com.cysarex.data.repository.BudgetRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cysarex.R

@RunWith(RobolectricTestRunner::class)
class BudgetEstimateLimitActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private lateinit var activity: BudgetEstimateLimitActivity
    private lateinit var viewModel: BudgetEstimateLimitViewModel

    /** Signs in, creates a budget with a limit on one category, and opens the limit's screen from that category. */
    private fun openLimitScreen(): Pair<String, Long> {
        SignedInApp.start()
        val koin = GlobalContext.get()
        val budgets = koin.get<BudgetRepository2>()
        val (category, limit) = runBlocking {
            val category = koin.get<CategorySyncRepository>().fetchCategories().first().getOrThrow().first { it.parentId != 0L }
            val budget = budgets.createBudget(emptyList()).first().getOrThrow()
            category to budgets.createBudgetLimit(budget.id, category.id).first().getOrThrow()
        }
        val intent = BudgetEstimateLimitActivity.createIntent(koin.get(), limit.id, limit.budgetId, true)
        activity = Robolectric.buildActivity(BudgetEstimateLimitActivity::class.java, intent).setup().get()
        viewModel = BudgetEstimateLimitActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(activity).let { (it as Lazy<*>).value as BudgetEstimateLimitViewModel }
        return category.name to limit.id
    }

    private fun serverLimit(id: Long) = SignedInApp.user.col("budget_limits")[id.toString()]!!

    /** The user sets the amount of a category's limit: it is saved on the server and the screen closes OK. */
    @Test
    fun setLimitAmountSavesItOnServer() {
        val (categoryName, limitId) = openLimitScreen()
        // Opened from a category: the screen names the limit's category.
        assertTrue(SignedInApp.waitFor { viewModel.getState().value?.limitName?.isNotEmpty() == true })
        assertEquals(categoryName, viewModel.getState().value!!.limitName)

        viewModel.submitLimit(150.0)
        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(150.0, serverLimit(limitId).get("amount").asDouble, 0.001)
    }

    /** An amount the server refuses shows the error; the screen stays open and the limit keeps its amount. */
    @Test
    fun refusedAmountShowsErrorAndKeepsScreen() {
        val (_, limitId) = openLimitScreen()
        val before = serverLimit(limitId).get("amount").asDouble
        viewModel.submitLimit(-20.0)
        assertTrue(SignedInApp.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(before, serverLimit(limitId).get("amount").asDouble, 0.0)
    }
}
