/*
 * Gson-mapped feed response; featuredCards and generatedAt are private, so callers reach featured
 * cards only through allCard.
 */
package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedJson(
    @SerializedName("cards")
    val cards: List<FeedCardJson>,
    @SerializedName("featured_cards")
    private val featuredCards: List<FeedCardJson>,
    @SerializedName("generated_at")
    private val generatedAt: String,
    @SerializedName("after")
    val after : String?) {

    /**
     * Rebuilt on every read as a new list, regular cards first, then featured cards.
     */
    val allCard: List<FeedCardJson>
        get() = listOf(
            cards, featuredCards
        ).flatten()
}
