/*
 * Shows the notification and alert settings screen: a Compose top bar and settings action wrap a
 * view-binding layout whose rows open the daily, transaction and DalroTia sub-screens or the
 * system notification settings. The caller's source string comes in as the "EXTRA_SOURCE" extra,
 * is kept on the view model and is passed on to each sub-screen it opens. The binding is assigned
 * inside the Compose update block, so onResume can touch it only after composition has run once.
 * The warning row for disabled notifications is checked on each binding update and again on every
 * resume.
 */
package com.cysarex.ui.preferences.notifications

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import com.cysarex.R
import app.binding.NotificationsAlertsBinding as ActivityNotificationsAlertsBinding
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.ui.preferences.dalrotia.main.DalroTiaActivity
import com.cysarex.ui.preferences.alerts.PreferenceDailyNotificationActivity
import com.cysarex.ui.preferences.alerts.transaction.AlertTransactionActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import components.MediumTopAppBarScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.credit.products.AppTheme
import app.credit.products.appClickable
import app.credit.products.Dimens.borderWidth
import app.credit.products.Dimens.buttonVerticalPadding
import app.credit.products.Dimens.cornerRadius

class NotificationsAlertsActivity : AppCompatActivity() {

    private val viewModel by viewModel<NotificationsAlertsViewModel>()
    private lateinit var binding: ActivityNotificationsAlertsBinding
    
    companion object {
        @JvmStatic
        fun createIntent(context: Context?, source: String): Intent {
            return Intent(context, NotificationsAlertsActivity::class.java)
                .putExtra("EXTRA_SOURCE", source)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extras, or no such key, the source keeps the view model's default of an empty
        // string.
        intent.extras?.let { bundle ->
            viewModel.source = bundle.getString("EXTRA_SOURCE", "")
        }

        // The view hierarchy exists only after this content composes, which can happen after the
        // first onResume.
        setContent {
            MediumTopAppBarScreen(
                title = stringResource(R.string.settings_notifications_alerts),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                content = { padding, _ ->
                    AndroidViewBinding(
                        factory = ActivityNotificationsAlertsBinding::inflate,
                        modifier = Modifier.padding(top = padding.calculateTopPadding())
                    ) {
                        android.util.Log.i("NotificationsAlertsActivity", "onCreate: AndroidViewBinding")
                        // This block runs on each update, so the binding and its click listeners
                        // are reassigned each time rather than set only once.
                        binding = this
                        binding.clDalroTia.setOnClickListener { openDalroTia() }
                        binding.clAlertDaily.setOnClickListener { openDailyNotification() }

                        binding.clAlertTransaction.setOnClickListener { openTransactionAlerts() }

                        binding.clNotificationDisable.setOnClickListener { openAppNotificationSettings() }

                        // Shown only while notifications are disabled for the app
                        val isNotificationsEnabled =
                            NotificationManagerCompat.from(this@NotificationsAlertsActivity)
                                .areNotificationsEnabled()
                        // For example, with notifications blocked the check returns false and the
                        // row shows; after the user enables them and comes back, onResume hides
                        // it.
                        binding.clNotificationDisable.isVisible = !isNotificationsEnabled
                    }
                },
                containerColor = AppTheme.colors.topBarBackground,
                actions = {
                    Row(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .appClickable(onClick = { openUserPreferences() })
                            .border(borderWidth, AppTheme.colors.border, RoundedCornerShape(cornerRadius))
                            .padding(horizontal = 12.dp, vertical = buttonVerticalPadding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_setting_5),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = AppTheme.colors.iconTint
                        )
                        Text(
                            text = stringResource(R.string.user_preference_title),
                            modifier = Modifier.padding(start = 6.dp),
                            style = AppTheme.typography.buttonLabel
                        )
                    }
                }
            )
        }

        // Runs after the source has been read, so the displayed event carries the caller's source.
        viewModel.reportDisplayed()
    }

    override fun onResume() {
        super.onResume()
        // Guards against the first resume arriving before the Compose update block has assigned
        // the binding.
        if (::binding.isInitialized) {
            binding.clNotificationDisable.isVisible =
                !NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
    }


    private fun openDalroTia() {
        startActivity(DalroTiaActivity.createIntent(this, viewModel.source))


    }

    private fun openDailyNotification() {
        // Uses the same "EXTRA_SOURCE" key directly, since no factory method is called for this
        // screen.
        startActivity(Intent(this, PreferenceDailyNotificationActivity::class.java).putExtra("EXTRA_SOURCE", viewModel.source))

    }

    private fun openTransactionAlerts() {
        startActivity(AlertTransactionActivity.createIntent(this, viewModel.source))
    }

    private fun openAppNotificationSettings() {
        // The app notification settings action needs API 26, so on older versions tapping the row
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    packageName
                )
            )
        }
    }

    private fun openUserPreferences() {
        startActivity(PreferenceUserActivity.createIntent(this, TrackingInfo("alerts")))
        // Finishing here removes this screen from the back stack, so going back from user
        // preferences does not return to it.
        finish()
    }
}
