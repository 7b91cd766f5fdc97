/*
 * Renders a feed's notification center as a pile of up to five overlapping cards, each showing one
 * FeedItem, or a single empty-state card when the list is empty. NotificationCenter measures its
 * own box, takes the first five items and gives each list position a remembered copy of its item
 * plus two Animatable offsets, which are reset whenever a new item lands in that position. The
 * card body is chosen by the item's subtype and drawn by BalanceAlertCard, NotificationDataCard,
 * TransactionItem or RewardsCard, all of which begin with the shared DateHeader. The "fine" button
 * first slides its card sideways and only then reports the item; the "see" button reports it at
 * once.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.res.styles.BkCard
import app.ui2.iconCategoryItem
import app.ui2.iconTextButton
import app.transactions.Transaction
import app.feed2.FeedItem
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.entity.IconCategory
import com.cysarex.ui.feed.FeedViewModel
import com.cysarex.utils.date.BkDateTime
import com.teltaren.android.designsystem.ChildCategory
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch

/**
 * Shows a notification's date header with no logo or subtitle, then its message inside a bordered
 * frame, cut to four lines with an ellipsis. The message's bottom padding is fixed at 26.dp, while
 * its top and side padding use Dimens.spacing16a.
 */
@Composable
fun NotificationDataCard(notificationData: FeedItem.NotificationData, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        DateHeader(
            date = notificationData.dateTime,
            modifier = Modifier.fillMaxWidth()
        )
        // The Box lets the bordered text and the badge layer share the same area, so the badge can
        // overlap the frame.
        Box(modifier = Modifier.padding(top = Dimens.spacing16a)) {
            Text(
                text = notificationData.notification.message,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(Dimens.spacing1, AppTheme.colors.border, RoundedCornerShape(Dimens.cornerRadius))
                    .padding(horizontal = Dimens.spacing16a)
                    .padding(top = Dimens.spacing16a, bottom = 26.dp),
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = AppTheme.typo.body
            )
            // Round badge pinned to the bottom end corner, pushed partly outside the text frame.
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .offset(16.dp, 16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                // The enclosing Column uses matchParentSize, so it takes the size the bordered
                // Text was measured at. The empty circular BkCard therefore follows the text's
                // bottom end corner however many lines, up to four, are shown.
                BkCard(
                    modifier = Modifier.size(48.dp),
                    shape = CircleShape
                ) {}
            }
        }
    }
}

/**
 * Draws a transaction card. The header gets the transaction's bankLogo as the image model and the
 * account name as its subtitle. The headline is the caller's title. Below it a tinted box holds
 * the category icon, description, category name and formatted amount. NotificationCenter uses this
 * card for two different FeedItem types.
 */
@Composable
private fun TransactionItem(
    transaction: Transaction,
    title: String,
    date: BkDateTime,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        DateHeader(
            date = date,
            modifier = Modifier.fillMaxWidth(),
            title = transaction.bankLogo,
            subtitle = transaction.accountName
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 6.dp, bottom = Dimens.spacing16a),
            style = AppTheme.typo.headline
        )
        // Any amount for which isPositive() is false takes the negative color. The chosen color
        // then tints the box below at 3% alpha and its border at 10% alpha.
        val amountColor = if (transaction.amount.isPositive()) {
            AppTheme.colors.positive
        } else {
            AppTheme.colors.negative
        }
        // clip comes before background, so the tint is cut to the same rounded shape that the
        // border draws.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(amountColor.copy(alpha = 0.03f))
                .border(Dimens.spacing1, amountColor.copy(alpha = 0.1f), RoundedCornerShape(Dimens.cornerRadius))
                .padding(Dimens.spacing16a)
        ) {
            Row {
                val category = transaction.category
                iconCategoryItem(IconCategory(category))
                // weight(1f) gives the text column all the width left over after the icon, so the
                // amount Text at the row's end keeps its natural width.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = transaction.description,
                        modifier = Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typo.bodyStrong
                    )
                    // Fall back to the design-system category name when the category has none.
                    var categoryName = category.name
                    // Both the child id and the parent id must match a ChildCategory entry. If
                    // nothing matches, categoryName stays the empty string and the caption line
                    // shows nothing.
                    if (categoryName.isEmpty()) {
                        categoryName = ChildCategory.entries.firstOrNull { childCategory ->
                            childCategory.id == category.id && childCategory.parent.id == category.parentId
                        }?.name ?: ""
                    }
                    Text(
                        text = categoryName,
                        modifier = Modifier,
                        color = AppTheme.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.caption
                    )
                }
                Text(
                    text = transaction.formattedAmount,
                    modifier = Modifier,
                    color = amountColor,
                    style = AppTheme.typo.bodyStrong
                )
            }
        }
    }
}

