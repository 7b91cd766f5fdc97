/*
 * Opens the SCA feedback screen for item 7 after a bank-app second factor and checks two things:
 * the answers it lists, and that tapping the first answer starts the in-app web page activity.
 */
package com.cysarex.ui.addingbankaccount

import android.widget.LinearLayout
import android.widget.TextView
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.data.repository.OtpType
import com.cysarex.webview.webview.BkWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SCAFeedbackActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** SCA feedback: after a bank-app second factor, the user picks what went wrong and gets the help page. */
    @Test
    fun anAnswerOpensTheHelpPage() {
        val app = SignedInApp.start()
        val intent = SCAFeedbackActivity.createIntent(app, 7, OtpType.APP_TO_APP, null, "Banque Alpha")
        val screen = Robolectric.buildActivity(SCAFeedbackActivity::class.java, intent).setup().get()
        val answers = screen.findViewById<LinearLayout>(R.id.feedback_sca_answers)!!
        // With OtpType.APP_TO_APP the screen builds exactly two answer rows, and the first is the
        // bank-app-not-opened text.
        assertEquals(2, answers.childCount)
        assertEquals(app.getString(R.string.sca_feedback_answer_bank_app_not_opened), "${(answers.getChildAt(0) as TextView).text}")
        answers.getChildAt(0).performClick()
        // The condition never holds, so this only lets up to 1000 ms pass for the click's work to
        // start the next activity.
        SignedInApp.waitFor(1000) { false }
        // The safe call makes an empty queue fail the equality check instead of throwing.
        assertEquals(BkWebViewActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
