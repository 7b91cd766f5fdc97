/*
 * Checks, under Robolectric, how the ad screen behaves when it is opened with an "adUrl" extra for
 * a signed-in app. Its WebView must not have file access. The page's "Android" JavaScript bridge
 * must turn an openBrowser call into a browsable ACTION_VIEW intent for the given address.
 */
package com.cysarex.ui.accounts

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.cysarex.R
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionAdActivityTest {

    /**
     * JUnit runs this after every test, even a failing one, so each test's SignedInApp.start() is
     * matched by a stop.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /** The older version's ad page: it has no access to the device's files, and its button opens the offer as a browser link. */
    @Test
    fun adPageOpensItsOfferAsABrowserLink() {
        val app = SignedInApp.start()
        val ad = SignedInApp.open(TransactionAdActivity::class.java,
            Intent(app, TransactionAdActivity::class.java).putExtra("adUrl", "https://ads.example/offer"))
        val page = ad.findViewById<WebView>(R.id.webview_actionbar)!!
        assertFalse(page.settings.allowFileAccess)
        (shadowOf(page).getJavascriptInterface("Android") as TransactionAdActivity.JavaScriptInterface).openBrowser("https://shop.example/deal")
        // Other activities may be started before the browser, so the queue of started intents is
        // drained until the first ACTION_VIEW one; first() throws if the queue runs out without
        // one.
        val browser = generateSequence { shadowOf(ad).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://shop.example/deal"), browser.data)
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE))
    }
}
