/*
 * Shows a Compose screen backed by an injected view model and wires two actions into it: an
 * upgrade action, registered on the view model, that starts an offerwall intent chosen by the
 * user's environment, and a close action, passed to the content, that finishes this activity.
 */
package com.cysarex.ui.preferences.notificationscoaching

import android.os.Bundle
import androidx.activity.compose.setContent
import coaching.NotificationSettingsCoachingContent
import coaching.NotificationSettingsCoachingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.navigation2.OfferwallNavigator
import androidx.appcompat.app.AppCompatActivity

class NotificationSettingsCoachingActivity : AppCompatActivity() {
    private val viewModel: NotificationSettingsCoachingViewModel by viewModel()
    private val subscriptionService: UserEnvironmentStateHolder by inject()
    private val navigator: OfferwallNavigator by inject()

    // Opens the subscription offer that matches the current user type.
    private fun openUpgradeScreen() {
        // A PROFESSIONAL environment maps to the PRO tier, and any other value falls back to PLUS.
        val type = when (subscriptionService.getUserEnvironment()) {
            UserEnvironment.PROFESSIONAL -> OfferwallNavigator.SubscriptionTier.PRO
            else -> OfferwallNavigator.SubscriptionTier.PLUS
        }
        startActivity(
            navigator.createOfferwallIntent(
                this,
                type,
                "coaching settings",
                "switch off coaching notif",
                entryPoint = OfferwallNavigator.OfferwallEntryPoint.COACHING_SETTINGS
            )
        )
    }

    private fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before setContent so it is in place when the content first composes, and it
        // is set again on every onCreate, so after recreation the bound reference points at the
        // new activity.
        viewModel.setUpgradeAction(::openUpgradeScreen)
        setContent {
            // The trailing lambda is the content's close action.
            NotificationSettingsCoachingContent(viewModel) {
                closeScreen()
            }
        }

    }
}
