/*
 * Home-screen widget that shows a balance with a label, or a prompt, and opens LauncherActivity
 * when tapped. onReceive copies the broadcast's extras into instance fields before the base class
 * dispatches to onUpdate, which packs them into an intent for WidgetService. The service then
 * calls updateWidget for each widget id. The companion remembers the last real balance so a blank
 * one can fall back to it, and a variant number picks the tap target.
 */
package com.cysarex.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.cysarex.common.activities.core.LauncherActivity
import resources.WidgetIds
import resources.WidgetLayouts
import resources.WidgetStrings

/**
 * Implementation of App Widget functionality.
 */
class AppWidget : AppWidgetProvider() {

    companion object {
        /**
         * Shared by all widget ids for the life of the process and written only by updateWidget.
         */
        private var lastBalance = ""
        private var lastLabel = ""

        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            balance: String,
            label: String,
            display: Boolean,
            isPremium: Boolean
        ) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, WidgetLayouts.appWidget)
            val widgetVariant: Int
            val currentBalance: String?
            val currentLabel: String?

            if (balance != "..." && balance.isNotBlank()) {
                // Neither the "..." placeholder nor blank text is cached, so a later blank balance
                // can still show the last real one.
                lastBalance = balance
                lastLabel = label
            }

            // Variant 0 when display is false, 2 for non-premium users, otherwise -1. For example,
            // display=true, isPremium=true and balance="" with a cached balance shows the cached
            // pair with a plain launch.
            if (display) {
                if (isPremium.not()) {
                    widgetVariant = 2
                    currentBalance = "..."
                    currentLabel = context.getString(WidgetStrings.click)
                } else if (balance.isNotBlank()) {
                    widgetVariant = -1
                    currentBalance = balance
                    currentLabel = label
                } else if (lastBalance.isNotBlank()) {
                    widgetVariant = -1
                    currentBalance = lastBalance
                    currentLabel = lastLabel
                } else {
                    // No balance known yet: the layout texts stay untouched
                    widgetVariant = -1
                    currentBalance = null
                    currentLabel = null
                }
            } else {
                widgetVariant = 0
                currentBalance = "..."
                currentLabel = context.getString(WidgetStrings.click_not_logged)
            }

            if (currentBalance != null && currentLabel != null) {
                views.setTextViewText(
                    WidgetIds.widgetText,
                    currentBalance,
                )
                views.setTextViewText(
                    WidgetIds.widgetLabel,
                    currentLabel
                )
            }
            // The tap target is set in every case, including when no text was written.
            views.setOnClickPendingIntent(
                android.R.id.background,
                createLaunchIntent(context, widgetVariant)
            )

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        private fun createLaunchIntent(context: Context, variant: Int): PendingIntent {
            val newIntent = Intent(context, LauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (variant != -1) {
                    action = Intent.ACTION_VIEW
                    data = when (variant) {
                        0 -> Uri.parse("bankin://bplus")
                        1 -> Uri.parse("bankin://bpro")
                        2 -> Uri.parse("bankin://settings")
                        else -> Uri.parse("")
                    }
                }
            }
            return PendingIntent.getActivity(
                context,
                300,
                newIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * These fields are filled by onReceive and read by onUpdate within one broadcast. A manifest
     * receiver usually gets a new instance per broadcast, so they start empty or false each time.
     */
    private var showBalance = false
    private var isPremium = false
    private var balance = ""
    private var label = ""
    private var savedBalance = ""

    /**
     * Views are not built here. The intent carries all ids and the current field values under the
     * same keys that WidgetService reads.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        savedBalance = balance

        val serviceIntent = Intent(context.applicationContext, WidgetService::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            putExtra("balance", balance)
            putExtra("balance.label", label)
            putExtra("balance.display", showBalance)
            putExtra("is.premium", isPremium)
        }

        WidgetService.enqueueWork(context, serviceIntent)
    }

    /**
     * Absent booleans default to true here, unlike the service's false defaults. A missing or
     * blank balance keeps the field's current value, and a missing label becomes empty. These
     * fields must be set before super.onReceive, which is what calls onUpdate.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            showBalance = intent.getBooleanExtra("balance.display", true)
            balance = if (intent.hasExtra("balance") && intent.getStringExtra("balance")!!.isNotBlank()) {
                intent.getStringExtra("balance")!!
            } else {
                balance
            }
            label = if (intent.hasExtra("balance.label")) {
                intent.getStringExtra("balance.label")!!
            } else {
                ""
            }
            isPremium = intent.getBooleanExtra("is.premium", true)
        }
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
