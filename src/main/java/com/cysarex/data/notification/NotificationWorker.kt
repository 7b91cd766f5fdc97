/*
 * Runs as WorkManager work and shows a notification whose text comes from the input key
 * "contentText", titled with the app name.
 */
package com.cysarex.data.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.res.StringResources
import app.util.NotificationProvider

class NotificationWorker(
    private val appContext: Context, params: WorkerParameters
) : Worker(appContext, params), KoinComponent {

    private val notifier: NotificationProvider by inject()

    override fun doWork(): Result {
        // Without that key it fails and shows nothing. Otherwise it passes an empty string and 0
        // as the last arguments and reports success.
        return inputData.getString("contentText")?.let {
            notifier.showNotification(
                appContext,
                it,
                appContext.getString(StringResources.appName),
                "",
                0
            )
            Result.success()
        } ?: Result.failure()
    }
}
