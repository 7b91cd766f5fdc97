/*
 * Shows a full-screen error inside the app's back-bar scaffold. The scaffold hands the content
 * lambda its insets and background colour, and the lambda centres a fixed error message above a
 * retry button. Back and retry go straight to the callbacks, and the composable keeps no state.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.ui2.ScreenWithBackBar
import com.cysarex.R

/**
 * Full-screen error with a back bar titled [toolbarAndTryAgainTitle] and a try-again button.
 */
@Composable
fun ErrorScreen(
    toolbarAndTryAgainTitle: String,
    onTryAgainClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the inner column, not the scaffold. Only the top inset
    // is padded, so the column may reach the bottom edge.
    ScreenWithBackBar(
        title = toolbarAndTryAgainTitle,
        onBackPressed = onBackClick,
        content = { paddings, backGround ->
            Column(
                modifier = modifier
                    .background(backGround)
                    .fillMaxSize()
                    .padding(top = paddings.calculateTopPadding()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both texts come from string resources. toolbarAndTryAgainTitle is used only as
                // the bar title, never on the button.
                Text(text = stringResource(R.string.retry_error), style = AppTheme.typo.body)
                TextButton(onClick = onTryAgainClick) {
                    Text(text = stringResource(R.string.bkn_retry), style = AppTheme.typo.action)
                }
            }
        }
    )
}
