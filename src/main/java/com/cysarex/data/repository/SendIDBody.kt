/*
 * idRecto and idVerso default to null, so either can be omitted; documentType is the only required
 * constructor argument.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SendIDBody(
    @SerializedName("id_recto") val idRecto: String? = null,
    @SerializedName("id_verso") val idVerso: String? = null,
    @SerializedName("document_type") val documentType: String
)
