/*
 * Gson payload for adding an IBAN, with snake_case names. fromParams copies the three fields of an
 * AddIbanParams one to one.
 */
package com.cysarex.data.iban

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddIbanJson(
    @SerializedName("iban") val iban: String,
    @SerializedName("owner_name") val ownerName: String,
    @SerializedName("label") val label: String
) {
    companion object {
        fun fromParams(params: AddIbanParams) =
            AddIbanJson(
                iban = params.iban,
                ownerName = params.ownerName,
                label = params.label
            )
    }
}
