/*
 * Maps an IBAN from JSON and converts it to Iban. The conversion derives canDelete from main and
 * source and does not carry source itself.
 */
package com.cysarex.data.iban

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IbanJson(
    @SerializedName("id") val id: String,
    @SerializedName("iban") val iban: String,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("source") val source: String,
    @SerializedName("main") val main: Boolean,
    @SerializedName("label") val label: String?
) {
    fun toDomain() =
        Iban(
            id = id,
            iban = iban,
            ownerName = ownerName,
            label = label,
            main = main,
            // The main IBAN and IBANs coming from a refresh cannot be deleted
            canDelete = !main && source != SOURCE_REFRESH
        )

    companion object {
        // This string is compared exactly with source. For example, main=false with source REFRESH
        // gives canDelete=false, and any other source value gives true.
        const val SOURCE_REFRESH = "REFRESH"
    }
}
