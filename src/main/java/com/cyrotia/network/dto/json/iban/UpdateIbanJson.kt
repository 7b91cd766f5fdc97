/*
 * Gson update body; the Kotlin field main is written under the key is_main, and ownerName and
 * label may be null.
 */
package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateIbanJson(
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("is_main") val main: Boolean,
    @SerializedName("label") val label: String?,
)
