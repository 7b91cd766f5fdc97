/*
 * Draws the coaching notification settings screen from the view model's alert state.
 * userAlertContent is collected as Compose state, so each new value the view model publishes
 * recomposes the list. Every switch change goes straight to onCoachingAlertToggled, and the view
 * model decides whether it applies. Closing is left to the caller through onClose.
 */
package coaching

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.preferenceuser.ui.UserAlertList
import com.cysarex.R

/** The coaching notification settings screen: a close button and the list of alert topics. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationSettingsCoachingContent(
    viewModel: NotificationSettingsCoachingViewModel,
    onClose: () -> Unit
) {
    // collectAsState starts from the StateFlow's current value, so the first frame already has
    // content.
    val alerts by viewModel.userAlertContent.collectAsState()
    // The Scaffold's inner padding comes before the extra 16dp, so the list clears the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.notification_settings_coaching_title)) },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        UserAlertList(
            userAlertItemContent = alerts,
            onCheckedChange = viewModel::onCoachingAlertToggled,
            modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState())
        )
    }
}
