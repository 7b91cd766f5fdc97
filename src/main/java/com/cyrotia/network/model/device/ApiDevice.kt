/*
 * Describes a device for Gson, sending its identifier under the udid key; width, height and model
 * may be null.
 */
package com.cyrotia.network.model.device

import com.google.gson.annotations.SerializedName

data class ApiDevice(
    @SerializedName("udid")
    var id: String,

    @SerializedName("os")
    var os: String,

    @SerializedName("version")
    var version: String,

    @SerializedName("width")
    var width: String?,

    @SerializedName("height")
    var height: String?,

    @SerializedName("model")
    var model: String?
)
