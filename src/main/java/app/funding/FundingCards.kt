/*
 * Renders credit-line funding records as Compose UI: a titled list of expandable cards, a compact
 * bordered card with one row per funding, and a card-style opinion button. showFundingList hands
 * each CreditLineFunding to showFundingCard, which keeps its own expanded flag and, when opened,
 * stacks the private summary, progress and timeline sections, separated by full-width
 * drawTintedIcon rows. Those sections read only the funding passed in: its amount, totalAmountDue,
 * type, nextMonthlyAmount and levyList, the last reduced by status into sums, a count and the next
 * COMING date. Cards share no state, and taps leave this code only through the callbacks the
 * caller supplies.
 */
package app.funding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.creditline.model.CreditLineFunding
import app.creditline.model.CreditLineLevy
import app.res.AttrRes
import app.res.StringResources
import app.res.styles.ContentSurface
import app.ui2.ClickableCard
import app.ui2.ProgressRing
import app.ui2.drawTintedIcon
import app.util.formatDouble

// Both formatters strip the "x" characters before inserting the text into the resource
@Composable
private fun formatMaskedText(text: String) = stringResource(StringResources.masked_text_format, text.replace("x", ""))

/**
 * Same stripping as formatMaskedText, but the result goes into the detail format resource, which
 * the expanded summary uses while the compact item row uses the short one; the replace is
 * case-sensitive, so for a type of xx12X4 the resource receives 12X4.
 */
@Composable
private fun formatMaskedDetailText(text: String) =
        stringResource(StringResources.masked_detail_format, text.replace("x", ""))

/**
 * Draws the title and then one showFundingCard per entry, each padded below the item before it; an
 * empty list shows the title alone. The callback is forwarded unchanged, so it receives the tapped
 * card's new expanded state but not which funding that card belongs to.
 */
@Composable
fun showFundingList(
        modifier: Modifier = Modifier,
        clFundingList: List<CreditLineFunding>,
        onDetailLoanClicked: (Boolean) -> Unit
) {
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = stringResource(StringResources.funding_list_title),
                style = AppTheme.typo.title
        )
        // No key is given, so each card's remembered expanded state is tied to its position in the
        // loop; if entries are reordered or removed, an open state stays with the slot rather than
        // with the funding.
        clFundingList.forEach { clFunding ->
            showFundingCard(
                    clFunding,
                    { onDetailLoanClicked(it) },
                    modifier = Modifier.padding(top = Dimens.spacing16a)
            )
        }
    }
}

/**
 * Read-only variant with no tap handling: all fundings share one card, one row each with creation
 * date, total amount due and masked type. An empty list still draws the title above an empty card.
 */
@Composable
fun showFundingItemsCard(modifier: Modifier = Modifier, clFundingList: List<CreditLineFunding>) {
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = stringResource(StringResources.funding_items_title),
                style = AppTheme.typo.title
        )
        // Rounded, outlined, surface-coloured card that groups every row, so the border encloses
        // the whole list.
        Card(
                modifier = Modifier.padding(top = Dimens.spacing16a),
                shape = RoundedCornerShape(Dimens.spacing16c),
                colors = CardDefaults.cardColors(
                        containerColor = AppTheme.colors.surface
                ),
                border = BorderStroke(1.dp, AppTheme.colors.outline)
        ) {
            // A separator goes before every entry except the first, so n fundings get n − 1
            // separators and a single funding gets none.
            clFundingList.forEachIndexed { index, clFunding ->
                if (index != 0) {
                    drawTintedIcon(modifier = Modifier.fillMaxWidth())
                }
                Row(
                    modifier = Modifier.padding(Dimens.spacing16a),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Same date pattern as the expandable card's header, so both views print a
                    // funding's creation date the same way.
                    Text(
                        text = clFunding.dateCreated.toString("dd MMM yyyy"),
                        style = AppTheme.typo.body
                    )
                    Text(
                        text = "•",
                        modifier = Modifier.padding(horizontal = Dimens.spacing4a),
                        style = AppTheme.typo.body
                    )
                    // This compact row shows totalAmountDue, while the expandable card's header
                    // shows the nullable amount field, so the two views do not read the same
                    // figure.
                    Text(
                        text = stringResource(StringResources.amount_format, formatDouble(clFunding.totalAmountDue)),
                        style = AppTheme.typo.body
                    )
                    // The weighted spacer takes all leftover width, pushing the masked type to the
                    // row's right edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = formatMaskedText(clFunding.type),
                        style = AppTheme.typo.body)
                }
            }
        }
    }
}

