package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Only id is required; each other field defaults to null, so an edit can set just the fields it
 * changes.
 */
data class EditTransactionValues(

    @c_2("id")
    val id: Long,

    @c_2("category")
    val category: Long? = null,

    @c_2("note")
    val note: String? = null,

    @c_2("move_to_month")
    val moveToMonth: Int? = null,

    @c_2("hide")
    val hide: Boolean? = null,

    @c_2("checked")
    val marked: Boolean? = null,

    @c_2("metadata")
    val metadata: MetadataTransaction? = null,
)
