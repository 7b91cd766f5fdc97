/*
 * Scrolls the pager one page forward with animation, suspending until the scroll ends.
 */
package com.cysarex.cashback.activity

import androidx.compose.foundation.pager.PagerState

internal suspend fun incrementCounter(counter: PagerState) {
    counter.animateScrollToPage(counter.currentPage + 1)
}
