/*
 * Builds the repayment-delay chooser: a heading, two radio options for RepaymentDelay, a hint, a
 * confirm button and a decorative image at the bottom end. The composable keeps no selection state
 * of its own. The caller passes the current delay in, receives each choice through
 * onCheckedChange, and recomposes with the new value. Confirmation goes through the separate
 * onClick, and that button stays disabled until some delay has been chosen.
 */
package app.repayment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.PrimaryButton
import app.ui2.showIconLabel
import repayment.RepaymentDelay

/**
 * Draws one option as a radio button, title and message label on one row, with the option's tag on
 * a second line. Only the radio button fires onClick, because the texts have no click handling.
 */
@Composable
private fun receiveLoanOption(
    delay: RepaymentDelay,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        Row {
            // Drop the minimum touch target so the radio button lines up with the text
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                RadioButton(
                    selected = selected,
                    onClick = onClick,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AppTheme.colors.primaryText
                    )
                )
            }
            // The end padding keeps the title from touching the message label that follows it in
            // the row.
            Text(
                text = stringResource(delay.title),
                modifier = Modifier.padding(start = Dimens.spacing8b, end = Dimens.spacingTextEnd),
                style = AppTheme.typo.body,
            )
            showIconLabel(
                color = AppTheme.colors.primaryText,
                text = stringResource(delay.message),
                textStyle = AppTheme.typo.label
            )
        }
        // The tag is inset by spacing16c plus spacing8b rather than starting at the column edge,
        // so it sits offset from the radio button above it.
        Text(
            text = stringResource(delay.tag),
            modifier = Modifier.padding(start = Dimens.spacing16c + Dimens.spacing8b),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typo.hint
        )
    }
}

@Composable
fun receiveLoanSettings(
    onClick: () -> Unit,
    delay: RepaymentDelay?,
    onCheckedChange: (RepaymentDelay) -> Unit,
    modifier: Modifier = Modifier
) {
    Column {
        // The caller's modifier applies only to this inner column, so padding passed in does not
        // move the image row below.
        Column(modifier = modifier) {
            Text(
                text = stringResource(ExportRepository.receiveLoanTitle),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typo.heading
            )
            val immediatelyOption = { onCheckedChange(RepaymentDelay.IMMEDIATELY) }
            // Selection is derived by comparing against the passed delay. When delay is null, as
            // before any choice, neither radio is selected.
            receiveLoanOption(
                delay = RepaymentDelay.IMMEDIATELY,
                selected = delay == RepaymentDelay.IMMEDIATELY,
                modifier = Modifier.padding(top = Dimens.spacing1),
                onClick = immediatelyOption
            )
            receiveLoanOption(
                delay = RepaymentDelay.WITHIN_DAYS,
                selected = delay == RepaymentDelay.WITHIN_DAYS,
                modifier = Modifier.padding(top = Dimens.spacing16c),
                onClick = { onCheckedChange(RepaymentDelay.WITHIN_DAYS) }
            )
            Text(
                text = stringResource(ExportRepository.receiveLoanHint),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.spacing5,
                        bottom = 12.dp
                    )
            )
            // A null delay disables the button, so onClick can only fire once an option has been
            // picked.
            PrimaryButton(
                text = stringResource(ExportRepository.receiveLoanButton),
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = delay != null
            )
        }
        // fillMaxSize lets this row take the space left in the outer column. Bottom alignment with
        // End arrangement then places the image in the bottom end corner.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Bottom
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(RepaymentDrawables.receiveLoanImage),
                contentDescription = null
            )
        }
    }

}
