/*
 * Route strings for the account finalisation and account loading navigation destinations.
 */
package app.signup

sealed class AccountRoute(val route: String) {
    object FinalisationRoute : AccountRoute(route = "account-finalisation")
    object AccountLoadingRoute : AccountRoute(route = "account_loading")
}
