package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * IBAN as returned by the server; owner name and label may be null, and only one entry is expected
 * as main.
 */
@Keep
data class IbanJson(
    @JsonFieldName("id") val id: String,
    @JsonFieldName("iban") val iban: String,
    @JsonFieldName("owner_name") val ownerName: String?,
    @JsonFieldName("source") val source: String,
    @JsonFieldName("account") val account: Account,
    @JsonFieldName("main") val main: Boolean,
    @JsonFieldName("label") val label: String?,
) {
    data class Account(
        @JsonFieldName("id") val id: Long?,
    )

    companion object {
        /**
         * Source value for an IBAN that did not come from the user, as opposed to SOURCE_USER.
         */
        const val SOURCE_REFRESH = "REFRESH"

        /**
         * Source pour un iban ajouté par l'utilisateur.
         * */
        const val SOURCE_USER = "USER"
    }
}
