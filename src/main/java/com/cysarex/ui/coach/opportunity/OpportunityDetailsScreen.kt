/*
 * Renders the detail screen for one recurring bill: a summary card, energy articles, a history
 * chart or a short transaction list, a details card with engagement and status sheets, and an
 * optimization switch. BillingDetailsScreen collects the view model's state flows, starts the
 * loads once, and lays everything out in a LazyColumn. Child composables call the view model's
 * setters (setEngagementVisible, setStatusSheetVisible, setBillingDetailsVisible, setStatusOf).
 * Those setters change flows that the screen collects, so the changes come back as the
 * showEngagement, showStatus and showDelete flags that decide which sheets are drawn. The plain
 * helpers tagColorFor, availableStatusOptions and optimizationStatusFor work out display state
 * from interestStatus. When interestStatus is null, they fall back to the bill's optimization
 * status.
 */
package com.cysarex.ui.coach.opportunity

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.res.styles.BkCard
import melverex.TagState
import melverex.EngagementBottomSheet
import com.cysarex.R
import com.cysarex.data.entity.Article
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OptimizationFeedbackReason
import com.cysarex.ui.analysis.recurring.RecurringHistoryButton
import com.cysarex.utils.date.BkDateTime
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import components.BillingSummaryDismiss
import app.ui2.BkDivider
import app.ui2.BackHandlerScaffold
import app.ui2.BkSheet
import app.ui2.categoryIconView
import app.ui2.childCategoryItem
import app.ui2.ElevatedCard
import ui.EngagementCard
import app.ui2.EngagementStatus
import app.ui2.showIconLabel
import components.NoEngagementBanner
import components.RemainingDaysText
import app.ui2.contentButton
import app.ui2.toggle
import app.navigation2.NavigationResultContract
import app.transactions.Transaction
import app.credit.products.AppTheme
import app.credit.products.Dimens
import util.isNotNullOrEmpty
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Draws at most one EngagementCard, chosen by the commitment's isStillEngaged. When the value is
 * true, the card shows "until" plus the commitment date if nbOfDaysRemaining is present, and
 * generic still-engaged text otherwise. When it is false or null, the card appears only for
 * non-energy bills. Every card's click calls setEngagementVisible(true), which turns on the
 * showEngagement flag in the screen and opens the engagement sheet.
 */
@SuppressLint("ComposeModifierMissing")
@Composable
fun BillingDetailsCardContent(
    opportunityBilling: OpportunityBilling,
    opportunityDetailsViewModel: OpportunityDetailsViewModel
) {
    val opportunityCommitment = opportunityBilling.opportunityCommitment

    // A null commitment takes the safe-call path and renders nothing, so a bill without commitment
    // data gets no engagement card at all.
    opportunityCommitment?.apply {
        if (this.isStillEngaged == true) {
            // Only the remaining-days check decides which card text is used; the date shown comes
            // from the commitment's date field.
            if (this.nbOfDaysRemaining.isNotNullOrEmpty()) {
                EngagementCard(
                    EngagementStatus.STILL_ENGAGED,
                    stringResource(
                        R.string.until_text,
                        BkDateTime(this.date)
                            .toString("MMM. YYYY")
                    ),
                    R.drawable.ic_refresh_double_circle,
                    R.string.engagement_text,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    onClick = {
                        opportunityDetailsViewModel.setEngagementVisible(true)
                    }
                )
            } else {
                EngagementCard(
                    EngagementStatus.STILL_ENGAGED,
                    stringResource(R.string.still_engaged_text),
                    R.drawable.ic_refresh_double_circle,
                    R.string.engagement_text,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    onClick = {
                        opportunityDetailsViewModel.setEngagementVisible(true)
                    }
                )
            }
        } else if (this.isStillEngaged == false) {
            // An energy bill that is known to be no longer engaged shows no card, while every
            // other category shows NO_LONGER_ENGAGED.
            if (opportunityBilling.category != OpportunityBilling.Category.ENERGY) {
                EngagementCard(
                    EngagementStatus.NO_LONGER_ENGAGED,
                    stringResource(R.string.no_engagement_text),
                    R.drawable.ic_refresh_double_circle,
                    R.string.engagement_text,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    onClick = {
                        opportunityDetailsViewModel.setEngagementVisible(true)
                    }
                )
            }
        } else {
            // A null isStillEngaged is drawn with the UNKONOWN status but reuses the no-engagement
            // text, and it is hidden for energy bills just like the false case.
            if (opportunityBilling.category != OpportunityBilling.Category.ENERGY) {
                EngagementCard(
                    EngagementStatus.UNKONOWN,
                    stringResource(R.string.no_engagement_text),
                    R.drawable.ic_refresh_double_circle,
                    R.string.engagement_text,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    onClick = {
                        opportunityDetailsViewModel.setEngagementVisible(true)
                    }
                )
            }
        }
    }
}

