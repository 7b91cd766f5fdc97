package com.cyrotia.network.dto.transfer

import serialization.JsonFieldName
import api.response.Pagination

/**
 * Both fields default to null, so callers must handle a missing page or list.
 */
data class TransferListJson(
    @JsonFieldName("resources")
    val resources: List<TransferJson>? = null,

    @JsonFieldName("pagination")
    val pagination: Pagination? = null,
)
