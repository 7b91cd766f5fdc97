/*
 * Asks the user to confirm leaving the app for a merchant's site, in a Material 3 alert dialog.
 * The dialog shows the merchant's logo loaded by Glide as a 48 dp circle, a title and a message
 * built from string resources with the merchant name and cashback value, and two text buttons.
 * Confirming calls onConfirm. Any other way out calls onDismiss.
 */
package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cysarex.R

/**
 * Asks before leaving the app for an e-commerce merchant's site: the merchant's logo, name and
 * cashback, with a button to go on ([onConfirm]) and one to stay ([onDismiss]).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RedirectionPopup(
    merchantName: String,
    cashbackValue: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    logo: String?,
) {
    // onDismissRequest shares onDismiss with the cancel button, so tapping outside the dialog or
    // pressing back counts the same as choosing to stay.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            GlideImage(
                model = logo,
                contentDescription = merchantName,
                modifier = Modifier.size(48.dp).clip(CircleShape),
            )
        },
        title = { Text(stringResource(R.string.merchant_redirection_title, merchantName), style = AppTheme.typo.title) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The cashback value is passed as the format argument of the message resource, and
                // the column centres that text horizontally in the dialog.
                Text(stringResource(R.string.merchant_redirection_message, cashbackValue), style = AppTheme.typo.body)
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.merchant_redirection_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.merchant_redirection_cancel)) }
        },
    )
}
