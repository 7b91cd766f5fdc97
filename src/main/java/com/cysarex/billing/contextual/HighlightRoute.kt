/*
 * Defines the two route strings, each tied to a singleton highlight route.
 */
package com.cysarex.billing.contextual

sealed class HighlightRoute(val route: String) {
    object HighlightRouteOfferwall : HighlightRoute("highlight_route_offerwall")
    object HighlightRouteList : HighlightRoute("highlight_route_list")
}
