package app.widget2

import com.cysarex.data.entity.UserPreferencesAffinity

/**
 * The home widgets split in two (built by dashboard.HighlightsViewModel.observeHighlightState):
 * the ones picked for the user and all the others, with the affinity the pick was made from.
 */
data class WidgetsState(
    val others: List<WidgetData>,
    val selected: List<WidgetData>,
    val affinity: UserPreferencesAffinity,
)
