/*
 * Shows the onboarding animation layout, gives the view model the shared encrypted preferences,
 * and starts whichever intent the injected provider returns each time an event arrives through the
 * EventObserver. Back presses are swallowed, so the provider's next screen is the only way
 * forward. Nothing here finishes the activity, so it stays in the back stack under whatever it
 * launches.
 */
package com.cysarex.ui.onboarding.versionb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import animation.AnimationViewModel
import base.BaseActivity
import databinding.OnboardingAnimationBinding
import com.cysarex.core.framework.EventObserver
import navigation.IntentProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences

/**
 * Version B onboarding animation step.
 *
 * When [AnimationViewModel] emits an event, the next screen given by [IntentProvider] is started.
 */
class OnboardingAnimationActivity : BaseActivity() {

    private val tag = "OnboardingAnimation"
    override val screenName: String get() = tag

    private val viewModel: AnimationViewModel by viewModel()
    private val intentProvider: IntentProvider by inject()
    private lateinit var binding: OnboardingAnimationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingAnimationBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // The preferences are attached before the events are observed, so the view model has them
        // before any event can be handled here.
        viewModel.attach(EncryptedPreferences.getInstance(this))
        viewModel.events.observe(this, EventObserver { launchNextScreen() })
    }

    /**
     * When the provider returns null, nothing is started and the user stays on the animation.
     */
    private fun launchNextScreen() = intentProvider.nextIntent()?.let { startActivity(it) }

    override fun onBackPressed() = Unit

    companion object {
        fun createIntent(context: Context) = Intent(context, OnboardingAnimationActivity::class.java)
    }
}
