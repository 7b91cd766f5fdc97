/*
 * Top-level navigation routes, each object carrying its own fixed route string.
 */
package app.signup

sealed class NavRoute(val route: String) {
    object LoadingNavRoute : NavRoute(route = "loading")
    object SignUpNavRoute : NavRoute(route = "sign_up")
}
