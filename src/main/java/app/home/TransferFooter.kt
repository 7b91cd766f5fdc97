/*
 * Draws the transfer prompt: a bold title, a smaller subtitle, then a button whose label comes
 * from TransferButton.transferButtonLambda. Clicks go straight back to the caller through
 * onTransferClick, and the caller's modifier positions the whole column.
 */
package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cysarex.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.contentButton

@Composable
fun TransferFooter(onTransferClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        // The gaps between the three parts come only from the bottom paddings on the two texts,
        // spacing16a and then spacing16c.
        Text(
            stringResource(id = R.string.account_footer_transfer_title),
            modifier = Modifier.padding(bottom = Dimens.spacing16a),
            style = AppTheme.typo.bodyBold,
            color = AppTheme.colors.secondaryText
        )
        Text(
            stringResource(id = R.string.account_footer_transfer_subtitle),
            modifier = Modifier.padding(bottom = Dimens.spacing16c),
            style = AppTheme.typo.bodySmall,
            color = AppTheme.colors.secondaryText
        )
        contentButton(onClick = { onTransferClick() }, content = TransferButton.transferButtonLambda)
    }
}
