/*
 * Builds the Compose screens for a spending breakdown: a card counting the OTHER transactions, a
 * list of per-expense-type rows, and a date filter panel with preset chips and a custom range
 * dialog. ExpenseTypeList lays out one ExpenseTypeItem per type. Each item pulls its transactions,
 * percentage and title from the SpendingBreakDown extension lookups declared here. All data
 * arrives as parameters, and every user action leaves through a callback. Only FilterPanel keeps
 * local state: two remembered booleans that control the chip row and the dialog.
 */
package app.accountselection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.IconCategory
import com.cysarex.data.entity.SpendingBreakDown
import com.cysarex.utils.date.BkDateTime
import app.transactions.ExpenseType
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.bkClickable
import app.res.styles.BkCard
import app.ui2.contentButton
import app.ui2.BkDivider
import app.ui2.DateRangePickerDialog
import app.ui2.IconCategoryRow
import app.spending.DateRangeFilter
import kotlin.math.abs

// --- SpendingBreakDownSummary ---

@Composable
fun SpendingBreakDownSummary(
    spendingBreakDown: SpendingBreakDown,
    onCardExpenseOtherClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any size below 2, including 0, uses the singular resource, so 0 and 1 read as "transaction"
    // and 3 uses the plural one. The count is passed as the format argument in both cases.
    val text = if (spendingBreakDown.otherCategoryList.size < 2) {
        stringResource(
            id = R.string.activity_spending_break_down_transaction_checked,
            spendingBreakDown.otherCategoryList.size
        )
    } else {
        stringResource(
            R.string.activity_spending_break_down_transactions_checked,
            spendingBreakDown.otherCategoryList.size
        )
    }
    // The card shows only the count of otherCategoryList entries. Those transactions are never
    // listed here; the button hands control to the caller through onCardExpenseOtherClicked.
    BkCard(
        modifier = modifier,
        color = AppTheme.colors.cardBackground
    ) {
        Column(
            modifier = Modifier
                .padding(Dimens.spacing16a)
        ) {
            Text(
                text = text,
                style = AppTheme.typo.headline
            )
            Text(
                text = stringResource(R.string.activity_spending_break_down_transactions_message),
                modifier = Modifier
                    .padding(top = Dimens.spacing4a, bottom = Dimens.spacing16a),
                style = AppTheme.typo.body
            )
            // The button's only content is the arrow icon, and its onClick just forwards to the
            // caller's callback.
            contentButton(
                onClick = { onCardExpenseOtherClicked() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            }
        }
    }
}

// --- ExpenseTypeList ---

@Composable
fun ExpenseTypeList(
    spendingBreakDown: SpendingBreakDown,
    modifier: Modifier = Modifier,
    itemExpenseTypeClicked: (ExpenseType) -> Unit
) {
    // OTHER never appears in this list, and EXTRA is set apart in a second card below. OTHER is
    // covered only by SpendingBreakDownSummary.
    Column(
        modifier = modifier
    ) {
        BkCard {
            // Types are dropped by comparing their enum names with the strings "EXTRA" and
            // "OTHER", and the rest keep the order of values(). The index counts only the kept
            // entries, so the first kept type gets no divider above it.
            ExpenseType.values().filter { it.name != "EXTRA" && it.name != "OTHER" }.forEachIndexed { index, expenseType ->
                Column {
                    if (index != 0) {
                        BkDivider(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // bkClickable comes before padding in the chain, so the padded area is
                    // clickable too. Only top padding is added because each item ends with its own
                    // bottom spacing.
                    ExpenseTypeItem(
                        expenseType = expenseType,
                        spendingBreakDown = spendingBreakDown,
                        modifier = Modifier
                            .bkClickable({ itemExpenseTypeClicked(expenseType) })
                            .padding(top = Dimens.spacing16a),
                    )
                }
            }
        }

        // The top padding separates this card from the one above.
        BkCard(
            modifier = Modifier.padding(top = Dimens.spacing16a)
        ) {
            ExpenseTypeItem(
                expenseType = ExpenseType.EXTRA,
                spendingBreakDown = spendingBreakDown,
                modifier = Modifier
                    .bkClickable({ itemExpenseTypeClicked(ExpenseType.EXTRA) })
                    .padding(top = Dimens.spacing16a),
            )
        }
    }
}

// --- FilterPanel ---

@Composable
fun FilterPanel(
    filterEnum: DateRangeFilter.DateRangePreset,
    date: String,
    dateStart: BkDateTime,
    dateEnd: BkDateTime,
    onBackClicked: () -> Unit,
    onFilterClicked: (DateRangeFilter.DateRangePreset) -> Unit,
    onDateCustom: (Pair<BkDateTime, BkDateTime>) -> Unit,
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit,
) {
    // remember has no key, so this flag is taken from filterEnum only on first composition. Later
    // changes to filterEnum do not reset it; afterwards only the date toggle below flips it.
    var isShowCustomDate by remember {
        mutableStateOf(filterEnum != DateRangeFilter.DateRangePreset.MONTH_1)
    }
    // This flag controls whether the custom range dialog is shown. It is set by the CHOICE chip
    // and cleared only in onDismiss.
    var isShowDateCustom by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = modifier
    ) {
        if (isShowDateCustom) {
            // Selecting a range just forwards the pair to onDateCustom and leaves isShowDateCustom
            // unchanged.
            DateRangePickerDialog(
                dateStart = dateStart,
                dateEnd = dateEnd,
                onDateRangeSelected = { dates ->
                    onDateCustom(dates)
                },
                onDismiss = { isShowDateCustom = false }
            )
        }

        AnimatedVisibility(
            visible = isShowCustomDate
        ) {
            Row(
                modifier = Modifier.padding(bottom = Dimens.spacingBottom),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a)
            ) {
                // Each preset gets a chip of equal weight. CHOICE opens the dialog instead of
                // reporting a preset, and every other preset goes to onFilterClicked. Both
                // modifier chains are built for each chip, but only the one matching the current
                // filterEnum is applied.
                DateRangeFilter.DateRangePreset.entries.forEach { filter ->
                    val stylePeriodSelected = Modifier
                        .weight(1f)
                        .bkClickable({
                            // Clickability comes before background and padding in the chain, so
                            // the whole rounded chip is tappable.
                            if (filter == DateRangeFilter.DateRangePreset.CHOICE) {
                                isShowDateCustom = true
                            } else {
                                onFilterClicked(filter)
                            }
                        })
                        .background(AppTheme.colors.cardBackground, RoundedCornerShape(60.dp))
                        .padding(Dimens.spacing8a)
                    // The unselected chip has the same click handling as the selected one and
                    // differs only in using a border instead of a filled background.
                    val stylePeriodUnselected = Modifier
                        .weight(1f)
                        .bkClickable({
                            if (filter == DateRangeFilter.DateRangePreset.CHOICE) {
                                isShowDateCustom = true
                            } else {
                                onFilterClicked(filter)
                            }
                        })
                        .border(Dimens.borderWidth, AppTheme.colors.border, RoundedCornerShape(60.dp))
                        .padding(Dimens.spacing8a)
                    // Text colour follows the same selected test as the modifier, so the filled
                    // chip gets contentOnColor.
                    Text(
                        text = stringResource(filter.titleRes),
                        style = AppTheme.typo.caption,
                        modifier = if (filterEnum == filter) stylePeriodSelected else stylePeriodUnselected,
                        textAlign = TextAlign.Center,
                        color = if (filterEnum == filter) AppTheme.colors.contentOnColor else AppTheme.colors.content
                    )
                }
            }
        }

        // Back arrow, date toggle and next arrow sit in a row, and the two weighted spacers keep
        // the toggle centred between the arrows.
        Row(
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_circle_left),
                contentDescription = null,
                modifier = Modifier
                    .bkClickable(onBackClicked)
                    .size(Dimens.spacing24b),
                tint = AppTheme.colors.content,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Tapping the date text shows or hides the chip row above through AnimatedVisibility.
            Row(
                modifier = Modifier
                    .bkClickable({ isShowCustomDate = !isShowCustomDate })
                    .padding(Dimens.spacing4a),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = date,
                    style = AppTheme.typo.subtitle,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = Dimens.spacing8a),
                    textAlign = TextAlign.Center,
                )
                // The arrow points up while the chips are shown and down while they are hidden.
                Icon(
                    painter = if (isShowCustomDate) {
                        painterResource(R.drawable.ic_arrow_up)
                    } else {
                        painterResource(R.drawable.ic_arrow_down_moon)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.spacing16b),
                    tint = AppTheme.colors.content,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_circle_right),
                contentDescription = null,
                modifier = Modifier
                    .bkClickable(onNextClicked)
                    .size(Dimens.spacing24b),
                tint = AppTheme.colors.content,
            )
        }
    }
}

