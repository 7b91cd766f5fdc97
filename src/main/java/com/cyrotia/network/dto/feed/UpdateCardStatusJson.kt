/*
 * Request body sending the status updates as an array under the JSON key cards.
 */
package com.cyrotia.network.dto.feed

import com.google.gson.annotations.SerializedName

data class UpdateCardStatusJson(
    @SerializedName("cards")
    val cardStatusUpdates: List<FeedCardStatusUpdateJson>
)