/**
 * Shows a balance-alert card. The bank can be null; its logo model then falls back to "" and its
 * name to "". The account name fills both the header subtitle and the caption inside the box. The
 * amount is drawn in the primary color over a primary tint.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BalanceAlertCard(
    balanceAlertCard: FeedItem.BalanceAlertData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // bank is nullable. The header gets logoUrl as null in that case, and DateHeader turns the
        // null into an empty model.
        val bank = balanceAlertCard.balanceAlertCard.cardAccount.accountWithBank.bank
        DateHeader(
            date = balanceAlertCard.dateTime,
            modifier = Modifier.fillMaxWidth(),
            title = bank?.logoUrl,
            subtitle = balanceAlertCard.balanceAlertCard.cardAccount.accountWithBank.account.name
        )
        // negativeThreshold decides the wording. For example, false selects the "above" string and
        // true the "below" string, and both are formatted with the same thresholdText.
        val title = if (!balanceAlertCard.balanceAlertCard.negativeThreshold) {
            stringResource(
                R.string.for_you_page_activity_balance_alert_above,
                balanceAlertCard.balanceAlertCard.thresholdText
            )
        } else {
            stringResource(
                R.string.for_you_page_activity_balance_alert_below,
                balanceAlertCard.balanceAlertCard.thresholdText
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(top = 6.dp, bottom = Dimens.spacing16a),
            style = AppTheme.typo.headline
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(AppTheme.colors.primary.copy(alpha = 0.04f))
                .border(
                    Dimens.spacing1,
                    AppTheme.colors.primary.copy(alpha = 0.1f),
                    RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(Dimens.spacing16a)
        ) {
            Row {
                // The same bank logo as the header is loaded again here at 36.dp, with a 6.dp
                // margin on each side.
                GlideImage(
                    model = balanceAlertCard.balanceAlertCard.cardAccount.accountWithBank.bank?.logoUrl ?: "",
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .size(36.dp)
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = balanceAlertCard.balanceAlertCard.cardAccount.accountWithBank.bank?.name ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.bodyStrong
                    )
                    Text(
                        text = balanceAlertCard.balanceAlertCard.cardAccount.accountWithBank.account.name,
                        color = AppTheme.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.caption
                    )
                }
                // amountText comes from the card account, not the alert, and is shown at its
                // natural width after the weighted column.
                Text(
                    text = balanceAlertCard.balanceAlertCard.cardAccount.amountText,
                    modifier = Modifier,
                    color = AppTheme.colors.primary,
                    style = AppTheme.typo.bodyStrong
                )
            }
        }
    }
}

/**
 * Lays out two buttons of equal width side by side. Each button's callback is passed straight to
 * its onClick with no extra logic. Because onClickSee is the last parameter, callers can pass it
 * as a trailing lambda.
 */
