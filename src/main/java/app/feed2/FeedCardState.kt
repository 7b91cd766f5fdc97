/*
 * Lists the states a feed card can be marked with in a FeedCardUp.
 */
package app.feed2

enum class FeedCardState {
    HIDDEN,
    SAVE,
    SEEN,
    DONE
}