/**
 * Connects EngagementBottomSheet to the view model: the sheet returns an edited bill, and the
 * callback stores it, closes the engagement sheet, and may open the billing-details flag.
 */
@Composable
private fun BillingDetailsCardWrapper(
    onDismiss: () -> Unit,
    opportunityBilling: OpportunityBilling,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    modifier: Modifier = Modifier
) = EngagementBottomSheet(
    { bill: OpportunityBilling ->
        opportunityDetailsViewModel.setOpportunityBilling(bill)
        // The bill is stored before the sheet is hidden, so the screen's next recomposition
        // already sees the updated commitment.
        opportunityDetailsViewModel.setEngagementVisible(false)
        // This checks the edited bill rather than the stored one. Only an answer of still engaged
        // sets billingDetailsVisible, which shows BillingSummaryDismiss in BillingDetailsCard
        // through showDelete.
        if (bill.opportunityCommitment?.isStillEngaged == true) {
            opportunityDetailsViewModel.setBillingDetailsVisible(true)
        }
    },
    onDismiss,
    opportunityBilling,
    modifier
)

/**
 * Returns chart data instead of drawing UI. It is composable only because it reads string and
 * string-array resources. It passes localized short month labels for monthly, quarterly and
 * half-yearly periods, plus an unknown label, to buildChartData. The screen passes its selected
 * year as selectedOrderPosition.
 */
@Composable
fun BillingDetailsCardPlaceholder(
    billingItem: OpportunityBilling,
    billingTransactions: List<Transaction>,
    selectedOrderPosition: Int,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
): Map<String, Pair<String, Double>> {
    // The labels are read again on each call, so a locale change is picked up on the next
    // recomposition of the chart item.
    return opportunityDetailsViewModel.buildChartData(
        billingTransactions,
        selectedOrderPosition,
        billingItem,
        stringArrayResource(R.array.months_short).toList(),
        stringArrayResource(R.array.months_trimestriel_short).toList(),
        stringArrayResource(R.array.months_half_yearly_short).toList(),
        stringResource(R.string.unknown_text)
    )
}

/**
 * Shows the category and frequency rows and the engagement card. It can also open the engagement
 * sheet, the status sheet or the dismiss control, depending on the three flags that the screen
 * collects from the view model.
 */
