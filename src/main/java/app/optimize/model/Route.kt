/*
 * Defines each navigation destination as a singleton holding its route pattern. The parameterized
 * destinations also build concrete paths that fill the {placeholders} in that pattern.
 */
package app.optimize.model

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

sealed class Route(val route: String) {
    object InvestorProfileRoute: Route("investor-profile")
    object SavingGraphRoute: Route("saving-graph")
    object GoalRoute: Route("Goal")
    object GoalCustomDefinitionRoute: Route("Goal-custom-Definition")
    object GoalDefinitionRoute: Route("Goal-Definition")
    object GoalEditIncomesRoute: Route("Goal-edit-incomes")
    object GoalEditGoalRoute: Route("Goal-edit-goal")
    object GoalIncomesRoute: Route("Goal-Incomes/{start}/{end}"){
        fun path(start: Long, end:Long) = "Goal-Incomes/${start}/${end}"
    }
    object GoalExpensesRoute: Route("Goal-Expenses/{start}/{end}") {
        fun path(start:Long,end:Long) = "Goal-Expenses/${start}/${end}"
    }

    object GoalWebViewRoute: Route("Goal-web-view/{url}"){
        /**
         * URL-encoding keeps characters such as '/' in the url from splitting it across route
         * segments, so "a/b" becomes "a%2Fb".
         */
        fun path(url:String) = "Goal-web-view/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}"
    }
}
