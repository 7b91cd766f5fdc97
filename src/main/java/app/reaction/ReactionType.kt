/*
 * Reaction kinds, each paired with the lowercase string held in value.
 */
package app.reaction

enum class ReactionType(val value: String) {
    Viewed("viewed"),
    Liked("liked"),
    Disliked("disliked");
}
