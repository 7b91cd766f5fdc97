/*
 * Small, stateless pieces of the bill details view: a dismiss link, a no-commitment banner with an
 * info icon, and a caption for the days left. Each takes its text either from string resources or
 * from the caller.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.linkTextButton
import com.cysarex.R

/**
 * Text button under the bill details card that closes the details section.
 */
@Composable
fun BillingSummaryDismiss(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Uses the shared item spacing as text padding, the same value the banner uses between its
    // icon and its text.
    linkTextButton(
        text = stringResource(R.string.dismiss),
        onClick = onClick,
        modifier = modifier,
        textPadding = Dimens.itemSpacing
    )
}

/**
 * Banner of a bill that is no longer under commitment.
 */
@Composable
fun NoEngagementBanner(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colours untouched. With no content
        // description, screen readers announce only the text beside it.
        Icon(
            painterResource(R.drawable.orange_info_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.no_engagement_text),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * The days left on a bill's commitment, as given.
 */
@Composable
fun RemainingDaysText(text: String, modifier: Modifier = Modifier) {
    // Only the colour and style are fixed here; the wording comes entirely from the caller.
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.caption
    )
}
