/*
 * Account figures attached to a feed card, mapped by Gson, with accountId read from the key id.
 */
package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardAccountJson(
    @SerializedName("id")
    var accountId: Long = 0,
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("delta")
    var delta: Double = 0.0
)
