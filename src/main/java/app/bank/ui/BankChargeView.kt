/*
 * Shows one bank's charge summary. BankCharge lays out the bank logo, its name, last month's
 * amount and a period label. BankChargeCard wraps that in a fixed-size clickable card and adds a
 * status label and an optional rating. The card's colours and label text depend on isOptimized. A
 * tap hands the whole BanksCharges value back to the caller through onBankClicked.
 */
package app.bank.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.charges.BanksCharges
import app.credit.products.AppTheme
import app.credit.products.appClickable
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import app.ui2.ElevatedCard
import app.ui2.drawRating
import app.ui2.showIconLabel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BankCharge(bankCharge: BanksCharges)
{
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically)
    {
        // Glide loads the logo from logoUrl into a 32dp square. ContentScale.Crop fills that
        // square and cuts off whatever overflows.
        GlideImage(model = bankCharge.bank.logoUrl, contentDescription = bankCharge.bank.name, modifier = Modifier.size(32.dp).height(32.dp), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
        {
            // A null bank name shows as empty text here, while the image above gets the null name
            // as its description. Long names are cut to one line with an ellipsis.
            Text(text = bankCharge.bank.name ?: "", modifier = Modifier.fillMaxWidth(), style = AppTheme.typo.titleStyle, color = AppTheme.colors.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                // The amount is passed as a format argument to the chargeAmount string resource,
                // so that resource's format decides how it is shown.
                Text(text = stringResource(StringIds.chargeAmount, bankCharge.lastMonth.amount), style = AppTheme.typo.amountStyle, color = AppTheme.colors.textPrimary)
                Text(text = stringResource(StringIds.chargePeriod), modifier = Modifier.padding(start = 8.dp), style = AppTheme.typo.labelStyle, color = AppTheme.colors.textPrimary)
            }
        }
    }
}

@Composable
fun BankChargeCard(modifier: Modifier = Modifier, bankCharge: BanksCharges, onBankClicked: (BanksCharges) -> Unit)
{
    // The label, its colour and the card background all switch on isOptimized together. An
    // optimized card uses the accent colour for the card and the primary text colour for the label.
    val bankChargeLabel = if (bankCharge.isOptimized) stringResource(StringIds.optimizedLabel) else stringResource(StringIds.notOptimizedLabel)
    // Non-optimized cards use the neutral label colour. This value colours both the status label
    // and the rating.
    val labelColor = if (bankCharge.isOptimized) AppTheme.colors.textPrimary else  AppTheme.colors.neutralLabel
    val cardColor = if (bankCharge.isOptimized) AppTheme.colors.accent else AppTheme.colors.cardBackground

    ElevatedCard(modifier = modifier.appClickable({ onBankClicked(bankCharge) }), backgroundColor = cardColor)
    {
        // The content column has a fixed 240dp size, so long content is bounded by it rather than
        // growing the card.
        Column(modifier = Modifier.size(240.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
        {
            BankCharge(bankCharge)
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                showIconLabel(color = labelColor, text = bankChargeLabel, icon = painterResource(IconIds.chargeLabelIcon))

                // The rating is drawn only when the bank has a score, and a null score leaves just
                // the status label in the row.
                bankCharge.bank.score?.let {
                    // The 5 is passed as the second drawRating argument, with labelColor for both
                    // colour arguments.
                    drawRating(it, 5, labelColor, labelColor, Modifier.padding(start = 8.dp))
                }
            }
        }
    }
}
