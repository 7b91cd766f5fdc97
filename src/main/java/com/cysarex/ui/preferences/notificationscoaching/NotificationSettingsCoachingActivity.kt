package com.cysarex.ui.preferences.notificationscoaching

import android.os.Bundle
import androidx.activity.compose.setContent
import coaching.NotificationSettingsCoachingContent
import coaching.NotificationSettingsCoachingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import subscription.SubscriptionService
import subscription.UserType
import app.credit.products.AppTheme
import navigation.Navigator
import androidx.appcompat.app.AppCompatActivity

class NotificationSettingsCoachingActivity : AppCompatActivity() {
    private val viewModel: NotificationSettingsCoachingViewModel by viewModel()
    private val subscriptionService: SubscriptionService by inject()
    private val navigator: Navigator by inject()

    // Opens the subscription offer that matches the current user type.
    private fun openUpgradeScreen() {
        // Only a PROFESSIONAL user is offered the PRO plan; every other user type, including any
        // added later, falls through to PLUS.
        val type = when (subscriptionService.currentUserType()) {
            UserType.PROFESSIONAL -> Navigator.Plan.PRO
            else -> Navigator.Plan.PLUS
        }
        startActivity(
            navigator.subscriptionIntent(
                this,
                type,
                "coaching settings",
                "switch off coaching notif",
                origin = Navigator.Origin.COACHING_SETTINGS
            )
        )
    }

    private fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The upgrade callback is handed to the view model before setContent, so it is already set
        // when the content first composes and can trigger it.
        viewModel.setUpgradeAction(::openUpgradeScreen)
        setContent {
            AppTheme {
                // The trailing lambda is the close action; it ends this activity with finish().
                NotificationSettingsCoachingContent(viewModel) {
                    closeScreen()
                }
            }
        }

    }
}
