package com.cysarex.ui.preferenceaccount

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cysarex.R
import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PreferenceAccountActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The user's profile on the server (the stand-in has no route that reads it back). */
    private fun serverProfile(): JsonObject = synchronized(SignedInApp.server.state()) { SignedInApp.user.profile }

    private fun open(): PreferenceAccountActivity {
        SignedInApp.start()
        return Robolectric.buildActivity(PreferenceAccountActivity::class.java).setup().get()
    }

    private fun PreferenceAccountActivity.row(index: Int): TextView =
        ((requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(index) as TextView

    /** Opens the row's dialog, types [value] and confirms. */
    private fun PreferenceAccountActivity.enter(row: Int, value: String) {
        row(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Personal information: first name, phone number and zip code are saved to the profile and shown. */
    @Test
    fun personalInformationIsSavedToTheProfile() {
        val activity = open()
        activity.enter(0, " Ana ")
        assertTrue(SignedInApp.waitFor { activity.row(0).text.endsWith("\nAna") })
        activity.enter(1, "0612345678")
        activity.enter(2, "75011")
        assertTrue(SignedInApp.waitFor { activity.row(2).text.endsWith("\n75011") })
        val profile = serverProfile()
        assertEquals(listOf("Ana", "0612345678", "75011"),
            listOf("first_name", "phone_number", "zipcode").map { profile.get(it)?.asString })
    }

    /** The keyboard's done key saves the first name as the OK button does, and closes the dialog. */
    @Test
    fun doneKeySavesAndClosesTheDialog() {
        val activity = open()
        activity.row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.et)!!
        field.setText("Ana")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(SignedInApp.waitFor { serverProfile().get("first_name")?.asString == "Ana" })
    }

    /** A phone number that is neither ten digits nor an international number is not sent. */
    @Test
    fun malformedPhoneNumberIsNotSent() {
        val activity = open()
        activity.enter(1, "06-12-34")
        SignedInApp.waitFor(500) { false }
        assertNull(serverProfile().get("phone_number"))
        assertTrue(activity.row(1).text.endsWith("\n"))
    }
}
