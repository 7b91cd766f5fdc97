/*
 * Page settings payload whose two fields are nullable, so either may be missing from the JSON.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentPageJson(
    @SerializedName("proDisplay") val proDisplay: Boolean?,
    @SerializedName("from") val from: Int?
)
