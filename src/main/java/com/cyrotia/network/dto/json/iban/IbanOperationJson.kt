/*
 * Gson model that maps just one JSON field, the string id.
 */
package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IbanOperationJson(
    @SerializedName("id") val id: String,
)
