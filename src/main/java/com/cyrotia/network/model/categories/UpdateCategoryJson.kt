/*
 * Gson body for editing a category; every field is nullable and private to the class.
 */
package com.cyrotia.network.model.categories

import com.google.gson.annotations.SerializedName

data class UpdateCategoryJson(
    @SerializedName("name") private val name: String?,
    @SerializedName("color") private val color: String?,
    @SerializedName("picto") private val picto: String?
)