// --- ExpenseType lookups ---

fun SpendingBreakDown.transactionsOf(expenseType: ExpenseType) = when (expenseType) {
    // The when has no else branch, so adding an ExpenseType entry forces a new branch here at
    // compile time.
    ExpenseType.ESSENTIAL -> essentialCategoryList
    ExpenseType.PLEASURE -> pleasureCategoryList
    ExpenseType.SAVING -> savingCategoryList
    ExpenseType.EXTRA -> extraCategoryList
    ExpenseType.OTHER -> otherCategoryList
}

/** OTHER has no percentage field and is shown as 0. */
fun SpendingBreakDown.percentOf(expenseType: ExpenseType) = when (expenseType) {
    // Each branch delegates to the matching SpendingBreakDown getter.
    ExpenseType.ESSENTIAL -> getEssentialPercent()
    ExpenseType.PLEASURE -> getPleasurePercent()
    ExpenseType.SAVING -> getSavingPercent()
    ExpenseType.EXTRA -> getExtraPercent()
    ExpenseType.OTHER -> 0
}

/** OTHER has an empty title. */
@Composable
fun expenseTypeTitle(expenseType: ExpenseType) = when (expenseType) {
    // The titles are resolved through stringResource, which is why this lookup must be called from
    // a composable.
    ExpenseType.ESSENTIAL -> stringResource(R.string.expense_essential)
    ExpenseType.PLEASURE -> stringResource(R.string.expense_pleasure)
    ExpenseType.SAVING -> stringResource(R.string.expense_savings)
    ExpenseType.EXTRA -> stringResource(R.string.expense_extra)
    ExpenseType.OTHER -> ""
}

