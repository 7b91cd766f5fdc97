/*
 * Provides two pager pieces that share one PagerState: a row of dot indicators that highlights the
 * current page, and a horizontal pager that hands each page index to caller content. Passing the
 * same state to both keeps the dots in step with swipes, because both read the same page count and
 * current page.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    borderColor: Color,
    unselectedColor: Color,
    modifier: Modifier = Modifier,
) {
    Row {
        // Draws one dot per page, so zero pages leaves the row empty. The caller's modifier goes
        // on each dot rather than on the Row.
        repeat(pagerState.pageCount) { i ->
            val color = if (pagerState.currentPage == i)
                AppTheme.colors.primary
            else
                unselectedColor
            // Clip comes before border and background so both follow the circle. Padding sits
            // outside the 8dp size, giving each dot 12dp of width.
            Box(
                modifier = modifier
                    .padding(horizontal = 2.dp)
                    .clip(CircleShape)
                    .border(width = 1.dp, color = borderColor, shape = CircleShape)
                    .size(8.dp)
                    .background(color = color)
            )
        }
    }
}

@Composable
fun HorizontalPagerWithContent(
    pagerState: PagerState,
    content: @Composable (page: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(0)
        )
    ) { page ->
        content(page)
    }
}
