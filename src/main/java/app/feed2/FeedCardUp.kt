/*
 * Records the state of one feed card, keyed by card id and type.
 */
package app.feed2

data class FeedCardUp(
    val idCard: String,
    val type: FeedCardType,
    val nature: FeedCardState
)