@Composable
fun BillingDetailsCard(
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    opportunityBilling: OpportunityBilling,
    showEngagement: Boolean,
    showStatus: Boolean,
    showDelete: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The second argument is the card's elevation, set to zero here as in
    // RecurringTransactionsSection.
    ElevatedCard(modifier.padding(top = Dimens.contentPadding), 0.dp) {
        Column(Modifier.fillMaxWidth()) {
            // Passing true as showStatus makes InfoRow draw the bill's child category icon in
            // place of the green circle resource.
            InfoRow(
                R.drawable.ic_circle_green,
                stringResource(R.string.category_text),
                when (opportunityBilling.category) {
                    // Only ENERGY, TELCO and INSURANCE have labels; any other category leaves the
                    // right-hand text empty.
                    OpportunityBilling.Category.ENERGY -> stringResource(
                        R.string.opportunity_my_bills_energy
                    )

                    OpportunityBilling.Category.TELCO -> stringResource(R.string.opportunity_my_bills_telecom)
                    OpportunityBilling.Category.INSURANCE -> stringResource(R.string.opportunity_my_bills_insurance)
                    else -> ""
                },
                true,
                opportunityBilling = opportunityBilling,
                opportunityDetailsViewModel = opportunityDetailsViewModel
            )
            BkDivider()
            // The frequency row passes false, so its fixed recurring icon is drawn. frequencyLabel
            // returns an empty string for OTHER.
            InfoRow(
                R.drawable.ic_update_freq_recurring,
                stringResource(R.string.frequency_text),
                frequencyLabel(context, opportunityBilling.frequency),
                false,
                opportunityBilling,
                opportunityDetailsViewModel
            )
            BkDivider()
            BillingDetailsCardContent(opportunityBilling, opportunityDetailsViewModel)
            // The engagement sheet's dismiss callback only clears the flag. Edits reach the view
            // model through the wrapper's own callback.
            if (showEngagement)
                BillingDetailsCardWrapper(
                    {
                        opportunityDetailsViewModel.setEngagementVisible(false)
                    },
                    opportunityBilling,
                    opportunityDetailsViewModel
                )
            // The options are worked out from the bill each time the sheet would show, so they
            // follow the latest interestStatus.
            if (showStatus) {
                val options = availableStatusOptions(opportunityBilling)
                if (options.isNotEmpty())
                    BillingStatusSheet(
                        onDismiss = {
                            opportunityDetailsViewModel.setStatusSheetVisible(false)
                        },
                        opportunityDetailsViewModel,
                        opportunityBilling,
                        options = options
                    )
                else {
                    // Nothing left to choose from: the bill is marked as interested right away
                    opportunityDetailsViewModel.setStatusOf(
                        OptimizationFeedbackReason.INTERESTED,
                        opportunityBilling
                    )
                    // Clearing the flag right after setting the status means the next
                    // recomposition no longer reaches this branch, so setStatusOf runs once per
                    // opening instead of on every recomposition.
                    opportunityDetailsViewModel.setStatusSheetVisible(false)
                }
            }

            // showDelete follows billingDetailsVisible, which the engagement callback sets after a
            // still-engaged answer. The dismiss control clears it again.
            if (showDelete)
                BillingSummaryDismiss(
                    {
                        opportunityDetailsViewModel.setBillingDetailsVisible(false)
                    },
                    Modifier.fillMaxWidth()
                )
        }
    }
}

/**
 * Top card showing the bill name on one ellipsized line, the formatted amount, a colored status
 * tag, an optimize button for optimizable bills, and the commitment alert banner.
 */
@Composable
fun BillingSummaryCard(
    opportunityBilling: OpportunityBilling,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    modifier: Modifier = Modifier
) {
    ElevatedCard(modifier.padding(bottom = Dimens.contentPadding), 0.dp) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding)
        ) {
            Text(
                text = opportunityBilling.name,
                modifier = Modifier.padding(bottom = Dimens.itemSpacing),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.titleLarge
            )
            Row(
                modifier = Modifier.padding(bottom = Dimens.itemSpacing),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The amount text is the bill's amount formatted in the default currency.
                Text(
                    text = opportunityDetailsViewModel.formatValue(opportunityBilling.amount),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.amount
                )
                // The tag supplies icon, background color and title resource IDs together, so the
                // three always match the same TagState.
                val tag = tagColorFor(opportunityBilling)
                val icon = painterResource(tag.iconId)
                showIconLabel(
                    colorResource(tag.backgroundId),
                    stringResource(tag.titleId),
                    icon = icon
                )
            }
            // This tests the raw status, not optimizationStatusFor. An INTERESTED bill whose
            // status is not OPTIMIZABLE still gets an orange tag but no funnel button.
            if (opportunityBilling.status == OpportunityBilling.OptimizationStatus.OPTIMIZABLE) {
                FunnelButton(opportunityBilling.urlFunnel)
            }
            BillingAlertBanner(opportunityBilling = opportunityBilling)
        }
    }
}

// Orange for bills the user is interested in, green for those that need no action, yellow otherwise
fun tagColorFor(opportunityBilling: OpportunityBilling): TagState {
    // When interestStatus is set, it decides the color by itself. When it is null, the
    // optimization status is used. For example, null with OPTIMIZABLE gives orange, null with
    // NOT_OPTIMIZABLE gives green, and CHANGING matches neither branch, so it gives yellow.
    val status = opportunityBilling.interestStatus
    val optimizationStatus = opportunityBilling.status
    return when {
        status == OpportunityBilling.InterestStatus.INTERESTED ||
            (status == null && optimizationStatus == OpportunityBilling.OptimizationStatus.OPTIMIZABLE) -> TagState.ORANGE_TAG

        status == OpportunityBilling.InterestStatus.NOT_INTERESTED ||
            status == OpportunityBilling.InterestStatus.OTHER ||
            (status == null && optimizationStatus == OpportunityBilling.OptimizationStatus.NOT_INTERESTED) ||
            (status == null && optimizationStatus == OpportunityBilling.OptimizationStatus.NOT_OPTIMIZABLE) -> TagState.GREEN_TAG

        else -> TagState.YELLOW_TAG
    }
}

