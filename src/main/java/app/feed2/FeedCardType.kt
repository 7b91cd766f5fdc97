/*
 * Lists the kinds of feed card that a FeedCardUp entry can refer to.
 */
package app.feed2

enum class FeedCardType {
    ARTICLE,
    TILE,
    SUPER_CARD_ACTION_DATA,
    ACTION_DATA,
    SUPER_CARD_OPPORTUNITY,
    OPPORTUNITY,
    FEED,
    TRANSACTION,
    NOTIFICATION,
    LOCAL_REWARDS
}
