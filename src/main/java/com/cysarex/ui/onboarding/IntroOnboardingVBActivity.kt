/*
 * Intro onboarding screen that reports its display to IntroOnboardingViewModel, tagged with the
 * caller's "from" extra. The info button records a next event and opens IntroOnboardingInfoDialog
 * over this screen. The next button resets the view model, then lets it launch from this activity,
 * the same steps IntroOnboardingActivity runs on skip.
 */
package com.cysarex.ui.onboarding

import android.os.Bundle
import fa.ActivityIntroOnboardingVbBinding
import id.IntroOnboardingInfoDialog
import id.IntroOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseActivity

class IntroOnboardingVBActivity : BaseActivity() {
    override val screenName = "IntroOnboarding"

    // Params
    private val source by lazy {
        // Throws if the "from" extra is missing; it is first read when the screen is tracked in
        // onCreate.
        intent.getStringExtra("from")!!
    }

    // DI
    private val viewModel: IntroOnboardingViewModel by viewModel()

    // View
    private val binding: ActivityIntroOnboardingVbBinding by lazy {
        ActivityIntroOnboardingVbBinding.inflate(layoutInflater)
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.trackScreen(
            fromScreen = source,
        )

        binding.btnInfo.setOnClickListener {
            viewModel.trackNext(source)
            IntroOnboardingInfoDialog()
                .show(supportFragmentManager, "")
        }

        binding.btnNext.setOnClickListener {
            // Reset runs before launch, so the launch starts from the view model's reset state.
            viewModel.reset()
            viewModel.launch(this)
        }
    }
}
