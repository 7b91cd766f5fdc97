package com.cysarex.ui.coach.opportunityhome.bottomsheet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.bill.ui.OpportunityStoreFragment
import app.billing.ui.BillingAdapter
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.entity.RowType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A bill's cancel icon on the Opportunity tab opens the status sheet, whose reasons go to the server as the bill's feedback:
 * the tab, opened again, lists the bill in the section of that feedback.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpportunityBillingStatusBottomSheetTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun notInterestedFromTheCancelIconMovesTheBillToTheOtherSection() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val main = SignedInApp.mainScreen(app)

        // The Opportunity tab lists the server's bills; the cancel icon is the last button of a bill's row
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val bills = SignedInApp.call("GET", "/v3/optimizations/bills")["resources"].asJsonArray.map { it.asJsonObject }
        val cancelOf = { name: String -> Screen.rowButtons(main, name)?.last() }
        assertTrue(Screen.settle { bills.any { cancelOf(it["provider_name"].asString) != null } })
        val bill = bills.first { cancelOf(it["provider_name"].asString) != null }
        cancelOf(bill["provider_name"].asString)!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The sheet shows the four reasons
        val store = main.supportFragmentManager.fragments.filterIsInstance<OpportunityStoreFragment>().single()
        val reasons = listOf(
            R.string.opportunity_my_bills_bottom_sheet_interested, R.string.opportunity_my_bills_bottom_sheet_already_done,
            R.string.opportunity_my_bills_bottom_sheet_not_interested, R.string.opportunity_my_bills_bottom_sheet_other,
        ).map(main::getString)
        val shown = { text: String ->
            val sheet = store.childFragmentManager.fragments.filterIsInstance<OpportunityBillingStatusBottomSheet>().singleOrNull()
            sheet?.dialog?.window?.decorView?.let { Screen.viewWithText(it, text) }?.takeIf { it.isShown && it.height > 0 }
        }
        assertTrue(Screen.settle { reasons.all { shown(it) != null } })

        // "Not interested" reaches the server as the bill's feedback
        val name = bill["provider_name"].asString
        assertEquals(RowType.OPTIMIZABLE, sectionOf(main, name))
        shown(reasons[2])!!.performClick()
        val billId = bill["invoice_id"].asString
        assertTrue(Screen.settle { SignedInApp.records("bill_interests")[billId] != null })
        assertEquals("NOT_INTERESTED", SignedInApp.records("bill_interests")[billId]!!["interest_status"].asString)

        // Left and opened again, the tab shows the bill in the other section
        main.findViewById<View>(R.id.bottom_nav_home)!!.performClick()
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        assertTrue(Screen.settle { sectionOf(main, name) == RowType.NOT_OPTIMIZABLE })
        // scrolled down to the bills, as a user would, for the screenshot
        val list = main.findViewById<View>(R.id.rvCategoryBilling)!!
        val scroll = main.findViewById<NestedScrollView>(R.id.root_view)!!
        val (at, top) = IntArray(2).also(list::getLocationInWindow)[1] to IntArray(2).also(scroll::getLocationInWindow)[1]
        scroll.scrollBy(0, at - top)
        Screen.settle(1_000) { false }
        Screen.shot(main, "opportunity-tab-after-feedback")
    }

    /** The section of the tab's bill list whose row shows [name], or null. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun sectionOf(main: Activity, name: String): RowType? {
        val list = main.findViewById<RecyclerView>(R.id.rvCategoryBilling) ?: return null
        val texts = { view: View ->
            generateSequence(listOf(view)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()
        }
        val row = (0 until list.childCount).map(list::getChildAt).firstOrNull { name in texts(it) } ?: return null
        return (list.adapter as BillingAdapter).currentList[list.getChildAdapterPosition(row)].type
    }
}
