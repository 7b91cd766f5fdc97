/*
 * Shows a list of stories, given by id in the launching intent, as pages of a ViewPager2 whose own
 * swiping is turned off. Taps on the story background ask the view model for the next or previous
 * story. Each new state goes to applyState, which rebuilds the pages when the story list changes
 * and moves the pager and progress timer to the current index. Page selection then calls bindStory
 * to set the colour and button. Every view model action and button action runs through
 * handleStoryAction, and the progress timer is paused and resumed around touches, overlays and the
 * lifecycle.
 */
package com.cysarex.ui.home.spotlight.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import base.BaseActivity

import bottomsheet.StoryBottomSheet

import com.cysarex.R
import com.cysarex.cashback.activity.CashbackRouter
import com.cysarex.common.activities.LaunchActivity
import com.cysarex.ui.analysis.recurring.RecurringFragment

import databinding.BStoriesActivityBinding

import com.cysarex.core.framework.EventObserver

import filters.CashbackFilter

import navigation.DeepLinkRouter

import pager.StoryPagerAdapter

import stories.FallbackStoryFragment
import stories.ImageStoryFragment
import stories.TextStoryFragment
import stories.VideoStoryFragment

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import java.util.Date

@SuppressLint("ClickableViewAccessibility")
class StoryActivity : BaseActivity() {
    companion object {
        /**
         * The ids travel as an array extra and are turned back into a list when the view model is
         * created; CLEAR_TOP with SINGLE_TOP makes a launch clear anything above an existing
         * instance and deliver to it instead of creating another.
         */
        fun createIntent(context: Context, storyIds: List<String>): Intent {
            return Intent(context, StoryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(EXTRA_STORY_IDS, storyIds.toTypedArray())
            }
        }

        private const val EXTRA_STORY_IDS = "extra:storyIds"
        /**
         * Passed as the second argument of initSegments each time the story list is rebuilt.
         */
        private const val MAX_SEGMENTS = 8
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: BStoriesActivityBinding by lazy { BStoriesActivityBinding.inflate(layoutInflater) }
    private val adapter by lazy { StoryPagerAdapter(this) }
    private lateinit var baseLayout: View
    /**
     * Raw Y of the previous drag event, not of the first touch: each move resets it, so every move
     * adds only the distance since the last event.
     */
    private var touchStartY = 0
    private var baseLayoutStartY = 0
    private var baseLayoutHeight = 0
    private var baseLayoutWidth = 0
    private var isDismissing = false
    /**
     * Last background alpha set while dragging, from 0 to 255; the dismiss fade starts from it.
     */
    private var backgroundAlpha = 0f
    private lateinit var rootView: View
    private val viewModel: StoryViewModel by viewModel {
        // A missing extra gives the view model an empty list rather than null.
        parametersOf(intent.getStringArrayExtra(EXTRA_STORY_IDS)?.toList() ?: emptyList<String>())
    }
    private val deepLinkRouter: DeepLinkRouter by inject { parametersOf(this) }
    private val cashbackRouter: CashbackRouter by inject()
    /**
     * The last state passed to applyState, kept so the next state can be checked for a changed
     * story list.
     */
    private var currentState: StoryViewModel.State? = null
    private var touchDownTime: Long = 0
    private var touchDownX: Int = 0
    private var touchDownY: Int = 0
    /**
     * Height of the swipe-up area after its first layout; it stays 0 until then and is restored on
     * every release.
     */
    private var initialProgressHeight: Int = 0
    /**
     * Kept so the endless zoom can be stopped when the hint is closed or the activity is
     * destroyed.
     */
    private var hintZoomAnimator: ValueAnimator? = null

    private fun startPulseAnimation() {
        // lifecycleScope resumes on the main thread after the delay, so the view work below runs
        // there, and the whole block is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                delay(1000)
            }

            // The timer stays paused while the hint is visible and resumes only when the close
            // area is tapped.
            binding.progressTimer.pause()
            val layoutBinding = binding.squareLay.root
            layoutBinding.visibility = View.VISIBLE
            binding.squareLay.closeArea.setOnClickListener {
                binding.squareLay.root.visibility = View.GONE
                hintZoomAnimator?.cancel()
                viewModel.onSwipeHintDismissed()
                binding.progressTimer.resume()
            }

            // REVERSE with INFINITE fades the views in over 750 ms and back out, over and over.
            val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 750
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }

            // One shared animation instance keeps both views blinking in step.
            binding.squareLay.square.startAnimation(alphaAnimation)
            binding.squareLay.cirCle.startAnimation(alphaAnimation)