// --- ExpenseTypeItem ---

@Composable
private fun ExpenseTypeItem(
    expenseType: ExpenseType,
    spendingBreakDown: SpendingBreakDown,
    modifier: Modifier = Modifier
) {
    // All derived values below come from the same list, so the count, the total and the category
    // icons always describe the same transactions.
    val transactions = spendingBreakDown.transactionsOf(expenseType)
    // OTHER also gets the EXTRA colour.
    val percent = spendingBreakDown.percentOf(expenseType)
    val title = expenseTypeTitle(expenseType)
    // The colour fills the rounded background behind the type icon.
    val color = when (expenseType) {
        ExpenseType.ESSENTIAL -> AppTheme.colors.essential
        ExpenseType.PLEASURE -> AppTheme.colors.pleasure
        ExpenseType.SAVING -> AppTheme.colors.saving
        ExpenseType.EXTRA -> AppTheme.colors.extra
        ExpenseType.OTHER -> AppTheme.colors.extra
    }
    // OTHER uses the outline variant of the EXTRA icon.
    val icon = when (expenseType) {
        ExpenseType.ESSENTIAL -> painterResource(R.drawable.ic_heart_fill)
        ExpenseType.PLEASURE -> painterResource(R.drawable.ic_thumb_up_fill)
        ExpenseType.SAVING -> painterResource(R.drawable.ic_empty_wallet_fill)
        ExpenseType.EXTRA -> painterResource(R.drawable.ic_forbidden_fill)
        ExpenseType.OTHER -> painterResource(R.drawable.ic_forbidden)
    }
    // Same rule as the summary card: 0 or 1 transactions get the singular label.
    val transactionLabel = if (transactions.size < 2) {
        stringResource(R.string.transaction)
    } else {
        stringResource(R.string.transactions)
    }
    // Categories ordered by their total absolute amount, largest first
    val categories = transactions
        .map { IconCategory(it.category) }
        .distinct()
        .sortedByDescending { category ->
            transactions
                .filter { transaction -> transaction.category.id == category.categoryId }
                .sumOf { abs(it.amountValue) }
        }
    // A header row with the icon, title, percentage and count, followed by either a category row
    // or a plain spacer.
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.spacing16a),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the content description, so OTHER's icon has an empty one.
            Icon(
                painter = icon,
                contentDescription = title,
                modifier = Modifier
                    .background(color, RoundedCornerShape(Dimens.iconCornerRadius))
                    .padding(Dimens.spacing8a)
                    .size(Dimens.spacing16b),
                tint = AppTheme.colors.contentOnColor
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacing16a)
                    .weight(1f)
            ) {
                Row {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        style = AppTheme.typo.caption,
                    )
                }
                Row {
                    // With percent 25 and 3 transactions, the two texts read "25% • 3
                    // transactions".
                    Text(
                        text = "$percent% \u2022 ",
                        modifier = Modifier
                            .padding(top = Dimens.spacing8a),
                        style = AppTheme.typo.caption,
                    )
                    Text(
                        text = "${transactions.size} $transactionLabel",
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = Dimens.spacing8a),
                        color = AppTheme.colors.saving,
                        style = AppTheme.typo.caption,
                    )
                }
            }
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // The total adds the absolute value of each amount.value, so refunds and debits
                // both increase it, and converts it to Float for the format argument. For example,
                // −12.5 and 7.5 give 20.0.
                Text(
                    text = stringResource(
                        id = R.string.activity_spending_break_down_euro,
                        transactions.sumOf {
                            it.amount.value.abs()
                        }.toFloat()
                    ),
                    style = AppTheme.typo.amount,
                )
                // This arrow appears only when the category row below does not, so each item shows
                // exactly one arrow.
                if (categories.isEmpty() || expenseType == ExpenseType.EXTRA) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = Dimens.spacing4a)
                            .size(Dimens.spacing16b),
                        tint = AppTheme.colors.content,
                    )
                }
            }
        }
        // This test is the exact negation of the header condition. EXTRA never shows category
        // icons even when it has transactions.
        if (categories.isNotEmpty() && expenseType != ExpenseType.EXTRA) {
            Row(
                modifier = Modifier.padding(vertical = Dimens.spacing16a, horizontal = Dimens.spacing16a),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The categories come in ordered by summed abs(amountValue). For example, category
                // A with −30 and −20 totals 50 and comes before category B with 40. At most four
                // are requested visible.
                IconCategoryRow(
                    iconCategoryList = categories,
                    maxVisible = 4,
                    modifier = Modifier.weight(1f)
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.spacing16b),
                    tint = AppTheme.colors.content,
                )
            }
        } else {
            // With no category row, the spacer's top padding provides the bottom spacing that the
            // row would have given.
            Spacer(
                modifier = Modifier
                    .padding(top = Dimens.spacing16a)
            )
        }
    }
}
