/*
 * Gson model of one IBAN entry; ownerName and label may be null, and source is a plain string
 * meant to be compared with the companion constants.
 */
package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IbanJson(
    @SerializedName("id") val id: String,
    @SerializedName("iban") val iban: String,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("source") val source: String,
    @SerializedName("account") val account: Account,
    @SerializedName("main") val main: Boolean,
    @SerializedName("label") val label: String?,
) {
    /**
     * Only the account id is mapped, and it may be null.
     */
    data class Account(
        @SerializedName("id") val id: Long?,
    )

    companion object {
        /**
         * Source value for a refreshed IBAN, the counterpart of SOURCE_USER.
         */
        const val SOURCE_REFRESH = "REFRESH"

        /**
         * Source pour un iban ajouté par l'utilisateur.
         * */
        const val SOURCE_USER = "USER"
    }
}
