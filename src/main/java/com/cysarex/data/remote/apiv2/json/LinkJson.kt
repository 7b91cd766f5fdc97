/*
 * Gson model holding one link string read from the "link" key.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

internal data class LinkJson(
    @SerializedName("link")
    internal val link: String
)