/**
 * Lists the feedback reasons the status sheet offers: NOT_INTERESTED, ALREADY_DONE and OTHER.
 * INTERESTED is never offered. The list is empty when interestStatus is NOT_INTERESTED or
 * CHANGING, or when it is null and the status is NOT_OPTIMIZABLE. An empty result makes
 * BillingDetailsCard mark the bill INTERESTED straight away instead of showing the sheet. For
 * example, interestStatus INTERESTED gives all three reasons, while null with OPTIMIZABLE also
 * gives three.
 */
fun availableStatusOptions(opportunityBilling: OpportunityBilling): List<OptimizationFeedbackReason> {
    return if (opportunityBilling.interestStatus != OpportunityBilling.InterestStatus.NOT_INTERESTED &&
        opportunityBilling.interestStatus != OpportunityBilling.InterestStatus.CHANGING &&
        (opportunityBilling.interestStatus != null || opportunityBilling.status != OpportunityBilling.OptimizationStatus.NOT_OPTIMIZABLE)
    ) {
        listOf(
            OptimizationFeedbackReason.NOT_INTERESTED,
            OptimizationFeedbackReason.ALREADY_DONE,
            OptimizationFeedbackReason.OTHER
        )
    } else listOf()
}

/**
 * Collapses interest and optimization status into two values. OPTIMIZABLE is returned under
 * exactly the condition that gives tagColorFor its orange tag, and every other case becomes
 * NOT_OPTIMIZABLE.
 */
fun optimizationStatusFor(opportunityBilling: OpportunityBilling): OpportunityBilling.OptimizationStatus {
    return if (opportunityBilling.interestStatus == OpportunityBilling.InterestStatus.INTERESTED ||
        (opportunityBilling.interestStatus == null && opportunityBilling.status == OpportunityBilling.OptimizationStatus.OPTIMIZABLE)
    ) OpportunityBilling.OptimizationStatus.OPTIMIZABLE else OpportunityBilling.OptimizationStatus.NOT_OPTIMIZABLE
}

/**
 * Switch card whose texts and starting position follow optimizationStatusFor. Flipping the switch
 * opens the status sheet so that the user can give a reason.
 */
@Composable
fun BillingOptimizationCard(
    opportunityBilling: OpportunityBilling,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    modifier: Modifier = Modifier
) {
    val isOptimizable = optimizationStatusFor(opportunityBilling) == OpportunityBilling.OptimizationStatus.OPTIMIZABLE
    // The switch starts on when the bill is not optimizable. The value is remembered without a
    // key, so it is set once when the card enters composition and is not recomputed from later
    // bill changes.
    var isChecked by remember { mutableStateOf(!isOptimizable) }

    ElevatedCard(modifier.padding(top = Dimens.cardSpacing), 0.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            Column {
                // An optimizable bill shows the "not optimized" title and message, and a
                // non-optimizable bill shows the "optimized" pair.
                Text(
                    text = if (isOptimizable)
                        stringResource(R.string.billing_not_optmized_status_text)
                    else
                        stringResource(R.string.billing_optmized_status_text),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body
                )
                // The fixed 230 dp width keeps the message from pushing the switch off the row on
                // narrow widths.
                Text(
                    text = if (isOptimizable)
                        stringResource(R.string.billing_not_optmized_status_message_text)
                    else
                        stringResource(R.string.billing_optmized_status_message_text),
                    modifier = Modifier
                        .width(230.dp)
                        .padding(top = Dimens.itemSpacing),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }
            // The tap flips only the local state and raises the status-sheet flag. The saved
            // status changes only when a reason is picked, so the switch position can differ from
            // the stored status if the sheet is dismissed.
            toggle(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = !isChecked
                    opportunityDetailsViewModel.setStatusSheetVisible(true)
                },
                checkedThumbColor = AppTheme.colors.switchChecked,
                checkedTrackColor = AppTheme.colors.switchChecked,
                thumbColor = AppTheme.colors.switchUnchecked,
                uncheckedTrackColor = AppTheme.colors.switchUnchecked
            )
        }
    }
}

