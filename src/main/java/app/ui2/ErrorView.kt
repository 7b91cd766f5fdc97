/*
 * Centres one resource string in all the space it gets; it takes no callback, so it shows the
 * message without offering any action.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import com.cysarex.R

/**
 * Full-size centred error message, shown in place of content that failed to load.
 */
@Composable
fun ErrorView(modifier: Modifier = Modifier) {
    // fillMaxSize is added after the caller's modifier, so the view always takes the whole space
    // its parent allows.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is material Text, not material3, styled with the theme's body typography.
        Text(text = stringResource(R.string.retry_error), style = AppTheme.typo.body)
    }
}
