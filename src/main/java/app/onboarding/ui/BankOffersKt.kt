/*
 * Shows a horizontally centred column of localized strings: a TitleText header, a title and an
 * italic subtitle in the primary text colour, then a fixed gap and a note in the secondary colour.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.TitleText
import app.resources.ids.StringIds

@Composable
fun BankOffersContent(
    modifier: Modifier = Modifier
) {
    Column (modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        TitleText(stringResource(StringIds.bankOffersHeader))
        Text(stringResource(StringIds.bankOffersTitle), style = AppTheme.typo.titleStyle, color = AppTheme.colors.textPrimary)
        // The copy keeps every other property of the theme's subtitle style and overrides only the
        // font style, so the shared style stays as it is.
        Text(stringResource(StringIds.bankOffersSubtitle), style = AppTheme.typo.subtitleStyle.copy(
                fontStyle = FontStyle.Italic
            ), color = AppTheme.colors.textPrimary)
        // The caller's modifier applies to the column only; this gap always uses the fixed theme
        // spacing.
        Spacer(Modifier.height(Dimens.spacing5))
        Text(stringResource(StringIds.bankOffersNote), style = AppTheme.typo.noteStyle, color = AppTheme.colors.textSecondary)
    }

}