@Composable
private fun NotificationActionButtons(
    onClickFine: () -> Unit,
    modifier: Modifier = Modifier,
    onClickSee: () -> Unit
) {
    Column(modifier = modifier) {
        // Each weight(1f) button takes half of the row width that remains after the single
        // Dimens.itemSpacing gap.
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
            iconTextButton(
                text = stringResource(id = R.string.for_you_page_activity_notification_cta_its_fine),
                onClick = onClickFine,
                modifier = Modifier
                    .weight(1f),
                textStyle = AppTheme.typo.bodyStrong,
                leadingIcon = painterResource(id = R.drawable.ic_like)
            )
            iconTextButton(
                text = stringResource(id = R.string.for_you_page_activity_notification_cta_see),
                onClick = onClickSee,
                modifier = Modifier
                    .weight(1f),
                textStyle = AppTheme.typo.bodyStrong,
                leadingIcon = painterResource(id = R.drawable.ic_eye)
            )
        }
    }
}

/**
 * Shows the cashback pot: labels on the left, validated and pending amounts right-aligned on the
 * right, then a solid bar. The header date is not taken from rewards but from BkDateTime.now(),
 * which is read again on every recomposition.
 */
@Composable
private fun RewardsCard(rewards: Rewards, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        DateHeader(
            date = BkDateTime.now(),
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = stringResource(R.string.for_you_page_activity_story_cashback_pot),
            modifier = Modifier.padding(top = 6.dp, bottom = Dimens.spacing16a),
            style = AppTheme.typo.headline
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(AppTheme.colors.cashback.copy(alpha = 0.04f))
                .border(
                    Dimens.spacing1,
                    AppTheme.colors.cashback.copy(alpha = 0.1f),
                    RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(Dimens.spacing16a)
        ) {
            Row {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.for_you_page_activity_story_cashback_validated),
                        modifier = Modifier.padding(bottom = 2.dp),
                        style = AppTheme.typo.bodyStrong
                    )
                    Text(
                        text = stringResource(R.string.for_you_page_activity_story_cashback_pending),
                        modifier = Modifier,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.caption
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = rewards.validated.stringValue,
                        modifier = Modifier.padding(bottom = 2.dp),
                        style = AppTheme.typo.bodyStrong
                    )
                    Text(
                        text = rewards.pending.stringValue,
                        modifier = Modifier,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.caption
                    )
                }
            }
            // padding comes before height and background. The 12.dp gap is therefore left empty,
            // and only the 6.dp area below it is filled with the full cashback color.
            Spacer(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .background(AppTheme.colors.cashback, RoundedCornerShape(Dimens.cornerRadius))
            )
        }
    }
}

/**
 * Builds a one-line header: the formatted date, a small logo loaded by Glide, then a subtitle cut
 * to one line. The date goes through the pattern string given to BkDateTime.toString.
 * replaceFirstChar then upper-cases only the first character, so a weekday name returned in lower
 * case gets a capital letter while the month keeps its formatted case.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun DateHeader(
    date: BkDateTime,
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = date.toString("EEEE dd MMMM yyyy").replaceFirstChar { it.uppercase() },
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.caption
        )
        // When title is null the image is still laid out at 16.dp with an empty-string model. The
        // subtitle therefore starts at the same offset whether or not a logo exists.
        GlideImage(
            model = title ?: "",
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .size(16.dp)
        )
        // A null subtitle becomes "", which keeps the Text in the row with no visible content.
        Text(
            text = subtitle ?: "",
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typo.captionStrong
        )
    }
}

/**
 * Empty-state card: a 48.dp icon, then the given title over a fixed subtitle string. The subtitle
 * is the same "come back tomorrow" text whatever the title is.
 */
@Composable
private fun IconTitleCard(title: String, icon: Painter, modifier: Modifier = Modifier) {
    BkCard(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified disables tinting, so multi-colored drawables keep their own
            // colors.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp),
                tint = Color.Unspecified
            )
            Column(
                modifier = Modifier
                    .padding(start = Dimens.itemSpacing)
            ) {
                Text(text = title, style = AppTheme.typo.bodyStrong)
                Text(
                    text = stringResource(id = R.string.for_you_page_activity_notification_come_back_tomorrow),
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.caption
                )
            }
        }
    }
}