/**
 * Shows a header with the total number of payments and the first three transactions. When there
 * are more than three, a history button appears. With five transactions, three rows are shown plus
 * the button; with exactly three, no button appears.
 */
@Composable
fun RecurringTransactionsSection(
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    billingTransactions: List<Transaction>,
    onDetailsPressed: (transaction: Long) -> Unit,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.sectionSpacing)
    ) {
        // The count in the header is the full list size, not the three rows shown below it.
        Text(
            text = stringResource(R.string.recurring_paid_text, billingTransactions.size),
            modifier = Modifier.padding(vertical = Dimens.contentPadding),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyBold
        )
        ElevatedCard(elevation = 0.dp) {
            // take(3) caps the rows, and every row, including the last, is followed by a divider.
            billingTransactions.take(3).map { transaction ->
                TransactionRow(
                    opportunityDetailsViewModel = opportunityDetailsViewModel,
                    transaction = transaction,
                    onDetailsPressed = onDetailsPressed,
                )
                BkDivider()
            }
            if (billingTransactions.size > 3)
                RecurringHistoryButton(
                    R.drawable.ic_clock_currency,
                    R.string.recurring_history_text
                ) {
                    // All transaction ids are put into the current back stack entry's saved state
                    // before navigating, so they are in place when the history route opens. The
                    // key "bill_transactions_ids" must match the one the history screen reads.
                    navController.currentBackStackEntry?.savedStateHandle?.set(
                        "bill_transactions_ids",
                        billingTransactions.map { recurringTransaction: Transaction -> recurringTransaction.id }
                    )
                    navController.navigate(BkNavGraph.RecurringTransactionHistory.route)
                }
        }
    }
}

/**
 * One transaction row. The whole row is clickable and passes the transaction id to
 * onDetailsPressed. It shows the category icon, the description, the month, and the amount
 * formatted by the view model.
 */
@Composable
fun TransactionRow(
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    transaction: Transaction,
    onDetailsPressed: (transactionId: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding)
            .clickable {
                onDetailsPressed(
                    transaction.id
                )
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The category icon's arguments come straight from the transaction, including its
            // custom icon and color fields.
            categoryIconView(
                transaction.hasCustomCategory,
                transaction.categoryId,
                transaction.categoryCustomIcon,
                transaction.categoryCustomColor,
                transaction.parentCategoryId
            )
            Column {
                // The 176 dp width with a single ellipsized line keeps long descriptions from
                // crowding the amount on the right.
                Text(
                    text = transaction.description,
                    modifier = Modifier
                        .width(176.dp)
                        .padding(bottom = Dimens.textSpacing),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyBold
                )
                Text(
                    text = transaction.date.toString("MMM"),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption
                )
            }
        }
        // formatAmount is used here, while BillingSummaryCard formats the bill amount with
        // formatValue.
        Text(
            text = opportunityDetailsViewModel.formatAmount(transaction.amount),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.amount
        )
    }
}

/**
 * Two-sided row with an icon and label on the left and a secondary caption on the right. When
 * showStatus is true, the icon parameter is ignored and the bill's child category, taken from the
 * view model, is drawn instead.
 */
@Composable
fun InfoRow(
    icon: Int,
    leftText: String,
    rightText: String,
    showStatus: Boolean,
    opportunityBilling: OpportunityBilling,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches draw at 24 dp, so rows with either kind of icon line up.
            if (showStatus) childCategoryItem(opportunityDetailsViewModel.toChildCategory(opportunityBilling), Modifier.size(24.dp))
            else
                Icon(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
            Text(
                text = leftText,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = rightText,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption
            )
        }
    }
}

/**
 * Footer of the summary card, using the same engagement branches as BillingDetailsCardContent.
 * Still engaged with remaining days shows a divider and the day count. Not engaged shows a divider
 * and the no-engagement banner, except for energy bills. A null commitment, a null isStillEngaged,
 * or still engaged without a day count shows nothing.
 */
