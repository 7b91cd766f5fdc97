/*
 * Holds the single auto_sca_enabled flag. It is private, so other code cannot read it, but Gson
 * still reaches it by reflection.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ItemSettingsJson(
    @SerializedName("auto_sca_enabled") private val autoScaEnabled: Boolean
)
