/*
 * Row of equally wide progress bars, one per story, that fills the current story's bar over time
 * and reports when it completes. A Timer ticks every 250 ms on its own thread and posts each tick
 * to the view's main thread, so progress state is read and changed there. A tick does nothing
 * while paused or while no bar is current. setStories creates the bars first, then
 * setPositionChange picks which bar fills, and onStoryFinished fires when that bar reaches 100.
 * After that, ticks stop until a new position is set.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.util.Timer
import java.util.TimerTask
import app.res.styles.ColorRes
import app.credit.products.Dimens

class BkStoryIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface StoryListener {
        fun onStoryFinished()
    }

    private var storyCount: Int = 0
    private var storyDuration: Float = 0F

    private var currentIndicator: LinearProgressIndicator? = null

    private var progress: Int = 0
    private var elapsedTicks: Int = 0
    var isPaused: Boolean = false
        private set
    private var listener: StoryListener? = null

    /**
     * -1 means no story has started, so the first setPositionChange has no previous bar to settle.
     */
    private var currentPosition: Int = -1

    private var timer = Timer()

    init {
        orientation = HORIZONTAL

        // Ticking starts at construction with no delay, before any stories exist.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                post {
                    if (!isPaused) {
                        advanceProgress()
                    }
                }
            }
        }, 0, 250L)
    }

    private fun advanceProgress() {
        currentIndicator?.let { indicator ->
            elapsedTicks++
            progress = ((elapsedTicks * 25F) / storyDuration).toInt()
            indicator.setProgressCompat(progress, true)
            if (progress >= 100) {
                listener?.onStoryFinished()
                // Clearing the current bar makes later ticks skip, so the listener fires once per
                // story while the finished bar stays full.
                resetIndicator()
            }
        }
    }

    private fun startIndicator(indicator: LinearProgressIndicator) {
        // resume posts its change, so the pause flag clears on a later main-loop pass, not at
        // once.
        resume()
        progress = 0
        elapsedTicks = 0
        currentIndicator = indicator
    }

    private fun resetIndicator() {
        currentIndicator = null
        progress = 0
        elapsedTicks = 0
    }

    fun setStoryListener(listener: StoryListener) {
        this.listener = listener
    }

    fun setStories(count: Int, duration: Float) {
        if (count < 1) {
            throw IllegalArgumentException("Should have at least one story")
        }
        storyCount = count
        storyDuration = duration

        val indicators: MutableList<LinearProgressIndicator> = mutableListOf()

        val inactiveColor = ContextCompat.getColor(context, ColorRes.white)
        val activeColor = ContextCompat.getColor(context, ColorRes.translucentWhite)

        for (i in 0 until count) {
            val indicator = LinearProgressIndicator(context)
            indicator.id = View.generateViewId()
            indicator.trackThickness = Dimens.dp(8)
            indicator.trackCornerRadius = 10
            indicator.max = 100
            indicator.isIndeterminate = false
            indicator.trackColor = activeColor
            indicator.setIndicatorColor(inactiveColor)

            // Width 0 with weight 1 splits the row's width equally among all bars, and the end
            // margin leaves the gap between them.
            val layoutParams = LayoutParams(
                0,
                Dimens.dp(8)
            )
            layoutParams.setMarginEnd(Dimens.dp(8))
            layoutParams.weight = 1F

            indicator.layoutParams = layoutParams
            indicators.add(indicator)
            addView(indicator)
        }
    }

    fun cancelTimer() {
        timer.cancel()
        timer.purge()
    }

    fun pause() {
        post { isPaused = true }
    }

    fun resume() {
        post { isPaused = false }
    }

    fun setPause(s: Boolean) {
        isPaused = s
    }

    fun setPositionChange(position: Int) {
        post {
            val previous = currentPosition
            if (previous != -1) {
                val indicator = indicatorAt(previous)
                // Detaching the old bar before startStory attaches the new one stops a pending
                // tick from advancing the bar being left.
                resetIndicator()
                // currentPosition still holds the previous position here, so moving forward shows
                // the left bar full and moving back empties it, without animation.
                if (position > currentPosition) {
                    indicator.setProgressCompat(100, false)
                } else {
                    indicator.setProgressCompat(0, false)
                }
            }
            currentPosition = position
            startStory(position)
        }
    }

    private fun startStory(position: Int) {
        val indicator = indicatorAt(position)
        startIndicator(indicator)
    }

    /**
     * The sequence is lazy, so only children up to position are cast; a position past the last
     * child makes elementAt throw.
     */
    private fun indicatorAt(position: Int) = children.map { it.toProgressIndicator() }.elementAt(position)

    private fun View.toProgressIndicator() = this as LinearProgressIndicator
}
