package com.cysarex.ui.home

import app.home.data.WidgetNotAdded
import app.widget2.AddWidget
import app.widget2.WidgetType

/** Maps default and affinity widgets with the signed types into UI widget lists. */
class SplitFeedLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(
        feed: AddWidget,
        sortedSigned: List<WidgetType>,
    ): WidgetNotAdded {
        // Both lists are mapped with the same signed types, so default and affinity widgets are
        // marked consistently.
        val defaultWidgets = viewModel.widgetMapper.mapWidgets(feed.widgetDefault, signedTypes = sortedSigned)
        val affiliateWidgets = viewModel.widgetMapper.mapWidgets(feed.widgetAffinity, signedTypes = sortedSigned)
        // The user's affinity preferences pass through unchanged beside the two mapped lists.
        return WidgetNotAdded(defaultWidgets, affiliateWidgets, feed.userPreferencesAffinity)
    }
}
