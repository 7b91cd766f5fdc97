/*
 * Renders one selectable date-period chip whose colours come from isSelected. A tap on an
 * unselected chip writes its Period into the shared filter state and reports it through
 * onClickFilter with NavigationType.CURRENT.
 */
package com.teltaren.goal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui2.showIconLabel
import app.optimize.model.SavingGraphFilterDate.NavigationType
import app.optimize.model.SavingGraphFilterDate.Period
import app.credit.products.AppTheme
import app.credit.products.Dimens

internal class DateFilterItem(
    private val isSelected: Boolean,
    private val dateFilter: Period,
    private val onClickFilter: (Period, NavigationType) -> Unit,
    private val labelOf: (Period) -> String,
    private val filter: MutableState<Period>
) {
    /**
     * The parameters shadow the fields of the same names, and Content passes those fields in
     * unchanged.
     */
    private fun onDateFilterClick(
        isSelected: Boolean,
        dateFilter: Period,
        onClickFilter: (Period, NavigationType) -> Unit,
        filter: MutableState<Period>
    ) {
        // A tap on the chip that is already selected does nothing: the state is not rewritten and
        // the callback does not fire again. For an unselected chip, the state is updated before
        // the callback runs.
        if (!isSelected) {
            filter.value = dateFilter
            onClickFilter(dateFilter, NavigationType.CURRENT)
        }
    }

    @Composable
    fun Content() {
        // Padding comes before clickable, so the end gap of spacing8a lies outside the tap area.
        val modifier = Modifier
            .padding(end = Dimens.spacing8a)
            .clickable { onDateFilterClick(isSelected, dateFilter, onClickFilter, filter) }
        val backgroundColor = if (isSelected) AppTheme.colors.selectedFilterBackground() else AppTheme.colors.filterBackground()
        val titleColor = if (isSelected) AppTheme.colors.selectedFilterText() else AppTheme.colors.filterText()
        val titleStyle = AppTheme.typo.filterLabel()

        showIconLabel(
            backgroundColor = backgroundColor,
            text = labelOf(dateFilter),
            modifier = modifier,
            color = titleColor,
            textStyle = titleStyle,
            padding = Dimens.spacing16a
        )
    }
}
