package com.cyrotia.network.dto.device

import serialization.JsonFieldName

/**
 * Same fields as ApiDevice without the udid, which the request does not carry.
 */
data class RegisterDeviceJson(
    @JsonFieldName("os")
    var os: String,
    @JsonFieldName("version")
    var version: String,
    @JsonFieldName("width")
    var width: String?,
    @JsonFieldName("height")
    var height: String?,
    @JsonFieldName("model")
    var model: String?)
