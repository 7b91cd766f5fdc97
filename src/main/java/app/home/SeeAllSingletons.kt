/*
 * Holds the label for the news section's see-all button as one composable lambda, drawn as button
 * text in the secondary text colour and created once with the object.
 */
package app.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cysarex.R
import app.credit.products.AppTheme

internal object SeeAllSingletons {
    val SeeAllLambda: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.see_all_articles_text),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typo.buttonText
        )
    }
}
