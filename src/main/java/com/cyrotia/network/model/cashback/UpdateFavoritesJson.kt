/*
 * Gson body listing string ids under "add" and "remove"; either list defaults to empty.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class UpdateFavoritesJson(
    @SerializedName("add")
    val idsToAdd: List<String> = emptyList(),
    @SerializedName("remove")
    val idsToRemove: List<String> = emptyList()
)
