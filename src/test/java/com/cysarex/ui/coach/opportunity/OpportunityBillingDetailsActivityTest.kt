package com.cysarex.ui.coach.opportunity

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import app.opportunity.OpportunityRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * A bill of the opportunity store opens on its details screen, with the payments the server links to it, and with its
 * engagement: the month picked in the engagement sheet is the bill's commitment on the server and shows on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpportunityBillingDetailsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun billDetailsShowTheBillsPayments() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // the sync's bills step
        runBlocking { GlobalContext.get().get<OpportunityRepository>().syncBillings().toList() }

        // the store's list, as OpportunityStoreFragment gets it
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = GlobalContext.get().get<OpportunityCtaNavigator> { parametersOf(host) }
        val list = GlobalContext.get().get<OpportunityListViewModel> { parametersOf(null, navigator) }
        list.refresh()
        assertTrue(waitFor { list.opportunitiesLive.value != null })
        val bill = list.opportunitiesLive.value!!.flatMap { it.billings }.first()
        val payments = SignedInApp.call("GET", "/v3/optimizations/bills/${bill.invoiceId}/transactions")
            .getAsJsonArray("resources").map { it.asJsonObject["transaction_id"].asLong }.toSet()
        assertTrue(payments.isNotEmpty())

        val details = Robolectric.buildActivity(
            OpportunityBillingDetailsActivity::class.java, OpportunityBillingDetailsActivity.createIntent(app, bill)
        ).setup().get()
        val vm = details.getViewModel<OpportunityDetailsViewModel>()
        assertTrue(Screen.settle { vm.sections.value.map { it.id }.toSet() == payments })
        assertEquals(bill.invoiceId, vm.opportunityBilling.value?.invoiceId)
    }

    @Test
    fun engagementMonthPickedOnTheDetailsReachesTheServerAndShowsItsRemainingDays() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val bill = SignedInApp.call("GET", "/v3/optimizations/bills")["resources"].asJsonArray.map { it.asJsonObject }
            .first { it["category"].asString == "ENERGY" }
        val billId = bill["invoice_id"].asString
        // An energy bill's details show its engagement once it has one: engaged before (the tab's edit icon) until a far month
        val today = LocalDate.now(ZoneOffset.UTC)
        val engaged = today.plusMonths(18).withDayOfMonth(1)
        SignedInApp.call("PUT", "/v3/optimizations/bills/$billId", """{"date":"$engaged"}""")
        SignedInApp.fullSync()
        val main = SignedInApp.mainScreen(app)

        // A tap on the bill's row in the Opportunity tab opens its details
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val name = bill["provider_name"].asString
        assertTrue(Screen.settle { Screen.shows(main, name) })
        Screen.click(main, name)
        val details = SignedInApp.open(OpportunityBillingDetailsActivity::class.java, SignedInApp.next(main))

        // Its engagement row opens the sheet on "engaged", with the month
        val until = { date: LocalDate -> details.getString(R.string.until_text, date.format(DateTimeFormatter.ofPattern("MMM. yyyy", Locale.getDefault()))) }
        val (notEngagedOption, engagedOption) = listOf(R.string.radio_engagement_text1, R.string.radio_engagement_text2).map(details::getString)
        val selected = {
            Screen.nodes(details).filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
                .flatMap { n -> n.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() } }.map { it.text }
        }
        assertTrue(Screen.scrollTo(details, until(engaged)))
        Screen.click(details, until(engaged))
        assertTrue(Screen.settle { engagedOption in selected() && notEngagedOption !in selected() })

        // March of next year picked in the month picker (its months in French) and validated
        Screen.click(details, details.getString(R.string.end_engagement_action_text))
        assertTrue(Screen.settle { Screen.shows(details, "mars") })
        Screen.click(details, ">")
        Screen.click(details, "mars")
        Screen.click(details, details.getString(android.R.string.ok))
        val picked = LocalDate.of(today.year + 1, 3, 1)
        assertTrue(Screen.settle { Screen.shows(details, until(picked)) })
        Screen.click(details, details.getString(R.string.validate))
        assertTrue(Screen.settle { SignedInApp.records("commitments")[billId]?.get("date")?.asString == picked.toString() })

        // The details show the month and the days left until it
        val remaining = details.getString(R.string.remaining_days_text, ChronoUnit.DAYS.between(today, picked).toString())
        assertTrue(Screen.settle { engagedOption !in selected() })
        assertTrue(Screen.scrollTo(details, remaining, up = true))
        Screen.scrollTo(details, name, up = true)
        Screen.shot(details, "opportunity-details-engaged")
        assertTrue(Screen.scrollTo(details, until(picked)))

        // Opened again, the sheet shows the month picked
        Screen.click(details, until(picked))
        assertTrue(Screen.settle { engagedOption in selected() && notEngagedOption !in selected() && Screen.texts(details).count { it == until(picked) } == 2 })
        Screen.shot(details, "engagement-sheet-reopened", dialog = true)
    }
}
