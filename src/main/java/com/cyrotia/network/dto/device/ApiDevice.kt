/*
 * Gson-mapped device record whose id is read from and written to the JSON key udid, with width,
 * height and model nullable.
 */
package com.cyrotia.network.dto.device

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
    var model: String?){
}
