/*
 * A composable lambda kept in an object that draws an icon and a label side by side. The row sits
 * centred in a full-width column, and both the icon tint and the text colour use the theme's
 * primary content colour.
 */
package app.bank.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.calnetor.di.IconIds
import app.resources.ids.StringIds

internal object ChargeBankPreview {
    /**
     * Held as a value of composable function type, so callers can pass it on or invoke it inside
     * their own composition.
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row {
                Icon(
                    painter = painterResource(IconIds.previewIcon),
                    contentDescription = stringResource(StringIds.previewLabel),
                    tint = AppTheme.colors.contentPrimary()
                )

                Text(
                    text = stringResource(StringIds.previewLabel),
                    modifier = Modifier.padding(start = 16.dp),
                    color = AppTheme.colors.contentPrimary(),
                    style = AppTheme.typo.bodyText()
                )
            }
        }
    }
}
