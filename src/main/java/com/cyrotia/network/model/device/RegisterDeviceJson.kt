/*
 * Registration body with the same fields as ApiDevice except the udid identifier; size and model
 * may be null.
 */
package com.cyrotia.network.model.device

import com.google.gson.annotations.SerializedName

data class RegisterDeviceJson (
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
