/*
 * Gson category reference; isValid holds only when the nullable id arrived.
 */
package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CategoryJson(
    @SerializedName("id")
    val id: Long?
) {
    fun isValid(): Boolean {
        return id != null
    }
}
