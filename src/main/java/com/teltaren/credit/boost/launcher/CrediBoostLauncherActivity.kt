/*
 * Launches the credit boost flow: the tracking info passed in the intent is handed to a
 * Koin-provided view model, and the activity reacts to two streams that view model exposes. State
 * updates toggle the header texts, while navigation effects either narrow the header animation's
 * frame range or open the context or amount screen. Both screen changes finish this activity.
 */
package com.teltaren.credit.boost.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.amount.CreditBoostAmountActivity
import com.teltaren.credit.boost.context.CreditBoostContextActivity
import app.ui.binding3.LottieHeaderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui4.BaseShakeActivity

class CrediBoostLauncherActivity : BaseShakeActivity() {

    companion object {
        /**
         * The same key is written by createIntent and read by readTrackingInfo, so both must use
         * this constant.
         */
        private const val EXTRA_FROM = "extra:from"

        fun createIntent(
                context: Context,
                trackingInfo: TrackingInfo
        ) = Intent(context, CrediBoostLauncherActivity::class.java).apply {
            putExtra(EXTRA_FROM, trackingInfo)
        }
    }

    //region references

    private val viewModel: CreditLauncherViewModel by viewModel(
            parameters = { readTrackingInfo() }
    )

    private val binding by lazy { LottieHeaderBinding.inflate(layoutInflater) }

    /**
     * If the extra is missing, a null value is passed as the view model parameter.
     */
    private fun readTrackingInfo() = parametersOf(intent.getParcelableExtra<Parcelable>(EXTRA_FROM))

    //endregion

    override fun getScreenName() = "CreditLauncher"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The !! throws if a null state is ever emitted.
        viewModel.getState().observe(this) { onStateChanged(it!!) }
        // The cast throws if the navigation stream carries anything other than an Effect.
        viewModel.getNavigation().observe(this, PathConsumingObserver { onEventChanged(it as CreditLauncherViewModel.Effect) })
    }

    //region event handling

    private fun onStateChanged(state: CreditLauncherViewModel.State) {
        renderState(state)
    }

    private fun onEventChanged(event: CreditLauncherViewModel.Effect) {
        dispatchNavigation(event)
    }

    //endregion

    //region state rendering

    private fun renderState(state: CreditLauncherViewModel.State) = with(binding) {
        // The text is assigned even when amount is null; the visibility lines below hide it in
        // that case.
        titleText.text = state.amount
        subtitleText.isVisible = state.isLoading
        titleText.isVisible = state.amount != null
        captionText.isVisible = state.amount != null
    }

    /**
     * This when is an expression with no else branch, so every new Effect subtype needs a branch
     * here.
     */
    private fun dispatchNavigation(event: CreditLauncherViewModel.Effect) = when (event) {
        is CreditLauncherViewModel.Effect.LottieProgress -> setProgressRange(event)
        is CreditLauncherViewModel.Effect.CreditContext -> openContextScreen(event)
        is CreditLauncherViewModel.Effect.CreditAmount -> openAmountScreen(event)
    }

    private fun setProgressRange(effect: CreditLauncherViewModel.Effect.LottieProgress) {
        // Only the first two components of frames are used, as the minimum and maximum frame.
        val (minProgress, maxProgress) = effect.frames
        binding.animationView.setMinAndMaxFrame(minProgress, maxProgress)
    }

    private fun openContextScreen(effect: CreditLauncherViewModel.Effect.CreditContext) {
        startActivity(CreditBoostContextActivity.createIntent(this, effect.trackingInfo))
        // Finishing removes the launcher, so pressing back from the next screen does not return
        // here.
        finish()
    }

    private fun openAmountScreen(effect: CreditLauncherViewModel.Effect.CreditAmount) {
        startActivity(
                CreditBoostAmountActivity.createIntent(
                        this,
                        effect.amount,
                        effect.fundingId,
                        effect.delayNextCredit,
                        effect.userData,
                        effect.trackingInfo
                )
        )
        finish()
    }

    //endregion
}
