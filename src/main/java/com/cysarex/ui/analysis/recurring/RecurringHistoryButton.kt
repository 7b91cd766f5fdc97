/*
 * Draws a full-width clickable row with a 24 dp icon followed by a label in the theme's primary
 * colour and bold body style. The caller passes both resource ids and handles the click.
 */
package com.cysarex.ui.analysis.recurring

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * Row with an icon and a label that opens the full history of recurring transactions.
 */
@Composable
fun RecurringHistoryButton(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The click area is applied before the padding, so the padded space around the icon and label
    // also takes the tap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(Dimens.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, and tint Unspecified draws the drawable in its own
        // colours.
        Icon(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        // The label is resolved from its resource id on each composition.
        Text(
            text = stringResource(text),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.bodyBold
        )
    }
}
