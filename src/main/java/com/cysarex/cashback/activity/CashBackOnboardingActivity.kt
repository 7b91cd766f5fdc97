/*
 * Shows a full-screen cashback onboarding modal that pages through items supplied by a view model,
 * and lets the user drag it down to dismiss it or tap the upper corners to skip or complete.
 * View-model state flows through onStateChanged and showOnboarding into bindOnboardingItem.
 * View-model events, and the clicks routed through completeOnboarding and skipOnboarding, go to
 * handleEvent, which drives the pager or finishes. Touch handling keeps drag state in fields
 * between ACTION_DOWN, ACTION_MOVE and ACTION_UP. currentState and isFinishing decide which exit
 * event, if any, finish() tracks.
 */
package com.cysarex.cashback.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.CashBackOnboardingBinding
import base.BaseActivity
import com.cysarex.core.framework.EventObserver
import tracking.Tracker
import tracking.TrackerEvent
import onboarding.OnboardingItem
import kotlin.math.abs
import viewmodel.CashBackOnboardingViewModel
import extensions.fadeIn
import extensions.fadeOut
import extensions.fadeOutThen
import extensions.fadeOutThenRevert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class CashBackOnboardingActivity : BaseActivity(), OnTouchListener {

    private val viewModel: CashBackOnboardingViewModel by viewModel()
    val binding by lazy { CashBackOnboardingBinding.inflate(layoutInflater) }
    private val tracker by inject<Tracker>()

    /**
     * Set only by the Finish event. While true, finish() skips exit tracking, so a
     * view-model-driven close is not reported as an exit.
     */
    private var isFinishing = false
    private var pendingResume = false
    private lateinit var rootView: View

    /**
     * Last state applied, or null before the first one. It decides the slide direction and which
     * page an exit is tracked for.
     */
    private var currentState: CashBackOnboardingViewModel.State? = null

    /**
     * Touch management
     */

    /**
     * The modal content layer
     */
    private lateinit var baseLayout: ConstraintLayout

    /**
     * Point in the screen where the user touch the screen
     */
    private var touchStartY: Int = 0

    /**
     * The position of the layout at the ACTION_DOWN
     */
    private var startTop: Int = 0

    /**
     * The height of the layout, set at the ACTION_DOWN
     */
    private var containerHeight: Int = 0

    /**
     * The width of the layout, set at the ACTION_DOWN
     */
    private var containerWidth: Int = 0

    /**
     * When set, finger moves are ignored.
     */
    private var isGestureLocked: Boolean = false


    /**
     * Alpha from 0 to 255 computed on the last applied drag move. It is kept so the dismiss fade
     * at ACTION_UP starts from the shade the user last saw.
     */
    private var backgroundAlpha: Float = 0f

    /**
     * Date of the last touch, use to determine the taps
     */
    private var lastTapTime: Long = 0

    /**
     * A release within this many milliseconds of ACTION_DOWN counts as a tap rather than a drag.
     */
    private val tapTimeoutMs: Int = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.setLayout(MATCH_PARENT, MATCH_PARENT)

        rootView = binding.root.rootView
        val transparent = Color.argb(0, 0, 0, 0)
        val dark = Color.argb(255, 0, 0, 0)
        // Fades the root background from transparent to opaque black over 750 ms. ArgbEvaluator
        // interpolates each colour channel, so it yields Int colours.
        val colorAnimation = ValueAnimator.ofObject(
            ArgbEvaluator(),
            *arrayOf(transparent, dark),
        )
        colorAnimation.duration = 750 // milliseconds
        colorAnimation.addUpdateListener { updateRootBackground(it) }
        colorAnimation.start()

        viewModel.state.observe(this) { onStateObserved(it) }
        // The cast assumes every event on this stream is a CashBackOnboardingViewModel.Event.
        viewModel.events.observe(this, EventObserver { onEventObserved(it as CashBackOnboardingViewModel.Event) })

        baseLayout = binding.baseLayout
        // Since onTouch always returns true, every event reaching baseLayout itself is consumed
        // here.
        baseLayout.setOnTouchListener(this)
    }

    override fun onResume() {
        super.onResume()

        if (pendingResume) {
            pendingResume = false
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The screen size is re-read on each event and used for the shrink, shade and tap-zone
        // math.
        val display: Display = windowManager.defaultDisplay

        val screenSize = Point()
        display.getSize(screenSize)

        val screenHeight = screenSize.y
        val screenWidth = screenSize.x

        val touchY: Int = event.getRawY().toInt()
        val touchX: Int = event.getRawX().toInt()
        // ACTION_MASK strips the pointer-index bits, so multi-touch variants compare equal to the
        // base actions.
        when (event.action and MotionEvent.ACTION_MASK) {
            // finger down
            MotionEvent.ACTION_DOWN -> {
                lastTapTime = Calendar.getInstance().getTimeInMillis()

                containerHeight = baseLayout.height
                containerWidth = baseLayout.width
                touchStartY = touchY
                // Kept so ACTION_UP can measure the total drag from where the gesture began.
                startTop = baseLayout.y.toInt()
            }

            // finger moving
            MotionEvent.ACTION_MOVE -> if (!isGestureLocked) {
                // Movement is incremental: the delta since the previous event is added to the
                // current y. For example, y 300 with the finger moving from 900 to 940 gives 340.
                val newTop: Float = (baseLayout.y + (touchY - touchStartY))
                val gestureHeight = 100
                // Positions at or above the origin are not applied, but touchStartY is still
                // updated below. Dragging back up therefore does not accumulate.
                if (newTop > 0) {
                    // prevents from moving above the top of the screen
                    baseLayout.y = newTop
                    // Example: with a screen of 1000×2000 and newTop 500, the percentage is 25,
                    // the width percentage 5 and newWidthSize 50. x becomes 25 and the width 950,
                    // so the card narrows by up to 20% of the width and stays centred.
                    val newHeightPercentage = (newTop * gestureHeight / screenHeight)
                    val newWidthPercentage = newHeightPercentage * 20 / gestureHeight
                    val newWidthSize = (newWidthPercentage * screenWidth / gestureHeight)
                    baseLayout.x = newWidthSize / 2

                    // resize the layout while moving
                    val lp = baseLayout.layoutParams
                    lp.width = screenWidth - newWidthSize.toInt()
                    baseLayout.requestLayout()

                    // For newTop 500 of 2000 this gives 255 × 75 / 100 = 191. The shade fades out
                    // as the card moves down.
                    backgroundAlpha = 255 * (gestureHeight - newHeightPercentage) / gestureHeight
                    rootView.setBackgroundColor(
                        Color.argb(
                            backgroundAlpha.toInt(),
                            0,
                            0,
                            0,
                        ),
                    )
                }

                // and set the new touches position
                touchStartY = touchY
            }

            MotionEvent.ACTION_UP -> {
                when {
                    // A quick release above the title's y acts as a tap. The left quarter skips
                    // and the right quarter completes. A slow release or a middle tap falls
                    // through to the drag handling.
                    Calendar.getInstance().timeInMillis - lastTapTime < tapTimeoutMs &&
                        touchY < binding.titleText.y -> when {
                        touchX < screenWidth / 4 -> {
                            skipOnboarding()
                            return true
                        }

                        touchX > screenWidth / 4 * 3 -> {
                            completeOnboarding()
                            return true
                        }
                    }
                }

                // if the layout moved more than 1/10th of its height, dismiss the modal
                val layoutMovedDistance = abs(startTop - baseLayout.y.toInt())
                // Example: with containerHeight 1800, a drag of more than 180 px dismisses the
                // modal.
                if (layoutMovedDistance > containerHeight / 10) {
                    // Fades from the last drag shade to transparent over 100 ms. The fade is
                    // started before finish() is called.
                    val colorAnimation = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        *arrayOf(
                            Color.argb(backgroundAlpha.toInt(), 0, 0, 0),
                            Color.argb(0, 0, 0, 0),
                        ),
                    )
                    colorAnimation.duration = 100 // milliseconds
                    colorAnimation.addUpdateListener { updateRootBackgroundOnDismiss(it) }
                    colorAnimation.start()
                    finish()
                    return true
                }

                // otherwise put the modal back to normal size and position
                baseLayout.y = 0f
                baseLayout.x = 0f

                // restore the modal's width
                val lp = baseLayout.layoutParams
                lp.width = containerWidth
                baseLayout.requestLayout()
            }
        }
        return true
    }

    /**
     * Exit is tracked only for state indexes 1 to 5, and each label is one ahead of its index.
     * Index 0, a null state, or a close via the Finish event tracks nothing.
     */
    override fun finish() {
        binding.animationView.clearAnimation()

        if (!isFinishing) {
            when (currentState?.index) {
                1 -> tracker.track(TrackerEvent.Exit("2.auto"))
                2 -> tracker.track(TrackerEvent.Exit("3.ecommerce"))
                3 -> tracker.track(TrackerEvent.Exit("4.ebon"))
                4 -> tracker.track(TrackerEvent.Exit("5.edito"))
                5 -> tracker.track(TrackerEvent.Exit("6.moneypot"))
            }
        }

        super.finish()
    }

    /**
     * The pager count is reset only when the item list differs by equality. currentState is
     * replaced last, so the direction check compares against the previous state. state.index must
     * be a valid position in items.
     */
    private fun onStateChanged(state: CashBackOnboardingViewModel.State) {
        if (currentState?.items != state.items) {
            binding.pager.count = state.items.count()
        }
        // Example: moving from index 2 to index 1 gives false. The first state, with no previous
        // one, counts as forward.
        val forward = currentState?.let { it.index < state.index } ?: true
        showOnboarding(state.items[state.index], state.skipAnimation, forward)
        currentState = state
    }

    /**
     * Each bind replaces the click listeners, so a button never keeps a handler from an earlier
     * item. Only FAVORITES items show and enable favoritesButton, and in that case actionButton
     * opens the favorites screen. Every other type hides favoritesButton and routes actionButton
     * to onExploreClick.
     */
    private fun bindOnboardingItem(item: OnboardingItem) {
        binding.titleText.text = item.title
        binding.descriptionText.text = item.body
        binding.tintView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, item.colorRes))
        binding.animationView.clearAnimation()
        binding.animationView.setAnimation(item.animationRes)
        binding.animationView.playAnimation()

        binding.actionButton.text = item.buttonText
        if (item.type != OnboardingItem.Type.FAVORITES) {
            binding.favoritesButton.visibility = View.INVISIBLE
            binding.favoritesButton.isEnabled = false

            binding.actionButton.setOnClickListener { onExploreClick(it) }
        } else {
            binding.favoritesButton.visibility = View.VISIBLE
            binding.favoritesButton.isEnabled = true

            binding.favoritesButton.setOnClickListener { onMoneyPotClick(it) }
            binding.actionButton.setOnClickListener { onFavoritesClick(it) }
        }
    }

    /**
     * The Tap label comes from the pager's selectedOnboarding. Values outside 1 to 5 complete the
     * onboarding without tracking.
     */
    private fun onExploreClick(view: View) {
        when (binding.pager.selectedOnboarding) {
            1 -> tracker.track(TrackerEvent.Tap("1.cashback"))
            2 -> tracker.track(TrackerEvent.Tap("2.auto"))
            3 -> tracker.track(TrackerEvent.Tap("3.ecommerce"))
            4 -> tracker.track(TrackerEvent.Tap("4.ebon"))
            5 -> tracker.track(TrackerEvent.Tap("5.edito"))
        }

        completeOnboarding()
    }

    private fun onMoneyPotClick(view: View) {
        tracker.track(TrackerEvent.Tap("6.moneypot"))
        completeOnboarding()
    }

    /**
     * This completes the onboarding first and then launches the favorites screen, and it tracks
     * the same label as onMoneyPotClick.
     */
    private fun onFavoritesClick(view: View) {
        tracker.track(TrackerEvent.Tap("6.moneypot"))
        completeOnboarding()
        startActivity(CashbackFavoritesActivity.createIntent(this))
    }

    /**
     * With skipAnimation the item is bound at once. Otherwise binding is deferred into the
     * callback of the 200 ms container fade. Forward moves use fadeOutThen followed by fadeIn, and
     * backward moves use fadeOutThenRevert followed by fadeOut.
     */
    private fun showOnboarding(
        onboardingItem: OnboardingItem,
        skipAnimation: Boolean,
        fadeIn: Boolean,
    ) {
        if (skipAnimation) {
            bindOnboardingItem(onboardingItem)
        } else {
            if (fadeIn) {
                binding.onboardingContainer.fadeOutThen(200L) {
                    showOnboardingFadeIn(onboardingItem)
                }
            } else {
                binding.onboardingContainer.fadeOutThenRevert(200L) {
                    showOnboardingFadeOut(onboardingItem)
                }
            }
        }
    }

    private fun showOnboardingFadeIn(onboardingItem: OnboardingItem) {
        bindOnboardingItem(onboardingItem)
        binding.onboardingContainer.fadeIn(200L)
    }

    private fun showOnboardingFadeOut(onboardingItem: OnboardingItem) {
        bindOnboardingItem(onboardingItem)
        binding.onboardingContainer.fadeOut(200L)
    }

    /**
     * Reached both from the event observer and directly from completeOnboarding and
     * skipOnboarding. Finish sets isFinishing before finish() so that no exit is tracked.
     */
    private fun handleEvent(event: CashBackOnboardingViewModel.Event) {
        when (event) {
            is CashBackOnboardingViewModel.Event.Complete -> binding.pager.onComplete()
            is CashBackOnboardingViewModel.Event.Skip -> binding.pager.onSkip()
            CashBackOnboardingViewModel.Event.Finish -> {
                isFinishing = true
                finish()
            }
        }
    }

    /**
     * animatedValue is an Int ARGB colour because the animator uses ArgbEvaluator.
     */
    private fun updateRootBackground(it: ValueAnimator) {
        rootView.setBackgroundColor(it.animatedValue as Int)
    }

    private fun onStateObserved(state: CashBackOnboardingViewModel.State) {
        onStateChanged(state)
    }

    private fun onEventObserved(event: CashBackOnboardingViewModel.Event) {
        handleEvent(event)
    }

    private fun updateRootBackgroundOnDismiss(it: ValueAnimator) {
        rootView.setBackgroundColor(it.animatedValue as Int)
    }

    /**
     * The view model is notified, and then the pager is driven locally through handleEvent rather
     * than by waiting for an observed event.
     */
    private fun completeOnboarding() {
        viewModel.onCompleted()
        binding.animationView.clearAnimation()
        handleEvent(CashBackOnboardingViewModel.Event.Complete)
    }

    private fun skipOnboarding() {
        viewModel.onSkipped()
        binding.animationView.clearAnimation()
        handleEvent(CashBackOnboardingViewModel.Event.Skip)
    }

    override val screenName: String
        get() = "Cashback onboarding"

    companion object {
        fun createIntent(
            context: Context,
        ) = Intent(context, CashBackOnboardingActivity::class.java).apply {
            // If an instance already exists in the task, CLEAR_TOP removes the activities above
            // it. If that instance is on top, SINGLE_TOP delivers the intent to it instead of
            // creating a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
