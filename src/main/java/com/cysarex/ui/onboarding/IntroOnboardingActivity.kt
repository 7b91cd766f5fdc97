/*
 * Shows the intro onboarding screen and reports its display and button taps to
 * IntroOnboardingViewModel, tagged with the caller's "from" extra. Next starts whatever intent the
 * view model returns, if any. Skip resets the view model, then lets it launch from this activity.
 */
package com.cysarex.ui.onboarding

import android.os.Bundle
import fa.ActivityIntroOnboardingBinding
import id.IntroOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseActivity

class IntroOnboardingActivity : BaseActivity() {
    override val screenName = "IntroOnboarding"

    // DI
    private val viewModel: IntroOnboardingViewModel by viewModel()

    // Params
    private val source by lazy {
        // Throws if the launching intent has no "from" extra; it is first read by trackScreen in
        // onCreate.
        intent.getStringExtra("from")!!
    }

    // View
    private val binding: ActivityIntroOnboardingBinding by lazy {
        ActivityIntroOnboardingBinding.inflate(layoutInflater)
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.trackScreen(source)
        binding.btnNext.setOnClickListener {
            viewModel.trackNext(source)
            // When the view model returns null, nothing starts and this screen stays open.
            viewModel.nextIntent()?.let {
                startActivity(it)
            }
        }
        binding.btnSkip.setOnClickListener {
            viewModel.reset()
            viewModel.launch(this)
        }
    }
}
