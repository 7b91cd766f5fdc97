/*
 * Renders one billing summary card for an ItemOpportunityBilling: a monthly total with a yearly
 * projection, a coloured bar with one segment each for telco, energy, insurance and other, and an
 * expandable breakdown by category. BillingItemCard owns the only local state, an expanded flag
 * remembered across recompositions. Tapping the detail row flips that flag, which picks the label
 * and the arrow and shows or hides the breakdown. The breakdown calls CategorySummaryRow once per
 * category, passing the category total and the size of its billing list. Every amount is formatted
 * as euros through the supplied MoneyFormatter, and yearly figures are the monthly value times 12.
 */
package app.bill.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.styles.BkCard
import app.billing.MoneyFormatter
import app.billing.ui.BillingAdapter
import app.period.PeriodProvider
import app.ui2.BkDivider as HorizontalSeparator
import app.ui2.showBars
import com.cysarex.R
import com.cysarex.data.entity.ItemOpportunityBilling
import money.Amount
import money.Currency2
import kotlin.collections.listOf

/**
 * Draws the card from data passed in and reports only one user action outward, the
 * manage-subscriptions tap, through billingListener.
 */
@Composable
fun BillingItemCard(
    itemBilling: ItemOpportunityBilling,
    currencyFormatter: MoneyFormatter,
    dateProvider: PeriodProvider,
    billingListener: BillingAdapter.BillingListener,
    modifier: Modifier = Modifier
) {
    // State to manage the expanded/collapsed view
    var expanded by remember { mutableStateOf(false) }
    // The headline figure is the sum of the two fields; for example, total 40.0 and otherTotal
    // 10.0 show 50.0 here and 600.0 in the yearly box.
    val total = itemBilling.total + itemBilling.otherTotal
    // The caller's modifier is not applied to the card itself: the card always gets fixed padding,
    // and the modifier goes to the inner column.
    BkCard(modifier = Modifier.padding(Dimens.spacing16a)) {
        Column(
            modifier = modifier.padding(Dimens.spacing16a), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SpaceBetween puts the monthly figures at the left edge and the yearly box at the
            // right edge, whatever their text widths.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.spacing16a),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
                ) {
                    // The currency is always EUR_CURRENCY, whatever the data holds, so every
                    // amount on the card is shown in euros.
                    Text(
                        text = currencyFormatter.format2(Amount((total), Currency2.EUR_CURRENCY)),
                        color = AppTheme.colors.primaryText,
                        style = AppTheme.typo.bodyBold
                    )
                    // The provider's month name is lowercased before it is put into the month_text
                    // format string.
                    Text(
                        modifier = Modifier.padding(top = Dimens.spacing4a),
                        text = stringResource(
                            id = R.string.month_text,
                            dateProvider.getMonthName().lowercase()
                        ),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typo.captionMedium
                    )
                }
                Column(
                    modifier = Modifier
                        .background(AppTheme.colors.lightBackground, RoundedCornerShape(Dimens.cornerRadius))
                        .padding(Dimens.spacing8b),
                    verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The yearly projection is the same monthly total multiplied by 12, with any
                    // rounding left to format2.
                    Text(
                        text = currencyFormatter.format2(Amount((total) * 12, Currency2.EUR_CURRENCY)),
                        color = AppTheme.colors.primaryText,
                        style = AppTheme.typo.bodyRegular
                    )
                    Text(
                        text = stringResource(id = R.string.per_year_text),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typo.captionRegular
                    )
                }
            }
            //bar
            showBars(
                list = listOf(
                    Pair(
                        itemBilling.telcoTotal, AppTheme.colors.telco
                    ),
                    Pair(
                        itemBilling.energyTotal, AppTheme.colors.energy
                    ),
                    Pair(
                        itemBilling.insuranceTotal, AppTheme.colors.insurance
                    ),
                    Pair(
                        itemBilling.otherTotal, AppTheme.colors.others
                    ),
                ))
            // The whole row is clickable, so a tap on either the text or the arrow toggles
            // expanded; the state change recomposes the label, the icon and the animated section
            // below.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing16a)
                        .clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label comes from the same flag as the icon, so the text and the arrow
                // direction always agree.
                Text(
                    modifier = Modifier.padding(top = Dimens.spacing4a),
                    text = stringResource(if (expanded) R.string.hide_detail_text else R.string.show_detail_text),
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typo.captionMedium
                )
                // Color.Unspecified keeps the drawable's own colours, and the null
                // contentDescription lets accessibility services skip the icon because the text
                // beside it carries the meaning.
                Icon(
                    painter = painterResource(if (expanded) R.drawable.ic_arrow_top else R.drawable.ic_arrow_downn),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }

            // AnimatedVisibility animates the breakdown in and out and drops it from composition
            // once it is hidden, so its rows are built only while the card is expanded.
            AnimatedVisibility(visible = expanded) {
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The category rows come in the same order as the bar segments above, with
                    // "other" labelled by the subscription string.
                    Column {
                        // The count is the size of the category's billing list; a count of zero
                        // hides the bill-count line inside the row.
                        CategorySummaryRow(
                            iconRes = R.drawable.ic_telco_categorie,
                            color = AppTheme.colors.telco,
                            text = stringResource(R.string.category_telco_text),
                            amount = itemBilling.telcoTotal,
                            currencyFormatter = currencyFormatter,
                            count = itemBilling.telcoBillings.size
                        )
                        CategorySummaryRow(
                            iconRes = R.drawable.ic_category_energy,
                            color = AppTheme.colors.energy,
                            text = stringResource(R.string.category_energy_text),
                            amount = itemBilling.energyTotal,
                            currencyFormatter = currencyFormatter,
                            count = itemBilling.energyBillings.size
                        )
                        CategorySummaryRow(
                            iconRes = R.drawable.ic_category_insurance,
                            color = AppTheme.colors.insurance,
                            text = stringResource(R.string.category_insurance_text),
                            amount = itemBilling.insuranceTotal,
                            currencyFormatter = currencyFormatter,
                            count = itemBilling.insuranceBillings.size
                        )
                        // The separator sets the subscription row apart from the three categories
                        // above it.
                        HorizontalSeparator()
                        CategorySummaryRow(
                            iconRes = R.drawable.ic_category_others,
                            color = AppTheme.colors.others,
                            text = stringResource(R.string.category_subscription_text),
                            amount = itemBilling.otherTotal,
                            currencyFormatter = currencyFormatter,
                            count = itemBilling.otherBillings.size
                        )
                    }
                    // Modifiers apply from the outside in, so padding comes before clickable: the
                    // click area is the content inside the 8b padding, and taps on the padded rim
                    // do nothing.
                    Row(modifier = Modifier
                        .background(AppTheme.colors.lightBackground, RoundedCornerShape(Dimens.buttonCornerRadius))
                        .padding(Dimens.spacing8b)
                        .clickable {
                            // The card does no navigation itself; the listener decides what
                            // managing subscriptions opens.
                            billingListener.onManageSubscriptions()
                        },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.bill_missed_text),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typo.captionRegular)
                    // This arrow is fixed at 12dp and tinted with the secondary text colour,
                    // unlike the category icons, which keep their own colours.
                    Icon(painter = painterResource(R.drawable.ic_arrow_currency), modifier = Modifier.size(12.dp), tint = AppTheme.colors.secondaryText, contentDescription = null)
                }
                }
            }
        }
    }
}

