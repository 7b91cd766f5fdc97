/*
 * Holds the default and affinity widget lists with affinity preferences; the derived lists are
 * rebuilt on each access, default widgets first.
 */
package app.home.data

import app.widget3.Widget
import com.cysarex.data.entity.UserPreferencesAffinity

data class WidgetNotAdded(
    val widgetDefault: List<Widget> = emptyList(),
    val widgetAffinity: List<Widget> = emptyList(),
    val userPreferencesAffinity: UserPreferencesAffinity = UserPreferencesAffinity(),
) {

    val allWidgets: List<Widget>
        get() = listOf(widgetDefault, widgetAffinity).flatten()

    /**
     * Keeps the input order and any duplicates; only SELECTED_CUSTOM widgets pass the filter.
     */
    val selectedCustomWidgets: List<Widget>
        get() = listOf(
            widgetDefault,
            widgetAffinity,
        )
            .flatten()
            .filter { it.state == Widget.WidgetState.SELECTED_CUSTOM }

}
