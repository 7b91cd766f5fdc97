/*
 * Gson account reference, retained by @Keep, holding only a nullable id; isValid is true exactly
 * when that id was present.
 */
package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep

import com.cysarex.data.remote.apiv2.json.BkJson

import com.google.gson.annotations.SerializedName

@Keep
data class AccountJson(
    @SerializedName("id")
    val id: Long?
) : BkJson {

    override fun isValid(): Boolean {
        return id != null
    }
}
