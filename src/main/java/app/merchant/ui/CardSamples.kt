/*
 * Defines the inner content of two cards as ColumnScope extension lambdas, so a card composable
 * can run them inside its own column. The gradient content places the title text beside a 35
 * dp-high bordered card. That card is drawn by showCard, which renders the elevated content
 * defined here: a one-line label followed by an accent-tinted icon. Both lambdas reach resources
 * through composable calls, so they only work when invoked during composition.
 */
package app.merchant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * Holds the lambdas as properties so they can be passed straight to a card's content parameter.
 */
object CardSamples {
    // Content of the gradient card: title texts next to the small elevated card
    val gradientCardSample: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width remains after the card and spacing are
            // measured, so long text stays within that width instead of pushing the card out.
            showTitleText(
                modifier = Modifier.weight(1f),
            )
            showCard(modifier = Modifier.height(35.dp))
        }
    }

    // Content of the elevated card: a short text followed by an icon
    val elevatedCardSample: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringResources.title),
                style = AppTheme.typo.button
            )
            // A null contentDescription gives the icon no accessibility label of its own, leaving
            // the text beside it to describe the content.
            Icon(
                painter = painterResource(DrawableRes.icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.accent
            )
        }
    }
}
