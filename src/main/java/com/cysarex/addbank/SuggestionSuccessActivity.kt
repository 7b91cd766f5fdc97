/*
 * Shows a confirmation screen with a success animation and logs a screen view when it is created.
 * Both the Next button and the toolbar's up arrow simply finish the activity, and it returns no
 * result to its caller.
 */
package com.cysarex.addbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.teltaren.android.designsystem.BkButton
import app.analytics.AnalyticsTracker
import common.DrawableResources
import app.constants2.IdResources
import common.LayoutResources
import common.RawResources
import helpers.bindView
import org.koin.android.ext.android.inject
import app.res.styles.setupToolbar as setupToolbarWithText

class SuggestionSuccessActivity : BaseActivity() {

    companion object IntentFactory {
        private const val EVENT_SCREENVIEW = "bank_suggestion_success"

        fun createIntent(context: Context): Intent =
            Intent(context, SuggestionSuccessActivity::class.java)
    }

    override val screenName = "SuggestionSuccess"

    private val analytics: AnalyticsTracker by inject()

    private val suggestSuccessAnimation: LottieAnimationView by bindView(IdResources.item_suggest_bank_suggest_success_animation)
    private val btnNext: BkButton by bindView(IdResources.item_suggest_bank_btn_next)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_suggestion_success)
        // The empty string leaves the toolbar without a title while still showing the navigation
        // icon.
        setupToolbarWithText(
            IdResources.suggestion_success_toolbar,
            "",
            true,
            DrawableResources.navigation_icon
        )

        btnNext.setOnClickListener { finish() }

        playSuccessAnimation()

        trackScreenView()
    }

    private fun playSuccessAnimation() {
        // The animation resource must be set before playAnimation is called, since play starts
        // whatever animation the view currently holds.
        suggestSuccessAnimation.setAnimation(RawResources.success_animation)
        suggestSuccessAnimation.playAnimation()
    }

    private fun trackScreenView() {
        analytics.track(EVENT_SCREENVIEW)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar's up arrow and closes the screen just like the Next button.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
