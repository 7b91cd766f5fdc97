/*
 * Composable that stacks three parts in a Column using the caller's modifier. First comes the
 * available-amount status, then either a remaining-amount line or a fully-available message, and
 * last the date the figures were refreshed.
 */
package app.ui.coupdepouce

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.StringResources
import app.ui2.showStatus as StatusText
import credit.Credit

@Composable
fun CoupDePouceScreen(
    modifier: Modifier = Modifier,
    coupDePouce: Credit.CoupDePouce,
) {
    Column(
        modifier = modifier
    ) {
        StatusText(coupDePouce.availableFormated)
        // The remaining line shows whenever the maximum authorized amount differs from the
        // available amount. The fully-available text shows only when the two are equal, and it
        // also gets extra top padding.
        if (coupDePouce.maxAuthorizedAmount != coupDePouce.availableAmount) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typo.body,
                text = stringResource(StringResources.coupDePouceRemaining, coupDePouce.remainingLabel)
            )
        } else {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacing4a),
                style = AppTheme.typo.body,
                text = stringResource(StringResources.coupDePouceFullyAvailable)
            )
        }
        // The refresh-date line always shows and, unlike the lines above, sets its text color
        // explicitly.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing8a),
            style = AppTheme.typo.body,
            text = stringResource(StringResources.coupDePouceRefreshDate, coupDePouce.refreshedDate),
            color = AppTheme.colors.text
        )
    }
}
