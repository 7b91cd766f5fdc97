/*
 * Builds home tiles from TitlesData made by hand, with no server or Koin, under a plain
 * Application so the app's own start-up does not run. Each test reads the result by tile class:
 * RemoteTile ids for order and presence, LocalTile counts for filtering.
 */
package home

import android.app.Application
import app.home.data.LocalTile
import app.home.data.RemoteTile
import app.product.ProductType2
import com.cysarex.data.entity.TitlesData
import com.cysarex.utils.date.BkDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home page tiles: remote tiles first, new ones on top, premium filtering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeContentBuilderTest {

    /**
     * A registration date thirty days back, shared by both tests, keeps registerDate the same in
     * every case.
     */
    private val longAgo = BkDateTime.now().minusDays(30)

    @Test
    fun newRemoteTilesComeFirstThenRemoteThenLocal() {
        val tiles = HomeContentBuilder().buildTitles(
            TitlesData(
                isPremium = false,
                registerDate = longAgo,
                remoteTiles = listOf(
                    TitlesData.Tile(id = 10, title = "old"),
                    TitlesData.Tile(id = 11, title = "new", isNew = true),
                ),
                localTiles = listOf(ProductType2.PINCODE),
            )
        )
        // Tile 11 is new, so it moves ahead of tile 10 although it was listed second.
        assertEquals(listOf(11L, 10L), tiles.filterIsInstance<RemoteTile>().map { it.id })
        // Three tiles: the two remote ones plus the PINCODE local tile, which comes last.
        assertEquals(3, tiles.size)
        assertEquals(true, tiles.last() is LocalTile)
    }

    @Test
    fun premiumTilesAreHiddenFromPaidUsersAndPlanTilesFromFreeUsersWhenPremiumTileExists() {
        val remote = listOf(TitlesData.Tile(id = 20, type = TitlesData.TileType.PREMIUM))
        val paid = HomeContentBuilder().buildTitles(
            TitlesData(true, longAgo, remote, listOf(ProductType2.BPRO))
        )
        // A premium user gets no PREMIUM remote tile.
        assertEquals(0, paid.filterIsInstance<RemoteTile>().size)

        val free = HomeContentBuilder().buildTitles(
            TitlesData(false, longAgo, remote, listOf(ProductType2.BPRO, ProductType2.PINCODE))
        )
        assertEquals(listOf(20L), free.filterIsInstance<RemoteTile>().map { it.id })
        // Of BPRO and PINCODE only one local tile remains next to the premium tile; the count does
        // not check which one.
        assertEquals(1, free.filterIsInstance<LocalTile>().size)
    }
}
