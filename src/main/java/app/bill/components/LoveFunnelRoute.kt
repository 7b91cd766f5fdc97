/*
 * Closed set of love funnel destinations, each object holding its fixed route string.
 */
package app.bill.components

sealed class LoveFunnelRoute(val route: String) {
    companion object RouteCompanion

    data object HelpUsBetter : LoveFunnelRoute("love_funnel_help_us_better")
    data object Rating : LoveFunnelRoute("love_funnel_rating")
}
