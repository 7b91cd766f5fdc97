/*
 * Names three navigation destinations for the recurring screens, each with its route string.
 */
package com.cysarex.ui.analysis.recurring

sealed class Route(val route: String) {
    object DetailsRoute : Route("recurring-details")
    object HistoryRoute : Route("recurring-history")
    object KeywordsRoute : Route("recurring-keywords")
}
