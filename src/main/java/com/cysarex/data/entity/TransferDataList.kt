/*
 * One page of transfer data with its pagination; both may be null.
 */
package com.cysarex.data.entity

import api.response.Pagination

data class TransferDataList(
    val resources: List<TransferData>?,
    val pagination: Pagination?
)
