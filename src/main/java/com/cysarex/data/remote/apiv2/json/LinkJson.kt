package com.cysarex.data.remote.apiv2.json

import am.JsonName

/**
 * Holds a single "link" string read from the JSON; nothing else.
 */
internal data class LinkJson(
    @JsonName("link")
    internal val link: String
)
