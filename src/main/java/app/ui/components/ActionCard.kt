package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.ui2.contentButton
import resources.Icons
import app.resources.ids.StringIds

/**
 * A card composable that displays an action prompt with a main message, a subtitle,
 * a card container, a primary action button, and a secondary clickable text.
 *
 * @param modifier Modifier for styling and layout adjustments.
 * @param onFirstClick Callback triggered when the primary button is clicked.
 * @param onSecondClick Callback triggered when the secondary clickable text is clicked.
 */
@Composable
fun ActionCard(
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = {}, // Default empty lambda for first click action
    onSecondClick: () -> Unit = {}  // Default empty lambda for second click action
) {
    // The caller's modifier goes straight to the column, and children are spaced 16.dp apart. The
    // secondary text's own top padding of 8.dp adds to that gap, giving 24.dp above it. The icon
    // has no content description, so screen readers skip it, and its tint is unspecified so the
    // drawable keeps its own colours. The subtitle is resolved through StringResources rather than
    // the Compose stringResource used by the title. The card and the primary button draw content
    // taken from PreviewSingletons, not from parameters.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon displayed at the top of the card
        Icon(
            painter = painterResource(Icons.actionCardIcon),
            contentDescription = null,
            modifier = Modifier.size(88.dp),
            tint = Color.Unspecified
        )

        // Main title text
        Text(
            text  = stringResource(StringIds.actionCardTitle),
            style = AppTheme.typo.title
        )

        // Subtitle contextual description
        Text(
            text  = stringResource(StringIds.actionCardSubtitle),
            modifier = Modifier.padding(4.dp),
            style = AppTheme.typo.body
        )

        // Card container with its content
        CardContainer(content = PreviewSingletons.primaryPreview)

        // Primary action button
         contentButton(
            onClick = { onFirstClick() },
            content = PreviewSingletons.secondaryPreview,
            modifier = Modifier.fillMaxWidth(),
        )

        // Secondary clickable text (e.g., for additional navigation or actions)
        Text(
            text  = stringResource(StringIds.actionCardSecondaryAction),
            modifier = Modifier
                .padding(top = 8.dp, bottom = 16.dp) // Padding for spacing adjustments
                .clickable { onSecondClick() },                      // Clickable feature
            textDecoration = TextDecoration.Underline
        )
    }
}
