/*
 * Builds the Compose pieces of a loan offer screen from theme colours, `Dimens` sizes and string
 * resources. `loanCard` is the main entry point. It lays out a coloured header, one row per
 * `LoanItem`, and then sections picked by comparing `loanCard` with `LoanCardType` values.
 * `CETELEM` gets the static HTML `header`. `CREDIT_LINE` and `LOANS` get `creditDetails` when a
 * simulation is present. Every other type gets the clickable `summaryCard`. `creditDetails` stacks
 * `creditAmounts` and `creditTerms` in one muted box, and `repaymentCard`, `caption` and
 * `loadingIndicator` stand on their own.
 */
package yi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import app.util.formatDouble
import app.util.fromHtml2
import app.util.toRichText
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.ui2.ElevatedCard
import app.res.AttrRes
import app.res.StringResources
import java.util.Locale
import repayment.LoanCardType
import repayment.LoanItem
import repayment.Repayment

/**
 * Shows the `headerTitle` string above an HTML body in a rounded muted box. `creditDetails` uses
 * the same `headerTitle` string, so a `CETELEM` card and a credit card show the same heading. The
 * caller's modifier applies to the outer column, so padding passed in from `loanCard` indents both
 * the title and the box.
 */
@Composable
private fun header(modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(id = StringResources.headerTitle),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.sectionTitle
        )
        // Body text is HTML formatted
        Text(
            text = stringResource(id = StringResources.headerBody).fromHtml2().toRichText(),
            modifier = Modifier
                .background(AppTheme.colors.surfaceMuted, RoundedCornerShape(Dimens.boxCornerRadius))
                .fillMaxWidth()
                .padding(Dimens.contentPadding),
            color = AppTheme.colors.textPrimary,
            lineHeight = 20.sp,
            style = AppTheme.typo.detailText
        )
    }
}

/**
 * Shows one centred line of `captionText` in a rounded muted box. `then(modifier)` puts the
 * caller's modifiers before `background`, so any padding the caller passes becomes an outer margin
 * and the muted box is drawn inside it.
 */
@Composable
fun caption(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = StringResources.captionText),
        modifier = Modifier
            .then(modifier)
            .background(AppTheme.colors.surfaceMuted, RoundedCornerShape(Dimens.boxCornerRadius))
            .fillMaxWidth()
            .padding(Dimens.innerSpacing),
        color = AppTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = AppTheme.typo.emphasized
    )
}

/**
 * Draws a full-width 1 dp divider with a label row under it, which has the text at the start and
 * an icon at the end. The caller's modifier wraps the whole column. In `loanCard` that modifier
 * carries `appClickable`, so a tap anywhere on the divider or the row calls `onMoreClick`.
 */
@Composable
private fun summaryCard(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = AppTheme.colors.surfaceMuted
        )
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
                .padding(top = 16.dp)
        ) {
            Text(
                text = stringResource(id = StringResources.summaryLabel),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.rowTitle
            )
            // The weighted spacer takes all leftover width and pushes the icon to the row's end
            // edge, whatever the label's length.
            Spacer(modifier = Modifier.weight(1f))
            // `contentDescription` is null, so accessibility services skip the icon and announce
            // only the label text.
            Icon(
                painter = painterResource(id = AttrRes.summaryIcon),
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize)
            )
        }
    }
}

/**
 * Card order is header, item rows, then the type-dependent sections in this order: static header,
 * credit details, summary. `credit` only matters for `CREDIT_LINE` and `LOANS`. `onMoreClick` is
 * wired only when the type is not `CETELEM`, so a `CETELEM` card never invokes it.
 */
