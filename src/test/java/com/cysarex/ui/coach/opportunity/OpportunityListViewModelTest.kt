/*
 * Drives the opportunity store of a signed-in app with a linked bank and checks it against what
 * the test server answers. One test builds the list view model from Koin, with a navigator tied to
 * a bare host activity, and compares the invoice ids it publishes with the server's bills. The
 * other two go through the main screen's Opportunity tab: its pager of offer cards, its section
 * titles, a card's options sheet and page, and the engagement sheet opened from a bill row's edit
 * icon, whose picked month must reach the server. Each test starts the app itself, and the After
 * hook stops it after every test.
 */
package com.cysarex.ui.coach.opportunity

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/** The opportunity store tab: the user's bills that can be optimised, as the server finds them, are listed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpportunityListViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun storeListsTheBillsFromTheServer() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // Invoice ids are compared as sets, so the order and any repeats in the server's answer
        // play no part; the isNotEmpty check keeps the later equality from passing on two empty
        // sets.
        val bills = SignedInApp.call("GET", "/v3/optimizations/bills").getAsJsonArray("resources")
            .map { it.asJsonObject["invoice_id"].asString }.toSet()
        assertTrue(bills.isNotEmpty())

        // A bare ComponentActivity is enough as host here; the navigator is built with it, and the
        // view model gets null and that navigator, in that order, as its Koin parameters.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = GlobalContext.get().get<OpportunityCtaNavigator> { parametersOf(activity) }
        val vm = GlobalContext.get().get<OpportunityListViewModel> { parametersOf(null, navigator) }
        // refresh fills opportunitiesLive later, so waitFor polls until it holds a value, and the
        // assertion fails if it never does.
        vm.refresh()
        assertTrue(waitFor { vm.opportunitiesLive.value != null })
        // Each opportunity holds its own billings, so flattening them gives every bill the store
        // lists across all opportunities.
        assertEquals(bills, vm.opportunitiesLive.value!!.flatMap { it.billings }.map { it.invoiceId }.toSet())
    }

    @Test
    fun tabShowsTheServersOpportunitiesAndATapOpensOne() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val main = SignedInApp.mainScreen(app)

        // The tab's pager holds a card per opportunity of the server, each shown with its title when paged to
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val offers = SignedInApp.call("GET", "/v2/coach/opportunities")["resources"].asJsonArray.map { it.asJsonObject }
        assertTrue(offers.isNotEmpty())
        val pager = main.findViewById<RecyclerView>(R.id.rvOpportunity)!!
        // A title counts as a card only while its view is shown and getGlobalVisibleRect reports
        // part of it on screen; a card paged out of view returns null.
        val card = { title: String -> Screen.viewWithText(pager, title)?.takeIf { it.isShown && it.getGlobalVisibleRect(Rect()) } }
        // Waits until the adapter holds one item per server offer, so the loop below can page to
        // every index.
        assertTrue(Screen.settle { pager.adapter?.itemCount == offers.size })

        // The tab opened starts no page by itself, and each section shows its title
        assertNull(shadowOf(main).peekNextStartedActivity()?.component?.className)
        // Also checks that the tab started no activity by itself. A hidden title gives null, so
        // each assertEquals fails both on wrong text and on a hidden view.
        val title = { id: Int -> main.findViewById<TextView>(id)!!.takeIf { it.isShown }?.text?.toString() }
        assertEquals(main.getString(R.string.opportunity_categories_title), title(R.id.categories_title))
        assertEquals(main.getString(R.string.opportunity_my_bills_title), title(R.id.tvMyBills))
        assertEquals(main.getString(R.string.opportunity_my_bills_intro), title(R.id.textView8))
        // The loader title is read without the isShown filter, so only its text is checked,
        // whether or not it is on screen.
        assertEquals(main.getString(R.string.opportunity_loading_title), main.findViewById<TextView>(R.id.loader_title)!!.text.toString())
        Screen.shot(main, "opportunity-tab")
        // scrollBy moves root_view by the categories block's offset from the top, the later
        // scrollTo calls set absolute positions, and scrollTo(0, 0) brings the view back to the
        // top before the pager loop.
        main.findViewById<View>(R.id.root_view)!!.scrollBy(0, main.findViewById<View>(R.id.clCategories)!!.top)
        Screen.shot(main, "opportunity-tab-sections")
        main.findViewById<View>(R.id.root_view)!!.scrollTo(0, main.findViewById<View>(R.id.clMyBills)!!.top)
        Screen.shot(main, "opportunity-tab-bills")
        main.findViewById<View>(R.id.root_view)!!.scrollTo(0, 0)
        val titles = offers.map { it["title"].asString }.toSet()
        val seen = mutableSetOf<String>()
        // Pages to each index in turn and gathers every title whose card is visible then; with
        // three offers, three pages are visited and seen must end equal to all three titles.
        for (i in offers.indices) {
            pager.scrollToPosition(i)
            assertTrue(Screen.settle { pager.findViewHolderForAdapterPosition(i)?.itemView?.getGlobalVisibleRect(Rect()) == true })
            seen += titles.filter { card(it) != null }
        }
        assertEquals(titles, seen)

        // A card's options button opens its options sheet, and the sheet's dismiss hides it
        pager.findViewHolderForAdapterPosition(offers.size - 1)!!.itemView.findViewById<View>(R.id.opp_card_option)!!.performClick()
        // The last card is the one the loop paged to last, so its options button is the one in
        // view.
        val options = main.getString(R.string.modal_preference_user_title)
        assertTrue(Screen.settle { Screen.shows(main, options) })
        Screen.click(main, main.getString(R.string.modal_preference_user_manage_dismiss))
        assertTrue(Screen.settle { !Screen.shows(main, options) })

        // A tap on a card in view opens its page
        val offer = offers.first { card(it["title"].asString) != null }
        Screen.clickableAround(card(offer["title"].asString)!!).performClick()
        // The tap must start the question page, whose WebView, the first child of its content
        // view, must load a url that begins with the offer's cta url.
        val intent = SignedInApp.next(main)
        assertEquals(OpportunityQuestionActivity::class.java.name, intent.component!!.className)
        val page = SignedInApp.open(OpportunityQuestionActivity::class.java, intent)
        val web = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertTrue(Screen.settle { web.url?.startsWith(offer["cta"].asJsonObject["url"].asString) == true })
    }

    @Test
    fun billEditIconOpensTheEngagementSheetThatShowsTheSavedMonth() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val main = SignedInApp.mainScreen(app)

        // The edit icon is the first of the two buttons of a bill's row
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val bills = SignedInApp.call("GET", "/v3/optimizations/bills")["resources"].asJsonArray.map { it.asJsonObject }
        // editOf yields null while no row shows that provider name, so settle waits until at least
        // one bill's row has been composed with its buttons.
        val editOf = { name: String -> Screen.rowButtons(main, name)?.first() }
        assertTrue(Screen.settle { bills.any { editOf(it["provider_name"].asString) != null } })
        val bill = bills.first { editOf(it["provider_name"].asString) != null }
        // Invokes the Compose OnClick semantics action directly instead of a touch; kept as a
        // lambda so the sheet can be opened again at the end.
        val edit = { editOf(bill["provider_name"].asString)!!.config[SemanticsActions.OnClick].action!!.invoke() }
        edit()
        assertTrue(Screen.settle { Screen.shows(main, main.getString(R.string.are_you_engaged_text)) })
        Screen.shot(main, "opportunity-engagement-sheet", dialog = true)

        // Engaged until March of next year, validated: the server keeps that date as the bill's commitment
        Screen.click(main, main.getString(R.string.radio_engagement_text2))
        assertTrue(Screen.settle { Screen.shows(main, main.getString(R.string.end_engagement_action_text)) })
        Screen.click(main, main.getString(R.string.end_engagement_action_text))
        assertTrue(Screen.settle { Screen.shows(main, ">") })
        Screen.click(main, ">")
        // The picker's month labels are French, so the label is taken from French short month
        // names, index 2 being the third month; the '>' click before it moves the picker to next
        // year.
        Screen.click(main, DateFormatSymbols.getInstance(Locale("fr")).shortMonths[2])
        Screen.click(main, main.getString(android.R.string.ok))
        // The picker is closed once its '>' is gone, so validate is only pressed after the month
        // came back to the sheet.
        assertTrue(Screen.settle { !Screen.shows(main, ">") })
        Screen.click(main, main.getString(R.string.validate))
        // For a run in year Y, the expected commitment date is the first of March of Y + 1.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        // Reads the bill back from the server; commitment may be missing or not an object, which
        // gives null, and settle keeps polling until the date string matches.
        val saved = { SignedInApp.call("GET", "/v3/optimizations/bills")["resources"].asJsonArray.map { it.asJsonObject }
            .single { it["invoice_id"] == bill["invoice_id"] }["commitment"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("date")?.asString }
        assertTrue(Screen.settle { saved() == "$year-03-01" })

        // The sheet opened again from the tab's row shows the month saved
        val until = { Screen.texts(main).any { it.startsWith("Until") && it.contains("$year") } }
        // Each settle round opens the sheet if it is closed, cancels it if it is open without the
        // saved month so the next round opens it fresh, and ends once an "Until" text with next
        // year's number shows.
        assertTrue(Screen.settle {
            if (!Screen.shows(main, main.getString(R.string.are_you_engaged_text))) edit()
            else if (!until()) Screen.click(main, main.getString(R.string.cancel))
            until()
        })
    }
}
