/*
 * Renders an amount entry form: a text field with a currency sign, a row of preset amount chips, a
 * minimum-amount warning shown only in some states, a disclaimer, a submit button and a footer
 * image. The composable keeps no state of its own. The caller owns textAmount and enabled, and
 * every change reaches it through onValueChange, whether the amount is typed or picked from a
 * chip. Validity is decided outside: enabled both gates the submit button and, together with
 * non-empty text, controls the warning that shows amountMin.
 */
package app.repayment

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable as safeClickable
import app.res.AttrRes
import app.res.StringResources
import app.ui2.hintedTextField
import app.ui2.slottedTextButton
import com.teltaren.credit.eligible.simulation.SimulationEligibilityViewModel

/**
 * textAmount is displayed as given and the field's raw text is passed on unchanged, so any parsing
 * or filtering of the amount must happen in the caller.
 */
@Composable
fun AmountInput(
    textAmount: String,
    amountMin: String,
    amountChoiceList: List<SimulationEligibilityViewModel.SimulationAmount>,
    enabled: Boolean,
    onClick: () -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography

    // The caller's modifier goes only to the inner Column, so padding passed in does not affect
    // the footer row below it.
    Column {
        Column(
            modifier = modifier,
        ) {
            Text(
                text = stringResource(StringResources.amountTitle),
                color = colors.textSecondary,
                style = typography.titleLarge
            )
            // Modifier order matters here: the first vertical padding sits outside the border as a
            // margin, and the second, applied after the border, is spacing inside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.amountRowMargin)
                    .border(Dimens.borderWidth, colors.border, RoundedCornerShape(Dimens.amountRowCornerRadius))
                    .padding(vertical = Dimens.amountRowPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The currency sign is dimmed while no amount has been typed
                val currencyColor = if (textAmount.isEmpty()) colors.textDisabled else colors.textPrimary
                // The weights split the row 2 to 1.5, so the field gets about 57% of the width and
                // the sign about 43%. End-aligned text keeps the digits right next to the sign.
                hintedTextField(
                    placeholder = "0",
                    value = textAmount,
                    onValueChange = { onValueChange(it) },
                    modifier = Modifier.weight(2F),
                    textStyle = typography.titleLarge.copy(textAlign = TextAlign.End)
                )
                Text(
                    text = "\u20ac",
                    modifier = Modifier
                        .weight(1.5F),
                    color = currencyColor,
                    style = typography.titleLarge
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every chip has weight 1, so three chips each take a third of the row minus the
                // 8.dp gaps, and an empty list leaves an empty row. Only the label Text is
                // clickable, not the whole bordered Box. A tap replaces any typed text with
                // amount.amount.toString().
                amountChoiceList.forEach { amount ->
                    Box(
                        modifier = Modifier
                            .padding()
                            .weight(1F)
                            .border(Dimens.borderWidth, colors.border, RoundedCornerShape(Dimens.chipCornerRadius))
                            .padding(vertical = 12.dp)
                    ) {
                        Text(
                            text = stringResource(amount.titleRes),
                            modifier = Modifier.safeClickable(onClick = { onValueChange(amount.amount.toString()) }),
                            style = typography.bodyLarge
                        )
                    }
                }
            }
            // The warning needs both conditions, so an empty field leaves the button disabled
            // without showing an error. For example, enabled = false with textAmount "50" shows
            // it, while "" does not.
            if (!enabled && textAmount.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AttrRes.warningIcon),
                        contentDescription = null,
                        modifier = Modifier.size(Dimens.iconSize),
                        tint = colors.icon
                    )
                    Text(
                        text = stringResource(StringResources.amountMinimumError, amountMin),
                        modifier = Modifier.padding(start = Dimens.iconTextSpacing),
                        color = colors.icon,
                        style = typography.labelSmall
                    )
                }
            }
            Text(
                text = stringResource(StringResources.amountDisclaimer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.sectionSpacing,
                        bottom = 12.dp
                    ),
                color = colors.textTertiary,
                textAlign = TextAlign.Start
            )
            // onClick receives no amount; the caller must read the value from the state it already
            // updated through onValueChange.
            slottedTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(StringResources.amountSubmit),
                enabled = enabled,
                onClick = onClick
            )
        }
        // This row fills the remaining size and aligns the image to its bottom centre, placing the
        // footer image below the form content.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            Image(
                painter = painterResource(AttrRes.footerImage),
                contentDescription = null,
            )
        }
    }
}
