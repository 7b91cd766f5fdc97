/*
 * Supplies default composable content for a title and a footer, each resolving its strings, colors
 * and style from resources and the app theme when composed.
 */
package app.composables

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.res.AttrRes
import app.res.StringResources

object ComposableLambdas {
    /**
     * Being a var, callers may replace it; composition uses whichever lambda is assigned at that
     * moment.
     */
    var titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.title),
            color = AppTheme.colors.text,
            style = AppTheme.typo.toTextStyle(),
        )
    }

    var footerContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AttrRes.icon),
            contentDescription = stringResource(StringResources.iconDescription),
            tint = AppTheme.colors.icon,
        )
    }
}
