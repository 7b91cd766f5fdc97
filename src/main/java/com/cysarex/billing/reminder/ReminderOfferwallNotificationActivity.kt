/*
 * Shows a bottom sheet asking the user to allow notifications, and once they are allowed it
 * schedules an offerwall reminder push. If permission is already held at launch, it schedules the
 * reminder and finishes without showing anything. Confirming either raises the runtime permission
 * dialog or opens the app's notification settings, and both paths re-check permission on return.
 * Closing the sheet goes through reminderVisible: setting it to false triggers the Compose effect
 * that hides the sheet and then finishes the activity.
 */
package com.cysarex.billing.reminder

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.compose.material3.ExperimentalMaterial3Api
import com.cysarex.R
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.launch
import app.offerwall.ModalSheet
import org.koin.android.ext.android.inject
import analytics.AnalyticsEvent
import analytics.MixpanelTracker
import app.util.NotificationProvider
import java.util.concurrent.TimeUnit

class ReminderOfferwallNotificationActivity : AppCompatActivity() {

    companion object {
        /**
         * The intent carries no extras because the activity reads nothing from it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ReminderOfferwallNotificationActivity::class.java)
        }
    }

    private val notificationScheduler: NotificationProvider by inject()
    private val preferences: EncryptedPreferences by inject()
    private val analytics: MixpanelTracker by inject()

    private val notificationPermission = Manifest.permission.POST_NOTIFICATIONS

    /**
     * Compose state, so writing false re-runs the LaunchedEffect in onCreate, which hides the
     * sheet and finishes the activity.
     */
    private var reminderVisible by mutableStateOf(true)

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The settings screen returns nothing useful, so the handler re-reads the
     * permission instead.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionResult(result)
        }

    /**
     * On Android 13 and later, posting needs the POST_NOTIFICATIONS runtime grant. Below that
     * there is no such permission, so the app-level enabled switch decides.
     */
    private fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, notificationPermission) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
    }

    // Called when returning from the system notification settings screen
    private fun onPermissionResult(result: ActivityResult) {
        // If permission is still missing, the sheet stays open so the user can retry or dismiss
        // it.
        if (hasNotificationPermission()) {
            scheduleReminderNotification()
            setReminderVisible(false)
        }
    }

    private fun requestPermissionOrOpenSettings() {
        // Defaults to true, so a user never asked before gets the system dialog. Once
        // saveAcceptanceAndTrack stores a refusal as false, confirming goes straight to settings.
        val accepted = preferences.getBoolean(Entry.ACCEPTED_NOTIFICATIONS, true)
        if (!accepted) {
            openNotificationSettings()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The answer arrives in onRequestPermissionsResult, matched by the same request code
            // 41.
            requestPermissions(arrayOf(notificationPermission), 41)
        } else {
            // Before Android 13 there is no runtime permission to request, so the settings screen
            // is the only route.
            openNotificationSettings()
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent().apply {
            action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // Above API 25 the package goes in EXTRA_APP_PACKAGE. At or below it, the
            // "app_package" and "app_uid" extras are sent instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            }
        }
        // Launched through permissionLauncher so that coming back from settings calls
        // onPermissionResult.
        permissionLauncher.launch(intent)
    }

    private fun saveAcceptanceAndTrack() {
        // Stores whether permission is held right now, which decides between dialog and settings
        // on the next confirm. The same value is reported in the completion event.
        preferences.putBoolean(Entry.ACCEPTED_NOTIFICATIONS, hasNotificationPermission())
        analytics.track(
            AnalyticsEvent.PushNotificationPermissionCompletedEvent(hasNotificationPermission())
        )
    }

    private fun scheduleReminderNotification() {
        // Passes the localized reminder text, with 25 and TimeUnit.DAYS as the scheduling amount.
        notificationScheduler.scheduleNotification(
            this,
            getString(R.string.offerwall_reminder_push_notification_content),
            25L,
            TimeUnit.DAYS
        )
    }

    @JvmName("applyReminderVisible")
    private fun setReminderVisible(visible: Boolean) {
        reminderVisible = visible
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With permission already held, no prompt is needed, so the activity closes before any
        // content is set.
        if (hasNotificationPermission()) {
            scheduleReminderNotification()
            finish()
            return
        }

        setContent {
            val coroutineScope = rememberCoroutineScope()
            // skipPartiallyExpanded makes the sheet open and hide fully, with no half-height stop.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // Hide the sheet and close the screen once the reminder is dismissed
            LaunchedEffect(reminderVisible) {
                if (!reminderVisible) {
                    coroutineScope.launch {
                        // hide() suspends until its animation ends, so finish runs only after the
                        // sheet is gone.
                        sheetState.hide()
                        finish()
                    }
                }
            }

            MaterialTheme {
                ModalSheet(
                    sheetState = sheetState,
                    onConfirm = { requestPermissionOrOpenSettings() },
                    onDismiss = { setReminderVisible(false) }
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Unlike the settings path, this closes the sheet whether the user granted or refused.
        if (requestCode == 41) {
            if (hasNotificationPermission()) {
                scheduleReminderNotification()
            }
            // Runs whatever the outcome, so a refusal is recorded and later confirms open
            // settings.
            saveAcceptanceAndTrack()
            setReminderVisible(false)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
