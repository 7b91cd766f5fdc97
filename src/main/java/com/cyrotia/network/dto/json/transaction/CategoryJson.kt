package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep

import serialization.JsonFieldName

@Keep
data class CategoryJson(
    @JsonFieldName("id")
    val id: Long?
) {
    /**
     * The only check is that id is non-null.
     */
    fun isValid(): Boolean {
        return id != null
    }
}
