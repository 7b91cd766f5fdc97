/*
 * Pairs the default search destination and each filter with a fixed route string; being sealed,
 * the class lets when expressions over its routes be checked exhaustively.
 */
package com.cysarex.ui.search

sealed class FilterRoute(val route: String) {
    object DefaultRoute : FilterRoute(route = "default")
    object AmountFilter : FilterRoute(route = "amount_filter")
    object CategoriesFilter : FilterRoute(route = "categories_filter")
    object AccountsFilter : FilterRoute(route = "accounts_filter")
    object TypeFilter : FilterRoute(route = "type_filter")
    object ChoiceDateFilter : FilterRoute(route = "choice_date")
}