            // Each update writes the same value to both axes of both views, so they pulse
            // uniformly between 125% and 75% size.
            val zoomAnimator = ValueAnimator.ofFloat(1.25f, 0.75f).apply {
                duration = 750
                addUpdateListener { valueAnimator ->
                    binding.squareLay.square.scaleX = valueAnimator.animatedValue as Float
                    binding.squareLay.square.scaleY = valueAnimator.animatedValue as Float
                    binding.squareLay.cirCle.scaleX = valueAnimator.animatedValue as Float
                    binding.squareLay.cirCle.scaleY = valueAnimator.animatedValue as Float
                }
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            hintZoomAnimator = zoomAnimator
            zoomAnimator.start()
        }
    }

    /**
     * Stories are compared by equality with the previous state, and pages are rebuilt only when
     * the list differs. For a non-empty list, the first story is also selected and the timer
     * segments are set. An empty list still replaces the pages but skips both. The pager and timer
     * move to currentIndex on every state: a new state with the same three stories and index 1
     * only calls setCurrentItem(1) and setPositionChange(1).
     */
    private fun applyState(state: StoryViewModel.State) {
        if (currentState?.stories != state.stories) {
            if (state.stories.isNotEmpty()) {
                viewModel.selectStory(state.stories[0])
                binding.progressTimer.initSegments(state.stories.size, MAX_SEGMENTS.toFloat())
            }
            // The first true flag picks the fragment type, checked in the order image, video,
            // fallback, with text otherwise. Each fragment gets the story id under ARG_STORY_ID.
            adapter.setFragments(state.stories.map { story ->
                val fragment: Fragment = if (story.isImageStory)
                    ImageStoryFragment()
                else if (story.isVideoStory)
                    VideoStoryFragment()
                else if (story.isFallbackStory)
                    FallbackStoryFragment()
                else
                    TextStoryFragment()
                fragment.arguments = Bundle().apply {
                    putString("ARG_STORY_ID", story.id)
                }
                fragment
            }.toMutableList())
        }
        binding.container.setCurrentItem(state.currentIndex)
        binding.progressTimer.setPositionChange(state.currentIndex)
        // Stored only after the views are updated, so the next call compares against this list.
        currentState = state
    }

    private fun setupWindow() {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1)
        rootView = binding.root.rootView
        fun onColorIn(animator: ValueAnimator) {
            rootView.setBackgroundColor(animator.animatedValue as Int)
        }

        // The root background fades from transparent to opaque black over 750 ms as the screen
        // opens.
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.argb(0, 0, 0, 0),
            Color.argb(255, 0, 0, 0)
        ).apply {
            duration = 750
            addUpdateListener(::onColorIn)
        }.start()
    }

    // Drag the story down to shrink it and fade the background; releasing past a tenth of its height closes the screen
    private fun handleBaseLayoutDrag(event: MotionEvent): Boolean {
        val display = getScreenDisplay()
        val screenSize = Point()
        display.getSize(screenSize)
        val screenHeight = screenSize.y
        val screenWidth = screenSize.x
        val screenY = event.rawY.toInt()
        // ACTION_MASK strips the pointer index bits so multi-touch events still match these cases.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Size and positions are recorded at touch-down and used for the rest of the
                // gesture.
                baseLayoutHeight = baseLayout.height
                baseLayoutWidth = baseLayout.width
                touchStartY = screenY
                baseLayoutStartY = baseLayout.y.toInt()
            }

            MotionEvent.ACTION_UP -> {
                val difVal = baseLayout.y.toInt()
                // Closes only if the layout moved more than a tenth of its height since
                // touch-down; with a height of 2000 px, that means more than 200 px.
                if (abs(baseLayoutStartY - difVal) > baseLayoutHeight / 10) {
                    // Fades from the current drag alpha to transparent over 100 ms while the
                    // activity finishes.
                    val colorFrom1 = Color.argb(backgroundAlpha.toInt(), 0, 0, 0)
                    val colorTo1 = Color.argb(0, 0, 0, 0)
                    val colorAnimation: ValueAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        colorFrom1,
                        colorTo1
                    )
                    colorAnimation.setDuration(100)
                    fun onBackgroundOut(animator: ValueAnimator) {
                        rootView.setBackgroundColor(animator.animatedValue as Int)
                    }
                    colorAnimation.addUpdateListener(::onBackgroundOut)
                    colorAnimation.start()
                    finish()
                    return true
                }
                // Below the threshold, the layout snaps back to full width at the origin on an
                // opaque background.
                baseLayout.y = 0f
                baseLayout.x = 0f
                rootView.setBackgroundColor(Color.argb(255, 0, 0, 0))
                baseLayout.layoutParams.width = baseLayoutWidth
                baseLayout.requestLayout()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDismissing) {
                    return true
                }
                val defaultVel = 100f
                // Current position plus the finger's movement since the last event; results at or
                // above the top (temp not above 0) are ignored, so the story can only be pulled
                // down.
                val temp = baseLayout.y + (screenY - touchStartY)
                if (temp > 0) {
                    // With a 2000×1000 screen and temp 500: percent is 25, shrinkPercent 5,
                    // widthReduction 50, so x becomes 25 and width 950 (kept centred), and alpha
                    // is 75·255/100 = 191.25, drawn as 191. A drag over the full screen height
                    // shrinks the width by 20%.
                    val percent = temp * defaultVel / screenHeight
                    val shrinkPercent = 20 * percent / defaultVel
                    baseLayout.y = temp
                    val widthReduction = shrinkPercent * screenWidth / defaultVel
                    baseLayout.x = widthReduction / 2
                    baseLayout.layoutParams.width = screenWidth - widthReduction.toInt()
                    baseLayout.requestLayout()
                    backgroundAlpha = (defaultVel - percent) * 255 / defaultVel
                    rootView.setBackgroundColor(Color.argb(backgroundAlpha.toInt(), 0, 0, 0))
                }
                touchStartY = screenY
            }

            else -> {

            }
        }
        // Every event is consumed so the gesture keeps arriving here.
        return true
    }

    // Stretches the swipe-up area while dragging and triggers the story button on an upward swipe
    private fun handleHeightTouch(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX.toInt()
                touchDownY = event.rawY.toInt()
            }

            MotionEvent.ACTION_UP -> {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                val absX = abs(touchDownX - x)
                binding.swipeUpArea.updateLayoutParams {
                    height = initialProgressHeight
                }
                // The button is clicked only if the finger was released above where it went down,
                // and the upward travel is greater than the horizontal travel.
                if (y < touchDownY && touchDownY - y > absX) {
                    // Runs the click listener set in bindStory for the current story.
                    binding.xHd.performClick()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val y = event.rawY.toInt()
                val scaleDripFactor = 0.1
                // The area grows as the finger rises: with an initial height of 200 and raw Y
                // 1500, newHeight is 200 − 150 = 50 and the height becomes 250; at Y 1000, it
                // becomes 300.
                val newHeight =
                    (initialProgressHeight - y * scaleDripFactor).toInt()
                binding.swipeUpArea.updateLayoutParams {
                    height = abs(initialProgressHeight + newHeight)
                }
            }
        }
        return true
    }

    // A short tap on the right half goes to the next story, on the left half to the previous one
    private fun handleTapNavigation(event: MotionEvent): Boolean {
        val display = getScreenDisplay()
        val screenSize = Point()
        display.getSize(screenSize)
        val screenWidth = screenSize.x
        // Milliseconds a touch may last and still count as a tap.
        val tapThreshold = 500

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = Date().time
                // The timer is paused for the whole touch and resumed on release, whether or not
                // it was a tap.
                binding.progressTimer.pause()
            }

            MotionEvent.ACTION_UP -> {
                val screenX = event.rawX.toInt()
                val currentTime = Date().time
                binding.progressTimer.resume()
                if ((currentTime - touchDownTime) < tapThreshold) {
                    // On a 1080 px wide screen, x 600 goes forward and x 540 goes back, since the
                    // middle itself counts as left.
                    if (screenX > screenWidth / 2) {
                        viewModel.nextStory()
                    } else {
                        viewModel.previousStory()
                    }
                }
            }
        }
        return true
    }

    /**
     * Returns the window manager's default display; its getSize supplies the screen width and
     * height used by the drag and tap handlers.
     */
    private fun getScreenDisplay(): Display {
        val metrics = DisplayMetrics()
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getMetrics(metrics)
        return defaultDisplay
    }

    /**
     * Every view model and button action ends here. Most cases open another screen through a
     * router. OpenBill instead shows a bottom sheet over the story and pauses the timer until the
     * close callback from onCreate resumes it.
     */
    private fun handleStoryAction(action: StoryViewModel.Action) {
        when (action) {
            StoryViewModel.Action.CloseStory -> finish()
            StoryViewModel.Action.OpenAutoTopup -> deepLinkRouter.openAutoTopup(this)
            StoryViewModel.Action.OpenDiscover -> deepLinkRouter.openDiscover(this)
            StoryViewModel.Action.OpenRecurring -> {
                LaunchActivity.openFragment(
                    this,
                    RecurringFragment(),
                    getString(R.string.analysis_tabs_recurring)
                )
            }

            StoryViewModel.Action.OpenMissed -> {
                // Opens the cashback screen with the MISSED filter and "story" as the third
                // argument.
                val intent = cashbackRouter.createIntent(this, null, "story", CashbackFilter.MISSED)
                startActivity(intent)
            }

            is StoryViewModel.Action.OpenMerchant ->
                deepLinkRouter.openMerchant(this, action.brandId)

            is StoryViewModel.Action.OpenCredit ->
                deepLinkRouter.openCredit(this, action.uiType)

            is StoryViewModel.Action.OpenBill -> {
                binding.progressTimer.pause()
                // The bill id is passed both on its own and as a one-item list, and the sheet is
                // shown at 92% height.
                val fragment = StoryBottomSheet.newInstance(action.billId, listOf(action.billId))
                with(binding.myStoriesBottomUpView) {
                    setHeightPercent(92f)
                    show(supportFragmentManager, fragment)
                    openBottomSheet()
                }
            }

            is StoryViewModel.Action.OpenChat ->
                deepLinkRouter.openChat(this, action.subject)
        }
    }

    /**
     * Called on each page selection. It tints the background with the story colour, reports the
     * display, and replaces the button listener so only the current story's analytics name and
     * action are used. The text is posted so it is set after pending layout work on the button.
     */
    private fun bindStory(story: StoryViewModel.Story) {
        binding.storyBackground.setBackgroundTintList(
            ContextCompat.getColorStateList(
                this,
                story.colorRes
            )
        )
        viewModel.onStoryDisplayed(story.id)
        binding.xHd.post {
            binding.xHd.text = story.button.text
        }
        binding.xHd.setOnClickListener {
            viewModel.onStoryButtonClicked(story.analyticsName)
            handleStoryAction(story.button.action)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is set before setupWindow because setupWindow reads the root view from the
        // binding.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindow()
        if (viewModel.shouldShowSwipeHint()) {
            startPulseAnimation()
        }
        viewModel.loadStories()
        viewModel.state.observe(this) { applyState(it) }
        viewModel.actions
            .observe(this, EventObserver { event: StoryViewModel.Action ->
                handleStoryAction(event)
            })

        baseLayout = binding.linearlay
        binding.container.apply {
            // User paging is off, so pages change only through state updates from the view model.
            isUserInputEnabled = false
            adapter = this@StoryActivity.adapter
            // Keeps up to six pages on each side of the current one alive.
            offscreenPageLimit = 6
        }

        binding.progressTimer.setListener(viewModel)

        // Every background event goes to both the tap handler and the drag handler; their results
        // are ignored, and returning true keeps the whole gesture coming here.
        binding.storyBackground.setOnTouchListener { _, event ->
            handleTapNavigation(event)
            handleBaseLayoutDrag(event)
            true
        }

        binding.container.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs bindStory for the story at the selected page in the latest state; nothing
                // happens while there is no state.
                viewModel.state.value?.stories?.get(position)?.let(::bindStory)
            }
        })

        // Posted so the height is read after layout, and captured only once.
        binding.swipeUpArea.post { if (initialProgressHeight == 0) initialProgressHeight = binding.swipeUpArea.height }
        binding.swipeUpArea.setOnTouchListener { _, event ->
            handleHeightTouch(event)
            true
        }

        // Pairs with the pause in the OpenBill case.
        binding.myStoriesBottomUpView.setOnCloseCallback {
            binding.progressTimer.resume()
        }
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including drag dismiss and CloseStory: no enter animation, and
        // scale_down_item as the exit.
        overridePendingTransition(0, R.anim.scale_down_item)
    }

    override fun onDestroy() {
        super.onDestroy()
        hintZoomAnimator?.cancel()
        // Stops the endless zoom and releases the timer when the activity is destroyed.
        binding.progressTimer.release()
    }

    override fun onPause() {
        super.onPause()
        // The timer runs only while the activity is in the foreground.
        binding.progressTimer.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.progressTimer.resume()
    }

    override fun screenName(): String = "Story"

    /**
     * Runs the story's storyAction through handleStoryAction, and does nothing when it is null.
     */
    fun performStoryAction(story: StoryViewModel.Story) {
        story.storyAction?.let { handleStoryAction(it.action) }
    }
}
