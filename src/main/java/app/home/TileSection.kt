/*
 * Renders a home-screen carousel of suggestion tiles. Each tile is a card showing artwork, a
 * title, a description, an optional new marker and an optional close icon. tileSection feeds the
 * list into a HorizontalPager, draws every page with drawTileCard and draws a row of dots below
 * with drawPageIndicator. Card clicks are routed by tile kind, while close clicks go through the
 * shared state tileSelected: setting it shows a modal bottom sheet. The sheet's dismiss hides the
 * sheet and clears the selection, and its confirm reports the close. Each time the current page
 * changes, the tile on that page is reported through onTileDisplayed.
 */
package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.preferenceuser.ui.PreferenceSheet
import app.res.styles.BkCard
import com.cysarex.R
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.launch
import app.home.data.LocalTile
import app.home.data.RemoteTile
import app.home.data.Tile

/**
 * Composable function to draw a tile card.
 *
 * @param tile The Tile object containing the data to display in the tile card.
 * @param onCardClicked A callback function to be invoked when the tile card is clicked.
 * @param modifier The Modifier to be applied to the tile card.
 * @param onCloseClicked A callback function to be invoked when the close icon is clicked.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun drawTileCard(
    tile: Tile,
    onCardClicked: (tile: Tile) -> Unit,
    modifier: Modifier = Modifier,
    onCloseClicked: (tile: Tile) -> Unit,
) {
    // The background colour resource depends on the tile kind. Any Tile that is neither a
    // LocalTile nor a RemoteTile falls back to coconut.
    val background = when (tile) {
        is LocalTile -> tile.background
        is RemoteTile -> tile.colorRes
        else -> R.color.coconut
    }
    // Only the coconut resource gets textPrimary; every other background, including any remote
    // colorRes, gets textOnColor. For example, a LocalTile whose background is coconut draws dark
    // primary text, and any other colour draws text meant for coloured surfaces.
    val textColor =
        if (background == R.color.coconut) AppTheme.colors.textPrimary else AppTheme.colors.textOnColor

    // The whole card is clickable and hands the same tile back to onCardClicked, so the caller
    // decides what to do by checking the tile's type.
    BkCard(
        modifier = modifier.clickable({ onCardClicked(tile) }),
        color = colorResource(id = background),
    ) {
        // The Box stacks its two rows from the top-left corner, so the marker and close row is
        // drawn over the top of the content row rather than below it.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // This is the content row: the 62dp artwork sits at the start and the text column
            // follows it, both vertically centred.
            Row(
                modifier = Modifier.padding(Dimens.spacing16a),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Display icon if it's a local tile
                if (tile is LocalTile) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it
                    // with the current content colour.
                    Icon(
                        painter = painterResource(tile.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(62.dp),
                        tint = Color.Unspecified,
                    )
                }
                // Display image from URL if it's a remote tile
                else if (tile is RemoteTile) {
                    // Glide loads the image from tile.imageUrl into the same 62dp slot that local
                    // tiles use for their icon.
                    GlideImage(
                        model = tile.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(62.dp),
                    )
                }
                // Get title and description text
                val title = when (tile) {
                    is LocalTile -> stringResource(id = tile.title)
                    is RemoteTile -> tile.title
                    else -> ""
                }
                // Local tiles hold string resource ids, which are resolved here during
                // composition. Remote tiles carry plain text, and any other kind shows an empty
                // string.
                val description = when (tile) {
                    is LocalTile -> stringResource(id = tile.description)
                    is RemoteTile -> tile.description
                    else -> ""
                }
                // The padding separates the text from the artwork. Both texts are limited to two
                // lines with an ellipsis, so long remote strings are cut off instead of growing
                // the card.
                Column(
                    modifier = Modifier.padding(horizontal = Dimens.spacing16a),
                ) {
                    // Display title text
                    Text(
                        modifier = Modifier,
                        text = title,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typo.cardTitle,
                    )
                    // Display description text
                    Text(
                        modifier = Modifier.padding(top = Dimens.spacing4a),
                        text = description,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typo.cardBody,
                    )
                }
            }
            // The overlay row puts the new marker at the start. The weighted Spacer takes all the
            // leftover width, so the close icon lands at the far end even when there is no marker.
            Row {
                // Marker for new tiles
                if (tile.isNew) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_marker_new),
                        contentDescription = null,
                        modifier = Modifier.padding(start = Dimens.spacing16a),
                    )
                }
                // Pushes the close icon to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                // Display close icon for remote or local closable tiles
                if (tile is RemoteTile || (tile is LocalTile && tile.canClose)) {
                    // The close icon is shown for every RemoteTile, but for a LocalTile only when
                    // canClose is true. It has its own clickable that calls onCloseClicked with
                    // the tile.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = Dimens.spacing16a, end = Dimens.spacing16a)
                            .size(Dimens.iconSize)
                            .clickable({ onCloseClicked(tile) }),
                        tint = textColor,
                    )
                }
            }
        }
    }
}


/**
 * Draws count dots of 8dp and highlights the one whose index equals selected. For example,
 * selected 1 with count 3 gives unselected, selected, unselected. A selected value outside 0 until
 * count highlights none.
 */
@Composable
private fun drawPageIndicator(selected: Int, count: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        repeat(count) { index ->
            val color = if (selected == index) {
                AppTheme.colors.indicatorSelected
            } else {
                AppTheme.colors.indicatorUnselected
            }
            // The spacer goes only before the dots after the first one, so count dots get count
            // minus one gaps.
            if (index != 0) {
                Spacer(
                    modifier = Modifier
                        .width(Dimens.spacing4a),
                )
            }
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(8.dp)
                    .background(color),
            )
        }
    }
}

