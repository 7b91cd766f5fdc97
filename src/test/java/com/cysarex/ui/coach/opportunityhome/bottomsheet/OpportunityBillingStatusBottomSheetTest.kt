package com.cysarex.ui.coach.opportunityhome.bottomsheet

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bill.ui.OpportunityStoreFragment
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bill's cancel icon on the Opportunity tab opens the status sheet, whose reasons go to the server as the bill's commitment. */
@RunWith(RobolectricTestRunner::class)
class OpportunityBillingStatusBottomSheetTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun cancelIconListsFourReasonsAndNotInterestedReachesTheServer() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val main = SignedInApp.mainScreen(app)

        // The Opportunity tab lists the server's bills; the cancel icon is the last button of a bill's row
        main.findViewById<View>(R.id.bottom_nav_opportunities)!!.performClick()
        val bills = SignedInApp.call("GET", "/v3/optimizations/bills")["resources"].asJsonArray.map { it.asJsonObject }
        val cancelOf = { name: String ->
            Screen.nodes(main).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
                .mapNotNull { it.parent }.firstNotNullOfOrNull { row ->
                    row.children.filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.takeIf { it.size == 2 }?.last()
                }
        }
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

        // "Not interested" reaches the server as the bill's commitment
        shown(reasons[2])!!.performClick()
        val billId = bill["invoice_id"].asString
        assertTrue(Screen.settle { SignedInApp.records("commitments")[billId] != null })
        assertEquals("NOT_INTERESTED", SignedInApp.records("commitments")[billId]!!["interest_type"].asString)
    }
}
