/*
 * Robolectric test that taps the US dollar in the currency screen. It checks that this choice
 * reaches both the server's user settings and the CurrencySettings taken from Koin. Rates are
 * loaded through CurrencyRepository before the screen opens. The list row is found by its text,
 * using texts to collect the strings of a view tree depth-first.
 */
package com.cysarex.ui.preferences.currency

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.CurrencySettings
import com.cysarex.SignedInApp
import com.cysarex.data.repository.CurrencyRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * TextView is matched first, so a Button counts as text; any other view that is not a
     * ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The display currency: the one tapped in the list is saved to the server and becomes the app's currency. */
    @Test
    fun chosenCurrencyIsSaved() {
        SignedInApp.start()
        // The rates as the sync stores them
        runBlocking { GlobalContext.get().get<CurrencyRepository>().fetchAndCacheRates().first().getOrThrow() }
        val controller = Robolectric.buildActivity(CurrencyActivity::class.java).setup()
        val activity = controller.get()
        // The list is taken as the first child of the content root's first child, so any other
        // nesting makes these casts throw.
        val list = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).let { (it as ViewGroup).getChildAt(0) as RecyclerView }
        // A function rather than a value, so rows bound after the first layout are found on each
        // call; the USD row is the one with a text ending in ($).
        fun usdRow() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.endsWith("($)") } }
        assertTrue(SignedInApp.waitFor { usdRow() != null })
        usdRow()!!.performClick()
        // The screen finishing shows that the tap both chose the currency and closed the list.
        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        assertEquals("USD", SignedInApp.call("GET", "/v2/users/me/settings").get("currency").asString)
        assertEquals("USD", GlobalContext.get().get<CurrencySettings>().getDefaultCurrencyCode())
    }
}