@SuppressLint("ComposeModifierMissing")
@Composable
fun BillingAlertBanner(opportunityBilling: OpportunityBilling) {
    val opportunityCommitment = opportunityBilling.opportunityCommitment
    if (opportunityCommitment != null) {
        if (opportunityCommitment.isStillEngaged == true) {
            // Without a day count there is nothing to put in the remaining-days text, so the
            // divider is skipped as well.
            if (opportunityCommitment.nbOfDaysRemaining.isNotNullOrEmpty()) {
                BkDivider(Modifier.padding(Dimens.contentPadding))
                RemainingDaysText(
                    stringResource(
                        R.string.remaining_days_text,
                        opportunityCommitment.nbOfDaysRemaining
                    )
                )
            }
        } else if (opportunityCommitment.isStillEngaged == false) {
            // This uses the same energy exclusion as the no-longer-engaged card, so energy bills
            // never show the banner.
            if (opportunityBilling.category != OpportunityBilling.Category.ENERGY) {
                BkDivider(Modifier.padding(Dimens.contentPadding))
                NoEngagementBanner(Modifier.padding(Dimens.contentPadding))
            }
        }
    }
}

/**
 * One tappable sheet row that maps a feedback reason to its icon and label resources. The when is
 * used as a value without an else, so every OptimizationFeedbackReason needs a branch here.
 */
