/*
 * Shows a congratulations screen with a looping animation, reports the "granted" status through
 * the view model on first creation, and then sends the user onward. Tapping the card swaps the
 * content layout for the caption text. The system back button and the toolbar up arrow undo that
 * swap before doing anything else. Leaving with the action button starts CLRunningActivity unless
 * the intent says the caller was already that screen. In that same non-running case, back shows a
 * finish bottom sheet instead. The intent extras written by createIntent feed both the view
 * model's parameters and the running flag.
 */
package com.teltaren.credit.line.subscribe.congrats

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui4.BaseShakeActivity
import bottomsheet.CLFinishBottomSheet
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.line.manage.running.CLRunningActivity
import app.ui.binding3.ScreenLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CLCongratsActivity : BaseShakeActivity() {

    /**
     * Koin passes the tracking info and id read from the launching intent's extras to the view
     * model constructor; a missing id becomes an empty string.
     */
    val viewModel by viewModel<CLCongratsViewModel> {
        parametersOf(
            intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE"),
            intent.getStringExtra("EXTRA_ID_CL").orEmpty()
        )
    }
    private val binding: ScreenLayoutBinding by lazy { ScreenLayoutBinding.inflate(layoutInflater) }
    /**
     * Read once from the intent; it is false when the extra is absent, meaning this screen must
     * open the running screen itself.
     */
    private val isRunningActivity: Boolean by lazy {
        intent.getBooleanExtra(
            "EXTRA_RUNNING_ACTIVITY",
            false
        )
    }
    override fun getScreenName(): String =
        CLCongratsActivity::class.simpleName.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // Runs only on the first creation, so a recreated activity does not track the status and
        // save progression again.
        if (savedInstanceState == null) {
            viewModel.sendStatus("granted")
        }

        binding.animation.playAnimation()
        // INFINITE keeps the animation looping for as long as the screen is shown.
        binding.animation.repeatCount = ValueAnimator.INFINITE
        // Initial state is content shown and caption hidden; the card click and the back handler
        // only toggle these two views.
        binding.captionText.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.card.setOnClickListener {
            binding.captionText.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
        // When launched from the running screen, finishing alone returns to it; otherwise the
        // running screen is started before this one finishes.
        binding.actionButton.setOnClickListener {
            if (!isRunningActivity) {
                val intent = CLRunningActivity.createIntent(
                    this,
                    viewModel.trackingInfo,
                    viewModel.idCl
                )
                startActivity(intent)
            }
            finish()
        }

        // Registered with this activity as the lifecycle owner, so the callback is tied to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back first closes the detail view, then leaves the screen
                    if (binding.captionText.visibility == View.VISIBLE) {
                        binding.captionText.visibility = View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                    } else {
                        if (!isRunningActivity) {
                            showFinishSheet()
                        } else finish()
                    }
                }
            }
        )
    }

    private fun showFinishSheet() {
        val tag = "fragmentTag:CLFinishBottomSheet"
        // Checking the tag keeps a repeated back press from stacking a second sheet while one is
        // already attached.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val bottomSheet = CLFinishBottomSheet.newInstance(8)
            bottomSheet.setListener(
                object : CLFinishBottomSheet.Listener {
                    // This callback is the only place the back path closes the screen when not
                    // launched from the running screen.
                    override fun onFinish() {
                        finish()
                    }
                }
            )
            fragmentTransaction.add(bottomSheet, tag)
            fragmentTransaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through the dispatcher, so it follows the same
                // caption-then-leave logic as system back.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * JvmOverloads also generates a Java overload without isRunningActivity, which then
         * defaults to false.
         */
        @JvmOverloads
        fun createIntent(
            context: Context?,
            trackingInfo: TrackingInfo,
            idCl: String,
            isRunningActivity: Boolean = false
        ): Intent {
            // These keys must match the ones read by the viewModel delegate and isRunningActivity
            // above.
            return Intent(context, CLCongratsActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_ID_CL", idCl)
                putExtra("EXTRA_RUNNING_ACTIVITY", isRunningActivity)
            }
        }
    }
}
