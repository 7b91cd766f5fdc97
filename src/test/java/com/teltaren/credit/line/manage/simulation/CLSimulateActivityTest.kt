/*
 * Checks how the credit line simulation screen lays out its result rows, going by where the texts
 * sit on screen. The test reaches the simulation as a user would: it seeds an open line, passes
 * the running screen's authentication, clicks its withdraw action, and builds the simulation
 * activity from the intent that click started. A local simulate helper types an amount, presses
 * the button, and waits until the amount row shows that amount. lines turns a row into text lines
 * by position, so the assertions compare what is read, top to bottom and left to right. The second
 * amount is simulated after a change of repayment count and a back press.
 */
package com.teltaren.credit.line.manage.simulation

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res.PrimaryResourceIds
import app.res.StringResources
import app.ui.binding3.ScreenWithToolbarBinding
import app.ui.binding3.ScrollableToolbarBinding
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teltaren.credit.line.manage.running.CLRunningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit line simulation: the simulated schedule's rows, each its label then its value. */
@RunWith(RobolectricTestRunner::class)
class CLSimulateActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The texts shown in [row], line by line from the top, each line from the left; asserts no two overlap. */
    private fun lines(row: View): List<List<String>> {
        // Collects visible TextViews with non-empty text, depth-first; views that are neither text
        // nor group contribute nothing.
        fun shown(v: View): List<TextView> = when {
            v is TextView -> if (v.isShown && v.text.isNotEmpty()) listOf(v) else emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each text is paired with its global visible rectangle, so texts in different nested
        // layouts are compared in one frame.
        val boxes = shown(row).map { v -> v to Rect().also { v.getGlobalVisibleRect(it) } }
        // Checks every ordered pair and skips a text against itself by identity; any two
        // overlapping rectangles fail, with both texts named.
        boxes.forEach { (a, ra) -> boxes.forEach { (b, rb) -> assertTrue("${a.text} over ${b.text}", a === b || !Rect.intersects(ra, rb)) } }
        // After sorting by top, a box joins the last line if any box already there reaches below
        // its top, and otherwise opens a new line. For example, tops 0 and 10 with the first
        // bottom at 30 share a line, while a third box at top 40 starts another. Each line is then
        // read left to right.
        return boxes.sortedBy { it.second.top }
            .fold(mutableListOf<MutableList<Pair<TextView, Rect>>>()) { acc, box ->
                acc.also { if (it.isNotEmpty() && it.last().any { b -> b.second.bottom > box.second.top }) it.last().add(box) else it.add(mutableListOf(box)) }
            }.map { line -> line.sortedBy { it.second.left }.map { it.first.text.toString() } }
    }

    @Test
    fun rowsReadLabelThenValueAfterASecondAmount() {
        val app = SignedInApp.start()
        SignedInApp.user.col("credit_lines")["cl-1"] = JsonObject().apply {
            addProperty("id", "cl-1"); addProperty("approved_amount", 1000.0); add("customer", JsonObject()); add("product", JsonObject())
            addProperty("status", "OPEN"); addProperty("available_amount", 1000.0); addProperty("used_amount", 0.0)
            add("document_to_add", JsonArray()); add("fundings", JsonArray()); add("statements", JsonArray())
        }
        // From the running line, past the strong authentication, its withdraw action opens the simulation
        val running = Robolectric.buildActivity(CLRunningActivity::class.java, CLRunningActivity.createIntent(app, TrackingInfo(from = "test"), "cl-1")).setup().get()
        // Answers the running screen's authentication with OK, so the line loads.
        shadowOf(running).receiveResult(shadowOf(running).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val runningScreen = ScrollableToolbarBinding.bind(running.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The withdraw button shows only once the running screen has drawn the loaded line.
        assertTrue(SignedInApp.waitFor { runningScreen.sectionOne.textButton.isShown })
        runningScreen.sectionOne.textButton.performClick()
        // Built from the intent the click started, so the simulation gets the running screen's
        // extras.
        val activity = Robolectric.buildActivity(CLSimulateActivity::class.java, shadowOf(running).nextStartedActivityForResult.intent).setup().get()
        val screen = ScreenWithToolbarBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Finds a result row by its label, which these rows hold in the summaryCardAmount view;
        // the result is null when no attached child has that label.
        fun row(label: String): View? = (0 until screen.secondaryRecyclerView.childCount).map { screen.secondaryRecyclerView.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(PrimaryResourceIds.summaryCardAmount)!!.text.toString() == label }
        val amount = activity.getString(StringResources.amountLabel)
        fun simulate(value: String) {
            screen.searchInput.setText(value)
            screen.secondaryButton.performClick()
            // Both conditions must hold: the results view is shown and the amount row contains the
            // typed value. A row left from an earlier amount without that value does not satisfy
            // the wait.
            assertTrue(SignedInApp.waitFor { screen.scrollView.isShown && row(amount)?.let { lines(it).flatten().any { t -> t.contains(value) } } == true })
        }

        simulate("600")
        // Another repayment count for it: the rows are simulated again
        val monthly = activity.getString(StringResources.nextMonthlyLabel)
        fun monthlyValue() = row(monthly)?.findViewById<TextView>(PrimaryResourceIds.summaryCardTitle)?.text?.toString()
        // The value under the count chosen by default, kept to tell when the 5x choice has been
        // simulated.
        val fourTimes = monthlyValue()
        // Clicks the clickable view around the 5x text.
        Screen.clickableAround(Screen.viewWithText(screen.recyclerView, activity.getString(StringResources.repayment_5x))!!).performClick()
        // Done once a monthly value exists and differs from the earlier one.
        assertTrue(SignedInApp.waitFor { monthlyValue().let { it != null && it != fourTimes } })
        // Back to the amount, and a second one
        activity.onBackPressedDispatcher.onBackPressed()
        simulate("300")

        // The amount has no second line: none shows, not the first payment that its row held before
        val amountValue = row(amount)!!.findViewById<TextView>(PrimaryResourceIds.summaryCardTitle)!!.text.toString()
        // Exactly one line of two texts; any leftover footer text would add a line or a third text
        // and fail this.
        assertEquals(listOf(listOf(amount, amountValue)), lines(row(amount)!!))
        // A row with a second line reads its label then its value, then the second label then its value
        val monthlyLines = lines(row(monthly)!!)
        // The footer view holds the first payment's value, read back so the expected list uses the
        // text that is shown.
        val firstPayment = row(monthly)!!.findViewById<TextView>(PrimaryResourceIds.summaryCardFooter)!!.text.toString()
        // Two lines, each with its label then its value; because lines() orders by position, a
        // value laid out left of its label fails here.
        assertEquals(listOf(listOf(monthly, monthlyValue()), listOf(activity.getString(StringResources.firstPaymentTitle), firstPayment)), monthlyLines)
    }
}
