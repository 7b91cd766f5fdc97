/*
 * Drives the running credit line screen under Robolectric against the test app's server. Each test
 * seeds the signed-in user's data (or leaves it empty), builds the activity, and answers by hand
 * the strong authentication that the activity starts for a result. The first test reads the loaded
 * line from the view model, then clicks the screen's bound views and checks which activity each
 * click starts. The second test asks for an unknown line, checks the error screen it gets, and
 * checks that cancelling that screen finishes this one.
 */
package com.teltaren.credit.line.manage.running

import android.app.Activity
import android.view.ViewGroup
import app.ui.binding3.ScrollableToolbarBinding
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.dps2.Dsp2Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teltaren.credit.line.manage.simulation.CLSimulateActivity
import com.teltaren.credit.line.manage.statement.CLStatementActivity
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit line management: after the strong authentication the running line is loaded from the server, and its actions open the simulation and the statements. */
@RunWith(RobolectricTestRunner::class)
class CLRunningActivityTest {

    /**
     * Runs after every test, including a failed one, so the next test's SignedInApp.start begins
     * from a stopped app.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun runningLineOpensSimulationAndStatements() {
        val app = SignedInApp.start()
        // An open line of 1000, nothing borrowed yet, as the partner leaves it once signed
        SignedInApp.user.col("credit_lines")["cl-1"] = JsonObject().apply {
            // The record carries customer, product and the three lists as empty values rather than
            // leaving them out, and its amounts agree: 1000 available = 1000 approved − 0 used.
            addProperty("id", "cl-1"); addProperty("approved_amount", 1000.0); add("customer", JsonObject()); add("product", JsonObject())
            addProperty("status", "OPEN"); addProperty("available_amount", 1000.0); addProperty("used_amount", 0.0)
            add("document_to_add", JsonArray()); add("fundings", JsonArray()); add("statements", JsonArray())
        }
        // setup() takes the activity through create, start and resume; the id in the intent is the
        // key seeded above.
        val activity = Robolectric.buildActivity(CLRunningActivity::class.java, CLRunningActivity.createIntent(app, TrackingInfo(from = "test"), "cl-1")).setup().get()
        // Taking this intent removes it from the started queue, so later calls see only what the
        // screen starts after the authentication.
        val dsp2 = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Dsp2Activity::class.java.name, dsp2.intent.component!!.className)
        // The load is awaited only after this OK result is delivered.
        shadowOf(activity).receiveResult(dsp2.intent, Activity.RESULT_OK, null)
        assertTrue(SignedInApp.waitFor { activity.viewModel.runningResult.value != null })
        // getOrThrow rethrows a failed load, so a failure shows as that exception rather than as a
        // wrong amount; 1000.0 is the seeded available_amount.
        assertEquals(1000.0, activity.viewModel.runningResult.value!!.getOrThrow().availableAmount, 0.0)

        // The content view's first child is the layout's root, bound so the test can reach its
        // sections and buttons.
        val binding = ScrollableToolbarBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        SignedInApp.waitFor { binding.sectionOne.root.isShown }
        assertTrue(binding.sectionOne.textButton.isEnabled)
        // With the whole 1000 available, the withdraw button is enabled and opens the simulation
        // for a result.
        binding.sectionOne.textButton.performClick()
        val simulate = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CLSimulateActivity::class.java.name, simulate.component!!.className)
        // No funding yet: the statements are reached from the toolbar button.
        binding.submitButton.performClick()
        assertEquals(CLStatementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownLineShowsTheNetworkError() {
        val app = SignedInApp.start()
        // No record is seeded for this id.
        val activity = Robolectric.buildActivity(CLRunningActivity::class.java, CLRunningActivity.createIntent(app, TrackingInfo(from = "test"), "cl-x")).setup().get()
        // The authentication intent is taken and answered OK in one step, as in the first test.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The server has no such line: the load fails and the error screen is asked for
        assertTrue(SignedInApp.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val error = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CLStatsActivity::class.java.name, error.component!!.className)
        // The error screen receives its state as the name of the NO_NETWORK enum value, in the
        // ARG_STATS extra.
        assertEquals(CLStatsViewModel.StatsState.NO_NETWORK.name, error.getStringExtra("ARG_STATS"))
        // Leaving the error screen closes this one too
        shadowOf(activity).receiveResult(error, Activity.RESULT_CANCELED, null)
        // isFinishing is read right after the result is delivered, with no waiting.
        assertTrue(activity.isFinishing)
    }
}
