package com.cysarex.common.activities.core

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.navigation3.SignUpIntentFactory
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First screen of the app, started by the launcher icon, the notifications and the home-screen
 * widget. It has no view of its own: it decides where the user goes and finishes.
 * - no saved credentials and no session: sign-up;
 * - saved credentials but no session yet: login;
 * - a session: it is refreshed, the user's features are fetched, then the main screen opens and
 *   gets the deep link (intent.data) that started this screen.
 */
class LauncherActivity : AppCompatActivity() {

    private val viewModel: LauncherViewModel by viewModel()

    private val signUpIntentFactory: SignUpIntentFactory by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            viewModel.isOnboarded() -> openSession()
            viewModel.isAuthenticated() -> route(LoginV2Activity.createIntent(this))
            else -> route(signUpIntentFactory.createIntent(this))
        }
    }

    /**
     * A session that cannot be refreshed sends the user to login. The features are fetched before
     * the main screen so that its feature flags are fresh; a failed fetch keeps the stored ones.
     */
    private fun openSession() {
        lifecycleScope.launch {
            val session = viewModel.observeSession().first()
            if (session.isFailure) {
                route(LoginV2Activity.createIntent(this@LauncherActivity))
                return@launch
            }
            viewModel.observeFeatures().first()
            route(
                MainActivity.newLoginIntent(this@LauncherActivity).apply {
                    // MainActivity opens the deep link of a notification or a widget itself.
                    data = intent.data
                }
            )
        }
    }

    private fun route(next: Intent) {
        startActivity(next)
        finish()
    }
}
