/*
 * Builds the navigation graph for the goal feature inside a Compose NavHost, starting on the goal
 * screen and wiring each destination's callbacks to navigation calls. Every view model is resolved
 * once, before the NavHost, and passed into the screens, so destinations share the same instances
 * rather than ones scoped to their own back stack entry. A remembered lastDestination route is
 * written by many callbacks and read only by the incomes edit screen to decide whether saving
 * should pop back. Data crosses screens in two ways: Long and String route arguments, and a
 * recommendation object placed in the goal entry's savedStateHandle.
 */
package lanratix

import app.finance.model.TransactionType
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.ArticlesActivity
import com.teltaren.goal.CustomGoalCreationScreen
import com.teltaren.goal.CustomGoalCreationViewModel
import com.teltaren.goal.GoalDefinitionScreen
import com.teltaren.goal.GoalDefinitionViewModel
import com.teltaren.goal.GoalEditIncomesScreen
import com.teltaren.goal.GoalEditIncomesViewModel
import com.teltaren.goal.GoalScreen
import com.teltaren.goal.GoalUpdateScreen
import com.teltaren.goal.GoalUpdateViewModel
import com.teltaren.goal.GoalViewModel
import com.teltaren.goal.OptimizeViewModel
import com.teltaren.goal.ProfileDetailsViewModel
import com.teltaren.goal.SavingGraphScreen
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.optimize.model.Route.GoalCustomDefinitionRoute
import app.optimize.model.Route.GoalDefinitionRoute
import app.optimize.model.Route.GoalEditGoalRoute
import app.optimize.model.Route.GoalEditIncomesRoute
import app.optimize.model.Route.GoalExpensesRoute
import app.optimize.model.Route.GoalIncomesRoute
import app.optimize.model.Route.GoalRoute
import app.optimize.model.Route.GoalWebViewRoute
import app.optimize.model.Route.InvestorProfileRoute
import app.optimize.model.Route.SavingGraphRoute
import app.goal.ui.GoalTransactionList
import app.goal.ui.InvestmentRecommendationScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import app.credit.products.AppTheme
import tracking.TrackingValues
import app.ui2.WebViewScreen

/**
 * Hosts all goal destinations; defaultHost, articleUrl, partnerUrl and info are not read by the
 * screens directly but are injected into the goal and optimize view models, and statusBarColor
 * falls back to the app theme background.
 */
