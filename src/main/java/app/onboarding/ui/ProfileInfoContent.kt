/*
 * Shows the info section as a top-aligned, centered column of localized text. From top to bottom
 * it has a headline, a label through iconLabel, a second headline, a title through TitleText, a
 * fixed gap and a footer in the secondary text color. The order differs from
 * ProfileActionsContent, which starts with the label and has only one headline.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.iconLabel
import app.ui2.TitleText
import app.resources.ids.StringIds

@Composable
fun ProfileInfoContent(
    modifier: Modifier = Modifier
) {
    // Only this Column gets the caller's modifier. The children use fresh Modifier values, so the
    // caller's constraints do not reach them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringIds.infoHeading),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.headlineSmall
        )
        iconLabel(stringResource(StringIds.infoLabel))
        Text(
            text = stringResource(StringIds.infoSecondHeading),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.headlineSmall
        )
        TitleText(stringResource(StringIds.infoTitle))
        // This spacing64a gap is the only spacing here, and it separates the four heading rows
        // above from the footer.
        Spacer(modifier = Modifier.height(Dimens.spacing64a))
        Text(
            text = stringResource(StringIds.infoFooter),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.bodyLarge
        )
    }
}
