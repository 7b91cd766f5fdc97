/*
 * Builds the feed onboarding flow shown inside a bottom sheet. showPreferenceSheet opens BkSheet
 * and hosts a horizontal pager whose pages are the start step, an optional preference list, the
 * notification step and the card step. Each step composable only exposes an onNext callback, and
 * the pager wires those callbacks to scroll to the following page; the last page calls onFinish
 * instead. Whether UserPreferencesAffinity.hasAnyEnabled() is true decides the page count, the
 * page order, the start step's texts, and when swiping and the skip link are allowed. Page changes
 * reach the caller through onNext with the page index, and the preference list hands its chosen
 * cards back through userInterestItemSelected before advancing.
 */
package app.feed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.ui.preferenceuser.PreferenceCard
import app.ui2.BkSheet
import app.ui2.slottedTextButton
import app.credit.products.AppTheme
import design.bottomButtonPadding
import app.credit.products.Dimens.chipCornerRadius
import design.indicatorRowPadding
import design.indicatorSpacing
import design.sheetTopPadding
import app.credit.products.tappable
import app.credit.products.Dimens.textSpacing
import kotlinx.coroutines.launch
import app.preferenceuser.ui.UserPreferenceItemRow
import app.util.fromHtml2
import app.util.toRichText

/**
 * Notification step: a title, a message, a looping animation that fills the free height, and a
 * full-width button at the bottom that only calls onNext. It holds no state of its own.
 */
@Composable
fun showNotificationStep(
    modifier: Modifier = Modifier,
    onNext: () -> Unit
) {
    // The delegated composition stays null until the raw animation resource has loaded, and
    // remember caches it across recompositions.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ob_activity_notification))

    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.ob_feed_notification_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.title
        )

        Text(
            text = stringResource(R.string.ob_feed_notification_message),
            modifier = Modifier
                .padding(top = textSpacing)
                .padding(horizontal = 20.dp),
            color = AppTheme.colors.secondary,
            style = AppTheme.typo.body
        )

        // weight(1f) gives this inner column all the height left after the texts and the button,
        // so the button sits at the bottom of the step whatever the screen height.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The second weight(1f) lets the animation take the inner column's full remaining
            // height, and IterateForever keeps it looping while the page is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .weight(1f),
                iterations = LottieConstants.IterateForever
            )
        }

        // The button does not move the pager itself; the caller's onNext decides what comes next.
        slottedTextButton(
            text = stringResource(R.string.ob_feed_notification_cta),
            onClick = { onNext() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = bottomButtonPadding),
            textStyle = AppTheme.typo.button
        )
    }
}

/**
 * Start step whose texts depend on hasAnyEnabled(). With preferences it uses the "with_preference"
 * title and button strings and lists each enabled label as a chip under a plural count; otherwise
 * it shows the plain title and button. iconRes is drawn inline between the two halves of the first
 * headline.
 */
@Composable
fun showStartStep(
    @DrawableRes iconRes: Int,
    userPreferencesAffinity: UserPreferencesAffinity,
    modifier: Modifier = Modifier,
    onNext: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The headline is split into two texts with the icon between them, spaced 6.dp apart and
        // centred vertically. Each text is sized to its intrinsic maximum width.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.ob_feed_start_title_1),
                modifier = Modifier.width(IntrinsicSize.Max),
                color = AppTheme.colors.primary,
                style = AppTheme.typo.headline
            )
            // Color.Unspecified leaves the drawable's own colors untinted, and heightIn caps the
            // icon at 40.dp so a tall drawable cannot stretch the headline row.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.heightIn(max = 40.dp),
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(R.string.ob_feed_start_title_2),
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .padding(end = textSpacing),
                color = AppTheme.colors.primary,
                style = AppTheme.typo.headline
            )
        }

        Text(
            text = if (userPreferencesAffinity.hasAnyEnabled()) {
                stringResource(R.string.ob_feed_start_title_3_with_preference)
            } else {
                stringResource(R.string.ob_feed_start_title_3)
            },
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.headline
        )

        // The message string is parsed as HTML with fromHtml2 and then converted with toRichText
        // before it is displayed.
        Text(
            text = stringResource(R.string.ob_feed_start_message).fromHtml2().toRichText(),
            modifier = Modifier
                .padding(top = 26.dp)
                .padding(horizontal = 20.dp),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.message
        )

        // The count passed to the plural resource is the number of enabled labels. For example,
        // two enabled labels select the plural form for 2 and show two chips below.
        if (userPreferencesAffinity.hasAnyEnabled()) {
            Text(
                text = pluralStringResource(
                    id = R.plurals.ob_feed_start_preference_added,
                    count = userPreferencesAffinity.getEnabledLabels().size
                ),
                modifier = Modifier
                    .padding(top = 20.dp, bottom = textSpacing)
                    .padding(horizontal = 20.dp),
                color = AppTheme.colors.secondary,
                style = AppTheme.typo.body
            )
            // Each label is mapped through preferenceLabel. The background is applied between two
            // paddings: the outer padding spaces the chips apart, and the inner
            // 6.dp/indicatorSpacing padding sits inside the coloured rounded shape.
            userPreferencesAffinity.getEnabledLabels().forEach { item ->
                Text(
                    text = preferenceLabel(item),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = textSpacing)
                        .background(AppTheme.colors.primary, RoundedCornerShape(chipCornerRadius))
                        .padding(horizontal = 6.dp, vertical = indicatorSpacing),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typo.chip
                )
            }
        }

        // The image takes the remaining height with weight(1f) and is cropped to fill the full
        // width, which keeps the button anchored at the bottom.
        val image = painterResource(R.drawable.bg_feed)
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        slottedTextButton(
            text = if (userPreferencesAffinity.hasAnyEnabled()) {
                stringResource(R.string.ob_feed_start_cta_with_preference)
            } else {
                stringResource(R.string.ob_feed_start_cta)
            },
            onClick = { onNext() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = bottomButtonPadding),
            textStyle = AppTheme.typo.button
        )
    }
}

