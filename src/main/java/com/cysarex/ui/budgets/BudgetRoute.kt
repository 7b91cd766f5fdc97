/*
 * Defines the navigation route strings for the budget screens. The category detail route carries a
 * Long category_id path argument, and createRoute(42) yields "budgets_category_detail/42" to fill
 * that pattern.
 */
package com.cysarex.ui.budgets

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

sealed class BudgetRoute(val route: String) {
    object BudgetHomeRoute : BudgetRoute("budgets_home")

    object CategoryDetailRoute : BudgetRoute("budgets_category_detail/{category_id}") {
        const val ARG_CATEGORY_ID = "category_id"

        fun getArguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(ARG_CATEGORY_ID) {
                    // The id segment has to parse as a Long for the argument to be read.
                    type = NavType.LongType
                }
            )
        }

        fun createRoute(categoryId: Long): String {
            return "budgets_category_detail/$categoryId"
        }
    }

    companion object
}
