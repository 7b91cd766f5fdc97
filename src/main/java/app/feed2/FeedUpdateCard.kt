/*
 * Pairs a card id with an integer status value.
 */
package app.feed2

data class FeedUpdateCard(val id: String, val status: Int)