/**
 * Maps each of the four EmptyState constants to a title string and a drawable for IconTitleCard.
 * For EMPTY_STATE_4 the title resource is the same one IconTitleCard always shows as its subtitle,
 * so that card shows the same text twice.
 */
@Composable
private fun EmptyStateContent(
    emptyStateNotification: FeedViewModel.EmptyState,
    modifier: Modifier = Modifier
) {
    when (emptyStateNotification) {
        FeedViewModel.EmptyState.EMPTY_STATE_1 -> IconTitleCard(
            title = stringResource(id = R.string.for_you_page_activity_notification_mission_accomplished),
            icon = painterResource(id = R.drawable.visuals_emoji_party),
            modifier = modifier,
        )

        FeedViewModel.EmptyState.EMPTY_STATE_2 -> IconTitleCard(
            title = stringResource(id = R.string.for_you_page_activity_notification_super_efficient),
            icon = painterResource(id = R.drawable.visuals_action_rocket),
            modifier = modifier
        )

        FeedViewModel.EmptyState.EMPTY_STATE_3 -> IconTitleCard(
            title = stringResource(id = R.string.for_you_page_activity_notification_congratulations),
            icon = painterResource(id = R.drawable.ic_love_hand),
            modifier = modifier
        )

        FeedViewModel.EmptyState.EMPTY_STATE_4 -> IconTitleCard(
            title = stringResource(id = R.string.for_you_page_activity_notification_come_back_tomorrow),
            icon = painterResource(id = R.drawable.visuals_emoji_tada),
            modifier = modifier
        )
    }
}

/**
 * Entry point for the pile. Item selection goes through onClickSee, and dismissal goes through
 * onClickFine after a slide animation. onEmptyStateDisplay is fired once when the empty-state card
 * appears.
 */
