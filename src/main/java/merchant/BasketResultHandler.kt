package merchant

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.cysarex.R

/**
 * Shown once when the merchant's screen comes back from a saved basket: tells the user the basket
 * is saved and offers to continue to the merchant ([onContinue]).
 */
@Composable
fun BasketResultHandler(onContinue: () -> Unit) {
    var visible by rememberSaveable { mutableStateOf(true) }
    if (!visible) return
    AlertDialog(
        onDismissRequest = { visible = false },
        title = { Text(stringResource(R.string.merchant_basket_saved_title)) },
        text = { Text(stringResource(R.string.merchant_basket_saved_message)) },
        confirmButton = {
            TextButton(onClick = {
                visible = false
                onContinue()
            }) { Text(stringResource(R.string.merchant_basket_saved_continue)) }
        },
    )
}
