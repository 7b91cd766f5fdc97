/*
 * Shows a success screen after a bank suggestion: it plays a Lottie animation, sends one tracking
 * event and offers a done button. The toolbar title is empty, and the toolbar back arrow and the
 * done button both finish the activity. Because `SuggestBankActivity` finishes itself before
 * starting this screen, closing this screen returns to whatever came before the suggestion form.
 */
package com.cysarex.addbank.suggest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.airbnb.lottie.LottieAnimationView
import com.teltaren.android.designsystem.BkButton
import app.navigation.AnimationResources
import app.navigation.ColorIds
import app.navigation.FlowTracker
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import org.koin.android.ext.android.inject
import android.graphics.drawable.ColorDrawable
import app.res.styles.setupToolbar
import app.ui4.BaseShakeActivity
import app.util.bindView as bindActivityView

class SuggestionSuccessActivity : BaseShakeActivity() {
    private val screenName = "SuggestionSuccess"

    private val tracker: FlowTracker by inject()

    /**
     * Views are resolved by id from the layout set in `onCreate`, so they must not be used before
     * `setContentView`.
     */
    private val animationView: LottieAnimationView by bindActivityView(ViewIds.suggestionSuccessAnimation)
    private val doneButton: BkButton by bindActivityView(ViewIds.suggestionSuccessButton)

    override fun getScreenName(): String = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.suggestionSuccess)
        setupToolbar(
            toolbar = ViewIds.suggestionSuccessToolbar,
            title = "",
            showBackButton = true,
            action = { setBackgroundDrawable(ColorDrawable(getColor(ColorIds.toolbarBackground))) },
        )

        // Done and the toolbar back arrow both just finish the activity.
        doneButton.setOnClickListener { finish() }

        // The animation plays once each time the activity is created, including after recreation.
        playSuccessAnimation()

        trackScreenView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun playSuccessAnimation() {
        // The animation resource must be set before `playAnimation`, or there is nothing to play.
        animationView.setAnimation(AnimationResources.suggestionSuccess)
        animationView.playAnimation()
    }

    private fun trackScreenView() {
        tracker.track("bank_suggestion_success", "")
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, SuggestionSuccessActivity::class.java)
    }
}
