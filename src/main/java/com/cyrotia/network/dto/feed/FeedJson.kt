package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * Only cards, allCard and after are public; featuredCards and generatedAt stay private.
 */
@Keep
data class FeedJson(
    @JsonFieldName("cards")
    val cards: List<FeedCardJson>,
    @JsonFieldName("featured_cards")
    private val featuredCards: List<FeedCardJson>,
    @JsonFieldName("generated_at")
    private val generatedAt: String,
    @JsonFieldName("after")
    val after : String?) {

    /**
     * Regular cards come first, then featured cards; a new list is built on each read.
     */
    val allCard: List<FeedCardJson>
        get() = listOf(
            cards, featuredCards
        ).flatten()
}
