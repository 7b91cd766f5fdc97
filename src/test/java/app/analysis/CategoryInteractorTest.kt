package app.analysis

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.entity.CategorySelection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The analysis tab's categories: the period's spending per category, from the synced transactions. */
@RunWith(RobolectricTestRunner::class)
class CategoryInteractorTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun expensesAreSummedPerCategory() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val k = GlobalContext.get()
        // as the analysis module builds it for the expenses tab
        val interactor = CategoryInteractor(CategoryTab.EXPENSES, k.get(), k.get(), k.get())
        var loaded: List<com.cysarex.data.entity.Category>? = null
        interactor.listener = object : CategoryInteractor.Listener {
            override fun onCategoriesLoaded(categories: List<com.cysarex.data.entity.Category>, force: Boolean) { loaded = categories }
        }
        val now = System.currentTimeMillis()
        // the accounts used for the analysis, as the analysis tab passes them
        val accounts = SignedInApp.records("accounts").keys.map { it.toLong() }.toLongArray()
        interactor.loadCategories(CategorySelection(now - 90L * 86_400_000, now + 86_400_000, accounts), true)
        assertTrue(waitFor { loaded != null })
        // the server's expenses per top category
        val top = SignedInApp.topCategories()
        val expected = SignedInApp.records("transactions").values.filter { it["amount"].asDouble < 0 }
            .groupBy { top.getValue(it["category"].asJsonObject["id"].asLong)["id"].asLong }
            .mapValues { (_, ts) -> Math.abs(ts.sumOf { it["amount"].asDouble }) }
        assertTrue(expected.isNotEmpty())
        for ((id, total) in expected) {
            val shown = loaded!!.single { it.id == id }
            assertEquals(shown.name, total, Math.abs(shown.amount.asDouble()), 0.01)
        }
    }
}
