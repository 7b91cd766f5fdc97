package rating

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.resources.ids.ViewIds
import com.cysarex.R
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen that hosts the rating sheet, as MainActivity does. */
class RatingHost : AppCompatActivity(), RatingFlow.RatingFlowListener {
    val outcomes = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
    override fun onContactSupport() { outcomes += "support" }
    override fun onSurveyWithId(mixpanelId: String) { outcomes += "survey" }
    override fun onHelpRequested() { outcomes += "help" }
    override fun onRateOnStore() { outcomes += "store" }
}

@RunWith(RobolectricTestRunner::class)
class RatingFlowTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun rateStatus() = SignedInApp.call("GET", "/v2/users/social/rate").get("status")?.takeUnless { it.isJsonNull }?.asString

    /** A happy user: "love" is sent to the server, then five stars leads to the store and the sheet closes. */
    @Test
    fun happyUserIsSentToTheStore() {
        SignedInApp.start()
        val host = Robolectric.buildActivity(RatingHost::class.java).setup().get()
        val sheet = RatingFlow.createRatingSheet() as DialogFragment
        sheet.show(host.supportFragmentManager, "rating")
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.dialog!!.window!!.decorView
        assertTrue(SignedInApp.waitFor { root.findViewById<View>(ViewIds.TOP_CONTAINER) != null })
        root.requireViewById<View>(ViewIds.TOP_CONTAINER).performClick()
        assertTrue(SignedInApp.waitFor { rateStatus() == "rated" })
        assertTrue(SignedInApp.waitFor { root.findViewById<View>(ViewIds.PRIMARY_BUTTON) != null })
        root.requireViewById<View>(ViewIds.PRIMARY_BUTTON).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("store"), host.outcomes)
        assertTrue(SignedInApp.waitFor { sheet.dialog == null || !sheet.dialog!!.isShowing })
    }
}
