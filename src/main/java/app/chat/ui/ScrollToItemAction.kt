/*
 * Moves a RecyclerView with a LinearLayoutManager until the item at targetPosition is visible,
 * then calls endAction. A fully visible target triggers endAction at once, and a partly visible
 * one gets a smooth scroll. An off-screen target is nudged half a step, and after a post the
 * visible range is checked again. If the target appeared, the nudge is undone and a smooth scroll
 * follows; otherwise scrollToPosition jumps to it, and a jump of maxSteps is smoothly scrolled
 * back. Each post lets layout settle before positions are read, and each listener removes itself
 * after calling endAction.
 */
package app.chat.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.UiUtils
import util.AppUtils

/**
 * Scrolls step by step towards [targetPosition] and calls [endAction]
 * once that item has become visible.
 */
internal fun RecyclerView.scrollToItem(
    targetPosition: Int,
    scrollFromTop: Boolean,
    endAction: (() -> Unit)?,
    itemHeight: Int?
) {
    // A null layoutManager also fails the safe cast and throws here.
    val linearLayoutManager =
        layoutManager as? LinearLayoutManager
            ?: throw IllegalStateException(
                "Need to be used with a LinearLayoutManager or subclass of it"
            )

    // Half the screen height, converted by AppUtils.getScrollStep, sets the distance of every jump
    // below.
    val maxSteps = AppUtils.getScrollStep(UiUtils.getScreenHeight() * 0.5)

    // With no items shown, both lookups return RecyclerView.NO_POSITION (-1), so the range is
    // -1..-1 and no non-negative target matches.
    val positionStart =
        linearLayoutManager.findFirstVisibleItemPosition()
    val positionEnd =
        linearLayoutManager.findLastVisibleItemPosition()

    // Target already on screen: if fully visible, endAction runs at once; otherwise only a smooth
    // scroll is needed, then endAction runs once the item is confirmed visible.
    if (targetPosition in positionStart..positionEnd) {
        // If no item is completely visible, both ends are -1, so a partly visible target falls
        // through to the smooth scroll.
        if (targetPosition in linearLayoutManager.findFirstCompletelyVisibleItemPosition()..linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
            endAction?.invoke()
            return
        }
        smoothScrollToPosition(targetPosition)

        // Each local sub function is declared and called at once; it only scopes its statements,
        // and its positionStart and positionEnd shadow the outer ones.
        fun sub() {

            // endAction comes only from onScrolled, so it runs once the smooth scroll moves the
            // list with the target in the visible range; the listener then unregisters itself so
            // endAction fires once.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val positionStart =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    val positionEnd =
                        linearLayoutManager.findLastVisibleItemPosition()

                    if (targetPosition in positionStart..positionEnd) {
                        removeOnScrollListener(this)
                        endAction?.invoke()
                    }
                }

            })
        }

        sub()

    } else {
        // For an off-screen target, the list is nudged half a step, towards the start when
        // scrollFromTop; with maxSteps 800 that is scrollBy(0, -400), and integer division rounds
        // toward zero.
        scrollBy(0, (if (scrollFromTop) -maxSteps else maxSteps) / 2)

        // Posting defers the check until the nudge has been laid out, so the visible positions
        // reflect it.
        post {

            fun sub() {

                val positionStart =
                    linearLayoutManager.findFirstVisibleItemPosition()
                val positionEnd =
                    linearLayoutManager.findLastVisibleItemPosition()
                if (targetPosition in positionStart..positionEnd) {
                    // The nudge alone brought the target into view, so the opposite half step
                    // undoes it (-400 then +400 nets zero) before a smooth scroll brings the
                    // target in.
                    scrollBy(0, (if (scrollFromTop) maxSteps else -maxSteps) / 2)
                    post {

                        fun sub() {

                            smoothScrollToPosition(targetPosition)

                            fun sub() {

                                // This self-removing listener works like the first one: endAction
                                // fires on the first scroll event that finds the target in the
                                // visible range.
                                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int
                                    ) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        val positionStart =
                                            linearLayoutManager.findFirstVisibleItemPosition()
                                        val positionEnd =
                                            linearLayoutManager.findLastVisibleItemPosition()

                                        if (targetPosition in positionStart..positionEnd) {
                                            removeOnScrollListener(this)
                                            endAction?.invoke()
                                        }
                                    }

                                })
                            }

                            sub()

                        }

                        sub()

                    }
                } else {
                    // The target is still off-screen, so the list jumps straight to it without
                    // animation, and the next post sees the updated layout.
                    linearLayoutManager.scrollToPosition(targetPosition)

                    fun sub() {

                        post {

                            fun sub() {

                                // With itemHeight 120, maxSteps 800 and scrollFromTop, the moves
                                // are -120 and +800 at once, then a smooth -800, netting -120, so
                                // the scroll ends with an animated approach toward the start.
                                if (itemHeight != null) {

                                    scrollBy(
                                        0,
                                        if (scrollFromTop) -itemHeight else itemHeight
                                    )

                                    fun sub() {

                                        // Each post waits until the previous scrollBy has been
                                        // laid out before the next move.
                                        post {

                                            fun sub() {

                                                scrollBy(
                                                    0,
                                                    if (scrollFromTop) maxSteps
                                                    else -maxSteps
                                                )

                                                fun sub() {

                                                    post {

                                                        fun sub() {

                                                            // This animated move covers the same maxSteps back,
                                                            // and the listener below watches it.
                                                            smoothScrollBy(
                                                                0,
                                                                if (scrollFromTop) -maxSteps
                                                                else maxSteps
                                                            )

                                                            fun sub() {

                                                                // endAction fires on the first onScrolled of this
                                                                // animation that finds the target on screen, and
                                                                // then the listener removes itself.
                                                                addOnScrollListener(object :
                                                                    RecyclerView.OnScrollListener() {
                                                                    override fun onScrolled(
                                                                        recyclerView: RecyclerView,
                                                                        dx: Int,
                                                                        dy: Int
                                                                    ) {
                                                                        super.onScrolled(
                                                                            recyclerView,
                                                                            dx,
                                                                            dy
                                                                        )
                                                                        val positionStart =
                                                                            linearLayoutManager.findFirstVisibleItemPosition()
                                                                        val positionEnd =
                                                                            linearLayoutManager.findLastVisibleItemPosition()

                                                                        if (targetPosition in positionStart..positionEnd) {
                                                                            removeOnScrollListener(this)
                                                                            endAction?.invoke()
                                                                        }
                                                                    }

                                                                })
                                                            }

                                                            sub()

                                                        }

                                                        sub()
                                                    }

                                                }

                                                sub()

                                            }

                                            sub()
                                        }

                                    }

                                    sub()

                                } else {
                                    // Without itemHeight, the jump goes maxSteps against the
                                    // scroll direction and the smooth scroll returns the same
                                    // distance, netting zero: for scrollFromTop, +800 and then a
                                    // smooth -800.
                                    if (!scrollFromTop) scrollBy(0, -maxSteps)
                                    else scrollBy(0, maxSteps)

                                    fun sub() {

                                        post {

                                            fun sub() {

                                                // The scroll events of this animated return drive
                                                // the listener below.
                                                if (!scrollFromTop) smoothScrollBy(0, maxSteps)
                                                else smoothScrollBy(0, -maxSteps)

                                                fun sub() {

                                                    addOnScrollListener(object :
                                                        RecyclerView.OnScrollListener() {
                                                        override fun onScrolled(
                                                            recyclerView: RecyclerView,
                                                            dx: Int,
                                                            dy: Int
                                                        ) {
                                                            super.onScrolled(
                                                                recyclerView,
                                                                dx,
                                                                dy
                                                            )
                                                            val positionStart =
                                                                linearLayoutManager.findFirstVisibleItemPosition()
                                                            val positionEnd =
                                                                linearLayoutManager.findLastVisibleItemPosition()

                                                            // After removal, later scroll events no longer reach
                                                            // this listener, so endAction runs once from this
                                                            // path.
                                                            if (targetPosition in positionStart..positionEnd) {
                                                                removeOnScrollListener(this)
                                                                endAction?.invoke()
                                                            }
                                                        }

                                                    })

                                                }

                                                sub()

                                            }

                                            sub()

                                        }

                                    }

                                    sub()

                                }
                            }

                            sub()

                        }

                    }

                    sub()
                }
            }

            sub()

        }
    }
}
