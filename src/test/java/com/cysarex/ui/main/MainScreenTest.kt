package com.cysarex.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.navigation4.BottomNavSection
import app.widget2.WidgetType
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.ui.consent.ConsentActivity
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.profile.ProfileActivity
import com.google.gson.JsonObject
import home.HomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import money.Amount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** The main screen as a new user reaches it: launcher, consent, then home with its tabs and the way to settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Taps home's gear: the top bar's first icon button. */
    private fun tapGear(main: Activity) {
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        val gear = roots(main.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && !it.boundsInRoot.isEmpty }
            .minBy { it.boundsInRoot.top + it.boundsInRoot.left }
        gear.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun consentLeadsToTheMainScreenItsTabsAndSettings() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val launcher = SignedInApp.open(LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val first = SignedInApp.open(MainActivity::class.java, SignedInApp.next(launcher))

        // The terms are not accepted yet: the consent wall opens over the main screen; accepting leads back to it
        val wallIntent = SignedInApp.next(first)
        assertEquals(ConsentActivity::class.java.name, wallIntent.component!!.className)
        val wall = SignedInApp.open(ConsentActivity::class.java, wallIntent)
        wall.findViewById<CheckBox>(R.id.consent_checkbox)!!.isChecked = true
        wall.findViewById<Button>(R.id.consent_confirm_btn)!!.performClick()
        val mainIntent = SignedInApp.next(wall)
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        val main = SignedInApp.open(MainActivity::class.java, mainIntent)

        // Home shows the checking account and its total
        val checking = SignedInApp.serverAccount("checking")
        val homeShown = Screen.settle { Screen.shows(main, checking["name"].asString) }
        Screen.shot(main, "main")
        assertTrue(Screen.texts(main).toString(), homeShown)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val account = home.viewModel.itemAccounts.value.single().accountList.single()
        assertEquals(checking["balance"].asDouble, account.amount.asDouble(), 0.001)
        assertTrue(Screen.settle { Screen.shows(main, account.formattedAmount) })

        // After a sync (the user refreshed from the server) the consent wall does not come back
        SignedInApp.sync()
        assertFalse(Screen.settle(5_000) { main.isFinishing || shadowOf(main).peekNextStartedActivity() != null })

        // Home's gear opens the profile, whose settings entry opens the settings
        tapGear(main)
        val profileIntent = SignedInApp.next(main)
        assertEquals(ProfileActivity::class.java.name, profileIntent.component!!.className)
        val profile = SignedInApp.open(ProfileActivity::class.java, profileIntent)
        assertTrue(Screen.settle { Screen.viewWithText(profile.window.decorView, profile.getString(R.string.settings)) != null })
        Screen.clickableAround(Screen.viewWithText(profile.window.decorView, profile.getString(R.string.settings))!!).performClick()
        assertEquals(SettingsActivity::class.java.name, SignedInApp.next(profile).component!!.className)

        // Each bottom item shows its tab's fragment
        for (section in BottomNavSection.entries.reversed()) {
            main.findViewById<View>(section.iconRes)!!.performClick()
            assertTrue(section.name, Screen.settle {
                main.supportFragmentManager.findFragmentById(R.id.fcvContent)?.let { section.targetClass.isInstance(it) && it.isResumed } == true
            })
        }
    }

    /**
     * A budget on the current account, which this month paid 50 on a limit's own top-level category (not on one of
     * its sub-categories): home's budget widget counts it in what is left of the budget's limits.
     */
    @Test
    fun budgetWidgetCountsAnExpenseOnTheLimitsOwnCategory() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val checkingId = SignedInApp.serverAccount("checking")["id"].asLong
        val top = SignedInApp.topCategories()
        val parentOf = { t: JsonObject -> top.getValue(t["category"].asJsonObject["id"].asLong)["id"].asLong }
        val checkingTransactions = SignedInApp.records("transactions").values.filter { it["account"].asJsonObject["id"].asLong == checkingId }
        // Before the app fetches them, one of the account's expenses becomes one of 50 today, on its top-level category.
        val today = LocalDate.now(ZoneOffset.UTC)
        val expense = checkingTransactions.first { it["amount"].asDouble < 0 }
        expense.add("category", JsonObject().apply { addProperty("id", parentOf(expense)) })
        expense.addProperty("amount", -50.0)
        expense.addProperty("date", today.toString())
        SignedInApp.fetchAccounts()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<BudgetRepository2>().createBudget(listOf(checkingId)).first().getOrThrow()
            // The user has put the budget widget on home.
            koin.get<WidgetsRepository>().mergeWidgets(listOf(WidgetType.BUDGET))
        }
        // What the limits allow (each top-level category but income, 2) and what the account spent on them this month.
        val allowed = SignedInApp.records("budget_limits").values.filter { it["category_id"].asLong != 2L }.sumOf { it["amount"].asDouble }
        val month = today.withDayOfMonth(1).toString()..today.toString()
        val spent = -checkingTransactions.filter { parentOf(it) != 2L && it["date"].asString in month }.sumOf { it["amount"].asDouble }
        val money = { value: Double -> koin.get<MoneyFormatter>().format(Amount(value, koin.get<CurrencyProvider>().defaultCurrency())) }
        // The widget shows what is left, or by how much the limits are passed.
        val shown = if (allowed > spent) money(allowed - spent) else "-" + money(spent - allowed)

        // Launcher, the consent wall, then home. Frames stay paused while a screen opens: the wall's animation would keep
        // them coming for ever.
        fun <T : Activity> open(screen: Class<T>, intent: Intent): T = SignedInApp.open(screen, intent.also { ShadowChoreographer.setPaused(true) })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val launcher = open(LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val wall = open(ConsentActivity::class.java, SignedInApp.next(open(MainActivity::class.java, SignedInApp.next(launcher))))
        wall.findViewById<CheckBox>(R.id.consent_checkbox)!!.isChecked = true
        wall.findViewById<Button>(R.id.consent_confirm_btn)!!.performClick()
        val main = open(MainActivity::class.java, SignedInApp.next(wall))
        val widgetShown = Screen.settle { Screen.shows(main, main.getString(R.string.widget_budget_remaning_budget)) ||
            Screen.shows(main, main.getString(R.string.widget_budget_over_budget)) }
        val texts = Screen.texts(main)
        Screen.shot(main, "home_budget_widget")
        ShadowChoreographer.setPaused(true)
        assertTrue(texts.toString(), widgetShown)
        assertTrue("$shown in $texts", shown in texts)
    }
}