@Composable
fun NotificationCenter(
    notificationCenterList: List<FeedItem>,
    emptyStateNotification: FeedViewModel.EmptyState?,
    onClickSee: (FeedItem) -> Unit,
    onEmptyStateDisplay: () -> Unit,
    modifier: Modifier = Modifier,
    onClickFine: (FeedItem) -> Unit
) {
    // This scope is tied to the composition and runs the slide-out animation started from a button
    // click.
    val scope = rememberCoroutineScope()
    // Holds the measured pixel size of the Box. Until onSizeChanged first reports, it is
    // IntSize.Zero, so the card widths computed below start from 0.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // The screen width in dp, taken from the configuration. Its value is used as the horizontal
    // target of the dismissal animation.
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp }
    Box(
        modifier = modifier
            .padding(bottom = 20.dp)
            .onSizeChanged { size = it }
    ) {
        // The empty card shows only when the list is empty and a state was supplied; a null state
        // shows nothing. LaunchedEffect keyed on Unit runs onEmptyStateDisplay once while this
        // branch stays in composition, and again if the branch leaves and comes back.
        if (notificationCenterList.isEmpty() && emptyStateNotification != null) {
            LaunchedEffect(key1 = Unit, block = {
                onEmptyStateDisplay()
            })
            EmptyStateContent(emptyStateNotification = emptyStateNotification)
        }
        // take(5) limits the pile to five cards, and an empty list draws none. The index sets each
        // card's inset and draw order, so item 0 is on top.
        notificationCenterList.take(5).forEachIndexed { index, elem ->
            var notificationState by remember { mutableStateOf<FeedItem?>(null) }
            val offsetX = remember { Animatable(0f) }
            val offsetY = remember { Animatable(0f) }
            // When a different item moves into this position, for example after the top item is
            // removed and the list shifts, both offsets snap back to 0. The card is then redrawn
            // at rest with the new item, not left where the last slide ended.
            LaunchedEffect(elem) {
                offsetX.snapTo(0f)
                offsetY.snapTo(0f)
                notificationState = elem
            }
            // Converts the measured pixel width to dp, so every card is sized from the Box, not
            // from the screen.
            val width = with(LocalDensity.current) { size.width.toDp() }
            // Stack the cards: each further card is narrower, shifted and drawn behind the previous one.
            val inset = index * 4
            // Worked example: index 2 gives an inset of 8. That card is 16.dp narrower than the
            // box and sits 8.dp right and 8.dp down. Its zIndex is -2, so it is drawn behind cards
            // 0 and 1. Every card has the same fixed 260.dp height.
            val cardModifier = Modifier
                .then(Modifier.width(width - (inset * 2).dp))
                .zIndex(-index.toFloat())
                .offset(
                    x = inset.dp + offsetX.value.dp,
                    y = inset.dp + offsetY.value.dp
                )
                .height(260.dp)
            // The delegated var is copied to a local val so the null check and the type checks
            // below can smart-cast it.
            val notification = notificationState
            if (notification != null) {
                BkCard(
                    modifier = cardModifier,
                ) {
                    // Picks the card body by FeedItem subtype, each with the same width and
                    // padding. Any FeedItem type not matched here leaves the card holding only the
                    // spacer and the buttons.
                    when (notification) {
                        is FeedItem.BalanceAlertData -> BalanceAlertCard(
                            balanceAlertCard = notification,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.spacing8)
                                .padding(top = Dimens.spacing16a)
                        )

                        is FeedItem.NotificationData -> NotificationDataCard(
                            notificationData = notification,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.spacing8)
                                .padding(top = Dimens.spacing16a)
                        )

                        is FeedItem.FeedTransactionAlertCardData -> {
                            // The transaction's sign chooses the wording. For example, a positive
                            // amount gives the cash-inflow string, and anything else gives
                            // cash-outflow, each formatted with formattedAmount.
                            val title = if (notification.transaction.amount.isPositive()) {
                                stringResource(
                                    id = R.string.for_you_page_activity_notification_cash_inflow,
                                    notification.transaction.formattedAmount,
                                )
                            } else {
                                stringResource(
                                    id = R.string.for_you_page_activity_notification_cash_outflow,
                                    notification.transaction.formattedAmount,
                                )
                            }
                            TransactionItem(
                                transaction = notification.transaction,
                                title = title,
                                date = notification.dateTime,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = Dimens.spacing8)
                                    .padding(top = Dimens.spacing16a)
                            )
                        }

                        is FeedItem.CashbackPotData -> RewardsCard(
                            rewards = notification.rewards,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.spacing8)
                                .padding(top = Dimens.spacing16a)
                        )

                        is FeedItem.TransactionAlertCardData -> {
                            // The alert type alone picks the headline: RESERVE gives the loan
                            // string and CASHBACK_PAYMENT the cashback-pot string.
                            val title = when (notification.type) {
                                FeedItem.TransactionAlertCardData.TransactionAlertType.RESERVE ->
                                    stringResource(R.string.for_you_page_activity_feed_loan)

                                FeedItem.TransactionAlertCardData.TransactionAlertType.CASHBACK_PAYMENT ->
                                    stringResource(R.string.for_you_page_activity_feed_cashback_pot)
                            }
                            TransactionItem(
                                transaction = notification.transaction,
                                title = title,
                                date = notification.dateTime,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = Dimens.spacing8)
                                    .padding(top = Dimens.spacing16a)
                            )
                        }
                    }

                    // The weighted Spacer takes the space left in the fixed 260.dp card, which
                    // pushes the buttons to its bottom edge.
                    Spacer(modifier = Modifier.weight(1f))
                    NotificationActionButtons(
                        onClickFine = {
                            scope.launch {
                                // Subtracting index * 4 cancels the card's inset. For example, on
                                // a 360dp screen the card at index 1 animates to 356, and with its
                                // 4.dp inset its left edge lands at 360. onClickFine runs only
                                // after animateTo returns, so the item is reported once the card
                                // is off to the side.
                                offsetX.animateTo(screenWidth.value - index * 4)
                                onClickFine(notification)
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = Dimens.spacing8)
                            .padding(bottom = Dimens.spacing8),
                        onClickSee = { onClickSee(notification) },
                    )
                }
            }
        }
    }
}
