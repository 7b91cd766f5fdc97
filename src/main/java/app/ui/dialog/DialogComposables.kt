/*
 * Holds two composable lambdas as vals. dialogContent shows a SnackbarData as a Snackbar, centred
 * in a full-size Box inside a centred Popup. iconContent draws the settings icon. When the Popup
 * requests dismissal, dismiss is called on that SnackbarData, which ends its display in the usual
 * SnackbarData way. The private nested objects keep the building pieces hidden from callers, so
 * only the two lambdas are visible outside.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Popup
import app.credit.products.AppTheme
import com.cysarex.R

object DialogComposables {
    val dialogContent: @Composable (SnackbarData) -> Unit = { dialog ->
        DialogWindow.Content(dialog)
    }
    val iconContent: @Composable () -> Unit = {
        IconContent.Content()
    }

    private object DialogWindow {
        @Composable
        fun Content(dialog: SnackbarData) {
            // Keying remember on dialog keeps one dismiss lambda per SnackbarData, so the Popup
            // gets a new callback only when a different snackbar is shown.
            val dismissDialog = remember(dialog) { { dismissDialog(dialog) } }
            Popup(
                alignment = Alignment.Center,
                content = { DialogWindowContent(dialog) },
                onDismissRequest = dismissDialog
            )
        }

        @Composable
        private fun DialogWindowContent(dialog: SnackbarData) {
            // The full-size Box centres the Snackbar within the popup's area, using the theme's
            // snackbarBackground colour.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
                content = {
                    Snackbar(
                        snackbarData = dialog,
                        containerColor = AppTheme.colors.snackbarBackground,
                    )
                }
            )
        }

        private fun dismissDialog(dialog: SnackbarData) {
            dialog.dismiss()
        }
    }

    private object IconContent {
        @Composable
        fun Content() {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = null
            )
        }
    }
}