@Composable
fun loanCard(
    modifier: Modifier = Modifier,
    loanCard: LoanCardType,
    credit: SimulateFundingCredit?,
    onMoreClick: () -> Unit
) {
    ElevatedCard(modifier = modifier, elevation = 0.dp, contentPadding = 0.dp) {
        Column(
            modifier = Modifier.padding(bottom = Dimens.contentPadding)
        ) {
            // The header column fills the card width and gets its own rounded background and
            // vertical padding, separate from the item list below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.cardHeaderBackground, RoundedCornerShape(Dimens.cardHeaderCornerRadius))
                    .padding(top = Dimens.sectionSpacing, bottom = Dimens.contentPadding)
            ) {
                // `Locale.ROOT` makes the uppercase mapping independent of the device locale, so
                // letters such as `i` do not turn into locale-specific capitals.
                Text(
                    text = stringResource(id = loanCard.titleRes).uppercase(Locale.ROOT),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.accent,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.emphasized
                )

                Text(
                    text = stringResource(id = loanCard.descriptionRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.innerSpacing),
                    color = AppTheme.colors.accent,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.subtitle
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.sectionSpacing)
            ) {
                // Draws one row per item in list order, each with its own bottom and side padding.
                // An empty `items` list draws nothing here, and the later sections follow
                // directly.
                loanCard.items.forEach { loanItem ->
                    loanItemRow(
                        modifier = Modifier
                            .padding(bottom = Dimens.contentPadding)
                            .padding(horizontal = Dimens.contentPadding),
                        loanItem = loanItem
                    )
                }

                // Only `CETELEM` shows the static HTML header. It has no dependency on `credit`.
                if (loanCard == LoanCardType.CETELEM) {
                    header(modifier = Modifier.padding(horizontal = Dimens.contentPadding))
                }

                // Both conditions must hold: the type is `CREDIT_LINE` or `LOANS`, and `credit` is
                // non-null. A null `credit` leaves no placeholder, and the card goes straight to
                // the summary. The lambda parameter shadows the outer `credit` with its non-null
                // value.
                if (loanCard == LoanCardType.CREDIT_LINE || loanCard == LoanCardType.LOANS) {
                    credit?.let { credit ->
                        creditDetails(
                            modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                            simulateFundingCredit = credit
                        )
                    }
                }

                // Covers every type except `CETELEM`, including `CREDIT_LINE` and `LOANS`. Those
                // two therefore show the summary below their credit details.
                if (loanCard != LoanCardType.CETELEM) {
                    summaryCard(
                        modifier = Modifier
                            .padding(top = Dimens.contentPadding)
                            .appClickable({ onMoreClick() })
                    )
                }
            }
        }
    }
}

/**
 * Shows a title, the chosen amount with an edit icon, and a line built from `repayment.value`.
 * `value` is an `Int` that is widened to `Double` only to reuse `formatDouble`. For example, 1500
 * is passed as 1500.0 and its formatted text fills the `amountFormat` placeholder.
 */
@Composable
fun repaymentCard(
    modifier: Modifier = Modifier,
    value: Int,
    repayment: Repayment,
    onEditClick: () -> Unit
) {
    ElevatedCard(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
        ) {
            Text(
                text = stringResource(id = StringResources.repaymentTitle).uppercase(Locale.ROOT),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.sectionTitle
            )
            Row(
                modifier = Modifier.padding(vertical = Dimens.contentPadding)
            ) {
                // `weight(1f)` gives the amount text all width the icon does not use, so the edit
                // icon stays pinned to the end however long the amount grows.
                Text(
                    text = stringResource(id = StringResources.amountFormat, formatDouble(value.toDouble())),
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.subtitle
                )
                // Only this icon is clickable, not the row, so `onEditClick` fires just on a tap
                // of the icon. It carries a content description because it is the only actionable
                // element in the card.
                Icon(
                    painter = painterResource(id = AttrRes.editIcon),
                    contentDescription = stringResource(StringResources.editDescription),
                    modifier = Modifier
                        .padding(start = Dimens.innerSpacing)
                        .size(Dimens.iconSize)
                        .align(Alignment.CenterVertically)
                        .appClickable({ onEditClick() })
                )
            }
            Row(
                modifier = Modifier
            ) {
                // `repayment.value` is passed straight into `repaymentFormat` without going
                // through `formatDouble`, unlike the amounts above.
                Text(
                    text = stringResource(id = StringResources.repaymentFormat, repayment.value),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.valueText
                )
            }
        }
    }
}

/**
 * Shows the rate section. The first row has an icon, the `taegLabel` text and the formatted `taeg`
 * value. A second, indented row has the `tncLabel` text and `tnc`. Both values go through
 * `formatDouble` into `rateFormat`, so the two rates share one format.
 */
