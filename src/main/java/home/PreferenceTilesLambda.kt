/*
 * Renders the current tile list as a tile section with top spacing, sending tile click, action,
 * delete and seen events to HomeFragment members by method reference, and starting the preferences
 * screen from the section's open-preferences callback.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.credit.products.Dimens
import app.home.data.Tile
import app.home.tileSection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.preferenceuser.PreferenceTab
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import androidx.compose.animation.AnimatedVisibilityScope

/**
 * The tiles State is held, not its value, so each invoke reads the list current at that moment.
 */
internal class PreferenceTilesLambda(
    private val tiles: State<List<Tile>>,
    private val fragment: HomeFragment
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // Opening preferences starts PreferenceUserActivity on its DISPLAY tab with a "home tile"
        // TrackingInfo. requireContext is called only at click time and throws if the fragment is
        // detached then.
        tiles.value.tileSection(
            modifier = Modifier.padding(top = Dimens.spacing24a),
            onTileClick = fragment::onTileClickOf,
            onTileAction = fragment::onTileAction,
            onTileDeleteClick = fragment::onDeleteEntry,
            onItemSeen = fragment::onItemSeenOf,
            onOpenPreferences = {
                fragment.startActivity(
                    PreferenceUserActivity.createIntent(
                        fragment.requireContext(),
                        TrackingInfo("home tile"),
                        PreferenceTab.DISPLAY
                    )
                )
            }
        )
    }

}