/**
 * Lays out one category line: a coloured icon tile, the name and an optional bill count on the
 * left, and the monthly and yearly amounts right-aligned on the right.
 */
@Composable
fun CategorySummaryRow(
    iconRes: Int,
    color: Color,
    text: String,
    amount: Double,
    currencyFormatter: MoneyFormatter,
    count: Int,
    modifier: Modifier = Modifier
) {
    // SpaceBetween keeps the amount column flush right however long the category name is.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacing16a),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Row {
            // The 36dp tile uses the category colour that the same category's bar segment uses,
            // which links each row to its segment.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(color, RoundedCornerShape(Dimens.cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            Column(
                modifier = Modifier.padding(start = Dimens.spacing16a),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = Dimens.spacing4a),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typo.captionMedium
                )
                // The count line appears only for a positive count; with 3 bills, count is passed
                // as both the plural quantity and the format argument, so the plural form for 3 is
                // chosen and filled with 3.
                if (count > 0) {
                    Text(
                        text = pluralStringResource(
                            R.plurals.bills_account_text,
                            count,
                            count
                        ),
                        modifier = Modifier.padding(top = Dimens.spacing4a),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typo.captionRegular
                    )
                }
            }

        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The monthly amount is wrapped as an EUR Amount before formatting, the same way as on
            // the card header.
            Text(
                text = currencyFormatter.format2(Amount(value = amount, currency = Currency2.EUR_CURRENCY)) ,
                modifier = Modifier.padding(top = Dimens.spacing4a),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typo.bodyMedium
            )
            // The yearly value is amount times 12 put into amount_total_text; for example, 12.5
            // per month becomes 150.0 before formatting.
            Text(
                text = stringResource(R.string.amount_total_text, currencyFormatter.format2(Amount(value = amount * 12, currency = Currency2.EUR_CURRENCY))),
                modifier = Modifier.padding(top = Dimens.spacing4a),
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typo.captionRegular
            )

        }
    }

}
