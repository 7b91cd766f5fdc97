/*
 * Renders the coaching alert settings as a column of sections, each with a title, a description
 * and one switch row per channel, and reports every switch change upward as a topic, channel and
 * checked triple. UserAlertsContent loops over the sections in userAlertItemContent.userAlertItem.
 * UserAlertItem draws one section and wraps the caller's callback so each row only reports a
 * Boolean. ChannelRow picks the label and shows the toggle. No state is kept here: each toggle
 * shows channelValue.value, so a flip only appears once the caller passes new content.
 */
package app.preferenceuser.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.toggle
import com.cysarex.R
import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.ui.preferenceuser.CoachingAlertSection
import com.cysarex.ui.preferenceuser.PreferenceUserViewModel
import androidx.compose.material3.Text

/**
 * Each section gets top padding, the first one included, so the whole list starts below the
 * column's own top edge.
 */
@Composable
fun UserAlertsContent(
    userAlertItemContent: PreferenceUserViewModel.UserAlertItemContent,
    onCheckedChange: (CoachingAlerts.AlertTopic, CoachingAlerts.AlertChannel, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        userAlertItemContent.userAlertItem.forEach { item ->
            UserAlertItem(
                modifier = Modifier.padding(top = Dimens.spacing24a),
                item = item,
                onCheckedChange = onCheckedChange
            )
        }
    }
}

@Composable
private fun ChannelRow(
    channelValue: CoachingAlerts.ChannelValue,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only three channels have a label; any other channel gets an empty string, so its row
        // still lays out but shows just the toggle.
        val channelLabel = when (channelValue.channel) {
            CoachingAlerts.AlertChannel.HOME_PAGE_SUGGESTIONS -> {
                stringResource(R.string.preference_user_tab_home_page)
            }

            CoachingAlerts.AlertChannel.OPPORTUNITIES -> {
                stringResource(R.string.preference_user_tab_opportunity)
            }

            CoachingAlerts.AlertChannel.ACTIVITIES -> {
                stringResource(R.string.preference_user_tab_activities)
            }

            else -> ""
        }
        // The weight of 1f gives the label all width the toggle leaves, which pushes the toggle to
        // the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = channelLabel,
            style = AppTheme.typo.itemLabel()
        )

        // The checked state is read straight from channelValue.value, and the toggle only reports
        // the requested state without storing it.
        toggle(
            modifier = Modifier.padding(start = Dimens.spacing16a),
            checked = channelValue.value,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
private fun UserAlertItem(
    item: CoachingAlertSection,
    modifier: Modifier = Modifier,
    onCheckedChange: (CoachingAlerts.AlertTopic, CoachingAlerts.AlertChannel, Boolean) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(item.nameRes),
            style = AppTheme.typo.sectionTitle()
        )

        // The fixed 80.dp end padding keeps the description narrower than the title whatever the
        // screen width.
        Text(
            modifier = Modifier.padding(top = Dimens.spacing8a, end = 80.dp),
            text = stringResource(item.descriptionRes),
            style = AppTheme.typo.sectionDescription(),
            color = AppTheme.colors.secondaryText()
        )

        // Push notification entries are dropped before rendering, so that channel gets no row and
        // no callback from this screen, even though it is in item.items.
        item.items
            .filter { channelValue ->
                channelValue.channel != CoachingAlerts.AlertChannel.PUSH_NOTIFICATIONS
            }
            .forEach { channelValue ->
                ChannelRow(
                    channelValue = channelValue,
                    modifier = Modifier.padding(top = Dimens.spacing8a),
                    onCheckedChange = { isChecked ->
                        onCheckedChange(item.category, channelValue.channel, isChecked)
                    }
                )
            }
    }
}
