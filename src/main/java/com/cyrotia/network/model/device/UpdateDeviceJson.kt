package com.cyrotia.network.model.device

import am.SerializedName

/**
 * Only the version field is sent on update.
 */
data class UpdateDeviceJson(
    @SerializedName("version")
    var version: String
)
