/*
 * Shows a filter panel where the user types a minimum and maximum amount and applies them
 * together. Both bounds live as raw text in local Compose state, seeded from the incoming filter
 * data. The text is edited freely in two number fields and parsed only when the validate button is
 * pressed. That parsed pair is handed to the caller's callback as an amount interval. A reset
 * button appears only while either field holds text, and it clears the local text without
 * notifying the caller.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.hintedTextField
import app.ui2.iconTextButton
import app.ui2.slottedTextButton
import com.cysarex.R
import com.cysarex.data.entity.FilterCriteria
import androidx.compose.foundation.layout.imePadding
import kotlin.text.toDoubleOrNull

/**
 * The caller's filter changes only through onClickFilter; typing alone never reaches it.
 */
@Composable
fun AmountFilterContent(
    filterData: FilterCriteria.FilterData,
    onClickFilter: (FilterCriteria.FilterAmount.AmountInterval) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no key, so filterData seeds the text only on first composition, and later
    // changes to filterData do not reset what the user typed. A null bound starts as an empty
    // field so the placeholder shows.
    var minText by remember { mutableStateOf((filterData.filterAmount.amountInterval.min?.toString() ?: "")) }
    var maxText by remember { mutableStateOf((filterData.filterAmount.amountInterval.max?.toString() ?: "")) }

    // imePadding wraps the caller's modifier, and only the outer column receives it.
    Column(modifier = modifier.imePadding()) {
        Text(
            text = stringResource(R.string.search_filter_by_amount),
            style = AppTheme.typo.heading,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacing24)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16)
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.search_filter_min),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typo.caption
                )
                // The raw text is stored unchanged. The number keyboard type only picks the
                // keyboard and does not reject other characters. The placeholder "0" is a hint
                // only, so an empty field still yields a null minimum rather than 0.
                hintedTextField(
                    value = minText,
                    placeholder = "0",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing4),
                    onValueChange = { minText = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.search_filter_max),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typo.caption
                )
                // As with the minimum, the "100" placeholder never becomes a value, so an empty
                // field gives a null maximum.
                hintedTextField(
                    value = maxText,
                    placeholder = "100",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing4),
                    onValueChange = { maxText = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        }
        // The button stays shown while at least one field has text, and hides once both are empty.
        AnimatedVisibility(visible = minText.isNotEmpty() || maxText.isNotEmpty()) {
            iconTextButton(
                text = stringResource(R.string.search_filter_remove_filters),
                onClick = { minText = ""; maxText = "" },
                leadingIcon = painterResource(R.drawable.ic_refresh_left),
                iconTint = AppTheme.colors.accent,
                textStyle = AppTheme.typo.action,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dp(12f))
            )
        }
        // The two top paddings add up to spacing8 plus 12 dp. When pressed, each field is parsed
        // on its own: an empty min and "250" as max give an interval of null and 250.0.
        slottedTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing8)
                .padding(top = Dp(12f)),
            text = stringResource(R.string.search_filter_validate),
            // Text that does not parse as a number leaves that bound open (null).
            onClick = { onClickFilter(
                FilterCriteria.FilterAmount.AmountInterval(
                    minText.toDoubleOrNull(),
                    maxText.toDoubleOrNull()))
            }
        )
    }
}
