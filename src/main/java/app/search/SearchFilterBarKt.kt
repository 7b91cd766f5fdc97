/*
 * Draws two Compose panels for filtering search results by date. FilterBar shows a radio list of
 * every DatePreset and keeps the pending choice in local state. It reports that choice through
 * onClickFilter on validation, but forwards the CHOICE preset at once instead of selecting it.
 * DateRangePicker holds a start/end pair, opens a DateRangePickerDialog from either date button,
 * stores the dialog's result in ascending order and passes the pair to onDateChoice on validation.
 * Both panels read their inputs only when first composed and never write back to them.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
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
import com.cysarex.data.entity.FilterCriteria.FilterData
import com.cysarex.data.entity.FilterCriteria.FilterDate.DatePreset
import com.cysarex.utils.date.BkDateTime
import app.ui2.DateRangePickerDialog
import app.ui2.labelButton
import app.ui2.iconTextButton
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable

/**
 * The same onClickFilter receives both the immediate CHOICE request and the final validated
 * preset, so the caller can tell them apart only by the preset value passed in.
 */
@Composable
public fun FilterBar(
    filterData: FilterData,
    onTranslateValue: Function1<Any?, String>,
    onClickFilter: Function1<DatePreset, Unit>,
    modifier: Modifier = Modifier
) {
    // remember has no key, so this is seeded from filterData only on first composition; a new
    // filterData passed later does not reset the pending selection.
    var filter by remember { mutableStateOf(filterData.filterDate.dateInterval.filter) }
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.search_filter_by_date),
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.spacingLarge),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        // One row per preset, in the enum's declaration order, so adding a DatePreset entry adds a
        // row with no other change here.
        for (dateFilter in DatePreset.entries) {
            // Tapping anywhere on the row has the same effect as tapping its radio button, so both
            // handlers must be kept identical.
            Row(
                modifier = Modifier.appClickable(
                    onClick = {
                        // The custom choice is handled by the caller, other presets are selected locally
                        if (dateFilter == DatePreset.CHOICE) {
                            onClickFilter(dateFilter)
                        } else {
                            filter = dateFilter
                        }
                    },
                    withRipple = false
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clicks never set CHOICE locally, so this button appears selected for CHOICE only
                // when filterData already carried it.
                RadioButton(
                    selected = filter == dateFilter,
                    onClick = {
                        if (dateFilter == DatePreset.CHOICE) {
                            onClickFilter(dateFilter)
                        } else {
                            filter = dateFilter
                        }
                    },
                    colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.selected)
                )
                // The label is whatever onTranslateValue returns for the enum value itself.
                Text(
                    text = onTranslateValue(dateFilter),
                    modifier = Modifier.padding(start = Dimens.spacingSmall)
                )
                if (dateFilter == DatePreset.CHOICE) {
                    Icon(
                        painter = painterResource(R.drawable.ic_calendar),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 6.dp).size(Dimens.iconSmall),
                        tint = AppTheme.colors.icon
                    )
                }
            }
        }
        // Shown for any preset other than ALL, including an initial CHOICE. Pressing it only
        // resets the local state and does not notify the caller until validation.
        AnimatedVisibility(visible = filter != DatePreset.ALL) {
            iconTextButton(
                text = stringResource(R.string.search_filter_remove_filters),
                onClick = { filter = DatePreset.ALL },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                contentColor = AppTheme.colors.secondaryButton,
                textStyle = AppTheme.typography.button,
                leadingIcon = painterResource(R.drawable.ic_refresh_left)
            )
        }
        // Sends whatever is pending, which may still be the unchanged initial value if the user
        // made no choice.
        labelButton(
            text = stringResource(R.string.search_filter_validate),
            onClick = { onClickFilter(filter) },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
        )
    }
}

/**
 * Lets the user edit a start/end date pair, holding edits locally until validate is pressed and
 * returning nothing on cancel.
 */
@Composable
public fun DateRangePicker(
    initDate: Pair<BkDateTime, BkDateTime>,
    onDateChoice: Function2<BkDateTime, BkDateTime, Unit>,
    onCancelClicked: Function0<Unit>,
    modifier: Modifier = Modifier
) {
    // Each flag shows one dialog. Both dialogs receive the full interval and write the whole pair,
    // so they differ only in which button opened them.
    var isShowDateStartCustom by remember { mutableStateOf(false) }
    var isShowDateEndCustom by remember { mutableStateOf(false) }
    // Like the filter state above, initDate is read once; later changes to it are ignored while
    // this stays composed.
    var dateInterval by remember { mutableStateOf(initDate) }

    // The flag is cleared only through onDismiss, so the dialog stays composed until
    // DateRangePickerDialog calls it.
    if (isShowDateStartCustom) {
        DateRangePickerDialog(
            dateInterval.first,
            dateInterval.second,
            { it: Pair<BkDateTime, BkDateTime> ->
                dateInterval = if (it.first.compareTo(it.second) > 0) {
                    Pair(it.second, it.first)
                } else {
                    Pair(it.first, it.second)
                }
            },
            onDismiss = { isShowDateStartCustom = false }
        )
    }
    if (isShowDateEndCustom) {
        DateRangePickerDialog(
            dateInterval.first,
            dateInterval.second,
            { it: Pair<BkDateTime, BkDateTime> ->
                // Keep the interval ordered: start before end
                dateInterval = if (it.first.compareTo(it.second) > 0) {
                    Pair(it.second, it.first)
                } else {
                    Pair(it.first, it.second)
                }
            },
            onDismiss = { isShowDateEndCustom = false }
        )
    }

    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.search_filter_by_date),
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.spacingLarge),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.search_filter_start),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
                // The button text is the start date formatted by BkDateTime with this pattern;
                // tapping it opens the dialog for the start.
                iconTextButton(
                    text = dateInterval.first.toString("dd/MM/YYYY"),
                    onClick = { isShowDateStartCustom = true },
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall),
                    textStyle = AppTheme.typography.button
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.search_filter_end),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
                // Shows the end date with the same pattern; tapping it opens the second dialog.
                iconTextButton(
                    text = dateInterval.second.toString("dd/MM/YYYY"),
                    onClick = { isShowDateEndCustom = true },
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall),
                    textStyle = AppTheme.typography.button
                )
            }
        }
        // Cancelling discards any local edits to dateInterval; only onCancelClicked is called.
        iconTextButton(
            text = stringResource(R.string.search_filter_cancel),
            onClick = { onCancelClicked() },
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingLarge),
            contentColor = AppTheme.colors.secondaryButton,
            textStyle = AppTheme.typography.button
        )
        // Disabled while either dialog is open, so the pair passed to onDateChoice is never taken
        // in the middle of an edit.
        labelButton(
            text = stringResource(R.string.search_filter_validate),
            onClick = { onDateChoice(dateInterval.first, dateInterval.second) },
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingLarge).padding(top = 12.dp),
            enabled = !isShowDateEndCustom && !isShowDateStartCustom
        )
    }
}
