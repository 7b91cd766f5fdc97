/*
 * Draws a full-size placeholder panel that centres a single rounded badge holding an icon and a
 * message. The caller's modifier is applied first and the panel's own size and backdrop are
 * chained after it, so the caller cannot shrink the panel below the space it is offered.
 */
package ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.calnetor.di.R

@Composable
fun EmptyStateContent(modifier: Modifier = Modifier) {

    // The backdrop is the accent colour at 90% opacity, so a little of whatever lies behind the
    // panel shows through. Centring on both axes puts the badge in the middle of the available
    // area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                AppTheme.colors.accent.copy(alpha = .9f),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The badge is drawn with the badge background and corner radius, with vertical padding of
        // spacing4a plus spacing8a.
        Row(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.badgeBackground,
                    shape = RoundedCornerShape(Dimens.badgeCornerRadius)
                )
                .padding(horizontal = Dimens.spacing24a, vertical = Dimens.spacing4a + Dimens.spacing8a),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon is tinted with the same accent colour as the backdrop and the text, and its
            // content description reuses the visible message string.
            Icon(
                painter = painterResource(R.drawable.ic_empty_state),
                contentDescription = stringResource(R.string.empty_state_message),
                modifier = Modifier.size(Dimens.spacing32b),
                tint = AppTheme.colors.accent
            )
            // IconSpacing is the Material 3 gap between an icon and its label inside buttons, so
            // the badge gets button-like spacing.
            Spacer(
                modifier = Modifier.size(
                    ButtonDefaults.IconSpacing
                )
            )
            // The 4.dp start padding adds to the spacer above, which widens the gap between the
            // icon and the text beyond IconSpacing.
            Text(
                stringResource(R.string.empty_state_message),
                modifier = Modifier.padding(
                    start = 4.dp,
                ),
                style = AppTheme.typo.label,
                color = AppTheme.colors.accent
            )
        }
    }
}
