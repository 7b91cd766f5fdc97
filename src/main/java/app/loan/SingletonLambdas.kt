/*
 * Holds the composable that draws the loan card button's label. Keeping it in an object means
 * every composition passes the same lambda instance.
 */
package app.loan

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringResources
import app.credit.products.AppTheme

object SingletonLambdas {

    // Label of the button on the loan card
    val content: @Composable () -> Unit = {
        val text = stringResource(StringResources.loanButtonLabel)
        Text(
            text,
            color = AppTheme.colors.buttonText(),
            style = AppTheme.typo.button()
        )
    }
}