/**
 * Shows the section header, the tile pager, the page dots and the preference sheet. Local tile
 * clicks pass the id, a tracking id and the campaign name, while remote tile clicks pass the whole
 * RemoteTile.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun tileSection(
    tileList: List<Tile>,
    onTileClicked: (
        id: Long,
        trackingId: String,
        campaignName: String,
    ) -> Unit,
    onRemoteTileClicked: (remoteTile: RemoteTile) -> Unit,
    onCloseClicked: (
        id: Long,
        isLocal: Boolean,
        trackingId: String,
        campaignName: String,
    ) -> Unit,
    onTileDisplayed: (tile: Tile) -> Unit,
    onShowUserPreference: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With skipPartiallyExpanded, the sheet moves straight between hidden and fully expanded.
    val modalFilter =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    // This scope runs the suspending show and hide calls of the sheet state from effects and plain
    // callbacks.
    val scope = rememberCoroutineScope()
    // The context resolves a local tile's title resource inside click callbacks, where
    // stringResource cannot be called.
    val context = LocalContext.current
    // Holds the tile whose close icon was tapped, or null when no close is pending. It drives both
    // the sheet opening and the tile that the sheet's confirm reports.
    var tileSelected by remember { mutableStateOf<Tile?>(null) }

    // Runs whenever tileSelected changes. A non-null value shows the sheet, and null does nothing,
    // so hiding must be done by the dismiss callback itself.
    LaunchedEffect(key1 = tileSelected) {
        tileSelected?.let { _ ->
            scope.launch { modalFilter.show() }
        }
    }
    Column(
        modifier = modifier,
    ) {
        // The header row holds the section title and a settings icon. The icon calls
        // onShowUserPreference directly, without selecting any tile.
        Row(
            modifier = Modifier
                .padding(start = Dimens.spacing16a, bottom = Dimens.spacing16a),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.suggestions_section_text),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.sectionTitle,
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_setting_5),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable({ onShowUserPreference() })
                    .size(Dimens.iconSize),
                tint = AppTheme.colors.textPrimary,
            )
        }

        // The page count lambda reads tileList.size, so the pager follows the size of the list it
        // is given.
        val pagerState = rememberPagerState { tileList.size }
        // Keyed on currentPage, this reports the visible tile on first composition (page 0) and
        // again every time the settled page changes, including when the user returns to a page
        // seen earlier.
        LaunchedEffect(key1 = pagerState.currentPage) {
            onTileDisplayed(tileList[pagerState.currentPage])
        }

        // Draw the Card
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(top = Dimens.spacing4a),
            contentPadding = PaddingValues(start = Dimens.spacing16a, end = Dimens.pagerEndPadding),
            pageSpacing = Dimens.spacing16a,
        ) { index ->
            val tile = tileList[index]
            // Every page uses a fixed 112dp height; the click and close lambdas close over this
            // composition's context and tileSelected.
            drawTileCard(
                tile = tile,
                onCardClicked = { clickedTile ->
                    when (clickedTile) {
                        is LocalTile -> {
                            // When trackingId is null, the resolved title text becomes the
                            // tracking id. For example, a local tile with no trackingId reports
                            // its title as shown on screen.
                            val trackingId =
                                clickedTile.trackingId ?: context.getString(clickedTile.title)
                            onTileClicked(clickedTile.id, trackingId, clickedTile.campaignName)
                        }

                        is RemoteTile -> {
                            // The when has no else branch, so a click on a tile of any other kind
                            // does nothing.
                            onRemoteTileClicked(clickedTile)
                        }
                    }
                },
                modifier = Modifier
                    .height(112.dp),
                // The close icon selects the tile, which opens the preference sheet; its confirm
                // reports the tile as closed.
                onCloseClicked = { closeClickedTile -> tileSelected = closeClickedTile },
            )
        }

        // The indicator reads currentPage, so the highlighted dot moves as soon as the pager's
        // current page changes while swiping.
        drawPageIndicator(
            selected = pagerState.currentPage,
            count = tileList.size,
            modifier = Modifier
                .padding(top = Dimens.spacing16e)
                .fillMaxWidth(),
        )
        // The sheet is composed only while its state is visible, which happens once the effect
        // above has called show.
        if (modalFilter.isVisible) {
            // On confirm, the close report sets isLocal true only for a LocalTile. Its label is
            // the trackingId or resolved title for local tiles, the plain title for remote tiles,
            // and an empty string otherwise.
            PreferenceSheet(
                modalFilter = modalFilter,
                onDismissRequest = {
                    scope.launch {
                        // The sheet hides first, and the selection is cleared only after that.
                        // Resetting to null means a later close tap, even on the same tile,
                        // changes the effect key and shows the sheet again.
                        modalFilter.hide()
                        tileSelected = null
                    }
                },
                onHideThisContent = {
                    tileSelected?.let { selectedTile ->
                        val trackingIdOrTitle = when (selectedTile) {
                            is LocalTile -> selectedTile.trackingId ?: context.getString(selectedTile.title)
                            is RemoteTile -> selectedTile.title
                            else -> ""
                        }
                        // Confirming reports the selected tile as closed. With no tile selected,
                        // confirm does nothing.
                        onCloseClicked(
                            selectedTile.id,
                            selectedTile is LocalTile,
                            trackingIdOrTitle,
                            selectedTile.campaignName
                        )
                    }
                },
                onShowUserPreference = onShowUserPreference,
            )
        }
    }
}
