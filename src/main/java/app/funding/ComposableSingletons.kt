/*
 * Holds one composable lambda that lays out a single horizontal card row. The row has a fixed 56dp
 * illustration at the start, a text column that takes the leftover width, and a small trailing
 * icon at the end. The lambda has a ColumnScope receiver, so it can only be invoked where that
 * scope is supplied. Because it is a val on an object, it is created once and the same instance is
 * reused.
 */
package app.funding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.AttrRes
import app.res.StringResources
import app.ui2.showIconLabel

internal object ComposableSingletons {

    internal val clickableElevatedCardLambda: @Composable ColumnScope.() -> Unit = {

        Row(
            modifier = Modifier.background(color = AppTheme.colors.cardBackground())
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The row's Top alignment applies here, so the top edge of the illustration lines up
            // with the label beside it.
            Image(
                painter = painterResource(AttrRes.cardIllustration),
                contentDescription = stringResource(StringResources.cardLabel),
                modifier = Modifier.size(56.dp),
            )


            // weight(1f) gives this column all the width left after the two fixed-size images,
            // which keeps the trailing icon pinned to the row's end.
            Column(
                modifier = Modifier.padding(horizontal = Dimens.spacing16a)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                showIconLabel(
                    color = AppTheme.colors.labelText(),
                    backgroundColor = AppTheme.colors.labelContainer(),
                    text = stringResource(StringResources.cardLabel),
                    modifier = Modifier.padding(bottom = Dimens.spacing8a),
                    icon = painterResource(AttrRes.labelIcon),
                    iconContentDescription = stringResource(StringResources.cardLabel),
                )
                Text(
                    stringResource(StringResources.cardText)
                )
            }
            // The null content description marks the icon as decorative for accessibility, and
            // align overrides the row's Top alignment for this child only.
            Icon(
                painterResource(AttrRes.trailingIcon),
                null,
                Modifier.size(16.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }

}
