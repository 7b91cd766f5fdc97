package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Carries only the "archived" flag, read as a non-null boolean.
 */
data class CashbackVoucherArchivedJson(
    @field:JsonFieldName("archived")
    val archived: Boolean,
)
