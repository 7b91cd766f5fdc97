/*
 * Wraps only an item's id, the single key that Gson reads or writes.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ItemJson(
    @SerializedName("id") val id: Long
)
