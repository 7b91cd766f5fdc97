/*
 * Lays out a centred column with a title, a description, a full-width button that calls
 * onAddBankClick and a text button that calls onCloseClick. The sheet keeps no state; both actions
 * are left to the caller, which also decides whether the sheet closes.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.ui2.labelButton
import com.cysarex.R

/**
 * The sheet shown when the user goes on without a bank: it offers to add one now
 * ([onAddBankClick]) or later ([onCloseClick]).
 */
@Composable
fun NoBankSheetContent(
    modifier: Modifier = Modifier,
    onAddBankClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // spacedBy puts 16 dp between each pair of children, not before the first or after the last.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.onboarding_no_bank_title), style = AppTheme.typography.title)
        Text(stringResource(R.string.onboarding_no_bank_description), style = AppTheme.typography.body)
        labelButton(stringResource(R.string.add_bank), onClick = onAddBankClick, modifier = Modifier.fillMaxWidth())
        TextButton(onClick = onCloseClick) {
            Text(stringResource(R.string.onboarding_no_bank_later))
        }
    }
}