/**
 * Maps a stored preference label to its localized display string by exact match, so spelling and
 * accents must equal the stored values. Any label not listed here maps to an empty string.
 */
@Composable
private fun preferenceLabel(item: String): String = when (item) {
    "Analyse" -> stringResource(R.string.user_preference_card_spending_budget)
    "Cashback" -> stringResource(R.string.user_preference_card_cashback)
    "Bank" -> stringResource(R.string.user_preference_card_manage_money)
    "Crédit" -> stringResource(R.string.user_preference_card_credit)
    "Factures" -> stringResource(R.string.user_preference_card_optimize_bills)
    "Epargne" -> stringResource(R.string.user_preference_card_save_more)
    "Centralisation comptes" -> stringResource(R.string.user_preference_card_account)
    else -> ""
}

/**
 * Places the preference pager inside BkSheet with sheetTopPadding and forwards every callback
 * unchanged. Dismissing the sheet goes through onDismissRequest, and finishing the last page goes
 * through onFinish.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showPreferenceSheet(
    sheetState: SheetState,
    @DrawableRes iconRes: Int,
    userPreferencesAffinity: UserPreferencesAffinity,
    userInterestItemSelected: (List<PreferenceCard>) -> Unit,
    onDismissRequest: () -> Unit,
    onSkip: (Int, Boolean) -> Unit,
    onNext: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onFinish: () -> Unit
) {
    BkSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        showPreferencePager(
            iconRes = iconRes,
            userPreferencesAffinity = userPreferencesAffinity,
            userInterestItemSelected = userInterestItemSelected,
            onSkip = onSkip,
            onNext = onNext,
            modifier = Modifier.padding(top = sheetTopPadding),
            onFinish = { onFinish() }
        )
    }
}

/**
 * Hosts the onboarding pages. With preferences already enabled there are 3 pages: start,
 * notification, card. Otherwise there are 4: start, preference list, notification, card. Each
 * page's button animates the pager to the next index, and the last page calls onFinish.
 */
