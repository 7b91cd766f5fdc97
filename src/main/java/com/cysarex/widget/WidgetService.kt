/*
 * Background worker that redraws widgets: for each id in the enqueued intent it reads the balance,
 * label and flag extras and passes them to AppWidget.updateWidget.
 */
package com.cysarex.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

class WidgetService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.forEach { widgetId ->
            val balance = intent.getStringExtra("balance") ?: ""
            val label = intent.getStringExtra("balance.label") ?: ""
            // Absent booleans default to false, so an intent without "balance.display" draws the
            // not-logged-in state.
            val isPremium = intent.getBooleanExtra("is.premium", false)
            val displayBalance = intent.getBooleanExtra("balance.display", false)

            AppWidget.updateWidget(this, appWidgetManager, widgetId, balance, label, displayBalance, isPremium)
        }
    }

    companion object {
        /**
         * JobIntentService expects the same job id, here 300, on every enqueue for this service
         * class.
         */
        fun enqueueWork(context: Context, work: Intent) =
            enqueueWork(context, WidgetService::class.java, 300, work)
    }
}