/**
 * Collapsible card for one funding: the header row with date, amount and expand or collapse icon
 * is always shown, and a tap on the card toggles the summary, progress and timeline sections below
 * it.
 */
@Composable
fun showFundingCard(
        clFunding: CreditLineFunding,
        onDetailLoanClicked: (Boolean) -> Unit,
        modifier: Modifier = Modifier
) {
    // Held with remember, so the flag survives recomposition but is lost when this card leaves the
    // composition; every card starts collapsed.
    val isVisible = remember { mutableStateOf(false) }
    // The whole surface is the tap target. The flag flips before the callback runs, so the caller
    // gets the new state: true right after opening, false right after closing.
    ContentSurface(
            modifier = modifier.clickable(
                    onClick = {
                        isVisible.value = !isVisible.value
                        onDetailLoanClicked.invoke(isVisible.value)
                    }
            )

    ) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // A null amount falls back to -- rather than a formatted number; the string then goes
            // through the same amount format as a real value.
            val amountText =
                    clFunding.amount?.let { formatDouble(it) } ?: "--"
            Row(
                    modifier = Modifier.padding(Dimens.spacing16a),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
            ) {
                Text(
                        text = clFunding.dateCreated.toString("dd MMM yyyy"),
                        style = AppTheme.typo.label
                )
                Text(
                    text = "•",
                    modifier = Modifier.padding(horizontal = Dimens.spacing4a),
                    style = AppTheme.typo.label
                )
                Text(
                        text = stringResource(StringResources.amount_format, amountText),
                        style = AppTheme.typo.subtitle
                )
                Spacer(Modifier.weight(1f))
                val icon = if (isVisible.value) {
                    painterResource(id = AttrRes.ic_collapse)
                } else {
                    painterResource(id = AttrRes.ic_expand)
                }
                Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(Dimens.spacing16d)
                )
            }
            // Animates the details in and out on each toggle; once the exit animation ends the
            // content leaves the layout, so a collapsed card is only as tall as its header.
            AnimatedVisibility(isVisible.value) {
              Column {
                // This divider and the Column below share one Column inside
                // AnimatedVisibility, so the divider appears and disappears together with the
                // details.
                drawTintedIcon(modifier = Modifier.fillMaxWidth())
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    // Each section gets its own padding and a full-width drawTintedIcon row
                    // between it and the next, so reordering these calls must keep the separators
                    // between sections.
                    drawFundingSummary(clFunding, Modifier.padding(Dimens.spacing16a))
                    drawTintedIcon(modifier = Modifier.fillMaxWidth())
                    drawFundingProgress(clFunding, Modifier.padding(Dimens.spacing16a))
                    drawTintedIcon(modifier = Modifier.fillMaxWidth())
                    drawFundingTimeline(clFunding, Modifier.padding(Dimens.spacing16a))
                }
              }
            }
        }
    }
}

/**
 * Summary section: a title row with the funding's amount, then the total amount due, then the
 * masked type; each label is weighted to take the remaining width so its value sits at the row's
 * right end.
 */
