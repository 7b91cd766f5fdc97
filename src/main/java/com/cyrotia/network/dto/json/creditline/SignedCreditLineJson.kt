package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Both fields are non-null and are read from the "url" and "redirect_url" JSON keys.
 */
data class SignedCreditLineJson(
    @JsonFieldName("url")
    var url: String,
    @JsonFieldName("redirect_url")
    var redirectUrl: String
)
