package com.cyrotia.network.dto.device

import serialization.JsonFieldName

/**
 * JSON names the id field "udid"; the other fields keep their own names. Width, height and model
 * may be null.
 */
data class ApiDevice(
    @JsonFieldName("udid")
    var id: String,
    @JsonFieldName("os")
    var os: String,
    @JsonFieldName("version")
    var version: String,
    @JsonFieldName("width")
    var width: String?,
    @JsonFieldName("height")
    var height: String?,
    @JsonFieldName("model")
    var model: String?){
}
