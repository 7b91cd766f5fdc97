package com.cysarex.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.common.activities.core.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = AppWidgetManager.getInstance(context)
    private val widgetId = shadowOf(manager).createWidget(AppWidget::class.java, R.layout.app_widget)

    /** Runs the widget's work as AppWidget.onUpdate queues it, with the extras the home screen sends. */
    /** Updates the widget and taps it: its texts and the deep link that the tap opens the app with (null: none). */
    private fun update(balance: String, display: Boolean, premium: Boolean): Triple<String, String, String?> {
        val work = Intent(context, WidgetService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
            .putExtra("balance", balance)
            .putExtra("balance.label", "All accounts")
            .putExtra("balance.display", display)
            .putExtra("is.premium", premium)
        val service = Robolectric.buildService(WidgetService::class.java).create().get()
        WidgetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, work)
        val view = shadowOf(manager).getViewFor(widgetId)
        view.findViewById<View>(android.R.id.background)!!.performClick()
        val tap = shadowOf(context).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, tap.component?.className)
        return Triple(view.findViewById<TextView>(R.id.widgetText)!!.text.toString(),
            view.findViewById<TextView>(R.id.widgetLabel)!!.text.toString(), tap.dataString)
    }

    /** Home-screen widget: a premium user who shows the balance sees it with its label; a tap opens the app. */
    @Test
    fun premiumUserSeesTheBalance() {
        assertEquals(Triple("1 234,56 €", "All accounts", null), update("1 234,56 €", display = true, premium = true))
    }

    /** Without premium the widget invites to see the balance; with the balance hidden it asks to log in; a placeholder keeps the last balance. */
    @Test
    fun widgetTextFollowsPremiumAndDisplay() {
        assertEquals(Triple("...", context.getString(R.string.click), "bankin://settings"), update("1 234,56 €", display = true, premium = false))
        assertEquals(Triple("...", context.getString(R.string.click_not_logged), "bankin://bplus"), update("1 234,56 €", display = false, premium = true))
        update("50,00 €", display = true, premium = true)
        assertEquals(Triple("50,00 €", "All accounts", null), update("", display = true, premium = true))
    }
}
