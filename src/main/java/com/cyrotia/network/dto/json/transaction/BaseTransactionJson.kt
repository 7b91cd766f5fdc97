package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.transaction.MetadataTransaction
import serialization.JsonFieldName

/**
 * One transaction as sent by the server, filled in by the JSON reader; the subclasses tell
 * whether it is new.
 */
@Keep
abstract class BaseTransactionJson {
    @JsonFieldName("id")
    var id: Long = 0

    @JsonFieldName("account")
    lateinit var account: AccountJson

    @JsonFieldName("amount")
    var amount: Double = 0.0

    @JsonFieldName("category")
    lateinit var category: CategoryJson

    @JsonFieldName("currency_code")
    lateinit var currencyCode: String

    @JsonFieldName("current_month")
    var currentMonth: Int = 0

    @JsonFieldName("description")
    lateinit var description: String

    @JsonFieldName("date")
    var date: String? = null

    @JsonFieldName("is_deleted")
    var isDeleted: Boolean = false

    @JsonFieldName("note")
    var note: String? = null

    @JsonFieldName("raw_description")
    lateinit var rawDescription: String

    @JsonFieldName("show_in_app")
    var showInApp: Boolean = false

    @JsonFieldName("show_client_side")
    var showClientSide: Boolean = false

    @JsonFieldName("updated_at")
    lateinit var updatedAt: BkDateTime

    @JsonFieldName("is_future")
    var future: Boolean = false

    @JsonFieldName("checked")
    var checked: Boolean = false

    @JsonFieldName("metadata")
    var metadata: MetadataTransaction? = null

    /** A debit is negative; credits such as refunds are positive. */
    val isPositive: Boolean
        get() = amount > 0

    abstract fun isNew(): Boolean
}
