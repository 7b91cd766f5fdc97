/*
 * Builds parts of a sign-up screen: an auto-advancing page indicator bound to a Compose
 * PagerState, and three text sections that combine gradient-styled theme text with a grey-tinted
 * icon. PagerDots draws one pill per page. The current page's pill widens, and a filled overlay
 * grows across it over three seconds. When that growth finishes, the pager scrolls to the next
 * page, wrapping at the end. The overlay only starts growing after a LaunchedEffect flips a local
 * flag following first composition.
 */
package app.signup.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import kotlinx.coroutines.launch
import com.cysarex.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerDots(
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // colorDot fills the growing progress overlay, while secondDot paints the track under it.
    val colorDot = AppTheme.colors.primary
    val secondDot = AppTheme.colors.secondary

    // Starting false makes the active overlay's first value 0 dp. When LaunchedEffect sets it
    // true, the 3000 ms tween has a real distance to cover. Starting true would begin the overlay
    // at 32 dp, so it would never animate and the finish listener would never advance the first
    // page.
    var animate by remember { mutableStateOf(false) }
    // Scrolls launched here are tied to this composable and are cancelled if it leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The lambda's it is the page index this dot stands for.
        repeat(times = pagerState.pageCount) {
            // Track width is 32 dp for the current page and 8 dp for the rest, so a page change
            // widens one pill and shrinks another over 800 ms.
            val halfSizePassive = animateDpAsState(
                targetValue = if (pagerState.currentPage == it) 32.dp else 8.dp,
                animationSpec = tween(800),
                label = ""
            )
            // Progress of the current dot; when it completes, the pager moves on (wrapping to the first page).
            val halfSizeActive = animateDpAsState(
                targetValue = if (pagerState.currentPage == it && animate) 32.dp else 0.dp,
                animationSpec = tween(3000),
                label = "",
                finishedListener = { _ ->

                    coroutineScope.launch {
                        // currentPage is read when the coroutine runs. For example, with pageCount
                        // 3, page 2 wraps to 0 and page 0 goes to 1.
                        val nextPage =
                            if (pagerState.currentPage == pagerState.pageCount - 1) 0 else pagerState.currentPage + 1
                        // Changing currentPage retargets the new current dot's overlay from 0 to
                        // 32 dp, which restarts the three-second cycle.
                        pagerState.animateScrollToPage(nextPage)
                    }

                })

            // The Box stacks the overlay on the track from the same top-left corner, so progress
            // fills the pill from its left edge.
            Box(
                contentAlignment = Alignment.TopStart,

                ) {
                // The end padding on each track provides the gap between neighbouring dots.
                Spacer(
                    modifier = Modifier
                        .padding(end = Dimens.spacing16b)
                        .size(
                            width = halfSizePassive.value,
                            height = 6.dp
                        )
                        .background(color = secondDot, shape = CircleShape)
                )
                // The overlay is drawn only for the current page. It uses the same padding and
                // height as the track so the two line up exactly.
                if (pagerState.currentPage == it) {
                    Spacer(
                        modifier = Modifier
                            .padding(end = Dimens.spacing16b)
                            .size(
                                width = halfSizeActive.value,
                                height = 6.dp
                            )
                            .background(color = colorDot, shape = CircleShape)
                    )

                }
            }
        }
    }

    // Keying on Unit runs the block once each time PagerDots enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        animate = true
    }
}

@Composable
fun JoinSection(modifier: Modifier = Modifier) {
    // The lines are laid out top to bottom: plain text, then an accent line with an icon beside
    // it, then plain text again.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.sign_up_join),
            style = AppTheme.typo.textColor.copy(
                brush = AppTheme.gradient.brush
            ),
            modifier = Modifier.padding(top = Dimens.spacing16c)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.sign_up_seven_million),
                style = AppTheme.typo.accentColor.copy(
                    brush = AppTheme.gradient.brush
                )
            )
            // A null contentDescription leaves the icon out of accessibility announcements. The
            // tint replaces the drawable's colours with light grey.
            Icon(
                painter = painterResource(id = R.drawable.ic_signup_people),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .height(33.dp),
                tint = Color.LightGray
            )
        }

        Text(
            text = stringResource(id = R.string.sign_up_users),
            style = AppTheme.typo.textColor.copy(
                brush = AppTheme.gradient.brush
            )
        )
    }
}


@Composable
fun SecuritySection(modifier: Modifier = Modifier) {
    // This follows the same layout as JoinSection but has no closing text line.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.sign_up_security_data),
            style = AppTheme.typo.textColor.copy(
                brush = AppTheme.gradient.brush
            ),
            modifier = Modifier.padding(top = Dimens.spacing16c)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.sign_up_your_priority),
                style = AppTheme.typo.accentColor.copy(
                    brush = AppTheme.gradient.brush
                )
            )
            // The 37 dp height differs from JoinSection's 33 dp icon, and the width follows the
            // drawable's aspect ratio.
            Icon(
                painter = painterResource(id = R.drawable.ic_lock_europe),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .height(37.dp),
                tint = Color.LightGray
            )
        }
    }
}

@Composable
fun BanksSection(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The accent line comes first here, followed by plain text.
        Text(
            text = stringResource(id = R.string.sign_up_five_hungred_banks),
            style = AppTheme.typo.accentColor.copy(
                brush = AppTheme.gradient.brush
            ),
            modifier = Modifier.padding(top = Dimens.spacing16c)
        )
        Text(
            text = stringResource(id = R.string.sign_up_available),
            style = AppTheme.typo.textColor.copy(
                brush = AppTheme.gradient.brush
            )
        )
        // Because the icon sits directly in the Column, it gets its own row under the text. Its 6
        // dp start padding offsets it from the text's left edge.
        Icon(
            painter = painterResource(id = R.drawable.ic_logo_banks),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 6.dp)
                .height(58.dp),
            tint = Color.LightGray
        )
    }
}