@Composable
fun StatusChip(onClick: () -> Unit, billingStatus: OptimizationFeedbackReason, modifier: Modifier = Modifier) {
    val res = when (billingStatus){
        OptimizationFeedbackReason.INTERESTED -> {
            R.drawable.ic_interested to R.string.opportunity_my_bills_bottom_sheet_interested
        }
        OptimizationFeedbackReason.ALREADY_DONE -> {
            R.drawable.ic_already_done to R.string.opportunity_my_bills_bottom_sheet_already_done
        }
        OptimizationFeedbackReason.NOT_INTERESTED -> {
            R.drawable.ic_not_interested to R.string.opportunity_my_bills_bottom_sheet_not_interested
        }
        OptimizationFeedbackReason.OTHER -> {
            R.drawable.ic_other to R.string.opportunity_my_bills_bottom_sheet_other
        }
    }
    // The fixed 56 dp height gives each chip the same touch target in the status list.
    Row(
        modifier = modifier
            .height(56.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(res.first),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(Dimens.contentPadding))
        Text(
            text = stringResource(res.second),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Entry composable for the bill details. It collects every view model flow it needs, starts the
 * loads, and builds the list only once a bill is present. Sheet visibility comes from the
 * collected flags, so the view model's setters drive what this screen redraws.
 */
@Composable
fun BillingDetailsScreen(
    onDetailsPressed: (transactionId: Long) -> Unit,
    invoiceId: String,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { },
) {
    val selectedPeriod = opportunityDetailsViewModel.selectedYear.collectAsState().value
    val transactions = opportunityDetailsViewModel.sections.collectAsState().value
    val showEngagement = opportunityDetailsViewModel.engagementVisible.collectAsState().value
    val showStatus = opportunityDetailsViewModel.statusSheetVisible.collectAsState().value
    val showDelete = opportunityDetailsViewModel.billingDetailsVisible.collectAsState().value
    val averageAmount = opportunityDetailsViewModel.maxAmount.collectAsState().value
    val estimationValue = opportunityDetailsViewModel.projectedAmount.collectAsState().value
    val oldEstimationValue = opportunityDetailsViewModel.estimateText.collectAsState().value
    val billingItem = opportunityDetailsViewModel.opportunityBilling.collectAsState().value
    // Holds the chart's selected year. It starts at the current year, goes to buildChartData
    // through BillingDetailsCardPlaceholder, and is replaced by the year the chart reports through
    // its callback.
    var selectedDate by remember { mutableIntStateOf(BkDateTime.now().year) }
    val listOfArticles = opportunityDetailsViewModel.articles.collectAsState().value

    // A Unit key runs these loads once per entry into composition. Passing a different invoiceId
    // to the same composition does not rerun them. The bill, its transactions and the articles are
    // requested in this order.
    LaunchedEffect(Unit) {
        opportunityDetailsViewModel.loadBilling(invoiceId)
        opportunityDetailsViewModel.loadTransactionsForInvoice(invoiceId)
        opportunityDetailsViewModel.loadArticles()
    }

    BackHandlerScaffold(onDismiss) { paddingValues: PaddingValues, backgroundBrush: Brush ->
        LazyColumn(
            modifier = modifier
                .background(backgroundBrush)
                .fillMaxSize()
                .padding(
                    start = Dimens.contentPadding,
                    top = paddingValues.calculateTopPadding(),
                    end = Dimens.contentPadding
                )
        ) {
            // While the bill is still null, the LazyColumn has no items, so the screen shows only
            // its background.
            if (billingItem != null) {
                val opportunityBilling = billingItem
                item {
                    BillingSummaryCard(
                        opportunityBilling = opportunityBilling,
                        opportunityDetailsViewModel = opportunityDetailsViewModel
                    )
                }
                // Articles are tagged through featuredList, and only those containing
                // "energy_bill" count. They appear only on energy bills and only when at least one
                // matches.
                val energyArticles = listOfArticles.filter { article -> article.featuredList.contains("energy_bill") }
                if (opportunityBilling.category == OpportunityBilling.Category.ENERGY && energyArticles.isNotEmpty()) {
                    item { ArticleList(energyArticles) }
                    item { Spacer(Modifier.height(Dimens.contentPadding)) }
                }
                // Energy bills only get the history chart when billed monthly
                val showChart = when (opportunityBilling.category) {
                    // For example, a quarterly telecom bill shows the chart and a quarterly energy
                    // bill does not. Any bill with frequency OTHER never shows it.
                    OpportunityBilling.Category.ENERGY -> opportunityBilling.frequency == OpportunityBilling.Frequency.MONTHLY
                    else -> opportunityBilling.frequency != OpportunityBilling.Frequency.OTHER
                }
                if (showChart) {
                    item {
                        // The chart data is rebuilt from the current transactions and selectedDate
                        // on each recomposition of this item, so picking a year refreshes it.
                        BillingHistoryChart(
                            opportunityBilling,
                            BillingDetailsCardPlaceholder(
                                opportunityBilling,
                                transactions,
                                selectedDate,
                                opportunityDetailsViewModel
                            ),
                            estimationValue,
                            oldEstimationValue,
                            averageAmount,
                            selectedPeriod,
                            selectedDate,
                            { year: Int -> selectedDate = year }
                        )
                    }
                }
                item {
                    BillingDetailsCard(
                        opportunityDetailsViewModel = opportunityDetailsViewModel,
                        opportunityBilling = opportunityBilling,
                        showEngagement = showEngagement,
                        showStatus = showStatus,
                        showDelete = showDelete
                    )
                }
                item {
                    BillingOptimizationCard(
                        opportunityBilling = opportunityBilling,
                        opportunityDetailsViewModel = opportunityDetailsViewModel
                    )
                }
                // The transaction list appears only when the chart is hidden, so the two views of
                // past payments are never shown together. An empty list shows neither.
                if (transactions.isNotEmpty() && !showChart) {
                    item {
                        RecurringTransactionsSection(
                            opportunityDetailsViewModel,
                            transactions,
                            onDetailsPressed,
                            navController = navController
                        )
                    }
                }
                // Bottom spacer so the last card does not sit against the list's end, since the
                // padding above sets no bottom value.
                item { Spacer(Modifier.height(Dimens.contentPadding)) }
            }
        }
    }
}

/**
 * Full-width optimize button that opens the bill's funnel URL through NavigationResultContract.
 * The result callback is empty, so nothing on this screen reacts to the return.
 */
@Composable
fun FunnelButton(funnelUrl: String, modifier: Modifier = Modifier) {
    val webViewContract = rememberLauncherForActivityResult(
        contract = NavigationResultContract(),
        onResult = {}
    )
    contentButton(
        onClick = { webViewContract.launch(funnelUrl) },
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.itemSpacing)
            .height(46.dp),
        containerColor = AppTheme.colors.primary,
        content = {
            Text(text = stringResource(R.string.opportunity_my_bills_optimize_button))
        }
    )
}

/**
 * Maps a billing frequency to its label. It takes a Context instead of reading resources in
 * composition, so it can also be called outside a composable. OTHER maps to an empty string.
 */
fun frequencyLabel(context: Context, frequency: OpportunityBilling.Frequency): String {
    return when (frequency) {
        OpportunityBilling.Frequency.MONTHLY -> context.getString(R.string.opportunity_my_bills_monthly)
        OpportunityBilling.Frequency.QUARTERLY -> context.getString(R.string.opportunity_my_bills_quarterly)
        OpportunityBilling.Frequency.HALF_YEARLY -> context.getString(R.string.opportunity_my_bills_half_yearly)
        OpportunityBilling.Frequency.YEARLY -> context.getString(R.string.opportunity_my_bills_yearly)
        OpportunityBilling.Frequency.BIQUATERLY -> context.getString(R.string.opportunity_my_bills_biquaterly)
        OpportunityBilling.Frequency.OTHER -> ""
    }
}

/**
 * One article tile with a cropped 111 dp image, a title of up to four lines, and a formatted date.
 * Tapping anywhere on the row opens the article's funnel URL through NavigationResultContract.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ArticleCard(article: Article, modifier: Modifier = Modifier) {
    val articleWebViewContract = rememberLauncherForActivityResult(
        contract = NavigationResultContract(),
        onResult = {}
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Dimens.contentPadding, top = Dimens.contentPadding, bottom = Dimens.contentPadding)
            .clickable { articleWebViewContract.launch(article.funnelUrl) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The image uses the article title as its content description, so screen readers announce
        // the same text that is shown beside it.
        GlideImage(
            model = article.imageUrl,
            contentDescription = article.title,
            modifier = Modifier
                .width(111.dp)
                .height(111.dp)
                .shadow(
                    elevation = Dimens.cardElevation,
                    shape = RoundedCornerShape(Dimens.cornerRadius),
                    spotColor = AppTheme.colors.shadow
                ),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.padding(start = Dimens.contentPadding)) {
            Text(
                text = article.title,
                modifier = Modifier.width(200.dp),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = AppTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.padding(top = Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.ic_mini_logo),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )

                // The incoming date is read in the US locale so that parsing the numeric pattern
                // does not depend on device settings.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                // Output uses the device locale, so the abbreviated month name is localized.
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

                // SimpleDateFormat.parse throws ParseException when the start of the string does
                // not match the yyyy-MM-dd pattern. Nothing here catches it.
                val date = inputFormat.parse(article.date)

                Text(
                    text = outputFormat.format(date),
                    modifier = Modifier.padding(start = Dimens.itemSpacing),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

/**
 * Wraps articles in a BkCard. A single article is drawn directly, and any other count goes into a
 * horizontal LazyRow. The modifier reaches only the LazyRow, so it has no effect for a single
 * article. An empty list takes the LazyRow branch and yields an empty card; the screen calls this
 * only with a non-empty list.
 */
@Composable
fun ArticleList(
    articles: List<Article>,
    modifier: Modifier = Modifier
) {
    if (articles.size == 1) {
        // If there's only one article, show it without a horizontal scroll
        BkCard {
            ArticleCard(articles.first())
        }
    } else {
        // Otherwise, use a horizontal, scrollable row
        BkCard {
            LazyRow(
                modifier = modifier,
            ) {
                // The index is ignored; this adds one lazy item per article in list order.
                articles.mapIndexed { _, article ->
                    item { ArticleCard(article = article) }
                }
            }
        }
    }
}

/**
 * Full-height bottom sheet listing the given feedback reasons as chips. Each chip's click only
 * calls setStatusOf with that reason and this bill. Closing the sheet goes through onDismiss,
 * which BillingDetailsCard wires to clearing the status-sheet flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BillingStatusSheet(
    onDismiss: () -> Unit,
    opportunityDetailsViewModel: OpportunityDetailsViewModel,
    opportunityBilling: OpportunityBilling,
    options: List<OptimizationFeedbackReason>,
    modifier: Modifier = Modifier
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    BkSheet(sheetState, { onDismiss() }) {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding, Dimens.sectionSpacing, Dimens.contentPadding, Dimens.sectionSpacing)
        ) {
            // One lazy item per option, in the order that availableStatusOptions returns:
            // NOT_INTERESTED, ALREADY_DONE, then OTHER.
            options.forEach { reason ->
                item {
                    StatusChip(
                        onClick = { opportunityDetailsViewModel.setStatusOf(reason, opportunityBilling) },
                        billingStatus = reason
                    )
                }
            }
        }
    }
}
