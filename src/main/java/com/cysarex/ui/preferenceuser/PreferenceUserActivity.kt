/*
 * Builds a Compose screen whose whole state comes from PreferenceUserViewModel: five flows are
 * collected at the top of setContent, a tab row is drawn from PreferenceTab.entries, and the body
 * switches on the selected tab. Every user action goes back to the view model through selectTab,
 * onPreferenceItemToggled, onSaveClicked or onCoachingAlertToggled, which then emits new values
 * that recompose the screen. The tracking info and the starting tab travel in the intent built by
 * createIntent and are read once, when the view model is first created.
 */
package com.cysarex.ui.preferenceuser

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.preferenceuser.ui.UserAlertList
import app.preferenceuser.ui.UserAlertsContent
import app.preferenceuser.ui.UserInterestsContent
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The user's preferences in three tabs: the interests they pick, the push alerts of each coaching
 * topic, and the topics shown in the app (home suggestions, opportunities, activities).
 */
class PreferenceUserActivity : ComponentActivity() {

    private val viewModel: PreferenceUserViewModel by viewModel {
        // The tab travels as its enum name; a missing extra starts the screen on INTEREST.
        parametersOf(readTrackingInfo(), intent.getStringExtra(EXTRA_TAB) ?: PreferenceTab.INTEREST.name)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val selectedTab by viewModel.selectedTab.collectAsState()
            val tabs by viewModel.tabIconsAndLabels.collectAsState()
            // This is the only flow collected with an initial value, so the interests start as an
            // empty list; the other four are collected without one, which collectAsState allows
            // only on a StateFlow.
            val interests by viewModel.userAlertItems.collectAsState(emptyList())
            val isDirty by viewModel.premiumPrompt.collectAsState()
            val alerts by viewModel.userAlertContent.collectAsState()

            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.user_preference_title)) },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_arrow_back),
                                    contentDescription = null
                                )
                            }
                        }
                    )
                }
            ) { padding ->
                Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                    // The ordinal can index the tab row because the tabs below are emitted in
                    // entries order, which is ordinal order.
                    TabRow(selectedTabIndex = selectedTab.ordinal) {
                        // A tab with no entry in tabs, for example every tab while that list is
                        // still empty, shows only its own title and no icon.
                        PreferenceTab.entries.forEachIndexed { index, tab ->
                            val (icon, label) = tabs.getOrNull(index) ?: Pair(null, tab.titleRes)
                            Tab(
                                selected = tab == selectedTab,
                                onClick = { viewModel.selectTab(tab) },
                                text = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(stringResource(label))
                                        // Free accounts see the premium badge on the alert tabs.
                                        if (icon != null) {
                                            // An Unspecified tint draws the icon in its own
                                            // colours instead of the content colour.
                                            Icon(
                                                painter = painterResource(icon),
                                                contentDescription = null,
                                                modifier = Modifier.padding(start = 4.dp).size(16.dp),
                                                tint = Color.Unspecified
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                    // One 16 dp padding is shared by the three tab bodies.
                    val content = Modifier.padding(16.dp)
                    when (selectedTab) {
                        // weight(1f) is valid because the body sits in the Column; it lets the
                        // interests fill the height left under the tab row.
                        PreferenceTab.INTEREST -> UserInterestsContent(
                            userInterestList = interests,
                            userPreferencesAffinityDefault = viewModel.savedSettings,
                            userPreferenceSelected = viewModel::onPreferenceItemToggled,
                            isDirty = isDirty,
                            onClickSaveInterest = viewModel::onSaveClicked,
                            modifier = content.weight(1f)
                        )
                        // Both alert tabs draw the same alerts value and send toggles to the same
                        // view model call; only the composable differs.
                        PreferenceTab.NOTIFICATIONS -> UserAlertList(
                            userAlertItemContent = alerts,
                            onCheckedChange = viewModel::onCoachingAlertToggled,
                            modifier = content.verticalScroll(rememberScrollState())
                        )
                        // Each branch calls rememberScrollState itself, so a tab's scroll position
                        // starts over when it is left and selected again.
                        PreferenceTab.DISPLAY -> UserAlertsContent(
                            userAlertItemContent = alerts,
                            onCheckedChange = viewModel::onCoachingAlertToggled,
                            modifier = content.verticalScroll(rememberScrollState())
                        )
                    }
                }
            }
        }
    }

    /**
     * On API 33 and later the typed overload is used; older versions fall back to the deprecated
     * untyped call, which the suppression covers. A missing extra gives a default TrackingInfo, so
     * the view model never gets null.
     */
    @Suppress("DEPRECATION")
    private fun readTrackingInfo(): TrackingInfo =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_TRACKING_INFO, TrackingInfo::class.java)
        } else {
            intent.getParcelableExtra(EXTRA_TRACKING_INFO)
        }) ?: TrackingInfo()

    companion object {
        private const val EXTRA_TRACKING_INFO = "extra:trackingInfo"
        private const val EXTRA_TAB = "extra:tab"

        // Opens on the interests tab unless a tab is given.
        fun createIntent(
            context: Context,
            trackingInfo: TrackingInfo,
            tab: PreferenceTab = PreferenceTab.INTEREST
        ): Intent = Intent(context, PreferenceUserActivity::class.java)
            .putExtra(EXTRA_TRACKING_INFO, trackingInfo)
            .putExtra(EXTRA_TAB, tab.name)

        // Builds the same intent as createIntent, but the caller must name the tab.
        fun newIntent(context: Context, trackingInfo: TrackingInfo, tab: PreferenceTab): Intent =
            createIntent(context, trackingInfo, tab)
    }
}