@Composable
private fun drawFundingSummary(clFunding: CreditLineFunding, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier.size(Dimens.spacing24b),
            painter = painterResource(id = AttrRes.ic_funding_summary),
            contentDescription = null,
            tint = AppTheme.colors.secondaryText
        )
        Column(
            modifier = Modifier.padding(start = Dimens.spacing8a),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = Dimens.spacing4a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.funding_summary_title),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.title
                )
                // Same null fallback as the card header, so header and summary always show the
                // same amount text.
                val amountText = clFunding.amount?.let {
                    formatDouble(
                        it
                    )
                } ?: "--"
                Text(
                    text = stringResource(
                        StringResources.amount_format,
                        amountText
                    ),
                    style = AppTheme.typo.body
                )
            }
            Row(
                modifier = Modifier.padding(vertical = Dimens.spacing8a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.funding_total_due_label),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.body
                )
                Text(
                    text = stringResource(
                        StringResources.amount_format,
                        formatDouble(clFunding.totalAmountDue)
                    ),
                    style = AppTheme.typo.body
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.funding_type_label),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.body
                )
                // Uses the detail format, not the short one that showFundingItemsCard prints for
                // the same type.
                Text(
                    text = formatMaskedDetailText(clFunding.type),
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

/**
 * Progress section built only from levyList: the title row sums COMING amounts, the next row
 * counts DONE levies against all levies, and the ring compares DONE amounts with the total. For
 * levies of 100 DONE, 100 DONE and 150 COMING this shows 150 by the title, 2/3 as the count, and a
 * ring at 200 of 350.
 */
@Composable
private fun drawFundingProgress(clFunding: CreditLineFunding, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier.size(Dimens.spacing24b),
            painter = painterResource(id = AttrRes.ic_funding_progress),
            contentDescription = null,
            tint = AppTheme.colors.secondaryText
        )
        Column(
            modifier = Modifier.padding(start = Dimens.spacing8a),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = Dimens.spacing4a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.funding_progress_title),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.title
                )
                // Only COMING levies add their amount; every other status adds 0.0, and an empty
                // list sums to 0.0.
                val comingLevyAmount = clFunding.levyList.sumOf { levy ->
                    if (levy.status == CreditLineLevy.LevyStatus.COMING) levy.amount else 0.0
                }
                Text(
                    text = stringResource(
                        StringResources.amount_format,
                        formatDouble(comingLevyAmount)
                    ),
                    style = AppTheme.typo.body
                )
            }
            Row(
                modifier = Modifier.padding(top = Dimens.spacing8a, bottom = Dimens.spacing16a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Counts levies whose status is DONE; levies of any other status are left out of
                // this number but still counted in the size shown after the slash.
                val comingLevyCount = clFunding.levyList
                    .count { it.status == CreditLineLevy.LevyStatus.DONE }
                Text(
                    text = stringResource(StringResources.levy_count_label),
                    modifier = Modifier.weight(1f)
                )
                // Prints done over total, so an empty levyList renders 0/0.
                Text(
                    text = "$comingLevyCount/${clFunding.levyList.size}",
                    style = AppTheme.typo.body
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both sums are 0.0 for an empty levyList, so the ring then receives a max of
                // zero.
                val doneLevyAmount = clFunding.levyList.sumOf { levy ->
                    if (levy.status == CreditLineLevy.LevyStatus.DONE) levy.amount else 0.0
                }
                val totalLevyAmount = clFunding.levyList.sumOf { it.amount }
                // progress and max are raw money amounts, not a fraction between 0 and 1.
                ProgressRing(
                    progress = doneLevyAmount,
                    max = totalLevyAmount,
                    modifier = Modifier.height(8.dp)
                )
            }
        }
    }
}

/**
 * Timeline section: the next monthly amount beside the title, then the date of the next COMING
 * levy.
 */
@Composable
private fun drawFundingTimeline(clFunding: CreditLineFunding, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier.size(Dimens.spacing24b),
            painter = painterResource(id = AttrRes.ic_funding_timeline),
            contentDescription = null,
            tint = AppTheme.colors.secondaryText
        )
        Column(
            modifier = Modifier.padding(start = Dimens.spacing8a),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = Dimens.spacing4a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.funding_timeline_title),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typo.title
                )
                // nextMonthlyAmount is formatted directly with no null fallback, unlike amount in
                // the header and summary.
                Text(
                    text = stringResource(
                        StringResources.amount_format,
                        formatDouble(clFunding.nextMonthlyAmount)
                    ),
                    style = AppTheme.typo.body
                )
            }
            Row(
                modifier = Modifier.padding(top = Dimens.spacing8a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(StringResources.next_levy_date_label),
                    modifier = Modifier.weight(1f)
                )
                // Takes the first COMING levy in list order; dates are not compared, so this is
                // the earliest COMING date only when levyList is already sorted by date.
                val nextLevyDate = clFunding.levyList.firstOrNull {
                    it.status == CreditLineLevy.LevyStatus.COMING
                }?.date
                // With no COMING levy the date text is empty rather than a placeholder, unlike the
                // -- used for a missing amount.
                Text(
                    text = nextLevyDate?.toString("dd MMM yyyy").orEmpty(),
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

/**
 * Card-style button with a single text label; each tap goes straight to onClickOpinion with no
 * state kept here.
 */
@Composable
fun showOpinionButton(
    modifier: Modifier = Modifier,
    onClickOpinion: () -> Unit
) {
    ClickableCard(
        onClick = onClickOpinion,
        modifier = modifier,
        backgroundColor = AppTheme.colors.surface
    ) {
        Text(
            text = stringResource(StringResources.opinion_button_text),
            style = AppTheme.typo.body,
            color = AppTheme.colors.primaryText
        )
    }
}
