/*
 * Update body that carries only the version under its JSON key.
 */
package com.cyrotia.network.model.device

import com.google.gson.annotations.SerializedName

data class UpdateDeviceJson(
    @SerializedName("version")
    var version: String
)