@Composable
fun GoalNavHost(
    navController: NavHostController,
    currentActivity: ComponentActivity,
    defaultHost: String,
    articleUrl: String,
    partnerUrl: String,
    info: TrackingInfo?,
    statusBarColor: Color = AppTheme.colors.background
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the status bar is set again whenever
    // statusBarColor changes.
    SideEffect {
        systemUiController.setStatusBarColor(color = statusBarColor)
    }

    // Koin receives these parameters by position, so the order defaultHost then info must match
    // what the GoalViewModel definition reads; info may be null.
    val goalViewModel =
        koinViewModel<GoalViewModel>(parameters = { ParametersHolder(mutableListOf(defaultHost, info)) })
    // The view models below take no parameters and, being created outside the NavHost, keep their
    // state while the user moves between destinations.
    val goalDefinitionViewModel = koinViewModel<GoalDefinitionViewModel>()
    val customGoalCreationViewModel = koinViewModel<CustomGoalCreationViewModel>()
    val goalEditIncomesViewModel = koinViewModel<GoalEditIncomesViewModel>()
    val goalUpdateViewModel = koinViewModel<GoalUpdateViewModel>()
    val profileDetailsViewModel = koinViewModel<ProfileDetailsViewModel>()
    // Four positional parameters, in the order defaultHost, articleUrl, partnerUrl, info, for the
    // OptimizeViewModel definition.
    val optimizeViewModel =
        koinViewModel<OptimizeViewModel>(parameters = {
            ParametersHolder(mutableListOf(defaultHost, articleUrl, partnerUrl, info))
        })

    // Route of the last screen opened, used when validating the incomes edition
    var lastDestination by remember { mutableStateOf(GoalRoute.route) }

    // Captured for the articles callback, which starts a separate activity rather than a
    // destination of this graph.
    var context = LocalContext.current

    // Copies the current scheme and swaps only the surface colour, so Material components on
    // surfaces draw with the app background.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(surface = AppTheme.colors.background)
    ) {
        // The goal route is the start destination, so popping past it leaves nothing and the goal
        // screen's back callback finishes the activity instead.
        NavHost(
            navController,
            startDestination = GoalRoute.route,
        ) {

            composable(GoalRoute.route) {
                // The callbacks are passed positionally, so their order must follow the GoalScreen
                // parameter list: back, expenses, incomes, saving graph, define goal, edit goal,
                // web page, investor profile, articles, refresh.
                GoalScreen(
                    currentActivity,
                    goalViewModel,
                    optimizeViewModel,
                    defaultHost,
                    { currentActivity.finish() },
                    { start: Long, end: Long ->
                        navController.navigate(GoalExpensesRoute.path(start, end))
                        // Each navigation callback records the route it opened so the incomes edit
                        // screen can later tell how it was reached.
                        lastDestination = GoalExpensesRoute.route
                    },
                    { start: Long, end: Long ->
                        navController.navigate(GoalIncomesRoute.path(start, end))
                        lastDestination = GoalIncomesRoute.route
                    },
                    { navController.navigate(SavingGraphRoute.route) },
                    {
                        // The origin must be set before navigating so the definition screen sees
                        // it; with info null or a non-widget origin, trackingOrigin yields
                        // "follow".
                        goalDefinitionViewModel.setOrigin(trackingOrigin(info?.from))
                        navController.navigate(GoalDefinitionRoute.route)
                        lastDestination = GoalDefinitionRoute.route
                    },
                    {
                        // Editing the goal opens the update screen, which can itself lead on to
                        // the incomes edit or the goal definition.
                        navController.navigate(GoalEditGoalRoute.route)
                        lastDestination = GoalEditGoalRoute.route
                    },
                    { url: String ->
                        navController.navigate(GoalWebViewRoute.path(url))
                    },
                    { recommendation: InvestmentRecommendation ->
                        navController.currentBackStackEntry
                            ?.savedStateHandle?.set("investorProfile", recommendation)
                        // The recommendation is stored on the goal screen's own entry just before
                        // navigating, so the new destination reads it from previousBackStackEntry
                        // under the same "investorProfile" key.
                        navController.navigate(InvestorProfileRoute.route)
                    },
                    {
                        // The articles screen is launched as a new activity carrying the goal
                        // origin, so it sits above this whole graph.
                        context.startActivity(
                            ArticlesActivity.createIntent(
                                context,
                                TrackingInfo(TrackingValues.goalOrigin)
                            )
                        )
                    },
                    { goalViewModel.refreshAll() }
                )

            }
            // Finishing the definition refreshes the goal data before navigateUp, so the goal
            // screen shows the new goal, and resets lastDestination to the start route.
            composable(GoalDefinitionRoute.route) {
                GoalDefinitionScreen(
                    currentActivity,
                    goalDefinitionViewModel,
                    onBack = {
                        navController.popBackStack()
                    },
                    onCustomGoalClick = {
                        goalDefinitionViewModel.sendTracking()
                        navController.navigate(GoalCustomDefinitionRoute.route)
                        lastDestination = GoalCustomDefinitionRoute.route
                    },
                    onIncomesClick = {
                        navController.navigate(GoalEditIncomesRoute.route)
                        lastDestination = GoalEditIncomesRoute.route
                    },
                    onFinish = {
                        goalViewModel.refreshAll()
                        navController.navigateUp()
                        lastDestination = GoalRoute.route
                    },
                    onErrorBack = {
                        navController.popBackStack()
                    }
                )
            }
            // Backing out of custom creation returns to the definition screen, while dismissing
            // refreshes the goal data and moves up with lastDestination reset to the goal route.
            composable(GoalCustomDefinitionRoute.route) {
                CustomGoalCreationScreen(
                    customGoalCreationViewModel,
                    onBack = {
                        navController.popBackStack()
                        lastDestination = GoalDefinitionRoute.route
                    },
                    onDismiss = {
                        goalViewModel.refreshAll()
                        navController.navigateUp()
                        lastDestination = GoalRoute.route
                    }
                )
            }
            // The incomes editor can be reached from both the definition screen and the update
            // screen; only onSaved consults lastDestination.
            composable(GoalEditIncomesRoute.route) {
                GoalEditIncomesScreen(
                    currentActivity = currentActivity,
                    goalEditIncomesViewModel = goalEditIncomesViewModel,
                    onBack = {
                        navController.popBackStack()
                    },
                    onSaved = {
                        if(lastDestination == GoalEditIncomesRoute.route) {
                            // Saving pops only when lastDestination still names this screen, for
                            // example after onIncomesClick set it; the route is then changed, so a
                            // repeated save callback does not pop a second screen.
                            navController.popBackStack()
                            lastDestination = GoalDefinitionRoute.route
                        }
                        },
                    onError = {
                        navController.popBackStack()
                    }
                )
            }
            // Update screen for an existing goal; an error sends the user to the definition screen
            // with a fixed origin instead of leaving.
            composable(GoalEditGoalRoute.route) {
                GoalUpdateScreen(
                    currentActivity = currentActivity,
                    goalUpdateViewModel = goalUpdateViewModel,
                    onBack = {
                        navController.popBackStack()
                    },
                    onError = {
                        goalDefinitionViewModel.setOrigin("objective modification page")
                        navController.navigate(GoalDefinitionRoute.route)
                        lastDestination = GoalDefinitionRoute.route
                    },
                    onEditIncomes = {
                        navController.navigate(GoalEditIncomesRoute.route)
                        lastDestination = GoalEditIncomesRoute.route
                    },
                    onSave = {
                        goalViewModel.refreshAll()
                        navController.navigateUp()
                        lastDestination = GoalRoute.route
                    },
                    onEmptyBack = {
                        navController.popBackStack()
                    }
                )
            }

            // The url is carried as a String path argument; when arguments or the key are absent
            // the web view receives an empty string.
            composable(
            route = GoalWebViewRoute.route,
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType },
                )
            ) { backStackEntry ->
                WebViewScreen(
                    backStackEntry.arguments?.getString("url") ?: "",
                    onBackPressed = {
                        navController.popBackStack()
                    }
                )
            }

            // Reads the recommendation stored by the goal screen; pm is null if there is no
            // previous entry or nothing was stored under the key.
            composable(InvestorProfileRoute.route) {
                val pm = navController.previousBackStackEntry
                    ?.savedStateHandle?.get<InvestmentRecommendation>("investorProfile")
                InvestmentRecommendationScreen(
                    profileDetailsViewModel,
                    Modifier,
                    pm,
                ) { navController.popBackStack() }
            }

            // Start and end are Long path arguments, filled by GoalExpensesRoute.path from the
            // goal or saving graph screens.
            composable(GoalExpensesRoute.route,
                arguments = listOf(
                    navArgument("start") { type = NavType.LongType },
                    navArgument("end") { type = NavType.LongType },
                )
            ) { backStackEntry ->
                val startMilli = backStackEntry.arguments?.getLong("start") ?: 0L
                val endMilli = backStackEntry.arguments?.getLong("end") ?: 0L
                // Expenses list for the selected period, tagged with its own from value.
                GoalTransactionList(
                    onBack = {
                        navController.popBackStack()
                        lastDestination = GoalExpensesRoute.route
                                    },
                    type = TransactionType.EXPENSES,
                    from = "goal_jauge_expenses",
                    start = startMilli,
                    end = endMilli
                )
            }

            // Same period arguments as the expenses route, shown as incomes with a different from
            // value.
            composable(GoalIncomesRoute.route,
                arguments = listOf(
                    navArgument("start") { type = NavType.LongType },
                    navArgument("end") { type = NavType.LongType },
                )
            ) { backStackEntry ->
                val startMilli = backStackEntry.arguments?.getLong("start") ?: 0L
                // Like start, the end bound falls back to 0L when no arguments are present.
                val endMilli = backStackEntry.arguments?.getLong("end") ?: 0L
                GoalTransactionList(
                    onBack = {
                        navController.popBackStack()
                        lastDestination = GoalExpensesRoute.route
                                    },
                    type = TransactionType.INCOMES,
                    from = "goal_jauge_revenue",
                    start = startMilli,
                    end = endMilli
                )
            }

            // The saving graph opens the same expense and income lists as the goal screen and
            // records lastDestination the same way.
            composable(SavingGraphRoute.route) {
                SavingGraphScreen(
                    onBack = { navController.popBackStack() },
                    onClickOnExpensesScreen = { start: Long, end: Long ->
                        navController.navigate(GoalExpensesRoute.path(start, end))
                        lastDestination = GoalExpensesRoute.route
                                        },
                    onClickOnIncomesScreen = { start: Long, end: Long ->
                        navController.navigate(GoalIncomesRoute.path(start, end))
                        lastDestination = GoalIncomesRoute.route
                                       },
                )
            }
        }
    }
}

// Origin sent with the goal definition, depending on where the goal screen was opened from
private fun trackingOrigin(from: String?): String =
    if (from == TrackingValues.widgetOrigin) "widget" else "follow"
