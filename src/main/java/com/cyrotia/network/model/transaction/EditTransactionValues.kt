package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for a transaction that should be changed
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
    val metadata: MetadataTransaction? = null
)
