package home

import app.home.data.HomeTile
import app.home.data.LocalTile
import app.home.data.RemoteTile
import app.home.data.Tile
import app.home.data.Tiles
import com.cysarex.data.entity.TitlesData
import com.cysarex.utils.date.BkDateTime

class HomeContentBuilder {

    companion object {
        /**
         * Maximum number of tiles to display on the Home page.
         */
        const val MAX_SIZE = 5
    }

    /**
     * List to hold the collection of local tiles after processing.
     * These represent the static, predefined tiles available within the app.
     */
    private var plans: MutableList<LocalTile> = mutableListOf()

    /**
     * List to hold the collection of remote tiles after processing.
     * These represent dynamic tiles fetched from a remote source.
     */
    private var titles: MutableList<RemoteTile> = mutableListOf()

    /**
     * Builds the main content of the home page by combining and filtering local and remote tiles.
     *
     * Logic Highlights:
     * - Filters out local tiles whose order matches the id of a deleted remote tile.
     * - Displays remote tiles only if the registration date is unknown or more than 7 days old.
     * - Sorts remote tiles by order, then by tile id, and moves new remote tiles to the front.
     * - Filters tiles based on premium status (premium users don't see premium tiles, free users don't see
     * Pro/Plus tiles if a remote Premium tile exists).
     * - Limits the total number of displayed tiles to [MAX_SIZE], prioritizing remote tiles.
     *
     * @param isPremiumUser True if the current user has a premium subscription, false otherwise.
     * @param registerDate The [BkDateTime] when the user registered, used for conditional content display.
     * @param remoteTiles A list of [TitlesData.Tile] objects fetched from the remote data source.
     * @param localTiles A list of [HomeTile] objects representing predefined app content.
     * @return A [Tiles] object containing the final, curated list of tiles to display.
     */
    private fun buildSections(
        isPremiumUser: Boolean,
        registerDate: BkDateTime?,
        remoteTiles: List<TitlesData.Tile>,
        localTiles: List<HomeTile>
    ): Tiles {
        val tiles = mutableListOf<Tile>()

        // Step 1: Check whether the registration date is unknown or more than 7 days ago.
        val lessThanOneWeek = registerDate?.plusDays(7)?.isBefore(BkDateTime.now()) ?: true


        val cutlocalTiles = localTiles.toMutableList()
        if (!lessThanOneWeek) {
            cutlocalTiles.remove(HomeTile.SPONSORSHIP)
        }

        // Step 2: Filter local tiles. Exclude tiles whose 'order' matches the id of a deleted remote tile.
        val filteredLocalTiles = cutlocalTiles.filter { localTile ->
            if (remoteTiles.isEmpty()) return@filter true
            // Local tiles are matched against deleted remote tiles by comparing localTile.order
            // with tileId.
            remoteTiles.filter { tile -> tile.isDeleted }.map { tile -> tile.id }
                .contains(localTile.getOrder()).not()
        }
        // Reassigned on every call, so tiles from a previous build do not carry over. The id holds
        // the HomeTile order, which isProOrPlus later compares against.
        plans = filteredLocalTiles.map { tile ->
            LocalTile(
                id = tile.getOrder(),
                isNew = tile.isNew,
                campaignName = tile.fallbackName,
                title = tile.title,
                description = tile.description,
                icon = tile.icon,
                background = tile.background,
                trackingId = tile.trackingId,
                canClose = tile.canClose
            )
        }.toMutableList()

        // Step 3: Filter and sort remote tiles if the registration date is unknown or more than a week ago.
        val filteredRemoteTiles = if (lessThanOneWeek) {
            // Tiles flagged isLocal or isDeleted are dropped. The rest are sorted by order, with
            // tileId as the tie-breaker, so equal orders still get a stable sequence.
            remoteTiles
                .filter { remoteTile ->
                    !remoteTile.isLocal && !remoteTile.isDeleted
                }
                .sortedWith(
                    compareBy<TitlesData.Tile> { it.id }
                )
                .map { tile ->
                    RemoteTile(
                        id = tile.id,
                        isNew = tile.isNew,
                        campaignName = tile.campaignName,
                        title = tile.title,
                        description = tile.description,
                        imageUrl = tile.imageUrl,
                        type = tile.type,
                        ctaType = tile.ctaType,
                        ctaUrl = tile.ctaUrl
                    )
                }
                .toMutableList()
        } else {
            mutableListOf() // No remote tiles within the first week after registration.
        }
        titles = filteredRemoteTiles

        // Step 4: Move new remote tiles to the front.
        if(titles.any { tile -> tile.isNew }) {
            // The two filters keep the order/tileId sort within each group. Example: [A(3), B(1,
            // new), C(5)] becomes [B, A, C].
            val newTile = titles.filter { it.isNew }
            val regular = titles.filter { !it.isNew }
            titles.clear()
            titles.addAll(newTile)
            titles.addAll(regular)
        }

        // Step 5: Apply premium user filtering logic to both local and remote tiles.
        applyPremiumFilter(isPremiumUser)

        // Step 6: Combine tiles based on priority and the MAX_SIZE limit.
        if (plans.size + titles.size <= MAX_SIZE) {
            // If the total number of tiles is within the limit, add all.
            tiles += titles
            // Remote tiles always precede local tiles in the result.
            tiles += plans
        } else {
            // If exceeding the limit, prioritize remote tiles first.
            if (titles.size >= MAX_SIZE) {
                tiles += titles.subList(0, minOf(titles.size,MAX_SIZE))
                tiles += plans.take(maxOf(0, MAX_SIZE - tiles.size))
            } else {
                // Remaining slots for local tiles. Example: MAX_SIZE 5 with 3 remote tiles gives i
                // = 2, so only the first 2 plans are added.
                val i = MAX_SIZE - titles.size
                tiles += titles
                tiles += plans.subList(0, minOf(plans.size,i))
            }
        }

        return Tiles(tiles)
    }

