/*
 * Two Robolectric tests of the credit boost's document screens on the signed-in app. The first
 * creates a funding through FundingRepository, opens IdCheckActivity for it, taps its document
 * row, opens the intent that started SelectIdActivity, and picks the second option. The second
 * opens SelectIdActivity directly, picks the first option and goes through a dialog to a camera
 * intent. It then writes a JPEG where that intent points and hands the result back. The test then
 * checks the shown file name and the public photo folder.
 */
package com.teltaren.credit.boost.idcheck

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.FundingRepository
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.selectid.SelectIdActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The credit boost's ID check: its document row opens the choice of document, where a picked type shows its section. */
@RunWith(RobolectricTestRunner::class)
class IdCheckActivityTest {

    /**
     * Runs after each test and pairs with the SignedInApp.start call at the top of each test.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun documentRowOpensTheChoiceWherePickingThePassportShowsItsSection() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val form = CreditFormViewModel.FormUserData(firstName = "Jo", lastName = "Doe", birthDate = "1990-04-02", mail = SignedInApp.EMAIL)
        // The funding comes straight from the repository rather than through the form screens, and
        // its fundingId is what IdCheckActivity.createIntent takes.
        val funding = runBlocking { GlobalContext.get().get<FundingRepository>().createFunding(form.toFundingCreateData()).first().getOrThrow() }
        val check = SignedInApp.open(IdCheckActivity::class.java, IdCheckActivity.createIntent(app, funding.fundingId))
        val row = check.findViewById<View>(R.id.layout3)!!
        // The click waits until the row is shown, enabled and laid out with a nonzero height.
        assertTrue(Screen.settle { row.isShown && row.isEnabled && row.height > 0 })
        row.performClick()

        // The intent the row started is run as a real activity, so the choice screen gets the
        // extras IdCheckActivity put in it.
        val choice = SignedInApp.open(SelectIdActivity::class.java, shadowOf(check).nextStartedActivity)
        choice.findViewById<RadioButton>(R.id.secondOptionButton)!!.performClick()
        assertTrue(Screen.settle { choice.findViewById<View>(R.id.sectionThreeContainer)!!.isShown })
    }

    /** A document photographed with the camera is read from the app's own storage, and the shot is not left among the device's shared photos. */
    @Test
    fun cameraShotOfTheDocumentStaysOutOfSharedStorage() {
        val app = SignedInApp.start()
        val choice = SignedInApp.open(SelectIdActivity::class.java, SelectIdActivity.createIntent(app))
        choice.findViewById<RadioButton>(R.id.firstOptionButton)!!.performClick()
        choice.findViewById<View>(R.id.sectionTwoPanel)!!.performClick()
        assertTrue(Screen.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        assertTrue(Screen.settle { shadowOf(choice).peekNextStartedActivityForResult() != null })
        val camera = shadowOf(choice).nextStartedActivityForResult.intent
        // The camera app writes its shot where it is told
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // No camera app runs in the test, so an 8 by 8 JPEG at quality 90 is written by hand under
        // cacheDir/images, named after the last segment of the output URI.
        java.io.File(app.cacheDir, "images/${output.lastPathSegment}").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(choice).receiveResult(camera, Activity.RESULT_OK, null)
        // The section title shows cni_front.jpg once the returned shot has been read.
        assertTrue(Screen.settle { choice.findViewById<TextView>(R.id.sectionTwoTitle)!!.text.toString() == "cni_front.jpg" })
        // list() gives null when DCIM does not exist, and orEmpty counts that as empty too.
        assertEquals(emptyList<String>(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().orEmpty().toList())
    }
}
