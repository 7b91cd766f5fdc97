/*
 * Hosts the onboarding Compose screen and turns its three callbacks into navigation. Adding a bank
 * opens the highlighted bank list, skipping goes to the main screen and closes onboarding, and
 * closing opens the default main screen. The navigators are injected with Koin, and the view model
 * comes from Koin's activity-scoped viewModel.
 */
package com.cysarex.onboarding.version_2023

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.navigation2.AccountNavigator
import app.navigation2.MainScreenNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class Onboarding2023Activity : AppCompatActivity() {
    private val navigator by inject<AccountNavigator>()
    private val router by inject<MainScreenNavigator>()
    private val viewModel by viewModel<OnboardingViewModel>()

    companion object {
        fun createIntent(context: Context): Intent = Intent(
            context,
            Onboarding2023Activity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge-to-edge, so the Compose content has to handle the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            OnboardingScreen(
                onAddBank = {
                    startActivity(navigator.createHighlightedBankListIntent(this, enableUseSampleFlow = true, "onboarding"))
                },
                onSkip = {
                    val intent = router.mainIntent(this)
                    finish()
                    startActivity(intent)
                },
                onClose = {
                    startActivity(router.defaultMainIntent(this))
                },
                viewModel = viewModel
            )

        }
    }
}
