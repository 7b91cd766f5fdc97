/*
 * Shows the actions section as a top-aligned, horizontally centered column of localized text. From
 * top to bottom it has a label through iconLabel, a title through TitleText, a headline, a fixed
 * gap and a footer in the secondary text color. Every string comes from a string resource, so the
 * only input is the caller's modifier.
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
fun ProfileActionsContent(
    modifier: Modifier = Modifier
) {
    // Only this Column gets the caller's modifier. The children are built from fresh Modifier
    // values, so padding or size the caller sets does not reach them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        iconLabel(stringResource(StringIds.actionsLabel))
        TitleText(stringResource(StringIds.actionsTitle))
        Text(
            text = stringResource(StringIds.actionsHeading),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.headlineSmall
        )
        // This spacing64a gap is the only spacing in the column, so every other child sits
        // directly below the one before it.
        Spacer(modifier = Modifier.height(Dimens.spacing64a))
        Text(
            text = stringResource(StringIds.actionsFooter),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.bodyLarge
        )
    }
}