@Composable
private fun creditTerms(
    modifier: Modifier = Modifier,
    simulateFundingCredit: SimulateFundingCredit
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
        ) {
            Icon(
                painter = painterResource(id = AttrRes.rateIcon),
                contentDescription = stringResource(id = StringResources.taegLabel),
                modifier = Modifier
                    .padding(start = Dimens.innerSpacing)
                    .size(Dimens.detailIconSize),
                tint = AppTheme.colors.iconTint
            )
            // The weighted label fills the middle of the row, which pushes the value text to the
            // end edge.
            Text(
                text = stringResource(id = StringResources.taegLabel),
                modifier = Modifier
                    .padding(horizontal = Dimens.innerSpacing)
                    .weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.rowTitle,
            )
            Text(
                text = stringResource(id = StringResources.rateFormat, formatDouble(simulateFundingCredit.taeg)),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.valueText
            )
        }
        // `rowIndent` shifts the secondary row right, and it has no icon and uses the smaller
        // `detailText` style, so it reads as subordinate to the row above.
        Row(
            modifier = Modifier.padding(start = Dimens.rowIndent, top = Dimens.innerSpacing)
        ) {
            Text(
                text = stringResource(id = StringResources.tncLabel),
                modifier = Modifier
                    .padding(horizontal = Dimens.innerSpacing)
                    .weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.detailText
            )
            Text(
                text = stringResource(id = StringResources.rateFormat, formatDouble(simulateFundingCredit.tnc)),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.detailText
            )
        }
    }
}

/**
 * Uses the item's `labelRes` both as the visible text and as the icon's content description. The
 * icon is centred vertically against the label.
 */
@Composable
private fun loanItemRow(modifier: Modifier = Modifier, loanItem: LoanItem) {
    Row(
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = loanItem.iconRes),
            contentDescription = stringResource(id = loanItem.labelRes),
            modifier = Modifier
                .size(Dimens.iconSize)
                .align(Alignment.CenterVertically)
        )
        Text(
            text = stringResource(id = loanItem.labelRes),
            modifier = Modifier.padding(start = Dimens.contentPadding),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.itemText
        )
    }
}

/**
 * Mirrors `creditTerms` in layout. The primary row shows `totalAmountDue` and the indented row
 * shows `nextMonthlyAmount`, and both are formatted through `formatDouble` into `amountFormat`.
 */
@Composable
private fun creditAmounts(
    modifier: Modifier = Modifier,
    simulateFundingCredit: SimulateFundingCredit
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
        ) {
            Icon(
                painter = painterResource(id = AttrRes.amountIcon),
                contentDescription = stringResource(id = StringResources.totalAmountDueLabel),
                modifier = Modifier
                    .padding(start = Dimens.innerSpacing)
                    .size(Dimens.detailIconSize),
                tint = AppTheme.colors.iconTint
            )
            Text(
                text = stringResource(id = StringResources.totalAmountDueLabel),
                modifier = Modifier
                    .padding(horizontal = Dimens.innerSpacing)
                    .weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.rowTitle
            )
            Text(
                text = stringResource(id = StringResources.amountFormat, formatDouble(simulateFundingCredit.totalAmountDue)),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.valueText
            )
        }
        Row(
            modifier = Modifier.padding(start = Dimens.rowIndent, top = Dimens.innerSpacing)
        ) {
            Text(
                text = stringResource(id = StringResources.nextMonthlyAmountLabel),
                modifier = Modifier
                    .padding(horizontal = Dimens.innerSpacing)
                    .weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.detailText
            )
            Text(
                text = stringResource(id = StringResources.amountFormat, formatDouble(simulateFundingCredit.nextMonthlyAmount)),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.detailText
            )
        }
    }
}

/**
 * `fillMaxSize` is applied after the caller's modifier. The column therefore fills whatever space
 * those modifiers leave, and the spinner is centred on both axes within it.
 */
@Composable
fun loadingIndicator(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = AppTheme.colors.progress)
    }
}

/**
 * Puts a title above one muted rounded box that holds the amounts, a divider and the rates. The
 * box itself has no padding, and each child brings its own `contentPadding`.
 */
@Composable
private fun creditDetails(modifier: Modifier = Modifier, simulateFundingCredit: SimulateFundingCredit) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = StringResources.headerTitle),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.sectionTitle
        )
        // Amounts and rates share one rounded box, split by a divider
        Column(
            modifier = Modifier
                .background(AppTheme.colors.surfaceMuted, RoundedCornerShape(Dimens.boxCornerRadius))
                .fillMaxWidth()
        ) {
            // Padding sits on the child rather than on the box, so the divider below can run the
            // box's full width edge to edge.
            creditAmounts(
                modifier = Modifier.padding(Dimens.contentPadding),
                simulateFundingCredit = simulateFundingCredit
            )

            // Uses `dividerThickness` and the accent colour, which sets it apart from the 1 dp
            // muted divider in `summaryCard`.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = Dimens.dividerThickness,
                color = AppTheme.colors.accent
            )

            creditTerms(
                modifier = Modifier.padding(Dimens.contentPadding),
                simulateFundingCredit = simulateFundingCredit
            )
        }
    }
}
