/*
 * Reacts to each credential state emitted by the authenticator. On either failure state it cancels
 * all WorkManager work and opens a screen: the intent from the app's SignUpIntentFactory when no
 * credential exists, or the login screen when the credential is wrong. Null emissions are ignored.
 */
package com.cysarex

import android.content.Intent
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import androidx.work.WorkManager
import kotlinx.coroutines.flow.FlowCollector
import money.CredentialState

internal class ConfirmedStateCollector(private val app: CysarexApp) : FlowCollector<CredentialState?> {

    override suspend fun emit(value: CredentialState?) = handleState(value)

    private suspend fun handleState(state: CredentialState?) {

        if(state == null) return

        when(state){
            CredentialState.NOT_CREDENTIAL -> {
                WorkManager.getInstance(app).cancelAllWork()
                CysarexApp.getBillingClient(app).value
                    .createIntent(app)
                    .run(app::startActivity)
            }
            CredentialState.CREDENTIAL_NOT_CORRECT -> {
                WorkManager.getInstance(app).cancelAllWork()
                LoginV2Activity.createIntent(app)
                    .run {
                        // NEW_TASK is required because the activity is started from the
                        // Application context rather than an Activity. CLEAR_TASK drops the
                        // existing back stack, so the login screen becomes the only screen in the
                        // task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        app.startActivity(this)
                    }
            }
        }


    }

}
