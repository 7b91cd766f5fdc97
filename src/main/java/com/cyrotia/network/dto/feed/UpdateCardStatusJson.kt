package com.cyrotia.network.dto.feed

import serialization.JsonFieldName

/**
 * Request body sending a batch of card status changes under "cards".
 */
data class UpdateCardStatusJson(
    @JsonFieldName("cards")
    val cardStatusUpdates: List<FeedCardStatusUpdateJson>
)