@Composable
private fun showPreferencePager(
    @DrawableRes iconRes: Int,
    userPreferencesAffinity: UserPreferencesAffinity,
    userInterestItemSelected: (List<PreferenceCard>) -> Unit,
    onSkip: (Int, Boolean) -> Unit,
    onNext: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onFinish: () -> Unit
) {
    // Users who already picked preferences skip the preference list page
    val pageCount = if (userPreferencesAffinity.hasAnyEnabled()) 3 else 4
    // This scope is tied to the composable and is needed because animateScrollToPage is a suspend
    // function called from button clicks.
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // Keyed on the current page, so it runs once for page 0 on first composition and again after
    // every page change. The flag is true only in the 4-page flow. For example, landing on the
    // notification page reports (2, true) for a new user and (1, false) for one with preferences.
    LaunchedEffect(pagerState.currentPage) {
        onNext(pagerState.currentPage, !userPreferencesAffinity.hasAnyEnabled())
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = indicatorRowPadding)
                .padding(horizontal = 0.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One 8.dp dot per page: the current page's dot is filled and the others are outlined
            // at 40% alpha, so the row shows 3 or 4 dots to match pageCount.
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .padding(end = indicatorSpacing)
                        .size(8.dp)
                        .then(
                            if (it == pagerState.currentPage) {
                                Modifier.background(AppTheme.colors.primary, CircleShape)
                            } else {
                                Modifier.border(
                                    1.dp,
                                    AppTheme.colors.primary.copy(alpha = 0.4f),
                                    CircleShape
                                )
                            }
                        )
                )
            }
            // The spacer pushes the skip link to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // New users only see skip from index 2 onwards (the notification and card pages),
            // after the start and preference list pages. Users with preferences can skip from
            // every page. Skip reports the current page and the same flag that page changes use.
            if (userPreferencesAffinity.hasAnyEnabled() || pagerState.currentPage >= 2) {
                Text(
                    text = stringResource(R.string.ob_feed_skip),
                    modifier = Modifier.tappable({
                        onSkip(pagerState.currentPage, !userPreferencesAffinity.hasAnyEnabled())
                    }),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typo.link
                )
            }
        }

        // Swiping follows the same rule as the skip link, so on pages 0 and 1 a new user can only
        // move forward with the page buttons.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = userPreferencesAffinity.hasAnyEnabled() || pagerState.currentPage >= 2
        ) { page ->
            if (userPreferencesAffinity.hasAnyEnabled()) {
                // Page indices differ between the two flows, so the same step sits at index 1 here
                // but at index 2 below. Reordering steps means changing both branches together.
                when (page) {
                    0 -> {
                        showStartStep(
                            iconRes = iconRes,
                            userPreferencesAffinity = userPreferencesAffinity,
                            onNext = {
                                scope.launch {
                                    pagerState.animateScrollToPage(1)
                                }
                            }
                        )
                    }

                    1 -> {
                        showNotificationStep(
                            onNext = {
                                scope.launch {
                                    pagerState.animateScrollToPage(2)
                                }
                            }
                        )
                    }

                    // On this last page the button launches onFinish in the scope rather than
                    // scrolling further.
                    2 -> {
                        showCardStep(
                            onNext = {
                                scope.launch {
                                    onFinish()
                                }
                            }
                        )
                    }
                }
            } else {
                when (page) {
                    0 -> {
                        showStartStep(
                            iconRes = iconRes,
                            userPreferencesAffinity = userPreferencesAffinity,
                            onNext = {
                                scope.launch {
                                    pagerState.animateScrollToPage(1)
                                }
                            }
                        )
                    }

                    1 -> {
                        // The preference list reports its selection before moving the pager to
                        // page 2.
                        showPreferenceList(
                            userInterestItemSelected = userInterestItemSelected,
                            onNext = {
                                scope.launch {
                                    pagerState.animateScrollToPage(2)
                                }
                            }
                        )
                    }

                    2 -> {
                        showNotificationStep(
                            onNext = {
                                scope.launch {
                                    pagerState.animateScrollToPage(3)
                                }
                            }
                        )
                    }

                    // Last page of the 4-page flow: the button calls onFinish directly.
                    3 -> {
                        showCardStep(
                            onNext = { onFinish() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preference picker listing every card from PreferenceCard.cards. It keeps the current selection
 * locally and passes it out only when the button is pressed, then calls onNext.
 */
@Composable
fun showPreferenceList(
    userInterestItemSelected: (List<PreferenceCard>) -> Unit,
    modifier: Modifier = Modifier,
    onNext: () -> Unit
) {
    // The selection is remembered in this composable and starts empty. Callers see it only through
    // userInterestItemSelected when the button is pressed.
    var userItemListSelected by remember { mutableStateOf(emptyList<PreferenceCard>()) }

    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.ob_feed_add_preference_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.title
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp)
        ) {
            // Every card from PreferenceCard.cards is listed, in that order, and each row
            // reports its own toggles.
            val userInterestItemList = PreferenceCard.cards
            userInterestItemList.forEach { item ->
                UserPreferenceItemRow(
                    userPreferenceItem = item,
                    userPreferenceSelected = { userInterestItem, isSelected ->
                        if (isSelected) {
                            // A new list is built on every toggle rather than mutating the held
                            // one, so the state value changes and the button's enabled check
                            // recomposes. add appends the card, and remove drops its first
                            // matching entry.
                            userItemListSelected =
                                userItemListSelected.toMutableList()
                                    .apply { add(userInterestItem) }
                        } else userItemListSelected =
                            userItemListSelected.toMutableList()
                                .apply { remove(userInterestItem) }
                    },
                    modifier = Modifier.padding(bottom = textSpacing)
                )
            }
        }

        // The button is enabled only for 1 to 4 selected cards inclusive; 0 or 5 selections
        // disable it. On click the selection is sent out first, then onNext advances the pager.
        slottedTextButton(
            text = stringResource(R.string.ob_feed_add_preference_cta),
            onClick = {
                userInterestItemSelected(userItemListSelected)
                onNext()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = bottomButtonPadding),
            enabled = userItemListSelected.size in (1..4),
            textStyle = AppTheme.typo.button
        )
    }
}

/**
 * Card step with the same layout as the notification step but its own texts and animation. Its
 * button only calls onNext, which the pager maps to onFinish.
 */
@Composable
fun showCardStep(
    modifier: Modifier = Modifier,
    onNext: () -> Unit
) {
    // Loaded and cached the same way as the notification animation, and null until the raw
    // resource is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ob_activity_feed))

    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.ob_feed_card_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.title
        )

        Text(
            text = stringResource(R.string.ob_feed_card_message),
            modifier = Modifier
                .padding(top = textSpacing)
                .padding(horizontal = 20.dp),
            color = AppTheme.colors.secondary,
            style = AppTheme.typo.body
        )

        // Takes the remaining height so the button stays at the bottom, and centres the animation
        // horizontally.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .weight(1f),
                iterations = LottieConstants.IterateForever
            )
        }

        slottedTextButton(
            text = stringResource(R.string.ob_feed_card_cta),
            onClick = { onNext() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = bottomButtonPadding),
            textStyle = AppTheme.typo.button
        )
    }
}
