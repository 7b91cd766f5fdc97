/*
 * Bundles two widget lists, default and affinity-based, with the user's affinity preferences in
 * one value.
 */
package app.widget2

import com.cysarex.data.entity.UserPreferencesAffinity

data class AddWidget(
    val widgetDefault: List<WidgetData>,
    val widgetAffinity: List<WidgetData>,
    val userPreferencesAffinity: UserPreferencesAffinity
)
