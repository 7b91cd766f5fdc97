/*
 * Shows a centred column of localized strings in a fixed order: a title-styled subtitle, an italic
 * description, a title-styled label, a TitleText header, and a title-styled footer. After a fixed
 * gap comes a note in the secondary colour. All text and styling come from string resources and
 * theme tokens, and the only input is the modifier.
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
fun OptimizeBillsContent(
    modifier: Modifier = Modifier
) {
    Column (modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(StringIds.optimizeBillsSubtitle), style = AppTheme.typo.titleStyle, color = AppTheme.colors.textPrimary)
        // Italic is set on a copy of the theme's subtitle style, so the shared style itself is not
        // altered.
        Text(stringResource(StringIds.optimizeBillsDescription), style = AppTheme.typo.subtitleStyle.copy(
                fontStyle = FontStyle.Italic
            ), color = AppTheme.colors.textPrimary)
        Text(stringResource(StringIds.optimizeBillsLabel), style = AppTheme.typo.titleStyle, color = AppTheme.colors.textPrimary)
        // Here the header sits between two title-styled lines, whereas the bank-offers layout puts
        // it first.
        TitleText(stringResource(StringIds.optimizeBillsHeader))
        Text(stringResource(StringIds.optimizeBillsFooter), style = AppTheme.typo.titleStyle, color = AppTheme.colors.textPrimary)
        Spacer(Modifier.height(Dimens.spacing5))
        Text(stringResource(StringIds.optimizeBillsNote), style = AppTheme.typo.noteStyle, color = AppTheme.colors.textSecondary)
    }

}
