/*
 * Lays out two body-style texts from string resources side by side in the primary text color, with
 * the second one underlined and spaced from the first.
 */
package app.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

@Composable
fun NoAccountSection(modifier: Modifier = Modifier) {
    // The padding is chained after the caller's modifier, so a background or size set by the
    // caller also covers the padded area.
    Row(
        modifier = modifier.padding(Dimens.spacing4a),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.login_no_account_1),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.body,
        )
        // No click handler is attached here; the underline is only styling.
        Text(
            text = stringResource(R.string.login_no_account_2),
            modifier = Modifier.padding(start = Dimens.spacing4a),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.body.copy(textDecoration = TextDecoration.Underline)
        )
    }
}
