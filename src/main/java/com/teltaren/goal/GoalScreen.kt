/*
 * Hosts the goal and optimize tabs under one back bar. It picks the starting tab from defaultHost,
 * asks for a refresh on first composition, and shows either the goal content or the optimize
 * content below the tab row. The goal data flow is collected here and passed down as state. Every
 * click callback is forwarded unchanged to the tab content that raises it.
 */
package com.teltaren.goal

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.goal.ui.OptimizeScreen
import app.ui2.ScreenWithBackBar
import com.cysarex.R
import com.cysarex.data.goal.models.InvestmentRecommendation

/**
 * Entry screen of the goal graph: the goal tab and the optimize tab. The optimize tab is shown
 * first when the host is the optimize page (GoalActivity names both optimize entry points so).
 */
@Composable
fun GoalScreen(
    currentActivity: ComponentActivity,
    goalViewModel: GoalViewModel,
    optimizeViewModel: OptimizeViewModel,
    defaultHost: String,
    onBack: () -> Unit,
    onClickOnExpensesScreen: (Long, Long) -> Unit,
    onClickOnIncomesScreen: (Long, Long) -> Unit,
    onClickOnHistoryButton: () -> Unit,
    onClickOnGoalDefinitionScreen: () -> Unit,
    onClickOnGoalUpdateScreen: () -> Unit,
    onClickOnRecommendationAction: (String) -> Unit,
    onClickOnProfileCardDetails: (InvestmentRecommendation) -> Unit,
    onClickOnSeeMoreArticles: () -> Unit,
    onRefresh: () -> Unit,
) {
    // rememberSaveable keeps the chosen tab across recreation. The initial index is read only the
    // first time, so a later change of defaultHost does not switch tabs. Only the exact value
    // "optimize" starts on tab 1.
    var selectedTab by rememberSaveable {
        mutableIntStateOf(if (defaultHost == "optimize") 1 else 0)
    }
    // Keyed on Unit, so onRefresh runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onRefresh() }
    // Collected at this level whatever tab is selected, and handed to the goal tab as a State
    // rather than as a plain value.
    val norsaRa = goalViewModel.goalDataFlow.collectAsState()

    ScreenWithBackBar(
        title = stringResource(R.string.goal_screen_title),
        onBackPressed = onBack,
        content = { paddings, backGround ->
            Column(modifier = Modifier.background(backGround).padding(top = paddings.calculateTopPadding())) {
                // The tab order must match the indices tested below: 0 is the goal tab and 1 the
                // optimize tab.
                TabRow(selectedTabIndex = selectedTab) {
                    Tab(
                        selected = selectedTab == 0,
                        onClick = { selectedTab = 0 },
                        text = { Text(stringResource(R.string.goal_tab_goal)) }
                    )
                    Tab(
                        selected = selectedTab == 1,
                        onClick = { selectedTab = 1 },
                        text = { Text(stringResource(R.string.goal_tab_optimize)) }
                    )
                }
                // Only the selected tab's content is composed, so switching tabs drops the other
                // tab's composition state.
                if (selectedTab == 0) {
                    // Named by its full package because this function has the same name,
                    // GoalScreen.
                    app.goal.ui.GoalScreen(
                        goalViewModel = goalViewModel,
                        onClickOnGoalDefinitionScreen = onClickOnGoalDefinitionScreen,
                        onClickOnGoalUpdateScreen = onClickOnGoalUpdateScreen,
                        onClickOnExpensesScreen = onClickOnExpensesScreen,
                        onClickOnIncomesScreen = onClickOnIncomesScreen,
                        onClickOnHistoryButton = onClickOnHistoryButton,
                        norsaRaValue = norsaRa,
                    )
                } else {
                    // Receives only the optimize view model and its three callbacks; the goal data
                    // is not passed here.
                    OptimizeScreen(
                        optimizeViewModel = optimizeViewModel,
                        onClickOnRecommendationAction = onClickOnRecommendationAction,
                        onClickOnProfileCardDetails = onClickOnProfileCardDetails,
                        onClickOnSeeMoreArticles = onClickOnSeeMoreArticles,
                    )
                }
            }
        }
    )
}
