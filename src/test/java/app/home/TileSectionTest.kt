/*
 * Checks the home tile section's close flow in isolation: a single tile built from
 * HomeTile.PINCODE is composed into a bare activity, and the test records every id handed to
 * onCloseClicked. It finds the tile by its title, presses the one clickable node inside the tile's
 * card, waits for the preference sheet's hide-only option, and checks that only pressing that
 * option reports the tile's id. AppHost must be started before composing, and SignedInApp.stop
 * runs after each test.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.home.data.HomeTile
import app.home.data.LocalTile
import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home's suggestion tiles: a tile's close icon asks first, in the preference sheet, and hiding the tile there closes it. */
@RunWith(RobolectricTestRunner::class)
class TileSectionTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun closeIconOpensThePreferenceSheetWhoseHideClosesTheTile() {
        AppHost.start()
        val pin = HomeTile.PINCODE
        // The tile's id is the enum's ordinal as a Long, and that is the value the last assertion
        // expects in closed.
        val tile = LocalTile(pin.ordinal.toLong(), false, "", pin.title, pin.description, pin.icon, pin.background, pin.trackingId, pin.canClose)
        // Filled only by onCloseClicked, so an empty list means the tile has not been closed yet.
        val closed = mutableListOf<Long>()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            tileSection(
                tileList = listOf(tile),
                onTileClicked = { _, _, _ -> },
                onRemoteTileClicked = {},
                onCloseClicked = { id, _, _, _ -> closed += id },
                onTileDisplayed = {},
                onShowUserPreference = {},
            )
        }
        val title = host.getString(tile.title)
        // Settle runs frames until the title text appears, for up to 60 seconds by default.
        assertTrue(Screen.settle { Screen.shows(host, title) })

        // The close icon: the clickable node inside the tile's card
        val card = Screen.clickable(host, title)
        // Collects the card's clickable descendants, but not the card itself, and recurses into
        // every child, including the clickable ones.
        fun clickables(n: SemanticsNode): List<SemanticsNode> =
            n.children.flatMap { c -> listOfNotNull(c.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + clickables(c) }
        // single() fails the test if the card holds no clickable descendant or more than one.
        clickables(card).single().config[SemanticsActions.OnClick].action!!.invoke()

        val hideOnly = host.getString(R.string.modal_preference_user_hide_only_content)
        // The sheet is a dialog, and Screen.nodes also reads the windows of shown dialogs, so its
        // text is found there.
        assertTrue(Screen.settle(5_000) { Screen.shows(host, hideOnly) })
        // Pressing the close icon alone must not report a close.
        assertEquals(emptyList<Long>(), closed)
        Screen.click(host, hideOnly)
        assertEquals(listOf(tile.id), closed)
    }
}
