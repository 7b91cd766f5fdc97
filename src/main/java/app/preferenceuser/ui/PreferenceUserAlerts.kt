/*
 * Renders coaching alert preferences as a vertical list, one row per section with a title, a
 * description and a toggle. UserAlertList hands each section to AlertItem, which reads the
 * section's push-notification state from its items. A toggle change goes back up through a per-row
 * lambda that adds the section's category and the PUSH_NOTIFICATIONS channel before calling the
 * caller's onCheckedChange. No toggle state is kept here; each row's value is read again from its
 * section on every composition.
 */
package app.preferenceuser.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.ui.preferenceuser.CoachingAlertSection
import com.cysarex.ui.preferenceuser.PreferenceUserViewModel
import app.credit.products.AppTheme
import app.credit.products.spacing16c
import app.credit.products.spacing4a
import app.ui2.toggle
import androidx.compose.material.Text

/**
 * Only the push channel is ever reported, whatever other channels a section's items hold; an empty
 * section list gives an empty Column.
 */
@Composable
fun UserAlertList(
    userAlertItemContent: PreferenceUserViewModel.UserAlertItemContent,
    onCheckedChange: (CoachingAlerts.AlertTopic, CoachingAlerts.AlertChannel, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
    ) {
        // Every row gets 16c top padding, the first included, so the list starts offset from
        // whatever sits above it.
        userAlertItemContent.userAlertItem.forEach { userNotification ->
            AlertItem(
                modifier = Modifier.padding(top = spacing16c),
                userAlertItem = userNotification,
                onCheckedChange = { isChecked ->
                    onCheckedChange(
                        userNotification.category,
                        CoachingAlerts.AlertChannel.PUSH_NOTIFICATIONS,
                        isChecked
                    )
                }
            )
        }
    }
}

@Composable
private fun AlertItem(
    userAlertItem: CoachingAlertSection,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // Enabled unless the push notification channel is explicitly turned off
    val isChecked =
        userAlertItem.items.firstOrNull { it.channel == CoachingAlerts.AlertChannel.PUSH_NOTIFICATIONS }?.value ?: true
    Row(
        modifier = modifier
    ) {
        // Weight 1f gives the text all the width the toggle leaves, and the 40dp end padding keeps
        // long text clear of it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 40.dp),
        ) {
            Text(
                text = stringResource(id = userAlertItem.nameRes),
                style = AppTheme.typo.itemTitle,
            )
            Text(
                text = stringResource(id = userAlertItem.descriptionRes),
                style = AppTheme.typo.itemDescription,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(top = spacing4a)
            )
        }
        // Receives the bare Boolean callback; the category and channel are attached by the wrapper
        // built in UserAlertList.
        toggle(
            isChecked,
            onCheckedChange
        )
    }
}