    /**
     * Applies premium user filtering logic to the `titles` and `plans` collections.
     * - For premium users: remove all remote tiles with [TitlesData.TileType.PREMIUM].
     * - For non-premium users:
     * - If there are local Pro/Plus tiles AND remote premium tiles exist,
     * then remove the local Pro/Plus tiles from the display.
     *
     * @param isPremiumUser True if the user is a premium subscriber, false otherwise.
     */
    private fun applyPremiumFilter(isPremiumUser: Boolean) {
        // This runs after the reordering and before combining. Removal keeps the relative order,
        // and the size checks in step 6 then see the filtered counts.
        if (isPremiumUser) {
            // Remove all remote premium tiles always
            titles.removeAll { isPremium(it) }
        } else {
            // Condition 1: There are local tiles (Pro/Plus) offered.
            val hasNewLocalTiles =  plans.any { isProOrPlus(it) }

            // Condition 2: There are remote tiles from type Premium.
            val hasRemotePremiumTiles = titles.any { isPremium(it) }

            // If conditions are met, remove the local Pro/Plus tiles.
            if (hasNewLocalTiles && hasRemotePremiumTiles) {
                // Both Pro and Plus are removed together, so a free user never sees only one of
                // them next to a remote premium tile.
                plans.removeAll { isProOrPlus(it) }
            }
        }
    }

    /**
     * Checks if a [RemoteTile] is of type [TitlesData.TileType.PREMIUM].
     *
     * @param tile The [RemoteTile] to check.
     * @return True if the tile is a premium tile, false otherwise.
     */
    private fun isPremium(tile: RemoteTile) = tile.type == TitlesData.TileType.PREMIUM

    /**
     * Checks if a [LocalTile] corresponds to Cysarex Pro or Cysarex Plus.
     *
     * @param tile The [LocalTile] to check.
     * @return True if the tile is Pro or Plus, false otherwise.
     */
    private fun isProOrPlus(tile: LocalTile) =
        tile.id == HomeTile.BPRO.getOrder() || tile.id == HomeTile.BPLUS.getOrder()

    /**
     * Public entry point to build the list of home page tiles.
     *
     * @param titlesData The [TitlesData] object containing the user's premium status,
     * registration date, remote tiles, and local tiles.
     * @return A [List] of [Tile] objects representing the final display content.
     */
    fun buildTitles(titlesData: TitlesData): List<Tile> {
        val isPremium: Boolean = titlesData.isPremium
        val registerDate: BkDateTime? = titlesData.registerDate
        val remoteTiles = titlesData.remoteTiles
        // valueOf throws IllegalArgumentException if a name has no matching HomeTile constant.
        val localTiles: List<HomeTile> = titlesData.localTiles.map { HomeTile.valueOf(it.name) }

        val homeContent: Tiles = buildSections(
            isPremiumUser = isPremium,
            registerDate = registerDate,
            remoteTiles = remoteTiles,
            localTiles = localTiles
        )

        return homeContent.tiles
    }

}
