/*
 * Gson request body describing a device by os, version, optional dimensions and model, without the
 * udid that ApiDevice carries.
 */
package com.cyrotia.network.dto.device

import com.google.gson.annotations.SerializedName

data class RegisterDeviceJson(
    @SerializedName("os")
    var os: String,
    @SerializedName("version")
    var version: String,
    @SerializedName("width")
    var width: String?,
    @SerializedName("height")
    var height: String?,
    @SerializedName("model")
    var model: String?)
