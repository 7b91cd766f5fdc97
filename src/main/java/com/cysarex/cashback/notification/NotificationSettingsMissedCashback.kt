/*
 * Shows the missed-cashback notification setting in Compose. The settings load before the content
 * is set, switchState drives the switch, each toggle goes to onSwitchChanged and back closes the
 * activity.
 */
package com.cysarex.cashback.notification

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.MissedCashbackSettingsScreen
import settings.MissedCashbackSettingsViewModel

class NotificationSettingsMissedCashback : AppCompatActivity() {

    /**
     * Koin creates it lazily, on first use in onCreate.
     */
    private val viewModel by viewModel<MissedCashbackSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadSettings()
        setContent {
            MaterialTheme {
                MissedCashbackSettingsScreen(
                    switchChecked = viewModel.switchState,
                    onBackClick = { finish() },
                    events = { viewModel.onSwitchChanged(it) },
                )
            }
        }
    }
}
