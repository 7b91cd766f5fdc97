package app.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.navigation2.NavigationResultContract
import app.ui2.CheckboxWithLinkText
import app.resources.ids.StringIds

/**
 * A component representing a Cashback toggle option with a checkbox and a clickable link text.
 *
 * @param onCheck Callback triggered when the checkbox state changes.
 * @param modifier Optional modifier for styling and positioning.
 */
@Composable
fun CashbackToggle(onCheck: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The context is read once per composition to resolve the link target as a plain string before
    // any click happens.
    val context = LocalContext.current
    // The launcher must be registered during composition, not inside the click handler; its result
    // callback is empty, so whatever the opened screen returns is dropped.
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { }
    val url = context.getString(StringIds.cashbackUrl)

    // The caller's modifier is applied after the border and padding, so it acts inside the
    // bordered, padded area rather than on the outer box.
    Column(
        modifier = Modifier
            .border(
                border = BorderStroke(
                    width = 2.dp,
                    color = AppTheme.colors.outline
                ),
                shape = RoundedCornerShape(15.dp)
            )
            .padding(16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The checkbox state change and the link click are separate paths: tapping the underlined
        // text opens the page and does not toggle the box.
        CheckboxWithLinkText(
            label = stringResource(
                StringIds.cashbackCheckboxText
            ),
            clickableText = "Cashback",
            onChecked = {
                onCheck.invoke(it)
            },
            onUrlClicked = {
                openWebViewUrl(
                    webViewContract = webViewContract,
                    url = url
                )
            }
        )
    }
}

/**
 * Function to open a WebView URL using the provided contract.
 *
 * @param webViewContract A launcher for handling WebView navigation.
 * @param url The URL to be opened in the WebView.
 */
private fun openWebViewUrl(webViewContract: ManagedActivityResultLauncher<String, Int>, url: String) {
    // Launching passes the URL as the contract input; the integer result is discarded by the empty
    // callback above.
    webViewContract.launch(url)
}
