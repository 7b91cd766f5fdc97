/*
 * Holds the url and redirect_url strings of a signed credit line, read through Gson.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

data class SignedCreditLineJson(
    @SerializedName("url")
    var url: String,
    @SerializedName("redirect_url")
    var redirectUrl: String
)
