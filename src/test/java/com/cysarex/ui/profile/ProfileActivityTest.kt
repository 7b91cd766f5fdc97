/*
 * Checks that the profile screen, once the app is signed in, shows the user's email and that its
 * budgets row and its collapsing header each start their own screen. The row is found by walking
 * the view tree for its label with withText, then climbing to the ancestor that carries the click
 * listener. Robolectric records started activities instead of launching them, so each click is
 * checked through the intent it left behind.
 */
package com.cysarex.ui.profile

import com.cysarex.SignedInApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysarex.R
import com.cysarex.ui.budgets.BudgetsActivity
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Depth-first search that returns this view when it is a TextView whose text, as a plain
     * string, equals the label, otherwise the first match among the children in order, and null
     * for any other leaf view.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun profileShowsTheUserAndOpensItsTools() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Runs the main looper's pending tasks, so that results posted after setup are shown
        // before the subtitle is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SignedInApp.EMAIL, activity.requireViewById<TextView>(R.id.subtitle).text.toString())
        // A tool of the list opens its screen, the header the user's preferences
        var row = activity.window.decorView.withText(activity.getString(R.string.profile_action_budgets))!!
        // The label itself may have no listener, so the loop moves up one parent at a time; if no
        // ancestor has one, the cast fails once it reaches a parent that is not a View.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // nextStartedActivity removes the intent it returns, so the header check that follows sees
        // only the activity started by its own click.
        assertEquals(BudgetsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.requireViewById<View>(R.id.collapsing_toolbar).performClick()
        assertEquals(PreferenceUserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
