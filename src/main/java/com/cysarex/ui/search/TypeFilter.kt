/*
 * A stateless composable: the selected row is computed from filter on each composition, and a tap
 * only calls onTypeSelected, so the radio moves only when the caller passes a new filter. Row
 * labels come from the caller's translate function, while the title comes from a string resource.
 */
package com.cysarex.ui.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import com.cysarex.R
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.entity.FilterCriteria.FilterType.TransactionType

/**
 * Sheet content of the type filter: one radio row per [TransactionType]; a tap reports the type at once.
 */
@Composable
fun TypeFilter(
    filter: FilterCriteria.FilterData,
    translate: (Any) -> String,
    onTypeSelected: (TransactionType) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.search_filter_type),
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.spacingLarge),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        // Rows follow the declaration order of TransactionType.
        for (type in TransactionType.entries) {
            // Both the row and its radio button call onTypeSelected, so a tap anywhere on the row
            // picks the type.
            Row(
                modifier = Modifier.appClickable(onClick = { onTypeSelected(type) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only a row whose type equals typeEnum is drawn as selected.
                RadioButton(
                    selected = filter.filterType.typeEnum == type,
                    onClick = { onTypeSelected(type) },
                    colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.selected)
                )
                // translate takes Any and is given the enum value itself.
                Text(
                    text = translate(type),
                    modifier = Modifier.padding(start = Dimens.spacingSmall)
                )
            }
        }
    }
}
