/*
 * Lists the preference screen's three tabs with their title string resources.
 */
package com.cysarex.ui.preferenceuser

import com.cysarex.R

enum class PreferenceTab(val titleRes: Int) {
    INTEREST(R.string.user_preference_tab_interest),
    NOTIFICATIONS(R.string.user_preference_tab_notifications),
    DISPLAY(R.string.user_preference_tab_display);

    companion object {
        /**
         * The index follows declaration order, and any index outside 0..2 throws.
         */
        fun getByIndex(index: Int) = entries[index]

    }
}
