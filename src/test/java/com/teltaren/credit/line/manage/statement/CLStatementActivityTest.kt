/*
 * Checks that the statements screen, once its authentication is answered OK, lists a seeded
 * statement. Tapping that statement's view action must lead to a PDF viewer intent and a non-empty
 * file in app storage. Screen.settle moves work on until its condition holds, and the paused
 * Choreographer keeps an endless animation from running frames on its own. The file is named after
 * the statement's date field and sits in the credit_line_pdf folder under filesDir.
 */
package com.teltaren.credit.line.manage.statement

import android.app.Activity
import android.content.Intent
import app.res.StringResources
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.dps2.Dsp2Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Credit line statements: after the strong authentication the latest statement is listed, downloaded and opened as a PDF. */
@RunWith(RobolectricTestRunner::class)
class CLStatementActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun latestStatementIsDownloadedAndOpened() {
        val app = SignedInApp.start()
        SignedInApp.user.col("credit_lines")["cl-1"] = JsonObject().apply {
            addProperty("id", "cl-1"); addProperty("status", "OPEN")
            add("statements", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", "7"); addProperty("amount", 200.0); addProperty("date", "2026-11-05") })
            })
        }
        // The spinner animates for ever: frames come only as Screen.settle moves the clock on
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(CLStatementActivity::class.java, CLStatementActivity.newIntent(app, TrackingInfo(from = "test"), "cl-1")).setup().get()
        val dsp2 = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Dsp2Activity::class.java.name, dsp2.intent.component!!.className)
        shadowOf(activity).receiveResult(dsp2.intent, Activity.RESULT_OK, null)
        val view = app.getString(StringResources.viewStatement)
        // The failure message lists the texts on screen, to show what appeared instead.
        assertTrue(Screen.texts(activity).toString(), Screen.settle { Screen.shows(activity, view) })
        Screen.click(activity, view)
        // The viewer, among the screens started so far (the authentication's among them)
        var open: Intent? = null
        assertTrue(Screen.settle {
            // Each pass of settle drains the started intents and keeps the first ACTION_VIEW one.
            // The elvis keeps that intent once it is found, since the queue no longer holds it.
            open = open ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            open != null
        })
        // The viewer is asked for the PDF MIME type.
        assertEquals("application/pdf", open!!.type)
        val pdf = File(app.filesDir, "credit_line_pdf/2026-11-05.pdf")
        // File.length() is 0 for a missing file, so this also checks that the file exists.
        assertTrue(pdf.length() > 0)
    }
}
