/*
 * Gson request body for adding an IBAN; iban, owner_name and label are all required, non-null
 * strings.
 */
package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddIbanJson(
    @SerializedName("iban") val iban: String,
    @SerializedName("owner_name") val ownerName: String,
    @SerializedName("label") val label: String,
)
